/*
 * Checks the navigation drawer of the logged-in app. Each entry is opened by its text through
 * AppDriver, and the test waits for the matching fragment to be on top, reading the header counts
 * on list screens. What a user sees depends on the account: admin and sales accounts reach user
 * activation, a client's drawer holds 14 entries, and a guest who asks for a member's list or tile
 * is sent to the registration activity. Robolectric draws no frames, so settle() runs the drawer's
 * slide by hand before its open state is read.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.ui.RegistrationActivity;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns once a fragment of the given class is on top of the content layout, so the next step
     * sees the new screen.
     */
    private static void opens(MainActivity main, String entry, Class<? extends Fragment> screen) {
        AppDriver.openDrawerEntry(main, entry);
        Screens.awaitTop(main, screen);
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        // The dashboard's toolbar button opens the drawer; an entry closes it.
        Screens.awaitTop(main, DashBoard.class);
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        View drawer = main.findViewById(R.id.recycler_right);
        // The toggle is found by its type: every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof ImageButton) {
                main.getToolbar().getChildAt(i).performClick();
            }
        }
        settle(layout);
        assertTrue(layout.isDrawerOpen(drawer));
        opens(main, "Search", Specific_Diamond.class);
        settle(layout);
        assertFalse(layout.isDrawerOpen(drawer));
        opens(main, "Change Password", Change_Password.class);
        opens(main, "My Profile", My_profile.class);
        opens(main, "Benefits", Benifits.class);
        opens(main, "Terms and Conditions", Terms.class);
        opens(main, "Notification", NotificationFragment.class);
        opens(main, "Price Revised Stones", PriceRevisedStones.class);
        // List screens show their name and stone count in the header text, for example three
        // price-revised stones.
        assertEquals("Price Revised Stones (3Stone)", Screens.text(Screens.top(main).getView(), R.id.actv_selectstone));
        opens(main, "New Arrival", DiamondSearchResult.class);
        assertEquals("New arrival (3Stone)", Screens.text(Screens.top(main).getView(), R.id.actv_selectstone));
        opens(main, "Wishlist", DiamondSearchResult.class);
        assertEquals("Wish List (1Stone)", Screens.text(Screens.top(main).getView(), R.id.actv_selectstone));
        opens(main, "My Cart", DiamondSearchResult.class);
        assertEquals("My Cart (1Stone)", Screens.text(Screens.top(main).getView(), R.id.actv_selectstone));
        opens(main, "My Confirmation", DiamondSearchResult.class);
        assertEquals("My Confirmation (1Stone)", Screens.text(Screens.top(main).getView(), R.id.actv_selectstone));
        opens(main, "Recommended", DiamondSearchResult.class);
        assertEquals("Recommanded Stone (4Stone)", Screens.text(Screens.top(main).getView(), R.id.actv_selectstone));
        // Only one screen above the dashboard at a time.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        // A user sees no user activation.
        assertEquals(14, ((RecyclerView) main.findViewById(R.id.recycler_right)).getAdapter().getItemCount());
    }

    @Test
    public void adminAndSalesSeeUserActivation() throws Exception {
        for (String[] login : new String[][]{{"admin", "admin@123"}, {"sales1", "sales@123"}}) {
            MainActivity main = AppDriver.logIn(login[0], login[1]);
            opens(main, "User Activation", UserActivationFragment.class);
            main.finish();
        }
    }

    @Test
    public void aGuestAskingForAMembersListIsSentToRegistration() throws Exception {
        MainActivity main = logInAsGuest();
        // A guest who asks for any of these member lists starts RegistrationActivity.
        // getNextStartedActivity takes that intent off Robolectric's queue, so each check reads
        // the intent from its own tap.
        for (String entry : new String[]{"New Arrival", "Wishlist", "My Cart", "My Confirmation", "Recommended",
                "Price Revised Stones", "My Profile"}) {
            AppDriver.openDrawerEntry(main, entry);
            // The entry text is the assertion message, so a failure names the entry that went
            // wrong.
            assertEquals(entry, RegistrationActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The dashboard's tiles and "view all" as well.
        View dashboard = Screens.awaitTop(main, DashBoard.class).getView();
        // Each of these ten dashboard views also sends a guest to registration.
        for (int tile : new int[]{R.id.ll_new_arrival, R.id.ll_cart, R.id.ll_my_confirmation, R.id.ll_wishlist,
                R.id.ll_newArrival, R.id.ll_recommanded_stone, R.id.ll_mycart, R.id.ll_myconfirmation,
                R.id.ll_wishList, R.id.actv_mostview_search}) {
            dashboard.findViewById(tile).performClick();
            assertEquals(RegistrationActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The registration screen holds what the guest gave, the last name in the box labelled Last Name.
        dashboard.findViewById(R.id.ll_new_arrival).performClick();
        RegistrationActivity registration = AppDriver.follow(main, RegistrationActivity.class);
        assertEquals("Visitor", AppDriver.labelled(registration.getWindow().getDecorView(), "Last Name").getText().toString());
    }

    /** Runs the drawer's slide (Robolectric draws no frames, which would drive it). */
    private static void settle(DrawerLayout layout) {
        // Fifty steps of 20 ms move the clock 1000 ms. The computeScroll after each step moves the
        // drawer as far as the elapsed time allows.
        for (int i = 0; i < 50; i++) {
            AppDriver.advance(20);
            layout.computeScroll();
        }
    }

    /** The login screen's guest popup, filled and sent. */
    static MainActivity logInAsGuest() throws Exception {
        // Starts at the login activity, where the guest link opens a dialog with the four fields
        // filled below.
        Activity login = AppDriver.launch();
        login.findViewById(R.id.tv_guest_login).performClick();
        android.app.Dialog popup = Screens.showing(R.id.tv_email_id);
        ((TextView) popup.findViewById(R.id.tv_email_id)).setText("guest@example.com");
        ((TextView) popup.findViewById(R.id.tv_first_name)).setText("Guest");
        ((TextView) popup.findViewById(R.id.tv_last_name)).setText("Visitor");
        ((TextView) popup.findViewById(R.id.tv_mobile_no)).setText("9800000000");
        // OK sends the guest details, and follow() then returns the MainActivity that the login
        // screen starts.
        popup.findViewById(R.id.acbtn_ok).performClick();
        return AppDriver.follow(login, MainActivity.class);
    }
}
