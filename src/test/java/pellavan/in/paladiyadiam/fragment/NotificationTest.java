/*
 * Opens the notification screen from the drawer and lays out its list to read the titles. It
 * checks that showing the list brings the stored unread count to "0". It then deletes one
 * notification and waits for the screen to swap in a new adapter before reading the remaining
 * titles.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        main = AppDriver.logIn("client1", "client@123");
    }

    @Test
    public void listMarksReadAndADeletedOneIsGone() {
        assertEquals(Arrays.asList("New arrivals", "Price revised", "Welcome"), openTitles());
        // The count is kept as a string in the preferences, so it is compared with "0".
        AppDriver.waitUntil(() -> "0".equals(ApplicationLoader.getAppLoader().getPreferencesUtility().getNotiCount()));

        // A reload shows up as a new adapter object, so the current one is kept for comparison.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Row 1 is "Price revised", the title that is missing from the list afterwards.
        list.getChildAt(1).findViewById(R.id.f_delete).performClick();
        assertEquals("Notification deleted", AppDriver.awaitAlert());
        AppDriver.closeAlert();

        // The screen loads the list again by itself.
        AppDriver.waitUntil(() -> list.getAdapter() != shown);
        assertEquals(Arrays.asList("New arrivals", "Welcome"), titles());
    }

    /** Opens the notification screen from the drawer and returns the titles it lists. */
    private List<String> openTitles() {
        AppDriver.openDrawerEntry(main, main.getString(R.string.notification));
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
        assertTrue(top instanceof NotificationFragment);
        list = top.getView().findViewById(R.id.rv_noti_list_actv);
        // The adapter is set only once the server's list arrives.
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        return titles();
    }

    private List<String> titles() {
        // Laying the list out by hand at 1000 by 3000 pixels creates the child rows that are read
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.actv_noti_title)).getText().toString());
        }
        return titles;
    }
}
