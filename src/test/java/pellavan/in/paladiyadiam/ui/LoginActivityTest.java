package pellavan.in.paladiyadiam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.fragment.DashBoard;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiamonds.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsLoginFormAndChecksEmptyFields() throws Exception {
        LoginActivity activity = AppDriver.launch();
        TextView loginId = activity.findViewById(R.id.acet_login_id);
        TextView password = activity.findViewById(R.id.acet_password);

        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.empty_loginid), loginId.getError().toString());
        assertEquals(activity.getString(R.string.empty_loginid), AppDriver.alertMessage());

        loginId.setText("someone");
        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.empty_password), password.getError().toString());
        assertEquals(activity.getString(R.string.empty_password), AppDriver.alertMessage());
    }

    @Test
    public void logInOpensDashboardAndStoresSession() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout));
        assertEquals(DashBoard.class, main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout).getClass());
        SharedPreferenceUtility preferences = ApplicationLoader.getAppLoader().getPreferencesUtility();
        assertEquals("client1", preferences.getLoginID());
        assertEquals("U", preferences.getCategory());
        assertNotNull(preferences.getToken());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsFields() throws Exception {
        LoginActivity activity = AppDriver.launch();
        TextView loginId = activity.findViewById(R.id.acet_login_id);
        TextView password = activity.findViewById(R.id.acet_password);
        loginId.setText("client1");
        password.setText("wrong");
        activity.findViewById(R.id.btn_sign_in).performClick();

        assertEquals("Invalid user id or password", AppDriver.awaitAlert());
        assertEquals("", loginId.getText().toString());
        assertEquals("", password.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
