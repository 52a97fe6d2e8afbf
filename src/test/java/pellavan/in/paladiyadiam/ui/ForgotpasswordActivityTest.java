/*
 * Robolectric tests for the forgot-password screen, which setUp reaches by tapping the login
 * screen's link and following the activity it starts. Each test fills the login id and email
 * fields and taps send. Failed field checks show as errors on the fields, one at a time in order.
 * A request reaches the server only once the checks pass, and the server's answer comes back as an
 * alert.
 */
package pellavan.in.paladiyadiam.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class ForgotpasswordActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private ForgotpasswordActivity activity;
    private TextView loginId;
    private TextView email;

    @Before
    public void setUp() throws Exception {
        LoginActivity login = AppDriver.launch();
        login.findViewById(R.id.tv_forgot_password).performClick();
        activity = AppDriver.follow(login, ForgotpasswordActivity.class);
        loginId = activity.findViewById(R.id.tv_login_id);
        email = activity.findViewById(R.id.tv_emailid);
    }

    @Test
    public void matchingIdAndEmailIsSent() {
        loginId.setText("client1");
        email.setText("anita.shah@shahgems.test");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Suceessfully Sent", AppDriver.awaitAlert());
        // A successful send clears the login id field.
        assertEquals("", loginId.getText().toString());
    }

    @Test
    public void checksComeFirstAndAMismatchGetsTheServersMessage() {
        activity.findViewById(R.id.btn_send).performClick();
        // An empty id is reported before the email is checked.
        assertEquals(activity.getString(R.string.empty_loginid), loginId.getError().toString());
        loginId.setText("client1");
        activity.findViewById(R.id.btn_send).performClick();
        // The empty-email error reuses email_hint_error with "Email" replaced by the email_id2
        // text.
        assertEquals(activity.getString(R.string.email_hint_error).replace("Email", activity.getString(R.string.email_id2)),
                email.getError().toString());
        email.setText("client1@");
        activity.findViewById(R.id.btn_send).performClick();
        // A well-formed check comes before any request: an incomplete address stops at the field
        // error.
        assertEquals(activity.getString(R.string.email_validation), email.getError().toString());

        email.setText("someone@example.com");
        activity.findViewById(R.id.btn_send).performClick();
        // A well-formed email that doesn't belong to the user passes the checks, and the server's
        // message is shown as an alert.
        assertEquals("User id and email id do not match", AppDriver.awaitAlert());
    }
}
