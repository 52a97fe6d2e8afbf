/*
 * Tests the profile screen opened from the drawer. After logging in, openProfile() waits until the
 * loaded first name appears; the helpers then read and type into fields and pick entries from the
 * popup lists. One test edits fields, walks the country, state and city lists that wait on the
 * server, saves, and reopens the profile to see the saved values. The other clears or breaks one
 * field at a time and checks that the save stops with the right error. Every openProfile() call
 * resets screen, so later reads go to the newest profile view.
 */
package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Both fields are set for each test: main in setUp and screen by openProfile().
     */
    private MainActivity main;
    private View screen;

    @Before
    public void setUp() throws Exception {
        main = AppDriver.logIn("client1", "client@123");
    }

    @Test
    public void profileShowsStoredValuesAndSavedEditsComeBack() {
        openProfile("Anita");
        assertEquals("client1", text(R.id.edt_UserName));
        assertEquals("anita.shah@shahgems.test", text(R.id.edt_EmailID));
        assertEquals("INDIA", text(R.id.actv_country));
        assertEquals("Wholesaler", text(R.id.actv_businesstype));
        assertEquals("anita-shah-gems", text(R.id.edt_LinkedIn));
        assertEquals("", text(R.id.edt_Instagram));

        // Choosing Other in the business-type list lets a free-text business type be typed. After
        // the save, that typed text is what the field shows, as checked further down.
        screen.findViewById(R.id.actv_businesstype).performClick();
        pick("Other");
        assertEquals("Other", text(R.id.actv_businesstype));
        type(R.id.edt_business_type, "Pearl trader");
        type(R.id.edt_Fname, "Anjali");
        type(R.id.edt_Instagram, "shahgems.insta");
        // The state and city lists open with the server's answer for the country and state
        // chosen now: the first tap opens them, and after a change of country they hold its
        // states.
        screen.findViewById(R.id.actv_state).performClick();
        pickWhenShown("MAHARASHTRA");
        screen.findViewById(R.id.actv_country).performClick();
        pick("USA");
        screen.findViewById(R.id.actv_state).performClick();
        pickWhenShown("CALIFORNIA");
        screen.findViewById(R.id.actv_City).performClick();
        pickWhenShown("LOS ANGELES");
        screen.findViewById(R.id.ll_Submit_profile).performClick();
        assertEquals("Update success", AppDriver.awaitAlert());
        AppDriver.closeAlert();

        // Waiting for the new first name shows that the profile was read back with the saved
        // edits.
        openProfile("Anjali");
        assertEquals("Pearl trader", text(R.id.actv_businesstype));
        assertEquals("USA", text(R.id.actv_country));
        assertEquals("CALIFORNIA", text(R.id.actv_state));
        assertEquals("LOS ANGELES", text(R.id.actv_City));
        assertEquals("shahgems.insta", text(R.id.edt_Instagram));
        // A field that was not edited keeps its stored value through the save.
        assertEquals("anita-shah-gems", text(R.id.edt_LinkedIn));
    }

    @Test
    public void eachCheckStopsTheSave() {
        openProfile("Anita");
        // A user name of one space is refused with the user-name error.
        assertFieldCheck(R.id.edt_UserName, " ", main.getString(R.string.username_validation));
        type(R.id.edt_UserName, "client1");
        assertFieldCheck(R.id.edt_Fname, "", "Please enter First Name");
        type(R.id.edt_Fname, "Anita");
        // The email check has two stages: empty text gives the hint error, and a malformed address
        // gives the validation error.
        assertFieldCheck(R.id.edt_EmailID, "", main.getString(R.string.email_hint_error));
        assertFieldCheck(R.id.edt_EmailID, "anita@shahgems", main.getString(R.string.email_validation));
        type(R.id.edt_EmailID, "anita.shah@shahgems.test");

        // Tapping the country that is already chosen clears it, and the field falls back to its
        // "Country" label.
        screen.findViewById(R.id.actv_country).performClick();
        pick("INDIA");
        assertEquals("Country", text(R.id.actv_country));
        screen.findViewById(R.id.ll_Submit_profile).performClick();
        // A missing country is reported by an alert, not by a field error.
        assertEquals(main.getString(R.string.select_country), AppDriver.alertMessage());
        AppDriver.closeAlert();

        // INDIA is chosen again so the country check passes and the business-type check is
        // reached.
        screen.findViewById(R.id.actv_country).performClick();
        pick("INDIA");
        // The two taps on the same entry cancel out: the first chooses Retailer, the second clears
        // it back to the label.
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.actv_businesstype).performClick();
            pick("Retailer");
        }
        assertEquals("Business Type", text(R.id.actv_businesstype));
        screen.findViewById(R.id.ll_Submit_profile).performClick();
        assertEquals("Select Business Type", AppDriver.alertMessage());
    }

    /** Types the value, submits, and expects the field's error and no request (no dialog). */
    private void assertFieldCheck(int id, String value, String error) {
        type(id, value);
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.ll_Submit_profile).performClick();
        // String.valueOf turns a missing error into "null", which then fails against the expected
        // text.
        assertEquals(error, String.valueOf(((TextView) screen.findViewById(id)).getError()));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private void openProfile(String firstName) {
        AppDriver.openDrawerEntry(main, main.getString(R.string.myprofile));
        // The content layout holds the screen on top, and the drawer entry must have put
        // My_profile there.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
        assertTrue(top instanceof My_profile);
        screen = top.getView();
        // The fields fill in after the screen is shown, so this waits for the expected first name.
        AppDriver.waitUntil(() -> firstName.equals(text(R.id.edt_Fname)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** Waits for a pick-list popup opened by the server's answer, then taps the row. */
    private static void pickWhenShown(String name) {
        // The popup shown before the tap is remembered, so the wait holds until a different popup
        // is showing.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != before && popup.isShowing();
        });
        pick(name);
    }

    /** Taps the row with the given name in the pick-list popup shown last. */
    private static void pick(String name) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        // Robolectric draws no frames, so the list is measured and laid out by hand at 1000 by
        // 2000 pixels. Only then does it have child rows to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.acctv_name);
            // contentEquals compares the whole text, so a row name that only contains the target
            // does not match.
            if (name.contentEquals(row.getText())) {
                row.performClick();
                // Idling lets the click's effects run before the caller reads the fields.
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
