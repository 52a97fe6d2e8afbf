package pellavan.in.paladiyadiam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.ui.LoginActivity;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import stubserver.StubServer;

/**
 * The README's start: the stand-in server on a free port of this machine, and the app's launcher
 * activity, created by Robolectric from the manifest, pointed at it. Prints what the screen shows.
 * Not one of the tests (its name doesn't end in Test): run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = AppDriver.startServer();
        System.out.println("Stand-in server: " + StaticDataUtility.URL);
        LoginActivity activity = AppDriver.launch();
        System.out.println("Started " + activity.getClass().getSimpleName() + ", showing:");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + shown);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
