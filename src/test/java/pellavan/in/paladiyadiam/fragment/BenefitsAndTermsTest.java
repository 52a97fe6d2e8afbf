/*
 * Logs in as client1 before each test, then opens two screens from the drawer. One checks that the
 * discount table loaded from the server has four rows and shows the second row's values. The other
 * checks that the terms screen shows its text and title, both taken from string resources.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class BenefitsAndTermsTest {
    /**
     * Starts a fresh server per test, so each test begins with the server's initial data.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppDriver.logIn("client1", "client@123");
    }

    @Test
    public void benefitsShowTheDiscountTable() {
        // The drawer entry labelled by R.string.term opens the Benifits fragment in the content
        // frame.
        AppDriver.openDrawerEntry(main, main.getString(R.string.term));
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
        assertTrue(top instanceof Benifits);
        RecyclerView table = top.getView().findViewById(R.id.rv_disc);
        // The table's adapter is set only when the server's answer arrives, so the test waits for
        // it.
        AppDriver.waitUntil(() -> table.getAdapter() != null);
        assertEquals(4, table.getAdapter().getItemCount());
        // Rows exist as child views only after a measure and layout pass; without it getChildAt
        // returns null. The size is large enough for at least the first two rows to be laid out
        // from the top.
        table.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1000, 2000);
        // Nothing has been scrolled, so child 1 is adapter position 1, the second row.
        View second = table.getChildAt(1);
        assertEquals("0.5", ((TextView) second.findViewById(R.id.actv_disc)).getText().toString());
        assertEquals("49999.99", ((TextView) second.findViewById(R.id.actv_disctype)).getText().toString());
    }

    @Test
    public void termsScreenShowsTheTerms() {
        AppDriver.openDrawerEntry(main, main.getString(R.string.term1));
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
        assertTrue(top instanceof Terms);
        TextView terms = top.getView().findViewById(R.id.actv_terms_text);
        // The terms text comes from resources, not from the server.
        assertEquals(main.getString(R.string.terms_screen_text), terms.getText().toString());
        assertEquals(main.getString(R.string.term1), main.getToolbarTextView().getText().toString());
    }
}
