/*
 * Drives the result-list screen through the logged-in app, as a user would. The helpers go back to
 * the dashboard, tap a tile and wait for the list, then read stone ids from the RecyclerView rows
 * and the ten footer fields as one space-joined string. Each test logs in first, then taps rows,
 * select-all and the action buttons, and checks alerts, footer text, the share intent and the
 * lists the server returns. Later lists in a test show what earlier taps added or removed, so the
 * order of steps inside a test matters.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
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
public class DiamondSearchResultTest {
    /**
     * JUnit builds a new test object for each test, so every test gets its own StandIn rule
     * instance.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /** Taps a dashboard tile (going back to the dashboard first) and returns the list it opens. */
    private static View tile(MainActivity main, int tile) {
        // Popping while more than one back-stack entry remains leaves the dashboard on top, so
        // tile() works from any list screen. The idle after each press lets the fragment
        // transaction finish before the count is read again.
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            main.onBackPressed();
            AppDriver.idle();
        }
        Screens.awaitTop(main, DashBoard.class).getView().findViewById(tile).performClick();
        // The list's view exists only after the transaction runs, so the wait checks both the type
        // on top and a non-null view.
        AppDriver.waitUntil(() -> Screens.top(main) instanceof DiamondSearchResult && Screens.top(main).getView() != null);
        return Screens.top(main).getView();
    }

    private static List<String> stones(View list) {
        RecyclerView rows = list.findViewById(R.id.rv_diamonds_list);
        List<String> ids = new ArrayList<>();
        // Every adapter position is visited. row() scrolls to each one, so holders below the first
        // screenful are laid out before their id is read.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            ids.add(Screens.text(Screens.row(rows, i).itemView, R.id.actv_stone_id));
        }
        return ids;
    }

    private static void select(View list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_diamonds_list);
        Screens.row(rows, position).itemView.findViewById(R.id.aciv_select_dis_select).performClick();
        AppDriver.idle();
    }

    private static String footer(View list) {
        String text = "";
        // The order of these ids fixes the order of fields in the string the tests compare: pieces
        // and carats first, then the discounts, rates and amounts.
        for (int id : new int[]{R.id.actv_pcs, R.id.actv_t_cts, R.id.actv_a_disc, R.id.actv_ct_rate, R.id.actv_t_amt,
                R.id.actv_rap, R.id.actv_F_Disc, R.id.actv_A_disc, R.id.actv_F_ct, R.id.actv_ft_amt}) {
            // Fields are joined by single spaces with none before the first, so an empty selection
            // reads "0 0.00 0.00 ..." as in the selection test.
            text += (text.isEmpty() ? "" : " ") + Screens.text(list, id);
        }
        return text;
    }

    private static void awaitFooter(View list, String expected) {
        // Polls until the whole footer string equals the expected one, so a footer that is updated
        // after the tap is still seen.
        AppDriver.waitUntil(() -> footer(list).equals(expected));
    }

    @Test
    public void tilesOpenTheListsWithTheirStones() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        View list = tile(main, R.id.ll_new_arrival);
        assertEquals("New arrival (3Stone)", Screens.text(list, R.id.actv_selectstone));
        // New arrivals holds three stones, matching the count in the header text.
        assertEquals(List.of("1004", "1010", "1012"), stones(list));
        // Each tile() call returns to the dashboard first, so these lists are opened one after
        // another in the same session.
        assertEquals(List.of("1001", "1002", "1005", "1007"), stones(tile(main, R.id.ll_recommanded_stone)));
        assertEquals(List.of("1003"), stones(tile(main, R.id.ll_cart)));
        assertEquals(List.of("1005"), stones(tile(main, R.id.ll_wishlist)));
        assertEquals(List.of("1006"), stones(tile(main, R.id.ll_my_confirmation)));
        // "View all" of the most viewed row: those stones, searched by id.
        list = tile(main, R.id.actv_mostview_search);
        assertEquals("Result (8Stone)", Screens.text(list, R.id.actv_selectstone));
        assertEquals("1005", stones(list).get(0));
    }

    @Test
    public void anEmptyListShowsItsMessage() throws Exception {
        // This account has an empty cart and wishlist, so each tap shows an alert instead of a
        // list, whether it comes from the dashboard tiles or from the drawer.
        MainActivity main = AppDriver.logIn("client2", "client2@123");
        String noBasket = main.getString(R.string.no_basket);
        String noDiamond = "Currently, You don't have any diamond.";
        View dashboard = Screens.awaitTop(main, DashBoard.class).getView();
        dashboard.findViewById(R.id.ll_cart).performClick();
        assertEquals(noBasket, Screens.closeAlert());
        dashboard.findViewById(R.id.ll_wishlist).performClick();
        assertEquals(noDiamond, Screens.closeAlert());
        AppDriver.openDrawerEntry(main, "My Cart");
        assertEquals(noBasket, Screens.closeAlert());
        AppDriver.openDrawerEntry(main, "Wishlist");
        assertEquals(noDiamond, Screens.closeAlert());
        // None of the four taps pushed a list screen.
        assertTrue(Screens.top(main) instanceof DashBoard);
    }

    @Test
    public void selectionFillsTheFooterAndTheVolumeDiscount() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        View list = tile(main, R.id.ll_recommanded_stone);
        // With nothing selected, the count is 0 and the other nine fields read 0.00.
        assertEquals("0 0.00 0.00 0.00 0.00 0.00 0.00 0.00 0.00 0.00", footer(list));
        // 1001: 0.52 ct, rap 4400, 3146/ct, 1635.92 in all; its band (up to 9999.99) gives no discount.
        select(list, 0);
        awaitFooter(list, "1 0.52 28.50 3146.00 1635.92 4400 28.50 0.00 3146.00 1635.92");
        // All four: 105793.34 falls in the band from 50000 (DISC 1): one more point off each
        // stone's rap. 1001: 3146 is 28.5% off 4400, so 29.5% off gives 3102.00/ct, 1613.04; 1002:
        // 31% + 1 of 11800 gives 8024.00, 8104.24; 1005: 20% + 1 of 51000 gives 40290.00,
        // 81788.70; 1007: -15% + 1 of 9500 gives 10830.00, 12996.00. In all 104501.98 over
        // 4.76 ct is 21954.20/ct, 19.08% off the rap total 129136; the last stone's adisc, -14.00.
        list.findViewById(R.id.ll_select_disselect_all).performClick();
        awaitFooter(list, "4 4.76 18.08 22225.49 105793.34 27129 19.08 -14.00 21954.20 104501.98");
        list.findViewById(R.id.ll_select_disselect_all).performClick();
        // After deselecting all, only the first six fields are compared.
        AppDriver.waitUntil(() -> footer(list).startsWith("0 0.00 0.00 0.00 0.00 0.00"));
    }

    @Test
    public void gridListAndShareAsText() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        View list = tile(main, R.id.ll_recommanded_stone);
        RecyclerView rows = list.findViewById(R.id.rv_diamonds_list);
        // Grid mode binds rows to a card layout that has an image and the row's total amount,
        // which is 1635.92 for stone 1001.
        list.findViewById(R.id.actv_gridresult).performClick();
        View card = Screens.row(rows, 0).itemView;
        assertNotNull(card.findViewById(R.id.aciv_image_diamondgrid));
        assertEquals("1635.92", Screens.text(card, R.id.actv_Tamount));
        list.findViewById(R.id.actv_listresult).performClick();
        View line = Screens.row(rows, 0).itemView;
        assertEquals("Ct: 0.52", Screens.text(line, R.id.actv_carat));
        // The row shows the stone's discount with a minus sign and a percent sign: 28.50 off rap
        // reads "-28.50 %".
        assertEquals("-28.50 %", Screens.text(line, R.id.actv_offer));

        // Row 1 is stone 1002, so the shared text is checked for that stone's id, image link and
        // certificate link.
        select(list, 1);
        list.findViewById(R.id.ll_sharediam).performClick();
        // The share button starts a chooser, and its EXTRA_INTENT carries the send intent that
        // holds the text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("STONE_ID  :  1002\n"));
        assertTrue(text, text.contains("/media/image/1002.png\n"));
        assertTrue(text, text.contains("/media/cert/1002.pdf\n"));
    }

    @Test
    public void addThenListThenRemove() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        View list = tile(main, R.id.ll_new_arrival);
        select(list, 0);
        list.findViewById(R.id.ll_Addcart).performClick();
        assertEquals("Successfully Add to Cart", Screens.closeAlert());
        // This button adds the selection to the wishlist, as its success alert shows.
        list.findViewById(R.id.ll_Export_Exl).performClick();
        assertEquals("Successfully Add to Wishlist", Screens.closeAlert());

        list = tile(main, R.id.ll_cart);
        // The cart already held 1003; the added 1004 now follows it.
        assertEquals(List.of("1003", "1004"), stones(list));
        select(list, 1);
        // The row's view is kept before the removal so that it can be tapped after the list has
        // changed.
        View removed = Screens.row(list.findViewById(R.id.rv_diamonds_list), 1).itemView;
        list.findViewById(R.id.ll_Removecart).performClick();
        assertEquals("Successfully remove to Cart", Screens.closeAlert());
        // A tap on the row as it leaves the list does nothing.
        removed.findViewById(R.id.aciv_select_dis_select).performClick();
        assertEquals(List.of("1003"), stones(list));
        assertEquals(List.of("1003"), stones(tile(main, R.id.ll_cart)));

        list = tile(main, R.id.ll_wishlist);
        // The stone already in the wishlist, 1005, comes before the one just added.
        assertEquals(List.of("1005", "1004"), stones(list));
        select(list, 0);
        list.findViewById(R.id.ll_Removecart).performClick();
        assertEquals("Successfully remove to wishlist", Screens.closeAlert());
        assertEquals(List.of("1004"), stones(list));
        // Opening the list again reads it back from the server, which agrees with the screen.
        assertEquals(List.of("1004"), stones(tile(main, R.id.ll_wishlist)));
    }

    @Test
    public void actionsCheckTheSelectionAndTheConnectionFirst() throws Exception {
        MainActivity main = AppDriver.logIn("client1", "client@123");
        View list = tile(main, R.id.ll_new_arrival);
        // With no selection, each action shows its own selection alert, and each alert is checked
        // by its exact text.
        list.findViewById(R.id.ll_Addcart).performClick();
        assertEquals("Please select at least one diamond to AddtoCart", Screens.closeAlert());
        list.findViewById(R.id.ll_Export_Exl).performClick();
        assertEquals("Please select at least one diamond to RemoveFromCart", Screens.closeAlert());
        list.findViewById(R.id.ll_sharediam).performClick();
        assertEquals("Please select at least one diamond to Share", Screens.closeAlert());

        select(list, 0);
        // A null active network makes the shadow ConnectivityManager report no connection. With a
        // stone selected, the selection check passes and the connection check is reached.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.findViewById(R.id.ll_Addcart).performClick();
        assertEquals(main.getString(R.string.no_internet), Screens.closeAlert());
        list.findViewById(R.id.ll_Export_Exl).performClick();
        assertEquals(main.getString(R.string.no_internet), Screens.closeAlert());
    }
}
