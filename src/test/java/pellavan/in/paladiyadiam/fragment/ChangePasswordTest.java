/*
 * Logs in as client1, opens the change-password screen from the drawer, and drives its three
 * fields and submit button. One test changes the password, confirms that closing the success alert
 * sends the user back to login, and checks that only the new password logs in afterwards. The
 * other runs each local check, then a wrong old password that the server refuses. Because the
 * server is fresh for each test, the changed password does not leak into the other test.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ui.LoginActivity;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private MainActivity main;
    private View screen;

    @Before
    public void setUp() throws Exception {
        main = AppDriver.logIn("client1", "client@123");
        AppDriver.openDrawerEntry(main, main.getString(R.string.change_password));
        // The fragment's root view, searched by submit and text for the three fields.
        screen = main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout).getView();
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() throws Exception {
        submit("client@123", "client@456", "client@456");
        // The success message comes only after the server answers, so the test waits for it.
        assertEquals(main.getString(R.string.password_change_success), AppDriver.awaitAlert());
        AppDriver.closeAlert();
        // Closing the success alert ends the main screen and starts login again.
        assertTrue(main.isFinishing());
        LoginActivity login = AppDriver.follow(main, LoginActivity.class);

        ((TextView) login.findViewById(R.id.acet_login_id)).setText("client1");
        ((TextView) login.findViewById(R.id.acet_password)).setText("client@123");
        login.findViewById(R.id.btn_sign_in).performClick();
        // The server now refuses the old password with this message.
        assertEquals("Invalid user id or password", AppDriver.awaitAlert());

        // logIn fails unless MainActivity starts, so this proves the new password is accepted.
        AppDriver.logIn("client1", "client@456");
    }

    @Test
    public void eachCheckAndTheServersRefusal() {
        // A blank-only old password counts as empty. alertMessage is read at once without waiting,
        // so these three checks run on the click itself, before any request is sent.
        submit(" ", "client@456", "client@456");
        assertEquals(main.getString(R.string.old_password_error), AppDriver.alertMessage());
        AppDriver.closeAlert();
        submit("client@123", "", "");
        assertEquals("Please enter New Password", AppDriver.alertMessage());
        AppDriver.closeAlert();
        submit("client@123", "client@456", "client@457");
        assertEquals(main.getString(R.string.password_not_match), AppDriver.alertMessage());
        AppDriver.closeAlert();

        // A wrong old password passes the local checks, so the request reaches the server, and the
        // test has to wait for the answer.
        submit("wrong", "client@456", "client@456");
        assertEquals("Old password does not match", AppDriver.awaitAlert());
        // Concatenated, the three fields are empty only if each one is, so after a refusal all
        // fields are cleared.
        assertEquals("", text(R.id.edt_old_password) + text(R.id.edt_new_password) + text(R.id.edt_confirm_password));
    }

    private void submit(String old, String fresh, String confirm) {
        ((TextView) screen.findViewById(R.id.edt_old_password)).setText(old);
        ((TextView) screen.findViewById(R.id.edt_new_password)).setText(fresh);
        ((TextView) screen.findViewById(R.id.edt_confirm_password)).setText(confirm);
        // The submit control is this clickable layout; clicking it runs the checks and any request
        // synchronously on the main thread.
        screen.findViewById(R.id.ll_Submit_changepass).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
