/*
 * Runs the app's main screen: a toolbar, a right-side navigation drawer listing menu rows, and a
 * fragment container that starts on the dashboard. A drawer row click goes to setselectedmenu. It
 * trims the back stack down to its first entry, then opens a fragment through manageFragments,
 * starts another activity, or posts a Volley request. When that request succeeds, its listener
 * builds a result fragment from the JSON and opens it the same way. The preference utility fetched
 * in onCreate supplies the user category, login id and token behind these choices and requests,
 * and it is cleared on logout.
 */
package pellavan.in.paladiyadiam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.DrawerItemAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.fragment.Benifits;
import pellavan.in.paladiyadiam.fragment.Change_Password;
import pellavan.in.paladiyadiam.fragment.DashBoard;
import pellavan.in.paladiyadiam.fragment.DiamondSearchResult;
import pellavan.in.paladiyadiam.fragment.My_profile;
import pellavan.in.paladiyadiam.fragment.NotificationFragment;
import pellavan.in.paladiyadiam.fragment.PriceRevisedStones;
import pellavan.in.paladiyadiam.fragment.Specific_Diamond;
import pellavan.in.paladiyadiam.fragment.Terms;
import pellavan.in.paladiyadiam.fragment.UserActivationFragment;
import pellavan.in.paladiyadiam.interfaces.ChangeCurrentFragment;
import pellavan.in.paladiyadiam.interfaces.DrawerLocker;
import pellavan.in.paladiyadiam.model.DashBoarditem;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class MainActivity extends AppCompatActivity implements ChangeCurrentFragment, FragmentManager.OnBackStackChangedListener, DrawerLocker {
    private AppCompatTextView actv_header_name;
    /**
     * Set in onCreate to this activity cast to its own interface, so every
     * onFragmentChangeListener call through it lands in manageFragments; it is null before
     * onCreate.
     */
    private ChangeCurrentFragment ChangeCurrentFragment;
    /**
     * Drawer rows in display order, handed to DrawerItemAdapter once the delayed post in onCreate
     * runs.
     */
    private ArrayList<DashBoarditem> itemlist;
    RecyclerView Recycler_right;
    LinearLayoutManager lm;
    /**
     * Set to this in onCreate and used as the Context for dialogs, intents, progress views and
     * requests; null before onCreate.
     */
    private Activity activity = null;
    private Toolbar toolbar = null;
    private DrawerLayout mDrawerlayout;
    /**
     * Source of the category, login id and token read throughout this class; assigned in onCreate,
     * so no method here may run before it.
     */
    private SharedPreferenceUtility preferenceUtility = null;

    /**
     * Shows a two-button confirmation built from the shared alert layout; only the OK button
     * clears the preferences, starts LoginActivity and finishes this activity.
     */
    private void logMeOut() {
        final View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.common_alert_dialog, null);
        AppCompatButton okButton = dialogView.findViewById(R.id.acbtn_dialog_ok);
        okButton.setText(getString(R.string.ok));
        AppCompatButton cancelButton = dialogView.findViewById(R.id.acbtn_delete);
        // The layout's delete button is reused as Cancel by making it visible and relabelling it.
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(getString(R.string.cancel));
        ((AppCompatTextView) dialogView.findViewById(R.id.actv_error_string)).setText(getString(R.string.logout_message));
        // The 5 is raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The app name row is shown under the message with a small top margin from these params.
        layoutParams.setMargins(0, 5, 0, 0);
        AppCompatTextView appNameView = dialogView.findViewById(R.id.actv_thank_you);
        appNameView.setLayoutParams(layoutParams);
        appNameView.setVisibility(View.VISIBLE);
        appNameView.setText(getString(R.string.app_name));

        final Dialog dialog = new Dialog(this.activity);
        // Not cancelable, so the back key and outside taps leave it open; the user must press OK
        // or Cancel.
        dialog.setCancelable(false);
        // Window features must be requested before setContentView(), or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
        dialog.show();
        // Listeners are attached after show(); clicks are handled on the main thread after this
        // method returns, so none can arrive before they are set.
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Clearing comes first so the category, login id and token this class reads are
                // gone before the login screen opens.
                MainActivity.this.preferenceUtility.clearAll();
                MainActivity.this.startActivity(new Intent(MainActivity.this.activity, LoginActivity.class));
                MainActivity.this.finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and the preference
     * utility must be assigned before the drawer list reads the category.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.activity = this;
        this.preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.actv_header_name = this.toolbar.findViewById(R.id.actv_header_name);
        ((AppCompatActivity) this.activity).setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up indicator is replaced with a menu icon, and the navigation click below toggles
        // the drawer instead of navigating up.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.initDrawer();
            }
        });
        // The dashboard is added first, so it becomes back stack entry 0, named by its class name;
        // onBackPressed finishes the activity when only that one entry remains.
        manageFragments(new DashBoard(), getString(R.string.dashboard));
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        this.itemlist = new ArrayList();
        this.mDrawerlayout = findViewById(R.id.drawer_layout);
        this.ChangeCurrentFragment = (ChangeCurrentFragment) activity;
        this.Recycler_right = findViewById(R.id.recycler_right);
        this.lm = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.Recycler_right.setLayoutManager(this.lm);
        this.itemlist = new ArrayList<>();
        // The first argument is the id passed to setselectedmenu on click, and the list order is
        // the drawer order. Ids are not sequential, with 12 before 8. Entry 0 fills the header row,
        // so Search is added twice: once for the header, once as a menu row.
        this.itemlist.add(new DashBoarditem("1", getString(R.string.search), "y"));
        this.itemlist.add(new DashBoarditem("1", getString(R.string.search), "y"));
        this.itemlist.add(new DashBoarditem("2", getString(R.string.bid), "!"));
        this.itemlist.add(new DashBoarditem("3", getString(R.string.new_arrival), "j"));
        this.itemlist.add(new DashBoarditem("4", getString(R.string.wishlist), "@"));
        this.itemlist.add(new DashBoarditem("5", getString(R.string.my_cart), "F"));
        this.itemlist.add(new DashBoarditem("6", getString(R.string.my_cofirmation), "K"));
        this.itemlist.add(new DashBoarditem("7", getString(R.string.recommanded), "`"));
        this.itemlist.add(new DashBoarditem("12", getString(R.string.price_revised_stones), "a"));
        this.itemlist.add(new DashBoarditem("8", getString(R.string.change_password), "H"));
        this.itemlist.add(new DashBoarditem("9", getString(R.string.myprofile), "i"));
        this.itemlist.add(new DashBoarditem("10", getString(R.string.term), "w"));
        this.itemlist.add(new DashBoarditem("11", getString(R.string.term1), "w"));
        this.itemlist.add(new DashBoarditem("14", getString(R.string.notification), "₹"));
        // Only categories "A" and "S" get the user activation row (id 13), appended last. That
        // gives 15 rows instead of 14.
        if (this.preferenceUtility.getCategory().equals("A") || this.preferenceUtility.getCategory().equals("S")) {
            this.itemlist.add(new DashBoarditem("13", getString(R.string.useractivation), "h"));
        }
        // A Handler created here posts to the main looper. The adapter is attached 1000 ms later,
        // so a drawer opened in the first second shows no rows.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Recycler_right.setAdapter(new DrawerItemAdapter(activity, itemlist, new DrawerItemAdapter.OnItemsClickListener() {
                    public void onClick(String menuId) {
                        // The transition override is applied before the menu id is dispatched and
                        // the drawer closed.
                        MainActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        MainActivity.this.setselectedmenu(menuId);
                    }
                }));
            }
        }, 1000);
    }

    public SharedPreferenceUtility getPreferenceUtility() {
        return this.preferenceUtility;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Returns the header title view looked up inside the toolbar in onCreate; null if called
     * earlier.
     */
    public TextView getToolbarTextView() {
        return this.actv_header_name;
    }

    /**
     * Toggles the drawer whose content view is Recycler_right, the same toggle initDrawer
     * performs, but public.
     */
    public void drwerDashboard() {
        if (this.mDrawerlayout.isDrawerOpen(this.Recycler_right)) {
            this.mDrawerlayout.closeDrawer(this.Recycler_right);
        } else {
            this.mDrawerlayout.openDrawer(this.Recycler_right);
        }
    }

    /**
     * Uses the fragment's class name as the back stack entry name; the tag argument only becomes
     * the fragment tag. popBackStackImmediate(name, 0) pops every entry above the newest one with
     * that name and returns true if it found one, and then the passed instance is never added.
     * Example: with stack [DashBoard, Specific_Diamond, Change_Password], a request for a new
     * Specific_Diamond pops Change_Password, the existing Specific_Diamond stays on top, and the
     * new instance and its arguments are dropped.
     */
    private void manageFragments(Fragment fragment, String tag) {
        String name = fragment.getClass().getName();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Reuse an existing back stack entry for this fragment class if there is one
        if (!supportFragmentManager.popBackStackImmediate(name, 0)) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // add() rather than replace(), so earlier fragments stay in fl_content_layout beneath
            // the new one; onBackStackChanged compensates by resuming whichever fragment is on
            // top.
            transaction.add(R.id.fl_content_layout, fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Naming the entry by class name is what lets the popBackStackImmediate lookup above
            // find it on a later call.
            transaction.addToBackStack(name);
            transaction.commit();
        }
    }

    /**
     * With a single entry left, popping would leave the container empty, so the activity finishes
     * instead; otherwise the default back handling pops one entry.
     */
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * sign_out opens the logout confirmation and toggle_menu toggles the drawer. Every item,
     * including these two, is still passed to the superclass, and its result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.sign_out) {
            if (itemId == R.id.toggle_menu) {
                initDrawer();
            }
        } else {
            logMeOut();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Because fragments are added rather than replaced, popping an entry does not re-run onResume
     * on the fragment beneath, so it is called here by hand. The listener also fires after each
     * push, so a newly added fragment gets this call on top of its own lifecycle onResume.
     */
    public void onBackStackChanged() {
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
        if (topFragment != null) {
            topFragment.onResume();
        }
    }

    /**
     * The interface entry point; flag becomes the fragment tag passed to manageFragments.
     */
    public void onFragmentChangeListener(Fragment fragment, String flag) {
        manageFragments(fragment, flag);
    }

    public void onFancyColorSelected(String clr_name, String clr_code) {

    }

    /**
     * Opens the drawer if it is closed and closes it if it is open; the navigation icon and the
     * toggle_menu item both call this.
     */
    private void initDrawer() {
        if (this.mDrawerlayout.isDrawerOpen(this.Recycler_right)) {
            this.mDrawerlayout.closeDrawer(this.Recycler_right);
        } else {
            this.mDrawerlayout.openDrawer(this.Recycler_right);
        }
    }

    public void setDrawerEnabled(boolean enabled) {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and ignores swipes. Fragments restored in
        // super.onCreate call this before the layout is set, and find it unlocked.
        if (this.mDrawerlayout != null) {
            this.mDrawerlayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * First trims the back stack, then dispatches on menuId, and always closes the drawer at the
     * end.
     */
    private void setselectedmenu(String menuId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Pop everything above the dashboard before opening the selected screen
        for (int index = supportFragmentManager.getBackStackEntryCount() - 1; index > 0 && !supportFragmentManager.getBackStackEntryAt(index).getName().equalsIgnoreCase(getString(R.string.dashboard)); index--) {
            supportFragmentManager.popBackStack();
        }
        // Ids 3 to 7 share one pattern: category "G" opens RegistrationActivity, otherwise a
        // network check gates the list request and an offline device gets a no-internet alert.
        if (menuId == "1") {
            this.ChangeCurrentFragment.onFragmentChangeListener(new Specific_Diamond(), getString(R.string.search));
        } else if (menuId == "3") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (menuId == "4") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(StaticDataUtility.RESULT_TYPE_WISHLIST);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (menuId == "5") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(StaticDataUtility.RESULT_TYPE_MYCART);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (menuId == "6") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(StaticDataUtility.RESULT_TYPE_MYCONFIRM);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (menuId == "7") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(StaticDataUtility.RESULT_TYPE_RECOMANDED);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (menuId == "8") {
            // Change password opens with no category or connectivity check.
            this.ChangeCurrentFragment.onFragmentChangeListener(new Change_Password(), getString(R.string.change_password));
        } else if (menuId == "9") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else {
                this.ChangeCurrentFragment.onFragmentChangeListener(new My_profile(), getString(R.string.myprofile));
            }
        } else if (menuId == "10") {
            this.ChangeCurrentFragment.onFragmentChangeListener(new Benifits(), getString(R.string.benifits));
        } else if (menuId == "11") {
            this.ChangeCurrentFragment.onFragmentChangeListener(new Terms(), getString(R.string.benifits));
        } else if (menuId == "12") {
            // Unlike ids 3 to 7, there is no connectivity check before this request; an offline
            // failure arrives in the request's error listener instead.
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else {
                getDiamondListPriceRevised(StaticDataUtility.RESULT_TYPE_PRICE_REVISED);
            }
        } else if (menuId == "13") {
            // Ids 13 and 14 check connectivity but not the category.
            if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                this.ChangeCurrentFragment.onFragmentChangeListener(new UserActivationFragment(), getString(R.string.useractivation));
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (menuId == "14") {
            if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                this.ChangeCurrentFragment.onFragmentChangeListener(new NotificationFragment(), getString(R.string.notification));
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        }
        // Runs for every menuId, including ids matched by no branch, so the drawer always closes.
        this.mDrawerlayout.closeDrawer(this.Recycler_right);
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Focus is read before dispatch, so the check below applies only when an EditText held
        // focus as the touch began.
        View currentFocus = getCurrentFocus();
        // The event is delivered normally first; hiding the keyboard never consumes it, and this
        // result is returned unchanged.
        boolean handled = super.dispatchTouchEvent(motionEvent);
        if (currentFocus instanceof EditText) {
            View focusedView = getCurrentFocus();
            int[] screenLocation = new int[2];
            focusedView.getLocationOnScreen(screenLocation);
            // Converts the raw screen coordinates into the focused view's parent coordinates so
            // they can be compared with getLeft and getRight. Example: a view whose screen x is
            // 100 and whose getLeft is 20, tapped at raw x 50, gives 50 + 20 - 100 = -30, which is
            // below 20 and so counts as outside.
            float rawX = motionEvent.getRawX() + focusedView.getLeft() - screenLocation[0];
            float rawY = motionEvent.getRawY() + focusedView.getTop() - screenLocation[1];
            // Only ACTION_UP is tested, so the keyboard hides when the finger lifts outside the
            // view, not when a drag merely starts outside.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && (rawX < focusedView.getLeft() || rawX >= focusedView.getRight() || rawY < focusedView.getTop() || rawY > focusedView.getBottom())) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return handled;
    }

    // listType: 2 cart, 3 confirmation, 4 recommended, 5 wishlist, 10 new arrival
    private void getDiamondList(final int listType) {
        // The endpoint path is chosen by listType; an unmatched type leaves it empty, so the
        // request posts to the bare base URL.
        String path;
        // The progress view is shown before the request is queued and is dismissed in whichever
        // listener runs.
        final CustomProgressDialog progress = new CustomProgressDialog(this.activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        if (listType == StaticDataUtility.RESULT_TYPE_MYCART) {
            path = StaticDataUtility.FillMyCart;
        } else if (listType == StaticDataUtility.RESULT_TYPE_MYCONFIRM) {
            path = StaticDataUtility.FillMyConfirm;
        } else if (listType == StaticDataUtility.RESULT_TYPE_RECOMANDED) {
            path = StaticDataUtility.FillRecommanded;
        } else if (listType == StaticDataUtility.RESULT_TYPE_WISHLIST) {
            path = StaticDataUtility.FillWhishlist;
        } else {
            path = listType == StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL ? StaticDataUtility.FillNewArrival : "";
        }
        // The progress dialog is dismissed in both listeners, so it closes on every outcome.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + path, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.println(getClass().getSimpleName() + ":Response" + response);
                if (progress != null) {
                    progress.dismiss();
                }
                try {
                    // A missing key, a response that is not JSON, or any other exception in this
                    // block lands in the catch and shows the generic went_wrong alert.
                    if (new JSONObject(response).getString(StaticDataUtility.SUCCESS).equals("1")) {
                        // On success the same text is parsed a second time with Gson to get the
                        // typed result list that goes into the fragment arguments.
                        ArrayList<DataListParamsGsonModel.Result> result = new Gson().fromJson(response, DataListParamsGsonModel.class).getResult();
                        // The raw response is also stored in preferences, and the static refresh
                        // flag is reset before the result screen opens.
                        MainActivity.this.preferenceUtility.setDiamondList(response);
                        StaticDataUtility.isListRefreshed = false;
                        Fragment resultFragment = null;
                        // Maps each of the five list types to a DiamondSearchResult titled with
                        // that list's name.
                        if (listType != StaticDataUtility.RESULT_TYPE_MYCART) {
                            if (listType != StaticDataUtility.RESULT_TYPE_MYCONFIRM) {
                                if (listType != StaticDataUtility.RESULT_TYPE_RECOMANDED) {
                                    if (listType != StaticDataUtility.RESULT_TYPE_WISHLIST) {
                                        if (listType == StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL) {
                                            resultFragment = new DiamondSearchResult(MainActivity.this.getString(R.string.new_arrival));
                                        }
                                    } else {
                                        resultFragment = new DiamondSearchResult(MainActivity.this.getString(R.string.wishlist));
                                    }
                                } else {
                                    resultFragment = new DiamondSearchResult(MainActivity.this.getString(R.string.recommanded));
                                }
                            } else {
                                resultFragment = new DiamondSearchResult(MainActivity.this.getString(R.string.my_cofirmation));
                            }
                        } else {
                            resultFragment = new DiamondSearchResult(MainActivity.this.getString(R.string.my_cart));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(StaticDataUtility.ResultArrayList, result);
                        resultFragment.setArguments(bundle);
                        // The tag is the shared result string, but manageFragments names the back
                        // stack entry by class name, so all five lists share the
                        // DiamondSearchResult entry name.
                        MainActivity.this.ChangeCurrentFragment.onFragmentChangeListener(resultFragment, MainActivity.this.getString(R.string.result));
                    } else {
                        // When the success field is not "1", an empty-list message is chosen by
                        // type: cart and confirmation share no_basket, while recommended and
                        // wishlist share one fixed sentence.
                        String message = "";
                        if (listType != StaticDataUtility.RESULT_TYPE_MYCART) {
                            if (listType != StaticDataUtility.RESULT_TYPE_MYCONFIRM) {
                                if (listType == StaticDataUtility.RESULT_TYPE_RECOMANDED || listType == StaticDataUtility.RESULT_TYPE_WISHLIST) {
                                    message = "Currently, You don't have any diamond.";
                                } else if (listType == StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL) {
                                    message = "Currently, You don't have any diamond in New arrival.";
                                }
                            } else {
                                message = MainActivity.this.getString(R.string.no_basket);
                            }
                        } else {
                            message = MainActivity.this.getString(R.string.no_basket);
                        }
                        CommonUtility.commomAlert(MainActivity.this.activity, MainActivity.this.getString(R.string.ok), message, "", false, false);
                    }
                } catch (Exception e) {
                    CommonUtility.commomAlert(MainActivity.this.activity, MainActivity.this.getString(R.string.ok), MainActivity.this.getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                if (progress != null) {
                    progress.dismiss();
                }
                // On a request error, category "G" has its preferences cleared and is sent to
                // LoginActivity with this activity finished; every other category gets the
                // went_wrong alert.
                if (MainActivity.this.preferenceUtility.getCategory().equals("G")) {
                    MainActivity.this.preferenceUtility.clearAll();
                    MainActivity.this.activity.startActivity(new Intent(MainActivity.this.activity, LoginActivity.class));
                    MainActivity.this.activity.finish();
                    return;
                }
                CommonUtility.commomAlert(MainActivity.this.activity, MainActivity.this.getString(R.string.ok), MainActivity.this.getString(R.string.went_wrong), "", false, false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + MainActivity.this.preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap params = new HashMap();
                if (listType == StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL || listType == StaticDataUtility.RESULT_TYPE_RECOMANDED) {
                    params.put("UserID", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    params.put("IsRecommended", "true");
                } else if (listType == StaticDataUtility.RESULT_TYPE_MYCART) {
                    params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                } else if (listType == StaticDataUtility.RESULT_TYPE_MYCONFIRM) {
                    params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    params.put("ToDate", "");
                    params.put("FromDate", "");
                    params.put("StoneList", "");
                    params.put("StatusType", "");
                    params.put("CompanyName", "");
                    params.put("OrderNo", "");
                    params.put("IsAdminView", "false");
                    params.put("SHIPMENTSTATUS", "");
                } else if (listType == StaticDataUtility.RESULT_TYPE_WISHLIST) {
                    params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    params.put("StartDate", "");
                    params.put("EndDate", "");
                    params.put("CompName", "");
                    params.put("stoneid", "");
                }
                System.out.println(getClass().getSimpleName() + "- params" + params.toString());
                return params;
            }
        };
        // Queued under the same tag that getDiamondListPriceRevised uses.
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "getDetailRequest");
    }


    /**
     * Follows the same request, parse and open flow as getDiamondList for the single price revised
     * type, opening PriceRevisedStones. It does not override getParams, so it sends no form
     * fields.
     */
    private void getDiamondListPriceRevised(final int listType) {
        String path;
        final CustomProgressDialog progress = new CustomProgressDialog(this.activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        // Any type other than price revised leaves the path empty, posting to the bare base URL.
        if (listType == StaticDataUtility.RESULT_TYPE_PRICE_REVISED) {
            path = StaticDataUtility.GetRevisedStonesData;
        } else {
            path = "";
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + path, new Response.Listener<String>() {
            public void onResponse(String response) {
                System.out.println(getClass().getSimpleName() + ":Response" + response);
                if (progress != null) {
                    progress.dismiss();
                }
                try {
                    // As in getDiamondList, a success value of "1" leads to the typed parse,
                    // storage in preferences and the fragment switch, and any exception in this
                    // block shows went_wrong.
                    if (new JSONObject(response).getString(StaticDataUtility.SUCCESS).equals("1")) {
                        ArrayList<DataListParamsGsonModel.Result> result = new Gson().fromJson(response, DataListParamsGsonModel.class).getResult();
                        MainActivity.this.preferenceUtility.setDiamondList(response);
                        StaticDataUtility.isListRefreshed = false;
                        Fragment fragment = null;
                        if (listType == StaticDataUtility.RESULT_TYPE_PRICE_REVISED) {
                            fragment = new PriceRevisedStones(MainActivity.this.getString(R.string.price_revised_stones));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(StaticDataUtility.ResultArrayList, result);
                        fragment.setArguments(bundle);
                        // Opened under the shared result tag; manageFragments names its back stack
                        // entry after PriceRevisedStones.
                        MainActivity.this.ChangeCurrentFragment.onFragmentChangeListener(fragment, MainActivity.this.getString(R.string.result));
                    } else {
                        String message = "";
                        if (listType == StaticDataUtility.RESULT_TYPE_PRICE_REVISED) {
                            message = "Currently, You don't have any diamond in Price Revised Stones.";
                        }
                        CommonUtility.commomAlert(MainActivity.this.activity, MainActivity.this.getString(R.string.ok), message, "", false, false);
                    }
                } catch (Exception e) {
                    CommonUtility.commomAlert(MainActivity.this.activity, MainActivity.this.getString(R.string.ok), MainActivity.this.getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                if (progress != null) {
                    progress.dismiss();
                }
                // Same error handling as getDiamondList: category "G" is logged out to
                // LoginActivity, other categories get the went_wrong alert.
                if (MainActivity.this.preferenceUtility.getCategory().equals("G")) {
                    MainActivity.this.preferenceUtility.clearAll();
                    MainActivity.this.activity.startActivity(new Intent(MainActivity.this.activity, LoginActivity.class));
                    MainActivity.this.activity.finish();
                    return;
                }
                CommonUtility.commomAlert(MainActivity.this.activity, MainActivity.this.getString(R.string.ok), MainActivity.this.getString(R.string.went_wrong), "", false, false);
            }
        }) {
            // Sends the same Accept and bearer Authorization headers as the list request.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + MainActivity.this.preferenceUtility.getToken());
                return headers;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "getDetailRequest");
    }
}
