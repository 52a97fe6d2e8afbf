/*
 * Each test drives the login screen the way a user would, through AppDriver, against a server that
 * the StandIn rule starts fresh. The tests cover the local checks on empty fields, the answers
 * that come back from the server, the session that is stored in the preferences, and what the
 * screen does afterwards, such as opening MainActivity, redrawing labels or showing the login form
 * again. Answers from the server arrive asynchronously, so the tests wait on the main looper with
 * AppDriver helpers instead of asserting straight after a click.
 */
package pellavan.in.paladiyadiam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.fragment.DashBoard;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The rule gives each test a new server and stops it afterwards, so registered users and
     * posted tokens never carry over from one test to the next.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void launcherShowsLoginFormAndChecksEmptyFields() throws Exception {
        LoginActivity activity = AppDriver.launch();
        TextView loginId = activity.findViewById(R.id.acet_login_id);
        TextView password = activity.findViewById(R.id.acet_password);

        // Both fields are empty here, and only the login id message is expected, which shows the
        // login id is checked before the password. Each failure appears twice: as the field's
        // error and as the common alert's message.
        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.empty_loginid), loginId.getError().toString());
        assertEquals(activity.getString(R.string.empty_loginid), AppDriver.alertMessage());

        // Once the login id is filled in, the same click moves on to the password check.
        loginId.setText("someone");
        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.empty_password), password.getError().toString());
        assertEquals(activity.getString(R.string.empty_password), AppDriver.alertMessage());
    }

    @Test
    public void logInOpensDashboardAndStoresSession() throws Exception {
        // logIn types the credentials on the launcher, clicks sign in and waits through follow
        // until MainActivity is started, so the dashboard must be the first fragment in the
        // content frame.
        MainActivity main = AppDriver.logIn("client1", "client@123");
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout));
        assertEquals(DashBoard.class, main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout).getClass());
        SharedPreferenceUtility preferences = ApplicationLoader.getAppLoader().getPreferencesUtility();
        assertEquals("client1", preferences.getLoginID());
        // Logging in with an account stores category "U"; the guest test below expects "G" for the
        // same preference.
        assertEquals("U", preferences.getCategory());
        assertNotNull(preferences.getToken());
        // The password is kept encrypted in the preferences file, and read back as typed.
        String stored = main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getString(StaticDataUtility.Password, "");
        // The isEmpty part stops a missing value from passing the contains check, because an empty
        // string contains no password either.
        assertFalse(stored.isEmpty() || stored.contains("client@123"));
        assertEquals("client@123", preferences.getPasssword());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsFields() throws Exception {
        LoginActivity activity = AppDriver.launch();
        TextView loginId = activity.findViewById(R.id.acet_login_id);
        TextView password = activity.findViewById(R.id.acet_password);
        loginId.setText("client1");
        password.setText("wrong");
        activity.findViewById(R.id.btn_sign_in).performClick();

        // awaitAlert polls, because the rejection comes back from the server after the click. The
        // alert shows the server's own text, not a string resource.
        assertEquals("Invalid user id or password", AppDriver.awaitAlert());
        assertEquals("", loginId.getText().toString());
        assertEquals("", password.getText().toString());
        // No activity was started, so the failed login left the user on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guestPopupChecksEachFieldThenLogsInAsGuest() throws Exception {
        LoginActivity activity = AppDriver.launch();
        activity.findViewById(R.id.tv_guest_login).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView email = popup.findViewById(R.id.tv_email_id);
        TextView first = popup.findViewById(R.id.tv_first_name);
        TextView last = popup.findViewById(R.id.tv_last_name);
        TextView mobile = popup.findViewById(R.id.tv_mobile_no);

        // Pressing OK stops at the first field that fails, so each press here exposes exactly one
        // error. The order is an empty email, then the email format, then the first name, the last
        // name and the mobile number.
        popup.findViewById(R.id.acbtn_ok).performClick();
        assertEquals(activity.getString(R.string.email_hint_error), email.getError().toString());
        email.setText("guest@mail");
        popup.findViewById(R.id.acbtn_ok).performClick();
        assertEquals(activity.getString(R.string.email_validation), email.getError().toString());
        email.setText("guest@example.com");
        popup.findViewById(R.id.acbtn_ok).performClick();
        assertEquals("Enter FirstName", first.getError().toString());
        first.setText("Gita");
        popup.findViewById(R.id.acbtn_ok).performClick();
        assertEquals("Enter Lastname", last.getError().toString());
        last.setText("Shah");
        popup.findViewById(R.id.acbtn_ok).performClick();
        assertEquals("Enter Mobile Number", mobile.getError().toString());
        mobile.setText("9876543210");
        popup.findViewById(R.id.acbtn_ok).performClick();

        // follow waits for the guest login's round trip before MainActivity is started.
        AppDriver.follow(activity, MainActivity.class);
        SharedPreferenceUtility preferences = ApplicationLoader.getAppLoader().getPreferencesUtility();
        assertEquals("G", preferences.getCategory());
        assertEquals("GUEST1", preferences.getUserId());
    }

    @Test
    public void languageRedrawsTheLabels() throws Exception {
        LoginActivity activity = AppDriver.launch();
        TextView signIn = activity.findViewById(R.id.btn_sign_in);
        String english = signIn.getText().toString();

        // The label is read again from the same view, so the tap must redraw the existing views in
        // place. Comparing with getResources() afterwards shows that the activity's resources now
        // resolve in the chosen language.
        activity.findViewById(R.id.tv_chinese).performClick();
        assertEquals("zh", ApplicationLoader.getAppLoader().getPreferencesUtility().getLanguage());
        String chinese = signIn.getText().toString();
        assertEquals(activity.getResources().getString(R.string.title_activity_login), chinese);
        assertNotEquals(english, chinese);

        activity.findViewById(R.id.tv_english).performClick();
        assertEquals(english, signIn.getText().toString());
    }

    @Test
    public void signOutConfirmedReturnsToLoginWithSessionGone() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        // Signing out asks for confirmation first, and nothing changes until OK is pressed on that
        // alert.
        shadowOf(main).clickMenuItem(R.id.sign_out);
        assertEquals(main.getString(R.string.logout_message), AppDriver.alertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_dialog_ok).performClick();

        // Once OK is pressed, the login screen is started, the stored login id is reset to an
        // empty string and MainActivity finishes.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
        assertEquals(true, main.isFinishing());
    }

    @Test
    public void deviceTokenIsPostedAfterLogin() throws Exception {
        AppDriver.logIn("client1", "client@123");
        // Two seconds of looper time let delayed handlers run before the token post is awaited.
        // waitUntil then polls until the server has recorded, for client1, the same token that
        // FirebaseMessaging gives here.
        AppDriver.advance(2000);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        AppDriver.waitUntil(() -> token.equals(standIn.server().deviceToken("client1")));
    }
}
