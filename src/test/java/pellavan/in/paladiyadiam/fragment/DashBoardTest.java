/*
 * Logs in and checks the dashboard once its server-fed parts have loaded. These are the
 * most-viewed list and its first image, the slider, the banner page, the master data saved for
 * search, the sales person's contact details and the delivery-type popup. It also checks that the
 * activity survives being recreated. A second test fakes an older installed version, checks that
 * the update prompt appears, and checks that its OK button opens a store page for the package.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Reads the same preferences store the app writes during login and dashboard loading.
     */
    private static SharedPreferenceUtility prefs() {
        return ApplicationLoader.getAppLoader().getPreferencesUtility();
    }

    @Test
    public void loginShowsTheDashboardWithItsParts() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        View view = Screens.awaitTop(main, DashBoard.class).getView();
        RecyclerView mostViewed = view.findViewById(R.id.rv_mostview);
        ViewPager slider = view.findViewById(R.id.viewPager);
        WebView banner = view.findViewById(R.id.cwv_digital_diamond);
        // Each part is filled by its own request, so the test waits until all have finished. These
        // are the list and slider adapters, the banner load, the saved masters, and a log line
        // under the tag "version" that shows the version check has run.
        AppDriver.waitUntil(() -> mostViewed.getAdapter() != null && slider.getAdapter() != null
                && shadowOf(banner).getLastLoadedUrl() != null && !prefs().getMasterDataResponse().isEmpty()
                && !ShadowLog.getLogsForTag("version").isEmpty());

        // The most viewed stones, most viewed first (1005 has the most views).
        assertEquals(8, mostViewed.getAdapter().getItemCount());
        // Row 0 is stone 1005, so the list is ordered by views with the most first.
        assertEquals("1005", Screens.text(Screens.row(mostViewed, 0).itemView, R.id.actv_stone_id));
        assertEquals("2.03", Screens.text(Screens.row(mostViewed, 0).itemView, R.id.actv_carat));
        // Its image comes from the most-viewed image host, cropped to the card: not the
        // placeholder or the no-image picture, which keep their own sizes.
        ImageView image = Screens.row(mostViewed, 0).itemView.findViewById(R.id.aciv_image_diamondgrid);
        // The bitmap counts as loaded only when its size matches the view exactly; a placeholder
        // or no-image drawable keeps its own size and would not match.
        AppDriver.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth()
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == image.getHeight());
        assertEquals(3, slider.getAdapter().getCount());
        assertTrue(shadowOf(banner).getLastLoadedUrl().endsWith("/media/banner/1.png"));
        // The no-image indicator stays hidden when the stones have images.
        assertEquals(View.GONE, view.findViewById(R.id.aciv_image_not_available).getVisibility());
        // The masters are kept as the server sent them, for the search screen.
        JSONObject masters = new JSONObject(prefs().getMasterDataResponse()).getJSONObject("data");
        assertEquals("ROUND", masters.getJSONArray("SHPMAST").getJSONObject(0).getString("S_FULLNAME"));
        // The sales person's contact details from the login.
        assertEquals(prefs().getSPContactNo(), Screens.text(view, R.id.actv_whatsapp));
        // Checked separately so that the equality above cannot pass with both sides empty.
        assertFalse(prefs().getSPContactNo().isEmpty());
        assertEquals(prefs().getspemailid(), Screens.text(view, R.id.actv_mail));
        assertEquals(prefs().getFullName(), Screens.text(view, R.id.actv_fullname));
        // The server's version equals the app's: no update prompt.
        assertNull(Screens.showing(R.id.actv_error_string));

        // The delivery-type popup: local bill first, export benefit chosen, then OK.
        Dialog popup = Screens.showing(R.id.acrb_export_beni);
        // The popup opens with local bill checked, stored as delivery type "0".
        assertTrue(((RadioButton) popup.findViewById(R.id.acrb_local_bill)).isChecked());
        assertEquals("0", prefs().getDeliveryType());
        popup.findViewById(R.id.acrb_export_beni).performClick();
        // Choosing export benefit saves "1" at once, before OK is pressed.
        assertEquals("1", prefs().getDeliveryType());
        popup.findViewById(R.id.acbtn_ok).performClick();
        assertFalse(popup.isShowing());
        // After OK the popup is dismissed and the pop flag reads "0".
        assertEquals("0", prefs().getPopFlag());

        // Turning the phone makes the screen again with the dashboard it held.
        main.recreate();
        // Running the looper lets the recreated activity restore its fragments; the test only
        // requires that this raises nothing.
        AppDriver.idle();
    }

    @Test
    public void newerServerVersionPromptsAnUpdate() throws Exception {
        // The app installed is older than the server's 4.0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.9";
        // With installed 3.9 against the server's 4.0, the version check should show the update
        // prompt after login.
        MainActivity main = AppDriver.logIn("client1", "client@123");
        AppDriver.waitUntil(() -> Screens.showing(R.id.actv_error_string) != null);
        Dialog prompt = Screens.showing(R.id.actv_error_string);
        assertEquals("New Update Available", Screens.text(prompt.getWindow().getDecorView(), R.id.actv_error_string));
        // The prompt shows its second button here, which the plain alert keeps hidden.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.acbtn_delete).getVisibility());
        prompt.findViewById(R.id.acbtn_dialog_ok).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens a view intent whose link ends with the app's package id, so it points to the
        // store page of this package.
        assertTrue(store.getDataString().endsWith("id=pellavan.in.paladiyadiamonds"));
    }
}
