/*
 * Robolectric tests that log in, open an entry from the right-hand drawer and work the stone
 * screens by tapping their views. They then check shown text, alerts, started share intents,
 * downloaded files and what the StandIn rule's server recorded. Each test reaches its first screen
 * through open or drawer, which step the clock, tap a drawer row and wait until the wanted
 * fragment is on top with a view. The field main is set at login and read by the helpers, so a
 * login must come first. Choreographer frames stay paused after login, so pending work and
 * animations advance only as await steps the clock in 20 ms slices.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Stone detail and media, compare, memo, confirm and the price revised list, each driven from the
 * login through the drawer and the result lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StoneActionsTest {
    // Drawer rows (row 0 is the header).
    private static final int NEW_ARRIVAL = 3, CONFIRMATIONS = 6, RECOMMENDED = 7, PRICE_REVISED = 8;

    /**
     * The rule's server gives the port that base() builds URLs from, and it holds the hold, memo
     * and confirmation records that the tests assert on.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Activity from the latest login; drawer, await and the share checks all read it.
     */
    private MainActivity main;

    @Test
    public void detailShowsFiguresMediaAndItsActions() throws Exception {
        // Storage and phone-state permissions are granted before login, so no permission request
        // breaks into the download steps below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Row 0 of the new arrival list is stone 1004, which every check in this test expects.
        View list = open("client1", "client@123", NEW_ARRIVAL, DiamondSearchResult.class);
        row(list, 0).findViewById(R.id.actv_detail).performClick();
        View detail = await(DiamondDetail.class).getView();
        // The figures arrive from the server after the screen opens, so the id is awaited first;
        // the fields after it are then read directly.
        await(() -> Screens.text(detail, R.id.actv_stone_id).equals("1004"));
        assertEquals("0.71", Screens.text(detail, R.id.actv_carat));
        assertEquals("PEAR", Screens.text(detail, R.id.actv_shape));
        assertEquals("1997.94", Screens.text(detail, R.id.actv_amt));
        // For a stone not on memo actv_memo stays hidden; the hold test shows it becoming visible
        // after a hold.
        assertEquals(View.GONE, detail.findViewById(R.id.actv_memo).getVisibility());

        // The image tab is open: downloading fetches the stone's picture from the server.
        assertArrayEquals(fetch("/media/image/1004.png"), download(detail));

        detail.findViewById(R.id.ll_certificates).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.aciv_download).getVisibility());
        detail.findViewById(R.id.ll_movies).performClick();
        // The zoom icon on the movie tab opens MediaView and passes the movie URL in its arguments
        // under StaticDataUtility.MEDIAURL.
        detail.findViewById(R.id.aciv_videozomm).performClick();
        MediaView media = await(MediaView.class);
        assertEquals(base() + "/media/video/1004.mp4", media.getArguments().getString(StaticDataUtility.MEDIAURL));
        // Popping MediaView brings back the same detail screen, with the movie tab still chosen
        // for the download that follows.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Downloading on the movie tab saves the stone's movie from the movie host.
        assertArrayEquals(fetch("/dim/hd/imaged/1004/video.mp4"), download(detail));

        detail.findViewById(R.id.ll_sharediam).performClick();
        // The share goes through a chooser, so the send intent itself is carried in the chooser's
        // EXTRA_INTENT.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The whole text is the failure message, so a mismatch shows what was shared; the
        // certificate link is built on base(), the server's local address.
        assertTrue(text, text.contains("Stone Id : 1004\n") && text.contains("Certificate :" + base() + "/media/cert/1004.pdf"));

        detail.findViewById(R.id.ll_Addcart).performClick();
        // The add-to-cart answer comes back from the server after the tap, so the alert is awaited
        // rather than read at once.
        await(() -> "Successfully Add to Cart".equals(AppDriver.alertMessage()));
        close();

        // "No" on the confirm prompt only closes it; the session stays for the confirm below.
        detail.findViewById(R.id.ll_Confirmstone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_delete).performClick();
        detail.findViewById(R.id.ll_Confirmstone).performClick();
        // OK on the prompt moves to ConfirmResult with the stone shown in the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_dialog_ok).performClick();
        View confirm = await(ConfirmResult.class).getView();
        // One piece totalling 1997.94, the same amount the detail showed.
        await(() -> Screens.text(confirm, R.id.actv_pcs).equals("1"));
        assertEquals("1997.94", Screens.text(confirm, R.id.actv_t_amt));
    }

    @Test
    public void detailOfflineShareSendsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        View list = open("client1", "client@123", NEW_ARRIVAL, DiamondSearchResult.class);
        // The network is removed after the list has loaded, so only the detail screen's own fetch
        // meets the missing connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(list, 0).findViewById(R.id.actv_detail).performClick();
        View detail = await(DiamondDetail.class).getView();
        // The alert is read without waiting, because the connectivity check fails as the detail
        // opens, before any request goes out.
        assertEquals(main.getString(R.string.no_internet), AppDriver.alertMessage());
        close();
        // No figures came, so there is nothing to share.
        detail.findViewById(R.id.ll_sharediam).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void compareShowsBothStonesSideBySide() throws Exception {
        View list = open("client1", "client@123", NEW_ARRIVAL, DiamondSearchResult.class);
        // Rows 0 and 1 hold stones 1004 and 1010, and the compare screen puts them in columns one
        // and two in that order.
        select(list, 0, 1);
        list.findViewById(R.id.ll_comparestone).performClick();
        View compare = await(Comapre_stones.class).getView();
        await(() -> Screens.text(compare, R.id.actv_stone_idone).equals("1004"));
        assertEquals("1010", Screens.text(compare, R.id.actv_stone_idtwo));
        assertEquals("PEAR", Screens.text(compare, R.id.actv_shapeone));
        assertEquals("ROUND", Screens.text(compare, R.id.actv_shapetwo));
        assertEquals("0.71", Screens.text(compare, R.id.actv_caratone));
        assertEquals("0.30", Screens.text(compare, R.id.actv_carattwo));
        assertEquals("1997.94", Screens.text(compare, R.id.actv_priceone));
    }

    @Test
    public void compareNeedsExactlyTwoStones() throws Exception {
        View list = open("client1", "client@123", NEW_ARRIVAL, DiamondSearchResult.class);
        // With nothing selected the alert is diamondcom_selection_error; one stone or more than
        // two give diamondcomone_selection_error.
        list.findViewById(R.id.ll_comparestone).performClick();
        assertEquals(main.getString(R.string.diamondcom_selection_error), AppDriver.alertMessage());
        close();
        select(list, 0);
        list.findViewById(R.id.ll_comparestone).performClick();
        assertEquals(main.getString(R.string.diamondcomone_selection_error), AppDriver.alertMessage());
        close();
        // select adds to the earlier selection, so rows 0, 1 and 2 are now selected: three stones
        // get the same error as one.
        select(list, 1, 2);
        list.findViewById(R.id.ll_comparestone).performClick();
        assertEquals(main.getString(R.string.diamondcomone_selection_error), AppDriver.alertMessage());
        // A wrong count leaves the result list on top; no compare screen opens.
        assertTrue(Screens.top(main) instanceof DiamondSearchResult);
    }

    @Test
    public void userHoldPutsStoneOnMemoWhichThenCannotBeSelected() throws Exception {
        View list = open("client1", "client@123", NEW_ARRIVAL, DiamondSearchResult.class);
        select(list, 0);
        // For a client the memo button opens the hold dialog with time buttons, not the party
        // dialog an admin gets.
        list.findViewById(R.id.ll_add_memo).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        assertNotNull(hold.findViewById(R.id.btn_2hr));
        // The 2-hour button picks the time that the server stores as MEMOTIME "2 Hour".
        hold.findViewById(R.id.btn_2hr).performClick();
        hold.findViewById(R.id.acbtn_ok).performClick();
        // The alert names the memo order number and the stone id.
        await(() -> "This Stone added in Memo! with Order MEMO1002 1004".equals(AppDriver.alertMessage()));
        assertTrue(standIn.server().isOnHold("1004"));
        assertEquals("2 Hour", standIn.server().memoOf("1004").get("MEMOTIME"));
        close();

        // A fresh list shows the stone on memo: it can't be selected, and its detail says so.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Opening the entry again reloads the list from the server, which now marks 1004 as on
        // memo.
        list = drawer(NEW_ARRIVAL, DiamondSearchResult.class);
        row(list, 0).findViewById(R.id.ll_dimdetails_list).performClick();
        // The selection also fetches the discount slabs, whose progress dialog comes after.
        Dialog notice = null;
        // The latest dialog may be the progress one, so the loop keeps the last dialog that is
        // still showing and has actv_thank_you.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            notice = d.isShowing() && d.findViewById(R.id.actv_thank_you) != null ? d : notice;
        }
        assertEquals("Stone Id: 1004", Screens.text(notice.findViewById(R.id.actv_error_string), R.id.actv_error_string));
        assertEquals("Diamond is on memo.", Screens.text(notice.findViewById(R.id.actv_thank_you), R.id.actv_thank_you));
        notice.findViewById(R.id.acbtn_dialog_ok).performClick();
        // A tap on the check icon itself doesn't select the stone either, so the piece count stays
        // 0.
        row(list, 0).findViewById(R.id.aciv_select_dis_select).performClick();
        assertEquals("0", Screens.text(list, R.id.actv_pcs));
        list.findViewById(R.id.ll_add_memo).performClick();
        // The memo error shares its text with the confirm error, with "Confirm" replaced by
        // "Memo".
        assertEquals(main.getString(R.string.diamond_selection_error).replace("Confirm", "Memo"), AppDriver.alertMessage());
        close();

        row(list, 0).findViewById(R.id.actv_detail).performClick();
        View detail = await(DiamondDetail.class).getView();
        // The memo state comes with the stone's figures from the server, so its visibility is
        // awaited.
        await(() -> detail.findViewById(R.id.actv_memo).getVisibility() == View.VISIBLE);
        // A stone on memo hides both the cart and the confirm actions.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_Addcart).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_Confirmstone).getVisibility());
    }

    @Test
    public void fullMemoDialogChecksPartyThenSavesPartySalesPersonAndType() throws Exception {
        // Logged in as admin, the memo button opens the full dialog with party, sales person and
        // memo type.
        View list = open("admin", "admin@123", NEW_ARRIVAL, DiamondSearchResult.class);
        DiamondSearchResult result = (DiamondSearchResult) Screens.top(main);
        // The dialog's party suggestions and sales spinner are filled from these lists, so they
        // must be loaded before memo is tapped; the next test shows what happens when they aren't.
        await(() -> result.salesList != null && result.userStringList != null);
        // Row 1 is stone 1010.
        select(list, 1);
        list.findViewById(R.id.ll_add_memo).performClick();
        Dialog memo = ShadowDialog.getLatestDialog();
        memo.findViewById(R.id.acbtn_ok).performClick();
        assertEquals("Select Party", AppDriver.alertMessage());
        close();

        AutoCompleteTextView party = memo.findViewById(R.id.ac_party);
        // Suggestion entries read "CODE-Name"; on save the part before the dash becomes
        // MEMOPARTYCODE and the rest becomes MEMOPARTYNAME.
        String gemHouse = "GEMHOUSE-Gem House Ltd";
        // A party typed but not picked from the suggestions is no party.
        party.setText(gemHouse);
        memo.findViewById(R.id.acbtn_ok).performClick();
        assertEquals("Select Party", AppDriver.alertMessage());
        close();
        assertTrue(result.userStringList.contains(gemHouse));
        party.setText(gemHouse);
        // Calling the item click listener with the entry's index in userStringList acts as a tap
        // on that suggestion, which typed text alone does not.
        party.getOnItemClickListener().onItemClick(null, null, result.userStringList.indexOf(gemHouse), 0);
        Spinner sales = memo.findViewById(R.id.salesSpinner);
        // Spinner index 1 is the sales person the server saves with code SP02.
        assertEquals("Neha Patel", sales.getAdapter().getItem(1));
        sales.setSelection(1);
        // Lets the spinner's selection callback run before OK is pressed.
        AppDriver.advance(100);
        // The OUT radio button sets MEMOTYPE to OUT.
        memo.findViewById(R.id.acrb_out).performClick();
        memo.findViewById(R.id.acbtn_ok).performClick();
        await(() -> "This Stone added in Memo! with Order MEMO1002 1010".equals(AppDriver.alertMessage()));
        Map<String, String> saved = standIn.server().memoOf("1010");
        assertEquals("OUT", saved.get("MEMOTYPE"));
        assertEquals("GEMHOUSE", saved.get("MEMOPARTYCODE"));
        assertEquals("Gem House Ltd", saved.get("MEMOPARTYNAME"));
        assertEquals("SP02", saved.get("MEMOSP_CODE"));
        // MEMOUSERID records the logged-in user, not the party.
        assertEquals("admin", saved.get("MEMOUSERID"));
    }

    @Test
    public void fullMemoDialogOpensBeforeTheSalesPersonsArrive() throws Exception {
        main = AppDriver.logIn("admin", "admin@123");
        // Frames are paused here, before the list opens, so the list's own requests stay
        // unanswered when the callback below runs.
        ShadowChoreographer.setPaused(true);
        // All selected and memo tapped as soon as the list shows, before the answers to its own
        // requests (sales persons, parties) are handled.
        Dialog[] memo = new Dialog[1];
        // The callback runs as the list's view is created, before any answer is handled; the null
        // check on memo[0] stops it from running again for later views.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof DiamondSearchResult && memo[0] == null) {
                    v.findViewById(R.id.ll_select_disselect_all).performClick();
                    v.findViewById(R.id.ll_add_memo).performClick();
                    memo[0] = ShadowDialog.getLatestDialog();
                }
            }
        }, false);
        drawer(NEW_ARRIVAL, DiamondSearchResult.class);
        // No sales persons have arrived yet, so the spinner is empty.
        assertEquals(0, ((Spinner) memo[0].findViewById(R.id.salesSpinner)).getAdapter().getCount());
        memo[0].findViewById(R.id.acbtn_ok).performClick();
        // With empty lists OK still refuses for want of a party rather than going on.
        assertEquals("Select Party", AppDriver.alertMessage());
    }

    @Test
    public void confirmShowsTotalsAndSlabThenOrderIsInConfirmations() throws Exception {
        View list = open("client1", "client@123", RECOMMENDED, DiamondSearchResult.class);
        // Rows 1 and 3 of the recommended list are stones 1002 and 1007.
        select(list, 1, 3);
        // "No" on the confirm prompt only closes it; the session stays for the order below.
        list.findViewById(R.id.ll_Confirmstone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_delete).performClick();
        list.findViewById(R.id.ll_Confirmstone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_dialog_ok).performClick();
        View confirm = await(ConfirmResult.class).getView();
        // actv_f_amt shows 0.00 until the discount slabs arrive, so a change there means the
        // totals are final.
        await(() -> !Screens.text(confirm, R.id.actv_f_amt).equals("0.00"));
        assertEquals("2", Screens.text(confirm, R.id.actv_pcs));
        // 2.21 ct is 1.01 + 1.20; the total amount 21333.42 is 8142 × 1.01 + 10925 × 1.20 =
        // 8223.42 + 13110.00.
        assertEquals("2.21", Screens.text(confirm, R.id.actv_t_cts));
        assertEquals("21333.42", Screens.text(confirm, R.id.actv_t_amt));
        // 21333.42 falls in the second WHOLESALE slab (DISC 0.5), added to each stone's own
        // discount off rap. 1002: 8142 is 31% off 11800, 31.5% off gives 8083.00/ct, 8163.83 for
        // 1.01 ct; 1007: 10925 is -15% off 9500, -14.5% gives 10877.50, 13053.00 for 1.20 ct.
        assertEquals("21216.83", Screens.text(confirm, R.id.actv_f_amt));
        // Final per-carat price: 21216.83 / 2.21 ≈ 9600.38.
        assertEquals("9600.38", Screens.text(confirm, R.id.actv_F_ct));
        assertEquals("9.01", Screens.text(confirm, R.id.actv_FD_disc));
        assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.rv_diamonds_list)).getAdapter().getItemCount());
        // Both stones come selected; a tap on a row takes that stone out, and a second puts it back.
        row(confirm, 0).findViewById(R.id.ll_dimdetails_list).performClick();
        // check reads the drawable resource behind each row's icon, so the dis_select or
        // ico_selectcheck state is compared as a resource id.
        assertEquals(R.drawable.dis_select, check(row(confirm, 0)));
        assertEquals(R.drawable.ico_selectcheck, check(row(confirm, 1)));
        row(confirm, 0).findViewById(R.id.ll_dimdetails_list).performClick();
        assertEquals(R.drawable.ico_selectcheck, check(row(confirm, 0)));
        assertEquals(R.drawable.ico_selectcheck, check(row(confirm, 1)));

        // The order process sends both stones; for each one the server records its final discount
        // and per-carat price, space-separated.
        confirm.findViewById(R.id.actv_order_process).performClick();
        await(() -> "Stone is confirmed! with Order CON1002".equals(AppDriver.alertMessage()));
        close();
        assertEquals("31.50 8083.00", standIn.server().confirmationOf("1002"));
        assertEquals("-14.50 10877.50", standIn.server().confirmationOf("1007"));

        View confirmations = drawer(CONFIRMATIONS, DiamondSearchResult.class);
        // Three rows now: another stone at row 0, and the two stones just confirmed in rows 1 and
        // 2.
        assertEquals(3, ((RecyclerView) confirmations.findViewById(R.id.rv_diamonds_list)).getAdapter().getItemCount());
        assertEquals("1002", Screens.text(row(confirmations, 1), R.id.actv_stone_id));
        assertEquals("1007", Screens.text(row(confirmations, 2), R.id.actv_stone_id));
    }

    @Test
    public void priceRevisedListShowsOldAndNewPriceAndItsActions() throws Exception {
        View list = open("client1", "client@123", PRICE_REVISED, PriceRevisedStones.class);
        // Three stones have revised prices.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_diamonds_list)).getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("1002", Screens.text(first, R.id.actv_stone_id));
        // 8142.00 is 1002's per-carat price in the confirm test, so actv_Ramount holds the revised
        // price and actv_price the earlier one.
        assertEquals("8378.00", Screens.text(first, R.id.actv_price));
        assertEquals("8142.00", Screens.text(first, R.id.actv_Ramount));

        select(list, 0, 1);
        assertEquals("2", Screens.text(list, R.id.actv_pcs));
        assertEquals("91047.42", Screens.text(list, R.id.actv_t_amt));

        // On this screen the export button adds the selected stones to the wishlist.
        list.findViewById(R.id.ll_Export_Exl).performClick();
        await(() -> "Successfully Add to Wishlist".equals(AppDriver.alertMessage()));
        close();

        list.findViewById(R.id.ll_sharediam).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // This list shares in a "STONE_ID  :  " layout, unlike the detail's "Stone Id : "; row 1
        // is stone 1005.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("STONE_ID  :  1005\n"));

        list.findViewById(R.id.ll_comparestone).performClick();
        View compare = await(Comapre_stones.class).getView();
        // Row 1, stone 1005, fills the second column.
        await(() -> Screens.text(compare, R.id.actv_stone_idtwo).equals("1005"));
        // The shade row shows each stone's shade, not its side black (MINOR for both).
        assertEquals("NONE", Screens.text(compare, R.id.actv_shadeOne));
        assertEquals("NONE", Screens.text(compare, R.id.actv_shadetwo));
        main.getSupportFragmentManager().popBackStackImmediate();

        // "No" on the confirm prompt only closes it; the session stays for the confirm below.
        list.findViewById(R.id.ll_Confirmstone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_delete).performClick();
        list.findViewById(R.id.ll_Confirmstone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_dialog_ok).performClick();
        View confirm = await(ConfirmResult.class).getView();
        // Both selected stones reach the confirm screen.
        await(() -> Screens.text(confirm, R.id.actv_pcs).equals("2"));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in, opens a drawer entry and returns the view of the screen it shows. */
    private View open(String user, String password, int drawerRow, Class<? extends Fragment> screen) throws Exception {
        // Each call replaces main with the activity from a fresh login.
        main = AppDriver.logIn(user, password);
        // The detail and media screens show a CircularProgressView whose animation never ends:
        // with frames paused, only await's clock steps run them, so AppDriver.idle() can't spin.
        ShadowChoreographer.setPaused(true);
        return drawer(drawerRow, screen);
    }

    private View drawer(int drawerRow, Class<? extends Fragment> screen) {
        // Steps the clock 1100 ms before tapping, then taps the drawer row at its adapter
        // position.
        AppDriver.advance(1100);
        row(main.findViewById(R.id.recycler_right), drawerRow).performClick();
        return await(screen).getView();
    }

    private <T extends Fragment> T await(Class<T> screen) {
        // Waits for both the type and a view, since a fragment on top whose view isn't created yet
        // would give getView() null.
        await(() -> screen.isInstance(Screens.top(main)) && Screens.top(main).getView() != null);
        return screen.cast(Screens.top(main));
    }

    /** Waits as AppDriver.waitUntil does, but lets the clock run so that frames are drawn. */
    private static void await(BooleanSupplier condition) {
        // The 15 s limit is wall-clock time; each pass steps the app clock 20 ms, then sleeps 10
        // ms so other threads, such as network responses, get real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            AppDriver.advance(20);
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so one met on the last pass still
            // passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the given rows of a result list's body, as a user selects stones. */
    private static void select(View screen, int... rows) {
        for (int i : rows) {
            row(screen, i).findViewById(R.id.ll_dimdetails_list).performClick();
        }
        // The 100 ms step lets counts and totals update before callers read them.
        AppDriver.advance(100);
    }

    /** Row i of a list (a screen's result list, or a list itself), laid out. */
    private static View row(View view, int i) {
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.rv_diamonds_list);
        // Measuring and laying out at 1080×8000 binds the rows; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and the next line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The drawable resource a row's check icon shows. */
    private static int check(View row) {
        // Robolectric's drawable shadow keeps the resource id the drawable was created from, which
        // callers compare with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.aciv_select_dis_select)).getDrawable()).getCreatedFromResId();
    }

    /** Closes the alert on top with its OK button. */
    private static void close() {
        // Every alert here is closed with acbtn_dialog_ok, taken from the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.acbtn_dialog_ok).performClick();
    }

    /** Taps the detail screen's download, closes its alert and returns the file it names as saved. */
    private static byte[] download(View detail) throws Exception {
        detail.findViewById(R.id.aciv_download).performClick();
        // String.valueOf turns a missing message into "null", so startsWith doesn't throw while no
        // alert is up.
        await(() -> String.valueOf(AppDriver.alertMessage()).startsWith("Saved to "));
        // The text after "Saved to " is the path of the saved file.
        File saved = new File(AppDriver.alertMessage().substring("Saved to ".length()));
        close();
        return Files.readAllBytes(saved.toPath());
    }

    private String base() {
        // Loopback address on the server's port; the media and certificate URLs the app builds are
        // expected to begin with it.
        return "http://127.0.0.1:" + standIn.server().port();
    }

    private byte[] fetch(String path) throws Exception {
        // Reads the same path straight from the server, to compare its bytes with the download;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(base() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
