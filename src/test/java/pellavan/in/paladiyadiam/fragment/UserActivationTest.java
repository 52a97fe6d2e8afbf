/*
 * Robolectric tests for the user activation screen, reached from the drawer after a login.
 * openUsers opens the screen, waits for its list adapter, lays the list out and reads each row's
 * user id. It also stores the list in the list field, which layOut and the row checks then use, so
 * it must run first. isActive takes a row as active when its actv_Active background is the green
 * color.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class UserActivationTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private MainActivity main;
    private RecyclerView list;

    @Test
    public void adminActivatesAWaitingUser() throws Exception {
        main = AppDriver.logIn("admin", "admin@123");
        assertEquals(Arrays.asList("client1", "client2", "newclient"), openUsers());
        // Row 2 is newclient, the user still waiting.
        View state = list.getChildAt(2).findViewById(R.id.actv_Active);
        assertTrue(isActive(list.getChildAt(0)));
        assertFalse(isActive(list.getChildAt(2)));

        state.performClick();
        // Tapping the state sends the activation, and the server's answer comes back as an alert.
        assertEquals("successfully", AppDriver.awaitAlert());
        AppDriver.closeAlert();
        // The row is redrawn only after the answer, so each poll lays the list out again before
        // checking.
        AppDriver.waitUntil(() -> {
            layOut();
            return isActive(list.getChildAt(2));
        });

        // Reopening reloads the list from the server, which shows the change was stored and not
        // only drawn.
        openUsers();
        assertTrue(isActive(list.getChildAt(2)));
    }

    @Test
    public void onlyAdminAndSalesHaveTheEntry() throws Exception {
        main = AppDriver.logIn("client1", "client@123");
        // drawerRow gives null when no drawer entry has that text.
        assertNull(AppDriver.drawerRow(main, main.getString(R.string.useractivation)));

        main = AppDriver.logIn("sales1", "sales@123");
        assertNotNull(AppDriver.drawerRow(main, main.getString(R.string.useractivation)));
        // A sales user's list holds newclient alone.
        assertEquals(Arrays.asList("newclient"), openUsers());
    }

    /** Opens the user activation screen from the drawer and returns the user ids it lists. */
    private List<String> openUsers() {
        AppDriver.openDrawerEntry(main, main.getString(R.string.useractivation));
        // The screen is looked up in fl_content_layout, the activity's content container.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
        assertTrue(top instanceof UserActivationFragment);
        list = top.getView().findViewById(R.id.rv_activeuser);
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        layOut();
        List<String> users = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            users.add(((TextView) list.getChildAt(i).findViewById(R.id.actv_Ausername)).getText().toString());
        }
        return users;
    }

    private void layOut() {
        // Rows exist as children only after measure and layout; 1000×3000 px is tall enough for
        // the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    private boolean isActive(View row) {
        Drawable background = row.findViewById(R.id.actv_Active).getBackground();
        // A background that isn't a plain color counts as not active.
        return background instanceof ColorDrawable
                && ((ColorDrawable) background).getColor() == main.getColor(R.color.green);
    }
}
