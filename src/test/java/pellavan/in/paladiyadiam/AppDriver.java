package pellavan.in.paladiyadiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pellavan.in.paladiyadiam.ui.LoginActivity;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;
import stubserver.StubServer;

/**
 * Drives the app as a user would, from its launcher against the stand-in server: each test starts
 * a fresh server, points StaticDataUtility.URL and the two media hosts at it, puts the keystore
 * stand-in in place, and waits on the main looper for Volley's answers.
 */
public final class AppDriver {

    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        StaticDataUtility.URL = "http://127.0.0.1:" + server.port() + "/api/";
        StaticDataUtility.MOVIE_URL = "http://127.0.0.1:" + server.port() + "/dim/hd/imaged/";
        StaticDataUtility.MOSTVIEW_IMAGE_URL = StaticDataUtility.MOVIE_URL;
        AndroidKeyStoreStandIn.install();
        return server;
    }

    /** The launcher activity of the manifest, created and shown. */
    public static LoginActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        assertEquals(LoginActivity.class, launcher);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs in from the launcher and returns the MainActivity that the login starts. */
    public static MainActivity logIn(String loginId, String password) throws Exception {
        LoginActivity login = launch();
        ((TextView) login.findViewById(R.id.acet_login_id)).setText(loginId);
        ((TextView) login.findViewById(R.id.acet_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        return follow(login, MainActivity.class);
    }

    /** Waits until {@code from} starts an activity of the given class, then creates and shows it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        T next = Robolectric.buildActivity(type, started[0]).setup().get();
        idle();
        return next;
    }

    /** Runs the main looper until the condition holds, giving the server's answers time to come. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's delayed handlers (e.g. the drawer's adapter after 1 s) run. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until every request that the app has queued so far has been answered and handled. */
    public static void awaitRequests() {
        waitUntil(() -> {
            try {
                Field queueField = ApplicationLoader.class.getDeclaredField("requestQueue");
                queueField.setAccessible(true);
                RequestQueue queue = (RequestQueue) queueField.get(ApplicationLoader.getAppLoader());
                if (queue == null) {
                    return true;
                }
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                Set<?> requests = (Set<?>) current.get(queue);
                synchronized (requests) {
                    return requests.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Taps the drawer row with the given label (MainActivity sets the drawer's list 1 s after start). */
    public static void openDrawerEntry(MainActivity main, String label) {
        View row = drawerRow(main, label);
        assertNotNull("no drawer entry " + label, row);
        row.performClick();
        idle();
    }

    /** The drawer row with the given label, or null when the drawer has none. */
    public static View drawerRow(MainActivity main, String label) {
        advance(1000);
        RecyclerView list = main.findViewById(R.id.recycler_right);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(R.id.actv_text);
            if (text != null && label.contentEquals(text.getText())) {
                return row;
            }
        }
        return null;
    }

    /** The message of the app's common alert dialog shown last, or null when none is showing. */
    public static String alertMessage() {
        Dialog dialog = alert();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.actv_error_string)).getText().toString();
    }

    /** The common alert dialog shown last that still shows, even under a later progress dialog. */
    private static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.actv_error_string) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for the common alert dialog and returns its message. */
    public static String awaitAlert() {
        String[] message = new String[1];
        waitUntil(() -> (message[0] = alertMessage()) != null);
        return message[0];
    }

    /** Taps OK on the common alert dialog shown last. */
    public static void closeAlert() {
        alert().findViewById(R.id.acbtn_dialog_ok).performClick();
        idle();
    }

    /** The one shown text box whose hint is that label. */
    public static EditText labelled(View root, String label) {
        List<EditText> found = new ArrayList<>();
        List<View> views = new ArrayList<>(List.of(root));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            } else if (view instanceof EditText && view.isShown() && label.equals(String.valueOf(((EditText) view).getHint()))) {
                found.add((EditText) view);
            }
        }
        assertEquals(label, 1, found.size());
        return found.get(0);
    }

    private AppDriver() {
    }
}
