package pellavan.in.paladiyadiam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
    private ChangeCurrentFragment ChangeCurrentFragment;
    private ArrayList<DashBoarditem> itemlist;
    RecyclerView Recycler_right;
    LinearLayoutManager lm;
    private Activity activity = null;
    private Toolbar toolbar = null;
    private DrawerLayout mDrawerlayout;
    private SharedPreferenceUtility preferenceUtility = null;

    private void logMeOut() {
        final View commom_alert_dialog = LayoutInflater.from(this.activity).inflate(R.layout.common_alert_dialog, (ViewGroup) null);
        AppCompatButton appCompatButton = commom_alert_dialog.findViewById(R.id.acbtn_dialog_ok);
        appCompatButton.setText(getString(R.string.ok));
        AppCompatButton appCompatButton2 = commom_alert_dialog.findViewById(R.id.acbtn_delete);
        appCompatButton2.setVisibility(View.VISIBLE);
        appCompatButton2.setText(getString(R.string.cancel));
        ((AppCompatTextView) commom_alert_dialog.findViewById(R.id.actv_error_string)).setText(getString(R.string.logout_message));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The 5 is raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 5, 0, 0);
        AppCompatTextView appCompatTextView = commom_alert_dialog.findViewById(R.id.actv_thank_you);
        appCompatTextView.setLayoutParams(layoutParams);
        appCompatTextView.setVisibility(View.VISIBLE);
        appCompatTextView.setText(getString(R.string.app_name));

        final Dialog dialog = new Dialog(this.activity);
        // Not cancelable, so back or an outside touch won't close it; only OK or Cancel does.
        dialog.setCancelable(false);
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before setContentView(),
        // or the call throws.
        dialog.requestWindowFeature(1);
        dialog.setContentView(commom_alert_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
        dialog.show();
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismissed before finish() so the dialog's window isn't still attached when the
                // activity goes away.
                dialog.dismiss();
                // All stored preferences are wiped before LoginActivity starts, so the login
                // screen sees no stored session.
                MainActivity.this.preferenceUtility.clearAll();
                MainActivity.this.startActivity(new Intent(MainActivity.this.activity, LoginActivity.class));
                MainActivity.this.finish();
            }
        });
        appCompatButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_main);
        this.activity = this;
        // Must be set before anything below reads the category or token.
        this.preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.actv_header_name = this.toolbar.findViewById(R.id.actv_header_name);
        ((AppCompatActivity) this.activity).setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_menu);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        // Navigation uses the menu icon set above and toggles the drawer instead of going up.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.initDrawer();
            }
        });
        // The dashboard is pushed first so it is the bottom entry that onBackPressed and
        // setselectedmenu keep.
        manageFragments(new DashBoard(), getString(R.string.dashboard));
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        this.itemlist = new ArrayList();
        this.mDrawerlayout = findViewById(R.id.drawer_layout);
        // Points back at this activity, so menu selections go through onFragmentChangeListener
        // into manageFragments.
        this.ChangeCurrentFragment = (ChangeCurrentFragment) activity;
        this.Recycler_right = findViewById(R.id.recycler_right);
        this.lm = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.Recycler_right.setLayoutManager(this.lm);
        ArrayList<DashBoarditem> arrayList = new ArrayList<>();
        this.itemlist = arrayList;
        // The first argument is the id passed to setselectedmenu on click, and the list order is
        // the drawer order. Ids are not sequential, with 12 before 8.
        arrayList.add(new DashBoarditem("1", getString(R.string.search), "y"));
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
        // getCategory() must not be null here. Only categories A and S get the user activation
        // entry, always as the last item.
        if (this.preferenceUtility.getCategory().equals("A") || this.preferenceUtility.getCategory().equals("S")) {
            this.itemlist.add(new DashBoarditem("13", getString(R.string.useractivation), "h"));
        }
        // The adapter is attached only after 1000 ms, so the drawer shows no items for the first
        // second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Recycler_right.setAdapter(new DrawerItemAdapter(activity, itemlist, new DrawerItemAdapter.OnItemsClickListener() {
                    public void onClick(String str) {
                        MainActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        MainActivity.this.setselectedmenu(str);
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

    public TextView getToolbarTextView() {
        return this.actv_header_name;
    }

    public void drwerDashboard() {
        // Toggles the right-hand drawer the same way initDrawer() does.
        if (this.mDrawerlayout.isDrawerOpen(this.Recycler_right)) {
            this.mDrawerlayout.closeDrawer(this.Recycler_right);
        } else {
            this.mDrawerlayout.openDrawer(this.Recycler_right);
        }
    }

    /**
     * Back stack entries are named by fragment class name. If an entry for that class exists,
     * popBackStackImmediate(name, 0) pops everything above it and keeps it on top. The passed
     * instance, its arguments and its title tag are then dropped, so reopening a class shows the
     * old instance. Only when no such entry exists is the new fragment added and pushed under that
     * name.
     */
    private void manageFragments(Fragment fragment, String str) {
        String name = fragment.getClass().getName();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Reuse an existing back stack entry for this fragment class if there is one
        if (!supportFragmentManager.popBackStackImmediate(name, 0)) {
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // add() rather than replace() keeps the fragments below alive and resumed. That is why
            // onBackStackChanged has to nudge the one uncovered by a pop.
            beginTransaction.add((int) R.id.fl_content_layout, fragment, str);
            // 4099 is FragmentTransaction.TRANSIT_FRAGMENT_FADE.
            beginTransaction.setTransition(4099);
            beginTransaction.addToBackStack(name);
            beginTransaction.commit();
        }
    }

    public void onBackPressed() {
        // With one entry left, the activity finishes instead of popping it, so the content area is
        // never left empty.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.sign_out) {
            if (itemId == R.id.toggle_menu) {
                initDrawer();
            }
        } else {
            logMeOut();
        }
        // Falls through to super for every item, including the two handled here.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The fragment left on top after a push or pop gets no lifecycle callback of its own, because
     * earlier ones were added and never removed. Calling onResume() by hand is what lets it react
     * to becoming visible again.
     */
    public void onBackStackChanged() {
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
        if ((findFragmentById != null ? (Fragment) findFragmentById : null) != null) {
            findFragmentById.onResume();
        }
    }

    public void onFragmentChangeListener(Fragment fragment, String str) {
        manageFragments(fragment, str);
    }

    public void onFancyColorSelected(String str, String str2) {

    }

    private void initDrawer() {
        if (this.mDrawerlayout.isDrawerOpen(this.Recycler_right)) {
            this.mDrawerlayout.closeDrawer(this.Recycler_right);
        } else {
            this.mDrawerlayout.openDrawer(this.Recycler_right);
        }
    }

    public void setDrawerEnabled(boolean z) {
        // true maps to 0 (DrawerLayout.LOCK_MODE_UNLOCKED) and false to 1
        // (LOCK_MODE_LOCKED_CLOSED), which keeps the drawer shut and ignores swipes. Fragments
        // restored in super.onCreate call this before the layout is set, and find it unlocked.
        if (this.mDrawerlayout != null) {
            this.mDrawerlayout.setDrawerLockMode(z ^ true ? 1 : 0);
        }
    }

    /**
     * Pops from the top down and stops at index 0 or at an entry named like the dashboard string,
     * so the bottom entry always survives. The count is read once and each popBackStack() is only
     * queued: with 4 entries, indices 3, 2 and 1 each queue one pop, leaving one entry under the
     * screen opened below.
     */
    private void setselectedmenu(String str) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Pop everything above the dashboard before opening the selected screen
        for (int backStackEntryCount = supportFragmentManager.getBackStackEntryCount() - 1; backStackEntryCount > 0 && !supportFragmentManager.getBackStackEntryAt(backStackEntryCount).getName().equalsIgnoreCase(getString(R.string.dashboard)); backStackEntryCount--) {
            supportFragmentManager.popBackStack();
        }
        if (str == "1") {
            this.ChangeCurrentFragment.onFragmentChangeListener(new Specific_Diamond(), getString(R.string.search));
        } else if (str == "3") {
            // Category G is sent to RegistrationActivity instead of loading the list. Other
            // categories need connectivity, or they get the no-internet alert.
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(10);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (str == "4") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(5);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (str == "5") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(2);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (str == "6") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(3);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (str == "7") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                getDiamondList(4);
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (str == "8") {
            this.ChangeCurrentFragment.onFragmentChangeListener(new Change_Password(), getString(R.string.change_password));
        } else if (str == "9") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else {
                this.ChangeCurrentFragment.onFragmentChangeListener(new My_profile(), getString(R.string.myprofile));
            }
        } else if (str == "10") {
            this.ChangeCurrentFragment.onFragmentChangeListener(new Benifits(), getString(R.string.benifits));
        } else if (str == "11") {
            this.ChangeCurrentFragment.onFragmentChangeListener(new Terms(), getString(R.string.benifits));
        } else if (str == "12") {
            if (this.preferenceUtility.getCategory().equals("G")) {
                this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
            } else {
                getDiamondListPriceRevised(7);
            }
        } else if (str == "13") {
            if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                this.ChangeCurrentFragment.onFragmentChangeListener(new UserActivationFragment(), getString(R.string.useractivation));
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        } else if (str == "14") {
            if (NetworkStatus.getConnectivityStatusString(this.activity)) {
                this.ChangeCurrentFragment.onFragmentChangeListener(new NotificationFragment(), getString(R.string.notification));
            } else {
                CommonUtility.commomAlert(this.activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
            }
        }
        this.mDrawerlayout.closeDrawer(this.Recycler_right);
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        View currentFocus = getCurrentFocus();
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        if (currentFocus instanceof EditText) {
            View currentFocus2 = getCurrentFocus();
            int[] iArr = new int[2];
            currentFocus2.getLocationOnScreen(iArr);
            // Converts the raw screen point into the field's parent coordinates: raw + left -
            // screenX. A field at left 20 whose screen x is 100 has its parent origin at 80. A
            // touch at raw 90 maps to 10, which is left of 20, so the keyboard is hidden.
            float rawX = motionEvent.getRawX() + ((float) currentFocus2.getLeft()) - ((float) iArr[0]);
            float rawY = motionEvent.getRawY() + ((float) currentFocus2.getTop()) - ((float) iArr[1]);
            // Acts only on ACTION_UP, so a drag that starts outside the field doesn't hide the
            // keyboard until the finger lifts.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && (rawX < ((float) currentFocus2.getLeft()) || rawX >= ((float) currentFocus2.getRight()) || rawY < ((float) currentFocus2.getTop()) || rawY > ((float) currentFocus2.getBottom()))) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return dispatchTouchEvent;
    }

    // listType: 2 cart, 3 confirmation, 4 recommended, 5 wishlist, 10 new arrival
    private void getDiamondList(final int listType) {
        String str;
        final CustomProgressDialog show = new CustomProgressDialog(this.activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        if (listType == 2) {
            str = StaticDataUtility.FillMyCart;
        } else if (listType == 3) {
            str = StaticDataUtility.FillMyConfirm;
        } else if (listType == 4) {
            str = StaticDataUtility.FillRecommanded;
        } else if (listType == 5) {
            str = StaticDataUtility.FillWhishlist;
        } else {
            str = listType == 10 ? StaticDataUtility.FillNewArrival : "";
        }
        // Method 1 is Request.Method.POST. The progress dialog is dismissed in both listeners, so
        // it closes on every outcome.
        StringRequest stringRequest = new StringRequest(1, StaticDataUtility.URL + str, new Response.Listener<String>() {
            public void onResponse(String str) {
                System.out.println(getClass().getSimpleName() + ":Response" + str);
                CustomProgressDialog customProgressDialog = show;
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                try {
                    // The success flag is compared as the string "1". A missing key or malformed
                    // JSON throws and falls through to the went_wrong alert.
                    if (new JSONObject(str).getString(StaticDataUtility.SUCCESS).equals("1")) {
                        ArrayList<DataListParamsGsonModel.Result> result = ((DataListParamsGsonModel) new Gson().fromJson(str, DataListParamsGsonModel.class)).getResult();
                        // The raw response is kept in preferences, and isListRefreshed is cleared
                        // before the result screen opens.
                        MainActivity.this.preferenceUtility.setDiamondList(str);
                        StaticDataUtility.isListRefreshed = false;
                        Fragment myconfirm_SearchResult = null;
                        int i = listType;
                        if (i != 2) {
                            if (i != 3) {
                                if (i != 4) {
                                    if (i != 5) {
                                        if (i == 10) {
                                            myconfirm_SearchResult = new DiamondSearchResult(MainActivity.this.getString(R.string.new_arrival));
                                        }
                                    } else {
                                        myconfirm_SearchResult = new DiamondSearchResult(MainActivity.this.getString(R.string.wishlist));
                                    }
                                } else {
                                    myconfirm_SearchResult = new DiamondSearchResult(MainActivity.this.getString(R.string.recommanded));
                                }
                            } else {
                                myconfirm_SearchResult = new DiamondSearchResult(MainActivity.this.getString(R.string.my_cofirmation));
                            }
                        } else {
                            myconfirm_SearchResult = new DiamondSearchResult(MainActivity.this.getString(R.string.my_cart));
                        }
                        Bundle bundle2 = new Bundle();
                        // The parsed list travels as a Serializable argument under
                        // ResultArrayList. The title passed to onFragmentChangeListener is the
                        // generic result string for every list type.
                        bundle2.putSerializable(StaticDataUtility.ResultArrayList, result);
                        myconfirm_SearchResult.setArguments(bundle2);
                        MainActivity.this.ChangeCurrentFragment.onFragmentChangeListener(myconfirm_SearchResult, MainActivity.this.getString(R.string.result));
                    } else {
                        String message = "";
                        int i = listType;
                        if (i != 2) {
                            if (i != 3) {
                                // Types 2 and 3 share the no_basket text, while 4 and 5 share one
                                // literal. Any other type shows an empty message.
                                if (i == 4 || i == 5) {
                                    message = "Currently, You don't have any diamond.";
                                } else if (i == 10) {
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
                CustomProgressDialog customProgressDialog = show;
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                // For category G, any network error wipes preferences and returns to login. Other
                // categories only see the went_wrong alert.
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
                HashMap hashMap = new HashMap();
                hashMap.put("Accept", "application/json");
                // Sent with every request, so the token is read when the request is built, not
                // when this method was called.
                hashMap.put("Authorization", "bearer " + MainActivity.this.preferenceUtility.getToken());
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap hashMap = new HashMap();
                int i = listType;
                // Types 10 and 4 send the same body. Their key is "UserID" while the other
                // branches send "UserId", and every key goes out exactly as written.
                if (i == 10 || i == 4) {
                    hashMap.put("UserID", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    hashMap.put("IsRecommended", "true");
                } else if (i == 2) {
                    hashMap.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                } else if (i == 3) {
                    hashMap.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    // Confirmation filters are all sent as empty strings, with IsAdminView fixed
                    // to "false".
                    hashMap.put("ToDate", "");
                    hashMap.put("FromDate", "");
                    hashMap.put("StoneList", "");
                    hashMap.put("StatusType", "");
                    hashMap.put("CompanyName", "");
                    hashMap.put("OrderNo", "");
                    hashMap.put("IsAdminView", "false");
                    hashMap.put("SHIPMENTSTATUS", "");
                } else if (i == 5) {
                    hashMap.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    hashMap.put("StartDate", "");
                    hashMap.put("EndDate", "");
                    hashMap.put("CompName", "");
                    hashMap.put("stoneid", "");
                }
                System.out.println(getClass().getSimpleName() + "- params" + hashMap.toString());
                return hashMap;
            }
        };
        // Both list requests share this queue tag.
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "getDetailRequest");
    }


    /**
     * Only listType 7 has a path; any other value posts to the base URL.
     */
    private void getDiamondListPriceRevised(final int listType) {
        String str;
        final CustomProgressDialog show = new CustomProgressDialog(this.activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        if (listType == 7) {
            str = StaticDataUtility.GetRevisedStonesData;
        } else {
            str = "";
        }
        StringRequest stringRequest = new StringRequest(1, StaticDataUtility.URL + str, new Response.Listener<String>() {
            public void onResponse(String str) {
                System.out.println(getClass().getSimpleName() + ":Response" + str);
                CustomProgressDialog customProgressDialog = show;
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                try {
                    if (new JSONObject(str).getString(StaticDataUtility.SUCCESS).equals("1")) {
                        ArrayList<DataListParamsGsonModel.Result> result = ((DataListParamsGsonModel) new Gson().fromJson(str, DataListParamsGsonModel.class)).getResult();
                        MainActivity.this.preferenceUtility.setDiamondList(str);
                        StaticDataUtility.isListRefreshed = false;
                        Fragment fragment = null;
                        // PriceRevisedStones is created only for listType 7.
                        if (listType == 7) {
                            fragment = new PriceRevisedStones(MainActivity.this.getString(R.string.price_revised_stones));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(StaticDataUtility.ResultArrayList, result);
                        fragment.setArguments(bundle);
                        MainActivity.this.ChangeCurrentFragment.onFragmentChangeListener(fragment, MainActivity.this.getString(R.string.result));
                    } else {
                        String message = "";
                        if (listType == 7) {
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
                CustomProgressDialog customProgressDialog = show;
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                if (MainActivity.this.preferenceUtility.getCategory().equals("G")) {
                    MainActivity.this.preferenceUtility.clearAll();
                    MainActivity.this.activity.startActivity(new Intent(MainActivity.this.activity, LoginActivity.class));
                    MainActivity.this.activity.finish();
                    return;
                }
                CommonUtility.commomAlert(MainActivity.this.activity, MainActivity.this.getString(R.string.ok), MainActivity.this.getString(R.string.went_wrong), "", false, false);
            }
        }) {
            // No getParams() override, so the POST carries no form parameters, only these headers.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap hashMap = new HashMap();
                hashMap.put("Accept", "application/json");
                hashMap.put("Authorization", "bearer " + MainActivity.this.preferenceUtility.getToken());
                return hashMap;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "getDetailRequest");
    }
}
