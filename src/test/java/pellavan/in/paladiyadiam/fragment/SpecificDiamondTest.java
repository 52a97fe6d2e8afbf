/*
 * Tests the search screen. The helpers tap entries in its criteria lists by title and text, set
 * the carat range, press search, and read the stone ids from the result fragment's arguments. The
 * checks cover a combined search, each criterion on its own, a search with no match, and the
 * saved-search list, including running and deleting an entry. Taps on criteria toggle, so a test
 * that goes back to the search screen taps the same entry again to clear it before the next one.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class SpecificDiamondTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppDriver.logIn("client1", "client@123");
        // Each test starts only after the stored master data is non-empty.
        AppDriver.waitUntil(() -> !ApplicationLoader.getAppLoader().getPreferencesUtility().getMasterDataResponse().isEmpty());
    }

    @Test
    public void searchTileOpensSearchAndShowsMatchingStones() {
        main.findViewById(R.id.ll_search).performClick();
        AppDriver.idle();
        assertTrue(Screens.top(main) instanceof Specific_Diamond);
        assertEquals(main.getString(R.string.search), header());

        tap(R.string.shape, "ROUND");
        // ROUND with 0.50 to 1.60 ct leaves four stones.
        carat("0.50", "1.60");
        DiamondSearchResult result = search();
        assertEquals("[1001, 1002, 1003, 1008]", pids(result).toString());
        // The fancy argument is a string: "false" for a search with no fancy colour chosen.
        assertEquals("false", result.getArguments().getString("fancy"));
        assertEquals(main.getString(R.string.search_result), header());
        assertEquals(4, ((RecyclerView) result.getView().findViewById(R.id.rv_diamonds_list)).getAdapter().getItemCount());
    }

    /** Each list, alone, keeps only the stones with the chosen value; the carat range too. */
    @Test
    public void eachCriterionNarrowsTheResult() {
        main.findViewById(R.id.ll_search_diamond).performClick();
        AppDriver.idle();
        // Each row holds the title of a criteria list, the entry to tap, and the ids the search
        // should return with that entry alone.
        Object[][] criteria = {
                {R.string.shape, "PEAR", "[1004]"},
                {R.string.white_color, "D", "[1005, 1010]"},
                {R.string.clarity, "SI1", "[1003, 1008, 1011]"},
                {R.string.cut, "VERY GOOD", "[1003, 1006, 1008]"},
                {R.string.polish, "VERY GOOD", "[1003, 1006, 1008, 1009, 1011]"},
                {R.string.sym, "GOOD", "[1006, 1009]"},
                {R.string.flour, "MEDIUM", "[1006]"},
                {R.string.certificate, "IGI", "[1003, 1009]"},
                {R.string.luster, "VERY GOOD", "[1001, 1004, 1007, 1010]"},
                {R.string.shades, "LIGHT BROWN", "[1006, 1011]"},
                {R.string.table_black, "MINOR", "[1002, 1004, 1006, 1008, 1010, 1012]"},
                {R.string.side_black, "MEDIUM", "[1003, 1006, 1009, 1012]"},
                {R.string.table_white, "NONE", "[1001, 1003, 1005, 1007, 1009, 1011]"},
                {R.string.side_white, "NONE", "[1003, 1006, 1009, 1012]"},
                {R.string.milky, "LIGHT MILKY", "[1011]"},
                {R.string.eye_clean, "NO", "[1006, 1009, 1011]"},
                {R.string.fancy_color, "PINK", "[1008]"}};
        for (Object[] c : criteria) {
            tap((Integer) c[0], (String) c[1]);
            DiamondSearchResult result = search();
            assertEquals(main.getString((Integer) c[0]), c[2], pids(result).toString());
            // The fancy argument is "true" only for the fancy-colour row; PINK, for example, gives
            // [1008].
            assertEquals(String.valueOf(c[0].equals(R.string.fancy_color)), result.getArguments().getString("fancy"));
            back();
            // Tapping the entry again clears it, so the next criterion is tested alone.
            tap((Integer) c[0], (String) c[1]);
        }
        // An empty bound leaves that side of the range open. From 2.00 alone gives [1005, 1012],
        // and up to 0.40 alone gives [1009, 1010].
        carat("2.00", "");
        assertEquals("[1005, 1012]", pids(search()).toString());
        back();
        carat("", "0.40");
        assertEquals("[1009, 1010]", pids(search()).toString());
    }

    @Test
    public void searchWithNoMatchShowsItsMessage() {
        main.findViewById(R.id.ll_search).performClick();
        AppDriver.idle();
        // PEAR alone gives [1004] and D alone gives [1005, 1010]. No stone has both, so the search
        // finds none.
        tap(R.string.shape, "PEAR");
        tap(R.string.white_color, "D");
        main.findViewById(R.id.btn_search).performClick();
        assertEquals(main.getString(R.string.no_stone), AppDriver.awaitAlert());
        assertTrue(Screens.top(main) instanceof Specific_Diamond);
    }

    @Test
    public void savedSearchesListAndRunOne() {
        RecyclerView list = openSavedSearches();
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(main.getString(R.string.list_search_name) + " : Round 1 ct white",
                ((TextView) row.findViewById(R.id.tv_search_name)).getText().toString());
        // The search icon on a row runs that saved search.
        row.findViewById(R.id.img_search).performClick();
        AppDriver.waitUntil(() -> Screens.top(main) instanceof DiamondSearchResult);
        assertEquals("[1002]", pids(Screens.top(main)).toString());
        assertEquals(main.getString(R.string.search_result), header());
    }

    @Test
    public void deletedSavedSearchIsGone() {
        RecyclerView list = openSavedSearches();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        assertEquals(main.getString(R.string.delete_success), AppDriver.awaitAlert());
        // The row is gone from the adapter right after the alert.
        assertEquals(1, list.getAdapter().getItemCount());
        back();
        // Reopening the screen reads the list again, so this shows that the deletion held.
        list = openSavedSearches();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.list_search_name) + " : Fancy yellow", ((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_search_name)).getText().toString());
    }

    /** Opens the saved searches from the search screen and waits for the stand-in's list. */
    private RecyclerView openSavedSearches() {
        if (!(Screens.top(main) instanceof Specific_Diamond)) {
            main.findViewById(R.id.ll_search).performClick();
            AppDriver.idle();
        }
        main.findViewById(R.id.btn_saved_search).performClick();
        AppDriver.waitUntil(() -> Screens.top(main) instanceof Savesearch && ((RecyclerView) Screens.top(main).getView()
                .findViewById(R.id.rv_listing)).getAdapter() != null);
        // Moving the clock lets the list lay out its rows, so findViewHolderForAdapterPosition
        // finds them.
        AppDriver.advance(100);
        return Screens.top(main).getView().findViewById(R.id.rv_listing);
    }

    private String header() {
        return main.getToolbarTextView().getText().toString();
    }

    private void back() {
        // popBackStackImmediate returns to the search screen with its selections kept, which is
        // why the criteria loop taps again to clear them.
        main.getSupportFragmentManager().popBackStackImmediate();
        AppDriver.idle();
    }

    private void carat(String from, String to) {
        ((TextView) main.findViewById(R.id.edt_from_carat)).setText(from);
        ((TextView) main.findViewById(R.id.edt_to_carat)).setText(to);
    }

    /** Taps the entry with this text in the search screen's list with this title. */
    private void tap(int titleId, String text) {
        // Pending work runs first, so the lists hold their current rows.
        AppDriver.idle();
        ArrayList<View> lists = new ArrayList<>();
        String title = main.getString(titleId);
        // Each criteria list carries its title as its content description. findViewsWithText
        // matches parts of that text without regard to case, so the exact-title check below keeps
        // only the right list.
        main.findViewById(R.id.ll_masters).findViewsWithText(lists, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : lists) {
            RecyclerView rv = (RecyclerView) v;
            if (!title.contentEquals(rv.getContentDescription())) {
                continue;
            }
            for (int i = 0; i < rv.getChildCount(); i++) {
                ArrayList<View> entries = new ArrayList<>();
                // Substring matching would also find GOOD inside VERY GOOD, so the exact check
                // below picks the intended entry.
                rv.getChildAt(i).findViewsWithText(entries, text, View.FIND_VIEWS_WITH_TEXT);
                for (View e : entries) {
                    if (text.contentEquals(((TextView) e).getText())) {
                        e.performClick();
                        return;
                    }
                }
            }
        }
        fail("no " + text + " in " + title);
    }

    private DiamondSearchResult search() {
        main.findViewById(R.id.btn_search).performClick();
        AppDriver.waitUntil(() -> Screens.top(main) instanceof DiamondSearchResult);
        return (DiamondSearchResult) Screens.top(main);
    }

    @SuppressWarnings("unchecked")
    static List<String> pids(Fragment result) {
        List<String> pids = new ArrayList<>();
        for (DataListParamsGsonModel.Result r : (ArrayList<DataListParamsGsonModel.Result>)
                result.getArguments().getSerializable(StaticDataUtility.ResultArrayList)) {
            pids.add(r.getPID());
        }
        return pids;
    }
}
