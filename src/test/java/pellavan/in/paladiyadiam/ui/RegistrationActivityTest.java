/*
 * These tests reach the registration screen through the login screen's link and drive the form
 * against a fresh server. The pickers open popup windows that hold a RecyclerView of rows. pick
 * keeps tapping until a new popup appears, because its list comes from the server. pickOnFirstTap
 * taps just once and then waits, which checks that the state and city lists open on that first
 * tap. One test registers a user and then logs in as that user to read the profile back. The
 * others check the user name lookup that runs when focus leaves the field, and the order in which
 * submit reports problems.
 */
package pellavan.in.paladiyadiam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.StandIn;
import pellavan.in.paladiyadiamonds.R;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private RegistrationActivity activity;

    /**
     * Every test starts on a RegistrationActivity that was opened from the launcher, and follow
     * waits until the link has started it.
     */
    @Before
    public void setUp() throws Exception {
        LoginActivity login = AppDriver.launch();
        login.findViewById(R.id.tv_new_registration).performClick();
        activity = AppDriver.follow(login, RegistrationActivity.class);
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        type(R.id.edt_UserName, "newbuyer");
        type(R.id.edt_Password, "buyer@123");
        type(R.id.edt_ConfPassword, "buyer@123");
        type(R.id.edt_Fname, "Nina");
        // labelled asserts that exactly one shown text box has this hint, then returns it.
        AppDriver.labelled(activity.getWindow().getDecorView(), "Last Name").setText("Mehta");
        type(R.id.edt_ContactNo, "2612345678");
        type(R.id.edt_EmailID, "nina@example.com");
        type(R.id.edt_Instagram, "nina.gems");
        // Choosing "Other" lets a free-text business type be typed; the profile check at the end
        // expects "Gem cutter" in the business type picker.
        pick(R.id.actv_businesstype, "Other");
        type(R.id.edt_business_type, "Gem cutter");
        pick(R.id.actv_country, "INDIA");
        // The state and city lists open on the first tap, with the server's answer.
        pickOnFirstTap(R.id.actv_state, "GUJARAT");
        pickOnFirstTap(R.id.actv_City, "SURAT");
        pick(R.id.actv_Isd_ofcNo, "+91");
        pick(R.id.actv_Isd_ContactNo, "+91");
        pick(R.id.actv_sales_pr, "Karan Joshi");
        // Ticking the terms box is required, because the terms check is the last one submit makes.
        activity.findViewById(R.id.aciv_check_terms).performClick();
        activity.findViewById(R.id.ll_Submit_Regis).performClick();
        assertEquals("Registration success", AppDriver.awaitAlert());
        // The address sent is one of this machine's own.
        InetAddress sent = InetAddress.getByName(standIn.server().userOf("newbuyer").get("IPLocation"));
        assertNotNull(NetworkInterface.getByInetAddress(sent));

        // The cleared form's placeholders are again taken as not chosen.
        AppDriver.closeAlert();
        // The form is reused without the office ISD or a sales person being picked again, so an
        // alert is expected at each step. After "+91" is picked for the contact number, "Select
        // ISD" still appears, because the office ISD field shows its placeholder again.
        type(R.id.edt_UserName, "nextbuyer");
        type(R.id.edt_Password, "buyer@123");
        type(R.id.edt_ConfPassword, "buyer@123");
        type(R.id.edt_Fname, "Omar");
        type(R.id.edt_ContactNo, "2612345679");
        type(R.id.edt_EmailID, "omar@example.com");
        pick(R.id.actv_businesstype, "Retailer");
        pick(R.id.actv_country, "INDIA");
        submitExpectingAlert("Select State");
        pickOnFirstTap(R.id.actv_state, "GUJARAT");
        submitExpectingAlert("Select City");
        pickOnFirstTap(R.id.actv_City, "SURAT");
        pick(R.id.actv_Isd_ContactNo, "+91");
        submitExpectingAlert("Select ISD");

        // The second user is never submitted, so logging in as newbuyer must show the first
        // registration's data.
        MainActivity main = AppDriver.logIn("newbuyer", "buyer@123");
        assertEquals("newbuyer", main.getPreferenceUtility().getLoginID());
        AppDriver.openDrawerEntry(main, main.getString(R.string.myprofile));
        View profile = main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout).getView();
        // The profile is filled in only after a server answer, so the test waits for the first
        // name before reading the other fields.
        AppDriver.waitUntil(() -> "Nina".equals(((TextView) profile.findViewById(R.id.edt_Fname)).getText().toString()));
        assertEquals("Mehta", AppDriver.labelled(profile, "Last Name").getText().toString());
        assertEquals("Gem cutter", ((TextView) profile.findViewById(R.id.actv_businesstype)).getText().toString());
    }


    @Test
    public void userNameCheckTellsTakenFromFree() {
        TextView userName = type(R.id.edt_UserName, "client1");
        userName.requestFocus();
        // Moving focus from the user name to the password field starts the availability lookup,
        // and a name that is taken comes back as an alert.
        activity.findViewById(R.id.edt_Password).requestFocus();
        assertEquals("User id client1 already exists", AppDriver.awaitAlert());

        AppDriver.closeAlert();
        // Clearing the error left by the taken name means the assertion below can only pass if the
        // new lookup sets no error of its own.
        userName.setError(null);
        type(R.id.edt_UserName, "someone-new");
        userName.requestFocus();
        activity.findViewById(R.id.edt_Password).requestFocus();
        // An absent alert can't be waited for, so the test waits until every queued request has
        // been handled before checking that none appeared.
        AppDriver.awaitRequests();
        assertNull(AppDriver.alertMessage());
        assertNull(userName.getError());
    }

    @Test
    public void checksRunInOrder() {
        // With the form still empty, the first complaint is about the user name. Errors on text
        // fields come before the picker alerts, and the terms box comes last.
        submitExpectingError(R.id.edt_UserName, activity.getString(R.string.username_validation));
        type(R.id.edt_UserName, "newbuyer");
        submitExpectingError(R.id.edt_Password, activity.getString(R.string.empty_password));
        type(R.id.edt_Password, "buyer@123");
        type(R.id.edt_ConfPassword, "other");
        submitExpectingError(R.id.edt_ConfPassword, activity.getString(R.string.password_not_match));
        type(R.id.edt_ConfPassword, "buyer@123");
        type(R.id.edt_Fname, "Nina");
        type(R.id.edt_ContactNo, "2612345678");
        type(R.id.edt_EmailID, "nina@");
        submitExpectingError(R.id.edt_EmailID, activity.getString(R.string.email_validation));
        type(R.id.edt_EmailID, "nina@example.com");
        submitExpectingAlert("Select Business Type");
        pick(R.id.actv_businesstype, "Retailer");
        submitExpectingAlert(activity.getString(R.string.select_country));
        pick(R.id.actv_country, "INDIA");
        submitExpectingAlert("Select State");
        pickOnFirstTap(R.id.actv_state, "GUJARAT");
        submitExpectingAlert("Select City");
        pickOnFirstTap(R.id.actv_City, "SURAT");
        submitExpectingAlert("Select ISD");
        // Both ISD fields must be picked before the sales person check is reached.
        pick(R.id.actv_Isd_ofcNo, "+91");
        pick(R.id.actv_Isd_ContactNo, "+91");
        submitExpectingAlert("Select Sales Person");
        pick(R.id.actv_sales_pr, "Karan Joshi");
        submitExpectingAlert(activity.getString(R.string.terms_hint_errort));
    }

    /**
     * The error is set on the field during the click itself, so it is read at once without any
     * waiting.
     */
    private void submitExpectingError(int field, String error) {
        activity.findViewById(R.id.ll_Submit_Regis).performClick();
        assertEquals(error, ((TextView) activity.findViewById(field)).getError().toString());
    }

    private void submitExpectingAlert(String message) {
        // alertMessage does not wait, so these alerts must appear during the click itself. Closing
        // each one keeps it from being found by the next call.
        activity.findViewById(R.id.ll_Submit_Regis).performClick();
        assertEquals(message, AppDriver.alertMessage());
        AppDriver.closeAlert();
    }

    private TextView type(int id, String text) {
        TextView field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    /** Opens a picker (once its list has come from the server) and taps the row with that text. */
    private void pick(int id, String text) {
        PopupWindow[] popup = new PopupWindow[1];
        // Each poll taps again, because a tap made before the list has loaded opens no new popup.
        // Comparing with the popup that was latest before the tap keeps an older picker's window
        // from counting.
        AppDriver.waitUntil(() -> {
            PopupWindow before = shadowOf(activity.getApplication()).getLatestPopupWindow();
            activity.findViewById(id).performClick();
            popup[0] = shadowOf(activity.getApplication()).getLatestPopupWindow();
            return popup[0] != null && popup[0] != before;
        });
        choose(popup[0], text);
    }

    /** Taps a picker once, waits for its list to open and taps the row with that text. */
    private void pickOnFirstTap(int id, String text) {
        // Only one tap is made, so the wait below fails if that first tap does not open the list
        // once the server answers.
        PopupWindow before = shadowOf(activity.getApplication()).getLatestPopupWindow();
        activity.findViewById(id).performClick();
        AppDriver.waitUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != before);
        choose(shadowOf(activity.getApplication()).getLatestPopupWindow(), text);
    }

    private void choose(PopupWindow popup, String text) {
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        // Measuring and laying out at 800 by 4000 pixels makes the list create its rows as
        // children. Only those children are searched, so a row that doesn't fit in that height
        // would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.acctv_name);
            if (row.getText().toString().equals(text)) {
                row.performClick();
                AppDriver.idle();
                return;
            }
        }
        // Reaching this line means no laid-out row has that exact text.
        throw new AssertionError("no row " + text);
    }
}
