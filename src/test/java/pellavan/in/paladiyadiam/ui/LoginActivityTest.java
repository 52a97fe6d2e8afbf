package pellavan.in.paladiyadiam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsLoginFormAndChecksEmptyFields() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(LoginActivity.class, activity.getClass());

        TextView loginId = activity.findViewById(R.id.acet_login_id);
        TextView password = activity.findViewById(R.id.acet_password);
        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.empty_loginid), loginId.getError().toString());
        assertEquals(activity.getString(R.string.empty_loginid), alertMessage());

        loginId.setText("someone");
        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.empty_password), password.getError().toString());
        assertEquals(activity.getString(R.string.empty_password), alertMessage());
    }

    static String alertMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.actv_error_string);
        return message.getText().toString();
    }
}
