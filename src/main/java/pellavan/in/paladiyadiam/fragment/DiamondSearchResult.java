/*
 * Shows a list of diamond records handed over in the fragment arguments, lets the user select
 * stones and act on them, and keeps a two-row price footer current. onCreateView reads the list
 * and builds a SearchResultAdapter. It shows or hides footer buttons by the tag string from the
 * constructor, and queues two background requests whose replies feed the party and sales-person
 * pickers of the memo dialog. Item taps and the select-all toggle recompute the first footer row
 * through CommonUtility.stoneCalculation and request the discount bands in DiscTypeWS. That reply
 * sets data_disc and ADISC and runs finalGrate to fill the final-price row. onClick routes each
 * footer button to a Volley POST (cart, wishlist, memo or confirm search) and reports the outcome
 * through CommonUtility.commomAlert.
 */
package pellavan.in.paladiyadiam.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.PeopleAdapter;
import pellavan.in.paladiyadiam.adapter.SearchResultAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelDisc;
import pellavan.in.paladiyadiam.model.SalesList;
import pellavan.in.paladiyadiam.model.UserList;
import pellavan.in.paladiyadiam.ui.LoginActivity;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.ui.RegistrationActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.InstantAutoComplete;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Gets its activity, preference utility, toolbar and fragment-change callback from BaseFragment
 * through getBaseActivity, getBasePreferenceUtility, getBaseToolBar and onChangeCurrentFragment.
 * As the View.OnClickListener it receives taps from the footer buttons and from the list and grid
 * toggles that onCreateView registers. All of them are routed by view id through the one switch in
 * onClick.
 */
public class DiamondSearchResult extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onCreateView only when masters_list holds at least one item, so it stays null for
     * an empty or missing list. The footer handlers test it for null before use. With it null,
     * setAdapter in the toggle handlers just leaves the RecyclerView without an adapter.
     */
    private SearchResultAdapter result_adapter;
    private Activity activity;
    private SharedPreferenceUtility preferenceUtility;
    private Bundle main_bundle;
    /**
     * Starts as an empty list so size() works when the arguments carry no list, and is replaced by
     * the serialized list stored under StaticDataUtility.ResultArrayList. finalGrate reads each
     * item's getSelection flag straight from this list. The first footer row and the action
     * requests use the adapter's selected list instead.
     */
    private ArrayList<DataListParamsGsonModel.Result> masters_list = new ArrayList<>();
    private RecyclerView rv_diamonds_list;
    /**
     * Footer action buttons and bars. The first eight are registered with this fragment as their
     * click listener in onCreateView, and the tag decides which of them are VISIBLE, INVISIBLE or
     * GONE. ll_stonecount and ll_stonecounnt are both looked up from the same view id.
     */
    private LinearLayout ll_select_disselect_all, ll_Addcart, ll_Removecart, ll_Confirmstone, ll_comparestone,
            ll_Export_Exl, ll_add_memo, ll_sharediam, ll_stonecount, ll_footar, ll_stonecounnt, ll_available, ll_new, ll_discount, ll_memo,
            ll_layout11, ll_layout22;
    private AppCompatTextView actv_selectstone, actv_listresult, actv_gridresult, actv_textselect_all, tv_fmemo,
            tv_fAddcart, tv_fRemovecart, tv_fConfirmstone, tv_fcomparestone, tv_fexport_ex, tv_fshare, tv_tmemo,
            tv_tAddcart, tv_tRemovecart, tv_tConfirmstone, tv_tcomparestone, tv_texport_ex, tv_tshare, aciv_lblselectstone, txt_available, txt_new;
    /**
     * Footer value fields. CommonUtility.stoneCalculation writes the first six from the adapter's
     * selected stones. DiscTypeWS and finalGrate write actv_F_Disc, actv_ft_amt, actv_A_disc and
     * actv_F_ct. DiscTypeWS parses the text of actv_t_amt with Double.parseDouble, so that field
     * has to hold a plain number.
     */
    private AppCompatTextView actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap, actv_F_Disc, actv_ft_amt, actv_A_disc, actv_F_ct;
    private AppCompatImageView aciv_select_all;
    private final int selectedStonesCount = 0;

    private Dialog emailDialog = null;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager layoutManager = null;

    public static int index = -1;

    public static int top = -1;

    /**
     * Layout type codes handed to SearchResultAdapter. The adapter is constructed with GRID, but
     * onCreateView ends with a simulated tap on the list toggle, which calls changeType(LIST). A
     * non-empty list therefore first appears in list form.
     */
    final int GRID = 0;
    final int LIST = 1;
    private Resources resources;
    private Locale myLocale;
    /**
     * Sent as MEMOTIME by the short memo dialog and set only by its five time buttons. Being a
     * field, it starts empty and keeps the last button's text across dialogs. A later memo sent
     * without tapping a time button therefore reuses the previous choice.
     */
    private String strTime = "";
    int type;
    private int topView;
    boolean isUserSelected = false;
    private int positionIndex;
    /**
     * Set in onCreateView before the views are looked up; onClick ignores every tap while it is
     * false.
     */
    private boolean gotData = false;
    /**
     * Compared with string resources, tag decides button visibility, the heading text, the toolbar
     * title and which endpoint the remove button calls. The no-argument constructor leaves it as
     * an empty string. email_id is written by emailDialog just before SendFreshStockEmail reads it
     * into the request body.
     */
    private String tag = "", email_id = "",
            remove_basket_message = "";

    /**
     * strFancy is "false" unless the arguments carry a "fancy" string, and the confirm request
     * sends it as IsFancy. strMemo, strPartyCode, strPartyName and strSalesCode feed the full memo
     * request: the memo type comes from the radio buttons, the party from the picker and the sales
     * person from the spinner. All are fields, so a value picked in one memo dialog stays for the
     * next.
     */
    private String strFancy = "", strMemo = "", strPartyName = "", strPartyCode = "", strSalesName = "", strSalesCode = "",strGuestName="";
    private List<UserList> party_data;
    private String selectedPerson;
    /**
     * FillSalesPerson parses this from the same reply, and the same data array, that fills
     * salesList, so one spinner position indexes both lists alike.
     */
    private List<SalesList.Result> salesPerson_data;
    /**
     * Set by FillCompanyList. The full memo dialog enables its party field only when this is
     * non-null and non-empty.
     */
    private List<UserList.Result> party_dataTemp;
    PeopleAdapter adapter;
    /**
     * salesList holds the spinner labels taken from each record's SP_NAME. userStringList holds
     * the party picker entries, each built as UserId, a hyphen, then CompanyName.
     */
    List<String> salesList;
    ArrayList<String> userStringList;
    /**
     * Discount from the matched WHOLESALE band. 0 sends finalGrate down its other branch. Each
     * DiscTypeWS reply resets it to 0 before matching.
     */
    double data_disc = 0.0;
    /**
     * Replaced by the matched band's ADISC; while no band matches, finalGrate works from this
     * starting value.
     */
    double ADISC = 0.04;

    List<String> keyValuePairList = new ArrayList<>();
    List<String> keyValuePairListRate = new ArrayList<>();
    List<String> keyValuePairListGRate = new ArrayList<>();

    /**
     * Stores the screen kind. The framework recreates fragments through the public no-argument
     * constructor, which leaves tag empty. setRetainInstance in onCreate keeps this instance, and
     * its tag, across configuration changes of the host activity.
     */
    public DiamondSearchResult(String tag) {
        this.tag = tag;
    }

    public DiamondSearchResult() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Cached once here. The click handlers and every request callback below use these two
        // fields instead of looking them up again.
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on Android 6 and later at each start, while the saved STORAGE flag is empty or
        // holds the false_true marker that onRequestPermissionsResult writes after a denial. Once
        // a grant has stored true_false, neither onStart nor checkForPermission asks again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty()
                || preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true)))) {
            checkForPermission();
        }
    }

    private void checkForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty()
                || preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true)))) {
            // Request code 2 is the one for which onRequestPermissionsResult shows the
            // denied-permission toast.
            CommonUtility.checkPermission(activity, 2, preferenceUtility);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared refresh flag when the view goes away. The confirm flow clears the same
        // flag before opening ConfirmResult.
        StaticDataUtility.isListRefreshed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret_view;
        activity = getBaseActivity();
        strFancy = "false";
        // Any exception in this block is printed and swallowed, so the view is still built.
        // masters_list then keeps whatever it held when the exception was thrown, and strFancy
        // keeps "false" unless it had already been read.
        try {
            main_bundle = getArguments();
            if (main_bundle != null) {
                if (main_bundle.containsKey(StaticDataUtility.ResultArrayList)) {
                    // An unchecked cast: the stored list must hold DataListParamsGsonModel.Result
                    // items. A wrong element type only fails later, with a ClassCastException when
                    // an item is read.
                    masters_list = (ArrayList<DataListParamsGsonModel.Result>) main_bundle.getSerializable(StaticDataUtility.ResultArrayList);

                    strFancy = main_bundle.getString("fancy");
                    // Bundle.getString returns null for a missing key. Because the confirm request
                    // sends strFancy as a parameter, it falls back to "false".
                    if (strFancy == null) {
                        strFancy = "false";
                    }
                    rv_diamonds_list.setAdapter(result_adapter);
                }
            }
        } catch (Exception e) {
            System.out.println("DiamondSearchResult -- onCreateView -- Exception --> " + e.getMessage());
        }

        gotData = true;
        ret_view = inflater.inflate(R.layout.diamond_search_result, container, false);

        resources = getResources();
        // The saved language becomes the JVM default locale and the activity's resource
        // configuration before any string is read, so languageTrans and later getString calls use
        // it. String.format in finalGrate also follows this default locale.
        String languageToLoad = getBasePreferenceUtility().getLanguage();
        myLocale = new Locale(languageToLoad);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        rv_diamonds_list = ret_view.findViewById(R.id.rv_diamonds_list);
        // Both managers are created here and replaced again by the toggle handlers. The one-column
        // grid set first is swapped for the linear manager when the list toggle is clicked at the
        // end of this method.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(activity, 1);
        rv_diamonds_list.setLayoutManager(gridLayoutManager);
        type = LIST;

        ll_select_disselect_all = ret_view.findViewById(R.id.ll_select_disselect_all);
        ll_select_disselect_all.setOnClickListener(this);

        ll_Addcart = ret_view.findViewById(R.id.ll_Addcart);
        ll_Addcart.setOnClickListener(this);

        ll_Removecart = ret_view.findViewById(R.id.ll_Removecart);
        ll_Removecart.setOnClickListener(this);

        ll_Confirmstone = ret_view.findViewById(R.id.ll_Confirmstone);
        ll_Confirmstone.setOnClickListener(this);

        ll_comparestone = ret_view.findViewById(R.id.ll_comparestone);
        ll_comparestone.setOnClickListener(this);

        ll_Export_Exl = ret_view.findViewById(R.id.ll_Export_Exl);
        ll_Export_Exl.setOnClickListener(this);

        ll_add_memo = ret_view.findViewById(R.id.ll_add_memo);
        ll_add_memo.setOnClickListener(this);

        ll_sharediam = ret_view.findViewById(R.id.ll_sharediam);
        ll_sharediam.setOnClickListener(this);

        ll_footar = ret_view.findViewById(R.id.ll_footar);
        ll_stonecount = ret_view.findViewById(R.id.ll_stonecounnt);
        ll_available = ret_view.findViewById(R.id.ll_available);
        ll_new = ret_view.findViewById(R.id.ll_new);
        ll_stonecounnt = ret_view.findViewById(R.id.ll_stonecounnt);
        ll_discount = ret_view.findViewById(R.id.ll_discount);
        ll_memo = ret_view.findViewById(R.id.ll_memo);
        aciv_lblselectstone = ret_view.findViewById(R.id.aciv_lblselectstone);
        txt_available = ret_view.findViewById(R.id.txt_available);
        txt_new = ret_view.findViewById(R.id.txt_new);

        ll_layout11 = ret_view.findViewById(R.id.ll_layout11);
        ll_layout22 = ret_view.findViewById(R.id.ll_layout22);

        actv_pcs = ret_view.findViewById(R.id.actv_pcs);
        actv_t_cts = ret_view.findViewById(R.id.actv_t_cts);
        actv_a_disc = ret_view.findViewById(R.id.actv_a_disc);
        actv_ct_rate = ret_view.findViewById(R.id.actv_ct_rate);
        actv_t_amt = ret_view.findViewById(R.id.actv_t_amt);
        actv_rap = ret_view.findViewById(R.id.actv_rap);

        actv_F_Disc = ret_view.findViewById(R.id.actv_F_Disc);
        actv_ft_amt = ret_view.findViewById(R.id.actv_ft_amt);
        actv_A_disc = ret_view.findViewById(R.id.actv_A_disc);
        actv_F_ct = ret_view.findViewById(R.id.actv_F_ct);

//Set the margin layout
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_stonecounnt.getLayoutParams();

        // The cast above needs ll_stonecounnt to sit inside a RelativeLayout. On the cart screen,
        // add-to-cart and memo give way to remove, the available and new legends show, and the
        // count bar loses its margins. Every other tag shows add-to-cart and hides remove before
        // the blocks below adjust further.
        if (tag.equalsIgnoreCase(getString(R.string.my_cart))) {
            ll_Addcart.setVisibility(View.GONE);
            ll_add_memo.setVisibility(View.GONE);
            ll_Removecart.setVisibility(View.VISIBLE);
            ll_available.setVisibility(View.VISIBLE);
            ll_new.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, 0, 0);
            ll_stonecounnt.setLayoutParams(layoutParams);
        } else {
            ll_Addcart.setVisibility(View.VISIBLE);
            ll_Removecart.setVisibility(View.GONE);
        }

        // These tag blocks run in order after the cart block and override it. The confirmation
        // screen shows ll_footar and hides every action button except select-all, along with the
        // memo and discount rows.
        if (tag.equalsIgnoreCase(getString(R.string.my_cofirmation))) {
            ll_footar.setVisibility(View.VISIBLE);
            ll_add_memo.setVisibility(View.GONE);
            ll_Addcart.setVisibility(View.GONE);
            ll_Removecart.setVisibility(View.GONE);
            ll_Export_Exl.setVisibility(View.GONE);
            ll_sharediam.setVisibility(View.GONE);
            ll_comparestone.setVisibility(View.GONE);
            ll_Confirmstone.setVisibility(View.GONE);
            ll_memo.setVisibility(View.GONE);
            ll_discount.setVisibility(View.GONE);
        }
        // The wishlist swaps add for remove and hides export and memo, while share, compare and
        // confirm are shown.
        if (tag.equalsIgnoreCase(getString(R.string.wishlist))) {
            ll_add_memo.setVisibility(View.GONE);
            ll_Addcart.setVisibility(View.GONE);
            ll_Removecart.setVisibility(View.VISIBLE);
            ll_Export_Exl.setVisibility(View.GONE);
            ll_sharediam.setVisibility(View.VISIBLE);
            ll_comparestone.setVisibility(View.VISIBLE);
            ll_Confirmstone.setVisibility(View.VISIBLE);

        }

        // Compared case-sensitively, unlike the checks above. INVISIBLE keeps each hidden button's
        // space in the footer row, whereas GONE, used for memo and share, frees it.
        if (tag.equals(getString(R.string.fresh_stock))){
            ll_add_memo.setVisibility(View.GONE);
            ll_select_disselect_all.setVisibility(View.INVISIBLE);
            ll_Addcart.setVisibility(View.INVISIBLE);
            ll_Removecart.setVisibility(View.INVISIBLE);
            ll_Confirmstone.setVisibility(View.INVISIBLE);
            ll_comparestone.setVisibility(View.INVISIBLE);
            ll_sharediam.setVisibility(View.GONE);
        }

        actv_listresult = ret_view.findViewById(R.id.actv_listresult);
        // Each footer button has an f-prefixed and a t-prefixed text view. Only the f-prefixed
        // ones and the two toggles get a font from CommonUtility here.
        CommonUtility.setDiamondsShapesFont(activity, actv_listresult);
        actv_listresult.setOnClickListener(this);

        actv_gridresult = ret_view.findViewById(R.id.actv_gridresult);
        CommonUtility.setDiamondsShapesFont(activity, actv_gridresult);
        actv_gridresult.setOnClickListener(this);

        actv_selectstone = ret_view.findViewById(R.id.actv_selectstone);
        aciv_select_all = ret_view.findViewById(R.id.aciv_select_all);
        actv_textselect_all = ret_view.findViewById(R.id.actv_textselect_all);
        tv_fAddcart = ret_view.findViewById(R.id.tv_fAddcart);
        CommonUtility.setDiamondsShapesFont(activity, tv_fAddcart);

        tv_tAddcart = ret_view.findViewById(R.id.tv_tAddcart);

        tv_fRemovecart = ret_view.findViewById(R.id.tv_fRemovecart);
        CommonUtility.setDiamondsShapesFont(activity, tv_fRemovecart);

        tv_tRemovecart = ret_view.findViewById(R.id.tv_tRemovecart);

        tv_fConfirmstone = ret_view.findViewById(R.id.tv_fConfirmstone);
        CommonUtility.setDiamondsShapesFont(activity, tv_fConfirmstone);

        tv_tConfirmstone = ret_view.findViewById(R.id.tv_tConfirmstone);

        tv_fcomparestone = ret_view.findViewById(R.id.tv_fcomparestone);
        CommonUtility.setDiamondsShapesFont(activity, tv_fcomparestone);

        tv_tcomparestone = ret_view.findViewById(R.id.tv_tcomparestone);

        tv_fexport_ex = ret_view.findViewById(R.id.tv_fexport_ex);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_fexport_ex);

        tv_texport_ex = ret_view.findViewById(R.id.tv_texport_ex);

        tv_fshare = ret_view.findViewById(R.id.tv_fshare);
        CommonUtility.setDiamondsShapesFont(activity, tv_fshare);

        tv_tshare = ret_view.findViewById(R.id.tv_tshare);

        tv_fmemo = ret_view.findViewById(R.id.tv_fmemo);
        CommonUtility.setPaladiyaFontNew_Design(activity, tv_fmemo);

        tv_tmemo = ret_view.findViewById(R.id.tv_tmemo);

        // Both requests are queued before the adapter exists. Their replies fill salesList,
        // salesPerson_data, party_dataTemp and userStringList, which the full memo dialog reads
        // only when it opens. A dialog opened before the replies arrive gets an empty sales
        // spinner and a disabled party field.
        FillSalesPerson();
        FillCompanyList();

        if (masters_list != null) {
            if (masters_list.size() > 0) {
                // Along with the list, the tag and the fragment-change callback, the adapter
                // receives the select-all icon, its label and the heading view.
                result_adapter = new SearchResultAdapter(activity, masters_list, tag,
                        onChangeCurrentFragment(), aciv_select_all, actv_textselect_all, actv_selectstone, GRID);
                // On each item tap the first footer row is recomputed from the adapter's selected
                // list. Outside the confirmation screen, a count of "0" first resets the final row
                // to 0.00, and DiscTypeWS is sent either way. Its reply runs finalGrate, which
                // with nothing selected writes 0.00 to actv_F_Disc, actv_ft_amt and actv_F_ct and
                // leaves actv_A_disc as the reset left it.
                result_adapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ArrayList<DataListParamsGsonModel.Result> masters_list) {
                        CommonUtility.stoneCalculation(preferenceUtility, result_adapter.getSelectedDiamondsList(), actv_pcs,
                                actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap);
                        if (!tag.equalsIgnoreCase(getString(R.string.my_cofirmation))) {
                            if (actv_pcs.getText().toString().equals("0")) {
                                actv_F_Disc.setText("0.00");
                                actv_ft_amt.setText("0.00");
                                actv_A_disc.setText("0.00");
                                actv_F_ct.setText("0.00");
                            }
                            DiscTypeWS();
                        }
                    }
                });
            }
        }

        // The heading counts the whole list, not the selection; twelve stones on the cart screen
        // give "My Cart (12Stone)". stonefound later replaces this text with the bare adapter
        // count.
        if (tag.equals(getString(R.string.new_arrival))) {
            actv_selectstone.setText("New arrival (" + masters_list.size() + "Stone)");
        } else if (tag.equals(getString(R.string.recommanded))) {
            actv_selectstone.setText("Recommanded Stone (" + masters_list.size() + "Stone)");
        } else if (tag.equals(getString(R.string.my_cart))) {
            actv_selectstone.setText("My Cart (" + masters_list.size() + "Stone)");
        } else if (tag.equals(getString(R.string.my_cofirmation))) {
            actv_selectstone.setText("My Confirmation (" + masters_list.size() + "Stone)");
        } else if (tag.equals(getString(R.string.wishlist))) {
            actv_selectstone.setText("Wish List (" + masters_list.size() + "Stone)");
        } else {
            actv_selectstone.setText("Result (" + masters_list.size() + "Stone)");
        }
        // performClick runs onClick at once with gotData already true. The list styling, the
        // linear manager, changeType(LIST) and the adapter are therefore all applied before the
        // footer fields are reset below.
        rv_diamonds_list.setHasFixedSize(true);
        actv_listresult.performClick();

        strGuestName = preferenceUtility.getLoginIDGuest();

        // Footer fields start at zero here, after the adapter is attached. The first item tap or
        // select-all replaces them.
        actv_pcs.setText("0");
        actv_t_cts.setText("0.00");
        actv_a_disc.setText("0.00");
        actv_ct_rate.setText("0.00");
        actv_t_amt.setText("0.00");
        actv_rap.setText("0.00");

        actv_F_Disc.setText("0.00");
        actv_ft_amt.setText("0.00");
        actv_A_disc.setText("0.00");
        actv_F_ct.setText("0.00");

        languageTrans();

        return ret_view;
    }


    /**
     * Reapplies the action bar, back arrow and title on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // Sets a title for each known tag, compared case-sensitively. Wishlist, fresh stock and
        // any unmatched tag leave the toolbar title as it was.
        if (tag.equals(getString(R.string.Search_type))) {
            setToolBarText().setText(resources.getString(R.string.search_result));
        } else if (tag.equals(getString(R.string.checkLiveStock))) {
            setToolBarText().setText(resources.getString(R.string.livestock));
        } else if (tag.equals(getString(R.string.Triple_ex))) {
            setToolBarText().setText(resources.getString(R.string.trippleexre));
        } else if (tag.equals(getString(R.string.fancy_stone))) {
            setToolBarText().setText(resources.getString(R.string.fancystonere));
        } else if (tag.equals(getString(R.string.my_cofirmation))) {
            setToolBarText().setText(resources.getString(R.string.myConfirm));
        } else if (tag.equals(getString(R.string.my_cart))) {
            setToolBarText().setText(getString(R.string.myCart));
        } else if (tag.equals(getString(R.string.recommanded))) {
            setToolBarText().setText(resources.getString(R.string.recommanded));
        } else if (tag.equals(getString(R.string.new_arrival))) {
            setToolBarText().setText(resources.getString(R.string.newarrivalre));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets three labels from resources, which reflect the locale applied earlier in onCreateView.
     */
    private void languageTrans() {
        aciv_lblselectstone.setText(resources.getString(R.string.stonefound));
        txt_available.setText(resources.getString(R.string.available));
        txt_new.setText(resources.getString(R.string.new_staus));


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 1 and 2 both update the saved STORAGE flag. Each read or write storage result
        // writes true_false on a grant or false_true on a denial, so when both come back in one
        // request the later array entry decides the stored value. For example, write granted then
        // read denied leaves false_true, and for code 2 the denied toast shows.
        if ((requestCode == 1) || (requestCode == 2)) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.true_false));
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.false_true));
                    }
                }
            }

            // The toast appears only for code 2, and only when the final stored flag is not
            // true_false.
            if (!preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.true_false)) && (requestCode == 2)) {
                Toast.makeText(activity, getString(R.string.denied_permission), Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until onCreateView has set gotData.
        if (gotData)
            switch (v.getId()) {
                case R.id.actv_gridresult:
                    // Swaps the highlight colours and installs a one-column GridLayoutManager.
                    // changeType runs only when the list is non-empty, which is when the adapter
                    // exists. setAdapter is called again so the adapter is attached to the new
                    // manager.
                    actv_gridresult.setTextColor(Color.parseColor("#FFFFFF"));
                    actv_listresult.setTextColor(Color.parseColor("#424242"));
                    actv_listresult.setBackgroundResource(R.color.white);
                    actv_gridresult.setBackgroundResource(R.color.edit_text_color);
                    gridLayoutManager = new GridLayoutManager(activity, 1);
                    rv_diamonds_list.setLayoutManager(gridLayoutManager);
                    if (masters_list != null) {
                        if (masters_list.size() > 0) {
                            result_adapter.changeType(GRID);
                        }
                    }
                    rv_diamonds_list.setAdapter(result_adapter);
                    break;
                // Mirrors the grid case with a vertical LinearLayoutManager and changeType(LIST).
                // onCreateView triggers this case once to set the starting look.
                case R.id.actv_listresult:
                    actv_listresult.setTextColor(Color.parseColor("#FFFFFF"));
                    actv_gridresult.setTextColor(Color.parseColor("#424242"));
                    actv_listresult.setBackgroundResource(R.color.edit_text_color);
                    actv_gridresult.setBackgroundResource(R.color.white);
                    layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    rv_diamonds_list.setLayoutManager(layoutManager);
                    if (masters_list != null) {
                        if (masters_list.size() > 0) {
                            result_adapter.changeType(LIST);
                        }
                    }
                    rv_diamonds_list.setAdapter(result_adapter);
                    break;

                // Does nothing without an adapter. The icon's own selected state decides the
                // direction: if it shows selected, the tap clears every stone, otherwise it
                // selects them all, and then both footer rows are refreshed. Unlike item taps,
                // this path sends DiscTypeWS on the confirmation screen too.
                case R.id.ll_select_disselect_all:
                    if (result_adapter == null) {
                        break;
                    }
                    if (aciv_select_all.isSelected()) {
                        aciv_select_all.setSelected(false);
                        aciv_select_all.setImageResource(R.drawable.ic_ico_uncheckresult);
                        actv_textselect_all.setTextColor(getResources().getColor(R.color.white));
                        result_adapter.selectDisSelectAll(false);
                    } else {
                        aciv_select_all.setSelected(true);
                        aciv_select_all.setImageResource(R.drawable.ico_checkresultall);
                        actv_textselect_all.setTextColor(getResources().getColor(R.color.white));
                        result_adapter.selectDisSelectAll(true);
                    }
                    CommonUtility.stoneCalculation(preferenceUtility, result_adapter.getSelectedDiamondsList(),
                            actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap);

                    DiscTypeWS();

                    // Attaching the adapter again rebuilds the item views so the new selection
                    // states show.
                    rv_diamonds_list.setAdapter(result_adapter);
                    break;

                // Checks run in this order: a selection must exist, the network must be up, and a
                // category "G" user is sent to RegistrationActivity instead. Only then are the
                // selected ids posted to AddToCart through addAndEmail.
                case R.id.ll_Addcart:
                    ll_Addcart.findViewById(R.id.tv_fAddcart).performClick();
                    ll_Addcart.findViewById(R.id.tv_tAddcart).performClick();
                    if (result_adapter != null && result_adapter.isAnyDiamondSelected() == true) {
                        if (NetworkStatus.getConnectivityStatusString(activity)) {
                            if (preferenceUtility.getCategory().equals("G")) {
                                startActivity(new Intent(activity, RegistrationActivity.class));
                            } else {
                                String selectedID = result_adapter.getSelectedDiamondsId();
                                addAndEmail(selectedID, getString(R.string.addcart),
                                        StaticDataUtility.URL.concat(StaticDataUtility.AddToCart));
                            }
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false,false);
                        }
                    } else {
                        // The shared selection error text has the word Confirm replaced by the
                        // action name. String.replace leaves the text unchanged when a translation
                        // lacks that word.
                        CommonUtility.commomAlert(activity, getString(R.string.ok),
                                getString(R.string.diamond_selection_error).replace("Confirm", "AddtoCart"), "", false,false);
                    }
                    break;
                case R.id.ll_Removecart:
                    ll_Removecart.findViewById(R.id.tv_fRemovecart).performClick();
                    ll_Removecart.findViewById(R.id.tv_tRemovecart).performClick();
                    if (result_adapter != null && result_adapter.isAnyDiamondSelected() == true) {
                        if (NetworkStatus.getConnectivityStatusString(activity)) {
                            if (preferenceUtility.getCategory().equals("G")) {
                                startActivity(new Intent(activity, RegistrationActivity.class));
                            } else {
                                String selectedID = result_adapter.getSelectedDiamondsId();
                                // On the wishlist screen the selection goes to RemoveFromWishlist,
                                // and on any other screen to RemoveFromCart. Both handlers refresh
                                // the adapter and the heading on success.
                                if (tag.equalsIgnoreCase(getString(R.string.wishlist))) {
                                    removeWishlist(selectedID, getString(R.string.remove),
                                            StaticDataUtility.URL.concat(StaticDataUtility.RemoveFromWishlist));
                                } else {
                                    removebasketAndConfirm(selectedID, getString(R.string.remove),
                                            StaticDataUtility.URL.concat(StaticDataUtility.RemoveFromCart));
                                }
                            }
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false,false);
                        }
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok),
                                getString(R.string.diamond_selection_error).replace("Confirm", "RemoveFromCart"), "", false,false);
                    }
                    break;
                // Unlike the other actions, the category "G" check comes before the selection
                // check, and no connectivity check is made before the request is queued.
                case R.id.ll_Confirmstone:
                    ll_Confirmstone.findViewById(R.id.tv_fConfirmstone).performClick();
                    ll_Confirmstone.findViewById(R.id.tv_tConfirmstone).performClick();
                    if (preferenceUtility.getCategory().equals("G")) {
                        startActivity(new Intent(activity, RegistrationActivity.class));
                    } else {
                        if (result_adapter != null && result_adapter.isAnyDiamondSelected() == true) {
                            // Reuses the common alert layout as a yes/no prompt: its ok button
                            // becomes Yes, and acbtn_delete is shown as No. The dialog is not
                            // cancelable, so only these two buttons close it.
                            View customView = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
                            final AppCompatButton confirm_dialog_cancel = customView.findViewById(R.id.acbtn_dialog_ok);
                            confirm_dialog_cancel.setText("Yes");
                            final AppCompatButton confirm_delete = customView.findViewById(R.id.acbtn_delete);

                            confirm_delete.setText("No");
                            confirm_delete.setVisibility(View.VISIBLE);
                            AppCompatTextView actv_error_string = customView.findViewById(R.id.actv_error_string);
                            actv_error_string.setText("You want to confirm this stone.");
                            AppCompatTextView actv_thank_you = customView.findViewById(R.id.actv_thank_you);
                            actv_thank_you.setText("Are you sure?");
                            actv_thank_you.setVisibility(View.VISIBLE);

                            final Dialog dialog = new Dialog(activity);
                            dialog.setCancelable(false);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(customView);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
                            dialog.show();
                            confirm_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Yes closes the prompt, shows a spinner and posts a stone
                                    // search to SearchDiamond_New that filters only by the
                                    // selected ids. A reply with success "1" is parsed into a
                                    // result list, saved whole through setDiamondList, and handed
                                    // to a new ConfirmResult screen.
                                    final CustomProgressDialog progress = new CustomProgressDialog(activity)
                                            .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                                            .setDimAmount(0.5f)
                                            .show();
                                    StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.SearchDiamond_New), new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            System.out.println(getClass().getSimpleName() + ":Response" + response);
                                            if (progress != null) {
                                                progress.dismiss();
                                            }
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                                                    Gson gson = new Gson();
                                                    DataListParamsGsonModel dataListParamsGsonModel = gson.fromJson(response, DataListParamsGsonModel.class);
                                                    ArrayList<DataListParamsGsonModel.Result> resultList = dataListParamsGsonModel.getResult();
                                                    preferenceUtility.setDiamondList(response);
                                                    StaticDataUtility.isListRefreshed = false;
                                                    ConfirmResult confirmResult = new ConfirmResult("Confirm Result");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable(StaticDataUtility.ResultArrayList, resultList);
                                                    confirmResult.setArguments(bundle);
                                                    onChangeCurrentFragment().onFragmentChangeListener(confirmResult,
                                                            getString(R.string.result));
                                                } else {
                                                    // Any other success value shows an alert with an
                                                    // empty message. A reply that is not JSON, or lacks
                                                    // the success key, ends in the went_wrong alert.
                                                    CommonUtility.commomAlert(activity, getString(R.string.ok), "",
                                                            "", false,false);
                                                }
                                            } catch (Exception e) {
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            if (progress != null) {
                                                progress.dismiss();
                                            }
                                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                                        }
                                    }) {
                                        // Every request here except FillSalesPerson and
                                        // SendFreshStockEmail sends these two headers. The bearer
                                        // token is read from preferences when Volley asks for the
                                        // headers.
                                        @Override
                                        public Map<String, String> getHeaders() throws AuthFailureError {

                                            Map<String, String> headers = new HashMap<>();
                                            headers.put("Accept", "application/json");
                                            headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                                            return headers;
                                        }

                                        @Override
                                        protected Map<String, String> getParams() {

                                            // getParams runs when Volley builds the body, after
                                            // the tap, so PID holds the ids selected at that
                                            // moment. Only PID, UserID, IsFancy and IsNewArrival
                                            // carry values; every other search field goes as an
                                            // empty string.
                                            Map<String, String> params = new HashMap<>();
                                            params.put("PID", result_adapter.getSelectedDiamondsId());
                                            params.put("SHAPE", "");
                                            params.put("FCarat", "");
                                            params.put("TCarat", "");
                                            params.put("C_CODE", "");
                                            params.put("Q_Code", "");
                                            params.put("CT_Code", "");
                                            params.put("FRatio", "");
                                            params.put("TRatio", "");
                                            params.put("FDepth", "");
                                            params.put("TDepth", "");
                                            params.put("PO_Code", "");
                                            params.put("SY_Code", "");
                                            params.put("FL_Code", "");
                                            params.put("CR_Code", "");
                                            params.put("FTable", "");
                                            params.put("TTable", "");
                                            params.put("UserID", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                                            params.put("NoBGM", "");
                                            params.put("FDiameter", "");
                                            params.put("TDiameter", "");
                                            params.put("FDiscount", "");
                                            params.put("TDiscount", "");
                                            params.put("StoneList", "");
                                            params.put("FGirdle", "");
                                            params.put("TGirdle", "");
                                            params.put("FPAngle", "");
                                            params.put("TPAngle", "");
                                            params.put("FPHeight", "");
                                            params.put("TPHeight", "");
                                            params.put("FCHeight", "");
                                            params.put("TCHeight", "");
                                            params.put("FCAngle", "");
                                            params.put("TCAngle", "");
                                            params.put("FTotDepth", "");
                                            params.put("TTotDepth", "");
                                            params.put("FStarLength", "");
                                            params.put("TStarLength", "");
                                            params.put("FLowerHalf", "");
                                            params.put("TLowerHalf", "");
                                            params.put("FMeasHeight", "");
                                            params.put("TMeasHeight", "");
                                            params.put("FMeasLength", "");
                                            params.put("TMeasLength", "");
                                            params.put("FMeasWidth", "");
                                            params.put("TMeasWidth", "");
                                            params.put("CERTNO", "");
                                            params.put("HA_Code", "");
                                            params.put("LU_Code", "");
                                            params.put("EC_Code", "");
                                            params.put("SZ_CODE_LIST", "");
                                            params.put("SizeCodeFromMaster", "");
                                            params.put("Loc_Code", "");
                                            params.put("BSHD_CODE", "");
                                            params.put("Origin", "");
                                            params.put("Fromdate", "");
                                            params.put("ToDate", "");
                                            params.put("FromI_date", "");
                                            params.put("ToI_Date", "");
                                            params.put("fColor", "");
                                            params.put("IsFancy", strFancy);
                                            params.put("fIntensity", "");
                                            params.put("fOvertone", "");
                                            params.put("IsNewArrival", "false");
                                            params.put("SearchCount", "");
                                            params.put("SearchDet", "");
                                            params.put("CARAT1", "");
                                            params.put("FWidth", "");
                                            params.put("TWidth", "");
                                            params.put("FRate", "");
                                            params.put("TRate", "");
                                            params.put("FAmount", "");
                                            params.put("TAmount", "");
                                            params.put("FLength", "");
                                            params.put("TLength", "");
                                            params.put("KEYTOSYM", "");
                                            params.put("TBIN_NAME", "");
                                            params.put("SBIN_NAME", "");
                                            params.put("TIN_NAME", "");
                                            params.put("SIN_NAME", "");
                                            params.put("MLK_CODE", "");
                                            params.put("SearchType", "");

                                            System.out.println(getClass().getSimpleName() + "- params" + params);

                                            return params;
                                        }
                                    };
                                    ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "getDetailRequest");

                                }
                            });
                            confirm_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok),
                                    getString(R.string.diamond_selection_error), "", false,false);
                        }
                    }
                    break;
                // Compare needs exactly two selected stones. No selection gives one error text,
                // and any count other than two gives another. The two ids and the tag go to a
                // Comapre_stones screen; no category check is made here.
                case R.id.ll_comparestone:
                    ll_comparestone.findViewById(R.id.tv_fcomparestone).performClick();
                    ll_comparestone.findViewById(R.id.tv_tcomparestone).performClick();
                    if (result_adapter != null && result_adapter.isAnyDiamondSelected() == true) {
                        if (result_adapter.getSelectedItemsCount() == 2) {
                            if (NetworkStatus.getConnectivityStatusString(activity)) {
                                String selectedID = result_adapter.getSelectedDiamondsId();
                                CommonUtility.Log("RESULTFRAG_SELECTEDID", selectedID);
                                Bundle bundle = new Bundle();
                                Comapre_stones comapre = new Comapre_stones();
                                bundle.putString(StaticDataUtility.StoneId, selectedID);
                                bundle.putString("OPERATIONTAG", tag);
                                comapre.setArguments(bundle);
                                onChangeCurrentFragment().onFragmentChangeListener(comapre,
                                        getString(R.string.Comparestone));
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false,false);
                            }
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok),
                                    getString(R.string.diamondcomone_selection_error), "", false,false);
                        }
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok),
                                getString(R.string.diamondcom_selection_error), "", false,false);
                    }
                    break;

                // This button posts the selection to AddWhishlist through wishListAdd, with the
                // same selection, network and category "G" checks as add to cart.
                case R.id.ll_Export_Exl:
                    ll_Export_Exl.findViewById(R.id.tv_fexport_ex).performClick();
                    ll_Export_Exl.findViewById(R.id.tv_texport_ex).performClick();
                    if (result_adapter != null && result_adapter.isAnyDiamondSelected() == true) {
                        if (NetworkStatus.getConnectivityStatusString(activity)) {
                            if (preferenceUtility.getCategory().equals("G")) {
                                startActivity(new Intent(activity, RegistrationActivity.class));
                            } else {
                                String selectedID = result_adapter.getSelectedDiamondsId();
                                wishListAdd(selectedID, getString(R.string.wishlist),
                                        StaticDataUtility.URL.concat(StaticDataUtility.AddWhishlist));
                            }
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false,false);
                        }
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok),
                                getString(R.string.diamond_selection_error).replace("Confirm",
                                        "RemoveFromCart"),
                                "", false,false);
                    }
                    break;
                // Categories A, S and K get the full memo dialog, with memo type, party, sales
                // person and conversion fields. Every other category gets the short dialog, which
                // always sends a HOLD memo under the logged-in user's own login id and company
                // name.
                case R.id.ll_add_memo:
                    ll_add_memo.findViewById(R.id.tv_fmemo).performClick();
                    ll_add_memo.findViewById(R.id.tv_tmemo).performClick();
                    if (result_adapter != null && result_adapter.isAnyDiamondSelected() == true) {
                        if (NetworkStatus.getConnectivityStatusString(activity)) {
                            final String category = preferenceUtility.getCategory();
                            if (!category.equals("A") && !category.equals("S") && !category.equals("K")) {
                                // The short dialog is not cancelable: it closes through btn_close,
                                // or after a successful save.
                                View customView = LayoutInflater.from(activity).inflate(R.layout.popup_memo_short, null);
                                AppCompatTextView ok = customView.findViewById(R.id.acbtn_ok);
                                AppCompatTextView btn_30min = customView.findViewById(R.id.btn_30min);
                                AppCompatTextView btn_2hr = customView.findViewById(R.id.btn_2hr);
                                AppCompatTextView btn_4hr = customView.findViewById(R.id.btn_4hr);
                                AppCompatTextView btn_8hr = customView.findViewById(R.id.btn_8hr);
                                AppCompatTextView btn_24hr = customView.findViewById(R.id.btn_24hr);
                                AppCompatEditText edt_memonote = customView.findViewById(R.id.edt_memonote);
                                AppCompatTextView cancel = customView.findViewById(R.id.btn_close);
                                CommonUtility.setOperationFontNarola(getContext(), cancel);
                                Dialog dialog = new Dialog(activity);
                                dialog.setCancelable(false);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(customView);
                                dialog.show();
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT);
                                // Save reads the selected ids, GPER and rate from the adapter once
                                // at the tap, along with the date in yyyy-MM-dd form in the
                                // default locale. The remark and strTime are read later, when
                                // Volley builds the body.
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Date c = Calendar.getInstance().getTime();
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        final String formattedDate = df.format(c);

                                        Date ct = Calendar.getInstance().getTime();
                                        SimpleDateFormat tf = new SimpleDateFormat("hh:mm:ss");
                                        String formattedTime = tf.format(ct.getTime());

                                        String stoneID = result_adapter.getSelectedDiamondsId();
                                        String GPER = result_adapter.getGper();
                                        String GRATE = result_adapter.getRate();

                                        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                                                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                                                .setDimAmount(0.5f)
                                                .show();
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                                StaticDataUtility.URL.concat(StaticDataUtility.MemoSave),
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        try {
                                                            System.out.println("SearchDiamond -- response --> " + response);
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            // getString throws when MEMONO, SuccStoneId or
                                                            // ErrStoneId is missing, which sends the reply to
                                                            // the catch and its went_wrong alert. Only a success
                                                            // closes the memo dialog, so after a failure it
                                                            // stays open for another try.
                                                            String message = jsonObject.getString("success");
                                                            progress.dismiss();
                                                            if (message.equals("1")) {
                                                                CommonUtility.commomAlert(activity, getString(R.string.ok),
                                                                        "This Stone added in Memo! with Order "
                                                                                + jsonObject.getString("MEMONO")+" "+
                                                                                jsonObject.getString("SuccStoneId"),
                                                                        "Great", false,false);
                                                                dialog.dismiss();
                                                            } else {
                                                                CommonUtility.commomAlert(activity, getString(R.string.ok),
                                                                        "This Stone not added in Memo"
                                                                                +jsonObject.getString("ErrStoneId"),
                                                                        "Great", false,false);
                                                            }
                                                        } catch (Exception e) {
                                                            progress.dismiss();
                                                            System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                                                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                progress.dismiss();
                                                // A timeout shows Volley's own message. For a
                                                // category "G" user, any other error clears all
                                                // stored preferences, starts LoginActivity and
                                                // finishes the host activity. Other users get the
                                                // went_wrong alert.
                                                if (error instanceof TimeoutError) {
                                                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false,false);
                                                } else if (preferenceUtility.getCategory().equals("G")) {
                                                    preferenceUtility.clearAll();
                                                    startActivity(new Intent(activity, LoginActivity.class));
                                                    activity.finish();
                                                } else {
                                                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                                                }
                                            }
                                        }) {
                                            @Override
                                            public Map<String, String> getHeaders() throws AuthFailureError {
                                                Map<String, String> headers = new HashMap<>();
                                                headers.put("Accept", "application/json");
                                                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                                                return headers;
                                            }

                                            @Override
                                            protected Map<String, String> getParams() throws AuthFailureError {
                                                HashMap<String, String> params = new HashMap<>();
                                                // MEMOCONV is fixed at "0", and MEMOUSERID and
                                                // MEMOSP_CODE both carry the stored SP code. The
                                                // full dialog sends the login id as MEMOUSERID
                                                // instead.
                                                params.put("MEMOTYPE", "HOLD");
                                                params.put("MEMODATE", formattedDate);
                                                params.put("PID", stoneID);
                                                params.put("MEMOPER", GPER);
                                                params.put("MEMORATE", GRATE);
                                                params.put("MEMOCONV", "0");
                                                params.put("MEMOPARTYCODE", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                                                params.put("MEMOPARTYNAME", preferenceUtility.getCompanyName());
                                                params.put("MEMOUSERID", preferenceUtility.getSPCODE());
                                                params.put("MEMOSP_CODE", preferenceUtility.getSPCODE());
                                                params.put("MEMOREMARK", edt_memonote.getText().toString());
                                                params.put("MEMOTIME", strTime);
                                                System.out.println("ADDcartMAil " + params);
                                                CommonUtility.Log("ADD memo", params.toString());
                                                Log.e("ADD memo", params.toString());
                                                return params;

                                            }
                                        };
                                        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "add_to_memo");
                                    }

                                });
                                // Each time button sets strTime and marks itself selected while
                                // resetting the other four backgrounds. Without a tap, strTime
                                // keeps its earlier value, which is empty on first use.
                                btn_30min.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strTime = "30 Min";
                                        btn_30min.setBackgroundResource(R.drawable.round_time_select);
                                        btn_2hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_4hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_8hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_24hr.setBackgroundResource(R.drawable.round_time_unselect);
                                    }
                                });
                                btn_2hr.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strTime = "2 Hour";
                                        btn_2hr.setBackgroundResource(R.drawable.round_time_select);
                                        btn_30min.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_4hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_8hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_24hr.setBackgroundResource(R.drawable.round_time_unselect);
                                    }
                                });
                                btn_4hr.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strTime = "4 Hour";
                                        btn_4hr.setBackgroundResource(R.drawable.round_time_select);
                                        btn_30min.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_2hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_8hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_24hr.setBackgroundResource(R.drawable.round_time_unselect);
                                    }
                                });
                                btn_8hr.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strTime = "8 Hour";
                                        btn_8hr.setBackgroundResource(R.drawable.round_time_select);
                                        btn_30min.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_4hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_2hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_24hr.setBackgroundResource(R.drawable.round_time_unselect);
                                    }
                                });
                                btn_24hr.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strTime = "24 Hour";
                                        btn_24hr.setBackgroundResource(R.drawable.round_time_select);
                                        btn_30min.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_4hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_8hr.setBackgroundResource(R.drawable.round_time_unselect);
                                        btn_2hr.setBackgroundResource(R.drawable.round_time_unselect);
                                    }
                                });
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                            } else {
                                View customView = LayoutInflater.from(activity).inflate(R.layout.popup_memo, null);
                                AppCompatTextView ok = customView.findViewById(R.id.acbtn_ok);
                                AppCompatTextView cancel = customView.findViewById(R.id.btn_close);
                                CommonUtility.setOperationFontNarola(getContext(), cancel);
                                AppCompatTextView register = customView.findViewById(R.id.tv_register);
                                AppCompatRadioButton rdbin = customView.findViewById(R.id.acrb_in);
                                AppCompatRadioButton rd_out = customView.findViewById(R.id.acrb_out);
                                AppCompatRadioButton rd_hold = customView.findViewById(R.id.acrb_hold);
                                AppCompatRadioButton rd_expert = customView.findViewById(R.id.acrb_expert);
                                AppCompatRadioButton rd_sellpending = customView.findViewById(R.id.acrb_sellpeding);
                                AppCompatEditText edt_memonote = customView.findViewById(R.id.edt_memonote);
                                AppCompatEditText edt_conv = customView.findViewById(R.id.edt_conv);
                                final AutoCompleteTextView ac_party = customView.findViewById(R.id.ac_party);
                                InstantAutoComplete ac_salese_spr = customView.findViewById(R.id.ac_salsespr);
                                final Spinner salesSpinner = customView.findViewById(R.id.salesSpinner);

                                // These first registrations are replaced below: a view keeps only
                                // its last OnClickListener, so the fragment's onClick never
                                // receives these radio taps. strMemo starts as "IN" to match the
                                // pre-checked radio button.
                                rdbin.setOnClickListener(this);
                                rdbin.setChecked(true);
                                strMemo = "IN";
                                rd_out.setOnClickListener(this);
                                rd_hold.setOnClickListener(this);
                                rd_expert.setOnClickListener(this);
                                rd_sellpending.setOnClickListener(this);
                                // Not cancelable: btn_close, a successful save or the register
                                // link closes it.
                                Dialog dialog = new Dialog(activity);
                                dialog.setCancelable(false);
                                dialog.setContentView(customView);
                                dialog.show();
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT);

                                // The party field is enabled only once FillCompanyList has
                                // delivered at least one company.
                                if (party_dataTemp != null && party_dataTemp.size() > 0) {
                                    ArrayAdapter<String> sp_userAdapter = new ArrayAdapter<>(activity,
                                            android.R.layout.simple_list_item_1, userStringList);
                                    ac_party.setAdapter(sp_userAdapter);
                                    ac_party.setEnabled(true);
                                    ac_party.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // selectedPerson records the picked entry's exact
                                            // text, and the save button later compares the field
                                            // with it.
                                            selectedPerson = ac_party.getText().toString();
                                            isUserSelected = true;

                                            // entries are "code-name"
                                            StringTokenizer tokens = new StringTokenizer(selectedPerson, "-");
                                            // Only the first two hyphen-separated pieces are kept,
                                            // so "101-Alpha-Beta" gives code 101 and name Alpha.
                                            final String party_code = tokens.nextToken();
                                            final String party_name = tokens.nextToken();

                                            strPartyCode = party_code;
                                            strPartyName = party_name;

                                            Log.v("selectedPerson", party_name);
                                        }
                                    });
                                } else {
                                    ac_party.setEnabled(false);
                                }
                                // sales person adapter---------

                                ArrayAdapter salesPerson_adapter = new ArrayAdapter(activity,
                                        android.R.layout.simple_spinner_item, salesList != null ? salesList : new ArrayList<String>());
                                // Before FillSalesPerson replies, the spinner is empty. A spinner
                                // reports its initial item through onItemSelected once it has
                                // data, so strSalesCode takes the first sales person's code
                                // without any tap.
                                salesPerson_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                salesSpinner.setBackgroundResource(R.drawable.square_border_white);
                                salesSpinner.setAdapter(salesPerson_adapter);

                                salesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                        // pos indexes salesPerson_data, which comes from the same
                                        // data array as the labels in salesList, so both stay
                                        // aligned.
                                        strSalesName = salesPerson_data.get(pos).getSpName();
                                        strSalesCode = salesPerson_data.get(pos).getSpCode();

                                        Log.v("salses data", salesPerson_data.get(pos).getSpCode());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                // Each radio button stores its memo type in strMemo, and only the
                                // last one tapped counts when saving.
                                rdbin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strMemo = "IN";
                                    }
                                });
                                rd_out.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strMemo = "OUT";
                                    }
                                });
                                rd_hold.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strMemo = "HOLD";
                                    }
                                });
                                rd_expert.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strMemo = "EXPORT";
                                    }
                                });
                                rd_sellpending.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        strMemo = "SALEPENDING";
                                    }
                                });

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                // strPartyCode and strPartyName come from the last pick in the
                                // list, so the field's text must still be that pick.
                                if(!ac_party.getText().toString().equals(selectedPerson)){
                                    // Before any pick, selectedPerson is null and equals(null) is
                                    // false, so this check fails even on an empty field.
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),"Select Party", "", false, false);
                                }
                                else if (strSalesCode.equals("")){
                                    // strSalesCode is a field, so a sales person chosen in an
                                    // earlier dialog still passes this check.
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),"Select Sales Person", "", false, false);
                                }
                                else {


                                    Date c = Calendar.getInstance().getTime();
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    final String formattedDate = df.format(c);
                                    Date now = Calendar.getInstance().getTime();
                                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
                                    String currentDateTimeString = sdf.format(now.getTime());
                                    // The ids, GPER and rate are read at the tap. The conversion,
                                    // remark, memo type, party and sales code are read when Volley
                                    // builds the body.
                                    String stoneID = result_adapter.getSelectedDiamondsId();
                                    String GPER = result_adapter.getGper();
                                    String GRATE = result_adapter.getRate();

                                    final CustomProgressDialog progress = new CustomProgressDialog(activity)
                                            .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                                            .setDimAmount(0.5f)
                                            .show();
                                    // Handles the reply like the short dialog: a success shows the
                                    // memo number and stone ids and closes the dialog, while any
                                    // other value shows the failed ids and keeps it open.
                                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                            StaticDataUtility.URL.concat(StaticDataUtility.MemoSave),
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    try {
                                                        System.out.println("memo -- response --> " + response);
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        String message = jsonObject.getString("success");
                                                        progress.dismiss();
                                                        if (message.equals("1")) {
                                                            CommonUtility.commomAlert(activity, getString(R.string.ok),
                                                                    "This Stone added in Memo! with Order "
                                                                            + jsonObject.getString("MEMONO")+" "+
                                                                            jsonObject.getString("SuccStoneId"),
                                                                    "Great", false,false);
                                                            dialog.dismiss();

                                                        } else {
                                                            CommonUtility.commomAlert(activity, getString(R.string.ok),
                                                                    "This Stone not added in Memo"
                                                                            +jsonObject.getString("ErrStoneId"),
                                                                    "Great", false,false);
                                                        }
                                                    } catch (Exception e) {
                                                        progress.dismiss();
                                                        System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                                                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            progress.dismiss();
                                            if (error instanceof TimeoutError) {
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false,false);
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                                            } else if (preferenceUtility.getCategory().equals("G")) {
                                                preferenceUtility.clearAll();
                                                startActivity(new Intent(activity, LoginActivity.class));
                                                activity.finish();
                                            } else {
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                                            }
                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getHeaders() throws AuthFailureError {
                                            Map<String, String> headers = new HashMap<>();
                                            headers.put("Accept", "application/json");
                                            headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                                            return headers;
                                        }

                                        @Override
                                        protected Map<String, String> getParams() throws AuthFailureError {
                                            HashMap<String, String> params = new HashMap<>();
                                            // MEMOCONV sends the typed conversion text as it
                                            // stands, possibly empty, and MEMOTIME is always empty
                                            // here.
                                            params.put("MEMOTYPE", strMemo);
                                            params.put("MEMODATE", formattedDate);
                                            params.put("PID", stoneID);
                                            params.put("MEMOPER", GPER);
                                            params.put("MEMORATE", GRATE);
                                            params.put("MEMOCONV", edt_conv.getText().toString());
                                            params.put("MEMOPARTYCODE", strPartyCode);
                                            params.put("MEMOPARTYNAME", strPartyName);
                                            params.put("MEMOUSERID", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                                            params.put("MEMOSP_CODE", strSalesCode);
                                            params.put("MEMOREMARK", edt_memonote.getText().toString());
                                            params.put("MEMOTIME","");
                                            CommonUtility.Log("ADD memo", params.toString());
                                            Log.e("ADD memo", params.toString());
                                            return params;

                                        }
                                    };

                                    ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "add_to_memo");
                                }
                                    }

                                });
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                // Opens RegistrationActivity, stores "0" as the reg flag and
                                // closes the memo dialog.
                                register.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(activity, RegistrationActivity.class));
                                        preferenceUtility.setReg("0");
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false,false);
                        }
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok),
                                getString(R.string.diamond_selection_error).replace("Confirm",
                                        "Memo"),
                                "", false,false);
                    }
                    break;
                // Share needs only a selection, with no network or category check. The text has a
                // header, then four lines per selected stone giving its id and its image,
                // certificate and movie paths, each block followed by a blank line. It is offered
                // through the system chooser with the app name in the subject.
                case R.id.ll_sharediam:
                    ll_sharediam.findViewById(R.id.tv_fshare).performClick();
                    ll_sharediam.findViewById(R.id.tv_tshare).performClick();
                    if (result_adapter != null && result_adapter.isAnyDiamondSelected()) {
                        StringBuilder stringSharePdf = new StringBuilder();
                        stringSharePdf.append("https://stones.example/:\n" + "==================\n");
                        stringSharePdf.append("\n");
                        for (DataListParamsGsonModel.Result data : result_adapter.getSelectedDiamondsList()) {
                            stringSharePdf.append("STONE_ID  :  " + data.getPID() + "\n");
                            stringSharePdf.append("IMAGE_URL  :  " + data.getIMAGEPATH() + "\n");
                            stringSharePdf.append("CERTIFICATE_URL  :  " + data.getCERTPATH() + "\n");
                            stringSharePdf.append("360 MOVIE_URL  :  " + data.getMOVIEPATH() + "\n");
                            stringSharePdf.append("\n");
                        }

                        String shareBody = stringSharePdf.toString();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) +
                                ":Diamonds Info");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent,
                                getResources().getString(R.string.share)));
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok),
                                getString(R.string.diamond_selection_error).replace("Confirm",
                                        "Share"),
                                "", false,false);
                    }
                    break;
            }
    }

    /**
     * Sends the discount-band request; the reply sets data_disc and ADISC, writes data_disc to
     * actv_F_Disc and runs finalGrate, which then overwrites that field with the overall figure.
     * The reply reads actv_t_amt when it arrives, so when several requests overlap, each reply
     * works from the latest total.
     */
    private void DiscTypeWS() {
        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        progress.dismiss();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.GetDiscountEntrytData),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progress.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                                Gson gson = new Gson();
                                // Gson maps the reply to DataListParamsGsonModelDisc. Every band
                                // field comes back as a string and is parsed in the loop below.
                                ArrayList<DataListParamsGsonModelDisc.ResultBean> resultList = gson
                                        .fromJson(response, DataListParamsGsonModelDisc.class).getResultList();


                                // A total text that is not a number throws here. The reply then
                                // ends in the went_wrong alert with data_disc, ADISC and the final
                                // row left as they were.
                                double data = Double.parseDouble(actv_t_amt.getText().toString());


                                // Bounds are inclusive on both ends. Example: a total of 150000
                                // against a band of 100000 to 200000 with DISC 2 and ADISC 1 sets
                                // data_disc 2 and ADISC 1. Where bands overlap, the last matching
                                // row wins. A total matching no WHOLESALE row leaves data_disc and
                                // ADISC at their starting values.
                                data_disc = 0;
                                ADISC = 0.04;
                                // Each band's bounds are parsed for every row, WHOLESALE or not,
                                // so one non-numeric bound throws and ends the reply in the catch.
                                // By then data_disc and ADISC have already been reset, but
                                // finalGrate does not run.
                                for (int i = 0; i < resultList.toArray().length; i++) {
                                    String from_VOLAMT = resultList.get(i).getFROM_VOLAMT();
                                    String to_VOLAMT = resultList.get(i).getTO_VOLAMT();
                                    String discType = resultList.get(i).getDISC_TYPE();
                                    double fromData = Double.parseDouble(from_VOLAMT);
                                    double toData = Double.parseDouble(to_VOLAMT);
                                    if (data >= fromData && data <= toData) {
                                        // Bands of any other DISC_TYPE are skipped even when the
                                        // total falls inside them.
                                        if (discType.equals("WHOLESALE")) {
                                            String disc = resultList.get(i).getDISC();
                                            data_disc = Double.parseDouble(disc);
                                            String adisc = resultList.get(i).getADISC();
                                            ADISC = Double.parseDouble(adisc);
                                        }
                                    }
                                }

                                actv_F_Disc.setText(String.format("%.2f", data_disc));
                                finalGrate();

                            } else {
                                progress.dismiss();
                                // A failure reply shows the RESULT text only when that key is
                                // present, passing true as the first flag and, as the second,
                                // whether SUCCESS is "2". Without RESULT, nothing is shown.
                                if (jsonObject.has(StaticDataUtility.RESULT)) {
                                    String message = jsonObject.optString(StaticDataUtility.RESULT);

                                    CommonUtility.commomAlert(activity, getString(R.string.ok), message, "",
                                            true, jsonObject.getString(StaticDataUtility.SUCCESS).equals("2"));
                                }
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("CommonFragment -- fillNewArrival -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "",
                                    false,false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Timeouts show Volley's message. Other errors go to showSomethingWentWrongDialog
                // together with a label string.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "",
                            false,false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity, "CommonFragment -- fillNewArrival -- " +
                            "onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " +
                        preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The request sends DISC_TYPE empty; the reply handler keeps only WHOLESALE rows
                // when matching.
                HashMap<String, String> params = new HashMap<>();
                params.put("DISC_TYPE", "");
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "new_arrival");
    }

    /**
     * Recomputes the final-price footer from the stones whose selection flag is set on
     * masters_list itself, not from the adapter's selected list, using data_disc and ADISC as
     * DiscTypeWS last left them. Each selected stone yields a discount (percentinger), the adisc
     * shown, its final amount (result) and its final per-carat rate (finalRate). The footer then
     * shows the overall discount, the sum of result, and a per-carat figure.
     */
    public void finalGrate() {

        // amount_arrayList holds each stone's result formatted to two decimals and is summed
        // below. The other two lists hold percentinger and finalRate in the same form.
        List NeLabArrayList = new ArrayList();
        List NewArrayList = new ArrayList();
        List amount_arrayList = new ArrayList();
        // totalCaratsss sums the selected carats, and totalRaapp sums carat times RAP. Their ratio
        // below is the overall rap price per carat.
        double amount = 0, totalCaratsss = 0, totalRaapp = 0, finalamountt = 0;

        for (int i = 0; i < masters_list.toArray().length; i++) {

            // CARAT, GRATE, RAP and AMOUNT are parsed for each selected stone. A non-numeric value
            // throws out of finalGrate; called from DiscTypeWS, that ends in the went_wrong alert
            // with actv_F_Disc already showing data_disc.
            if (masters_list.get(i).getSelection()) {
                double carat = Double.parseDouble(masters_list.get(i).getCARAT());
                totalCaratsss = totalCaratsss + carat;

                double NewGrate = Double.parseDouble(masters_list.get(i).getGRATE());
                double Rap = Double.parseDouble(masters_list.get(i).getRAP());

                double totalRate = carat * Rap;
                totalRaapp = totalRaapp + totalRate;

                Double.parseDouble(masters_list.get(i).getAMOUNT());

                // With a non-zero carat this is just RAP, since carat * RAP / carat. A zero carat
                // makes it NaN. Example: carat 2, RAP 5000, GRATE 4000 (per carat) gives
                // percentinger (5000 - 4000) / 5000 * 100 = 20.
                double NEWRATEROUND = totalRate / carat;
                // discount of the stone's rate against its rap price, in percent
                double percentinger = (NEWRATEROUND - NewGrate) / NEWRATEROUND * 100;
                // adisc starts at ADISC. Both branches below change it, and its last value is
                // shown in actv_A_disc.
                double adisc = ADISC;
                double result;
                double finalRate;

                // With a matched wholesale discount, data_disc is added on top of the stone's own
                // discount, plus one more point for delivery type "1". The adisc shown becomes the
                // stone's discount plus one. Example, continuing from above: data_disc 2 with a
                // delivery type other than "1" gives percentinger 22, finalRate 5000 - 5000 * 22 /
                // 100 = 3900 and result 3900 * 2 = 7800.
                if (data_disc != 0) {
                    // Delivery type "1" adds one more point. Continuing the example with data_disc
                    // 2, percentinger 20 becomes 23 and adisc 21, so finalRate is 5000 - 5000 * 23
                    // / 100 = 3850 and result 3850 * 2 = 7700.
                    if (preferenceUtility.getDeliveryType().equals("1")) {
                        adisc = percentinger + 1;
                        percentinger = percentinger + data_disc + 1;
                    } else {
                        adisc = percentinger + 1;
                        percentinger = percentinger + data_disc;
                    }
                    // final rate
                    finalRate = Rap - Rap * percentinger / 100;
                    // final amount
                    result = finalRate * carat;
                } else if (data_disc == 0) {
                    // With data_disc at 0, ADISC (plus one point for delivery type "1") is taken
                    // off GRATE times carat. Here result is that reduced total, finalRate is result
                    // per carat, and percentinger is recomputed from finalRate against RAP. Example:
                    // carat 2, GRATE 4000, ADISC 1, delivery type "1" gives adisc 2, total 8000,
                    // result 7840, finalRate 3920 and percentinger 100 - 3920 / 5000 * 100 = 21.6.
                    if (preferenceUtility.getDeliveryType().equals("1")) {
                        adisc = adisc + 1;
                        double total = NewGrate * carat;
                        result = total - total * adisc / 100;
                        finalRate = result / carat;
                        percentinger = 100 - finalRate / Rap * 100;
                    } else {
                        // Example with no matched band, so ADISC keeps 0.04, and a delivery type
                        // other than "1": carat 2 and GRATE 4000 give total 8000, result 8000 -
                        // 8000 * 0.04 / 100 = 7996.8 and finalRate 3998.4. With RAP 5000,
                        // percentinger becomes 100 - 3998.4 / 5000 * 100 = 20.032.
                        adisc = adisc + 0;
                        double total = NewGrate * carat;
                        result = total - total * adisc / 100;
                        finalRate = result / carat;
                        percentinger = 100 - finalRate / Rap * 100;
                    }
                } else {
                    result = 0;
                    finalRate = 0;
                }

                // finalamountt and amount both add up each stone's final amount (result).
                finalamountt = finalamountt + result;

                // These strings are parsed back below with Double.parseDouble, which accepts only
                // a dot as the decimal separator. String.format follows the default locale set in
                // onCreateView.
                NeLabArrayList.add(String.format("%.2f", percentinger));
                NewArrayList.add(String.format("%.2f", finalRate));
                amount_arrayList.add(String.format("%.2f", result));
                // Set inside the loop, so actv_A_disc shows the adisc of the last selected stone
                // in list order, not a total. With nothing selected it keeps its earlier text.
                actv_A_disc.setText(String.format("%.2f", adisc));
            }
        }

        // amount adds the two-decimal strings, so it can differ from finalamountt by each stone's
        // rounding. finalamountt goes to actv_ft_amt, and amount feeds the per-carat rate.
        for (int k = 0; k < amount_arrayList.toArray().length; k++) {
            amount += Double.parseDouble((String) amount_arrayList.get(k));
        }

        // isInfinite catches a non-zero rap sum over zero carats. With nothing selected both sums
        // are 0, and 0 / 0 gives NaN; this check lets NaN through, and the NaN check on NERRR
        // handles it.
        double NEWRATEROUND = totalRaapp / totalCaratsss;

        if (Double.isInfinite(NEWRATEROUND)) {
            NEWRATEROUND = 0;
        }

        // With nothing selected this is 0 / 0, which is NaN and becomes 0.
        double rateaaa = amount / totalCaratsss;

        if (Double.isNaN(rateaaa)) {
            rateaaa = 0;
        }

        // Overall discount of the final per-carat rate against the rap rate. With the single stone
        // from the examples above, NEWRATEROUND is 10000 / 2 = 5000 and rateaaa is 7800 / 2 =
        // 3900, so NERRR is (5000 - 3900) / 5000 * 100 = 22.
        double NERRR = (NEWRATEROUND - rateaaa) / NEWRATEROUND * 100;

        if (Double.isNaN(NERRR)) {
            NERRR = 0;
        }

        // These overwrite the data_disc value DiscTypeWS wrote into actv_F_Disc. With nothing
        // selected, all three show 0.00.
        actv_F_Disc.setText(String.format("%.2f", NERRR));
        actv_ft_amt.setText(String.format("%.2f", finalamountt));
        actv_F_ct.setText(String.format("%.2f", rateaaa));

    }


    /**
     * Posts the login id to companyList. On success "1" it fills party_dataTemp from Gson and
     * userStringList with one "UserId-CompanyName" entry per company. Parse failures are only
     * printed, with no alert; network errors go to showSomethingWentWrongDialog.
     */
    private void FillCompanyList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.companyList),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                                Gson gson = new Gson();
                                UserList masterdata = gson.fromJson(response, UserList.class);
                                UserList masterdataTemp = gson.fromJson(response, UserList.class);
                                party_dataTemp = masterdataTemp.getResult();

                                System.out.println("party data" + party_dataTemp.size());
                                // This Gson-built list is replaced below by one built in the same
                                // format from the raw data array. If that array is missing,
                                // getJSONArray throws first and the Gson-built list stays.
                                userStringList = new ArrayList<>();

                                for (UserList.Result result : party_dataTemp) {
                                    userStringList.add(result.getUserId() + "-" + result.getCompanyName());
                                }


                                JSONObject object = new JSONObject(response);
                                JSONArray jsonArray = object.getJSONArray("data");
                                userStringList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    userStringList.add(obj.getString("UserId") + "-" + obj.getString("CompanyName"));
                                }



                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "fill_Comp");

    }


    /**
     * Posts to salesPrFill with no headers and no body parameters, since the anonymous subclass
     * overrides nothing. On success "1", salesPerson_data comes from Gson and salesList from each
     * record's SP_NAME in the data array. If that array is missing, salesPerson_data is set but
     * salesList keeps its earlier value.
     */
    private void FillSalesPerson() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.salesPrFill),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                                Gson gson = new Gson();
                                SalesList masterdata = gson.fromJson(response, SalesList.class);
                                salesPerson_data = masterdata.getResult();
                                JSONObject object = new JSONObject(response);
                                JSONArray jsonArray = object.getJSONArray("data");
                                salesList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    salesList.add(obj.getString("SP_NAME"));

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ", error);
            }
        }) {
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "fill_registration_master");

    }

    /**
     * Posts the selected ids and the login id to the given remove url. On success "1" the adapter
     * refreshes its list, an alert reports the removal with a flag for whether the adapter is now
     * empty, and stonefound rewrites the heading with the new count. Other success values show the
     * RESULT text only when SUCCESS is "0".
     */
    private void removebasketAndConfirm(final String stonelist, final String operation, String url) {
        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("SearchDiamond -- response --> " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString(StaticDataUtility.SUCCESS);
                            // The spinner is dismissed only after the success key is read. When
                            // that key is missing, the catch dismisses it instead.
                            progress.dismiss();
                            if (message.equals("1")) {
                                if (!operation.equals(getString(R.string.addcart)) ||
                                        !operation.equals(getString(R.string.email))) {
                                    result_adapter.refreslist();
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),
                                            "Successfully remove to Cart",
                                            "", result_adapter.itemcount() <= 0,false);
                                    stonefound();
                                }
                            }

                            else if (jsonObject.has(StaticDataUtility.RESULT)) {
                                String resultMessage = jsonObject.optString(StaticDataUtility.RESULT);
                                if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("0")) {
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),  resultMessage , "", false,false);
                                }
                            }

                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Timeouts show Volley's message and other errors the went_wrong alert. This
                // handler has no category "G" branch, unlike addAndEmail and the memo requests.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false,false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("stonelist", stonelist);
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                CommonUtility.Log("removecartConf", params.toString());
                return params;

            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "add_to_basket");
    }

    /**
     * Same request and reply handling as removebasketAndConfirm, with a wishlist message in the
     * success alert.
     */
    private void removeWishlist(final String stonelist, final String operation, String url) {
        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("SearchDiamond -- response --> " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString(StaticDataUtility.SUCCESS);
                            progress.dismiss();
                            if (message.equals("1")) {
                                if (!operation.equals(getString(R.string.addcart)) ||
                                        !operation.equals(getString(R.string.email))) {
                                    result_adapter.refreslist();
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),
                                            "Successfully remove to wishlist",
                                            "", result_adapter.itemcount() <= 0,false);
                                    stonefound();
                                }

                            } else if (jsonObject.has(StaticDataUtility.RESULT)) {
                                String resultMessage = jsonObject.optString(StaticDataUtility.RESULT);
                                if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("0")) {
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),  resultMessage , "", false,false);
                                }
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false,false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("stonelist", stonelist);
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                CommonUtility.Log("removecartConf", params.toString());
                return params;

            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "add_to_basket");
    }

    /**
     * Posts the selection to the given url with the date, device IP, company name, SP code and app
     * code, sending OffPer as "0". Success does not refresh the adapter, but stonefound still
     * rewrites the heading with the current count.
     */
    private void wishListAdd(final String stonelist, final String operation, String url) {
        Date c = Calendar.getInstance().getTime();
        // SimpleDateFormat prints the full year for any count of y other than two, so "yyy"
        // formats like "yyyy". The pattern uses the default locale.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyy");
        final String formattedDate = df.format(c);

        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("SearchDiamond -- response --> " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString(StaticDataUtility.SUCCESS);
                            progress.dismiss();
                            if (message.equals("1")) {

                                if (!operation.equals(getString(R.string.addcart)) ||
                                        !operation.equals(getString(R.string.email))) {
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),
                                            "Successfully Add to Wishlist",
                                            "", result_adapter.itemcount() <= 0,false);
                                    stonefound();
                                }
                            } else if (jsonObject.has(StaticDataUtility.RESULT)) {
                                String resultMessage = jsonObject.optString(StaticDataUtility.RESULT);
                                if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("0")) {
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),  resultMessage , "", false,false);

                                }
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false,false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                params.put("stonelist", stonelist);
                params.put("Date", formattedDate);
                params.put("IP", CommonUtility.getLocalIpAddress());
                params.put("CompName", preferenceUtility.getCompanyName());
                params.put("OffPer", "0");
                params.put("SP_CODE", preferenceUtility.getSPCODE());
                params.put("APPCODE", CommonUtility.AppsCode);
                CommonUtility.Log("removecartConf", params.toString());
                return params;

            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "add_to_basket");
    }

    /**
     * Posts the selection to the given url, here AddToCart, with the order date and time, device
     * IP, company name, SP code and app code. Success shows a plain alert without touching the
     * list or heading. On a non-timeout error, a category "G" user has all preferences cleared and
     * is sent to LoginActivity, as in the memo handlers.
     */
    private void addAndEmail(final String stonelist, final String operation, String url) {

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyy");
        final String formattedDate = df.format(c);

        Date ct = Calendar.getInstance().getTime();
        // "HH" is the 24-hour clock, so one in the morning and one in the afternoon format apart.
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
        String formattedTime = tf.format(ct.getTime());

        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("SearchDiamond -- response --> " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("success");
                            progress.dismiss();
                            if (message.equals("1")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok),
                                        "Successfully Add to Cart",
                                        "", false,false);
                            } else if (jsonObject.has(StaticDataUtility.RESULT)) {
                                String resultMessage = jsonObject.optString(StaticDataUtility.RESULT);
                                if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("0")) {
                                    CommonUtility.commomAlert(activity, getString(R.string.ok),  resultMessage , "", false, false);

                                }
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else if (preferenceUtility.getCategory().equals("G")) {
                    preferenceUtility.clearAll();
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                params.put("stonelist", stonelist);
                params.put("Ord_Date", formattedDate);
                params.put("Ord_Time", formattedTime);
                params.put("IP", CommonUtility.getLocalIpAddress());
                params.put("CompName", preferenceUtility.getCompanyName());
                params.put("SP_CODE", preferenceUtility.getSPCODE());
                params.put("APPCODE", CommonUtility.AppsCode);
                CommonUtility.Log("ADDcartMAil", params.toString());
                return params;

            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "add_to_basket");
    }

    /**
     * For five known tags, and only while the adapter still has items, rewrites the heading as the
     * title string followed by the count in parentheses. Three items on the cart screen show the
     * myCart text and "(3)". With no items, or any other tag, the heading keeps its text. Needs a
     * non-null adapter.
     */
    public void settitlebar() {

        if (result_adapter.itemcount() > 0) {
            if (tag.equals(getString(R.string.Search_type))) {
                actv_selectstone.setText(getString(R.string.search_result).concat("(")
                        .concat(String.valueOf(result_adapter.itemcount())).concat(")"));

            } else if (tag.equals(getString(R.string.Triple_ex))) {
                actv_selectstone.setText(getString(R.string.trippleexre).concat("(")
                        .concat(String.valueOf(result_adapter.itemcount())).concat(")"));
            } else if (tag.equals(getString(R.string.fancy_stone))) {
                actv_selectstone.setText(getString(R.string.fancystonere).concat("(")
                        .concat(String.valueOf(result_adapter.itemcount())).concat(")"));
            } else if (tag.equals(getString(R.string.my_cofirmation))) {
                actv_selectstone.setText(getString(R.string.myConfirm).concat("(")
                        .concat(String.valueOf(result_adapter.itemcount())).concat(")"));
            } else if (tag.equals(getString(R.string.my_cart))) {
                actv_selectstone.setText(getString(R.string.myCart).concat("(")
                        .concat(String.valueOf(result_adapter.itemcount())).concat(")"));
            }
        }
    }

    /**
     * Replaces the heading with the bare item count, such as "4", dropping the label onCreateView
     * put there. Needs a non-null adapter.
     */
    public void stonefound() {
        actv_selectstone.setText(String.valueOf(result_adapter.itemcount()));

    }

    /**
     * Builds a cancelable dialog from the common alert layout, kept in emailDialog, in one of two
     * modes. With edit_email false it shows the sub title and an email field, and OK sends the
     * fresh-stock mail to the typed address when it is not blank. With edit_email true it shows
     * message, and OK only closes.
     */
    private void emailDialog(final boolean edit_email, final String message) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
        AppCompatButton confirm_dialog_cancel = view.findViewById(R.id.acbtn_dialog_ok);
        confirm_dialog_cancel.setText(getString(R.string.ok));
        final AppCompatEditText acet_email = view.findViewById(R.id.acet_email);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        final AppCompatTextView actv_thank_you = view.findViewById(R.id.actv_thank_you);
        actv_thank_you.setLayoutParams(params);
        actv_thank_you.setVisibility(View.VISIBLE);
        actv_thank_you.setText(getString(R.string.app_name));
        emailDialog = new Dialog(activity);
        emailDialog.setCancelable(true);
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailDialog.setContentView(view);
        emailDialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
        view.requestFocus();

        if (!edit_email) {
            view.findViewById(R.id.actv_sub_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.actv_error_string).setVisibility(View.GONE);
            acet_email.setVisibility(View.VISIBLE);
            // In input mode, dismissal by any route clears the field's focus and hides the
            // keyboard.
            emailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    acet_email.clearFocus();
                    CommonUtility.hideKeyboard(activity);
                }
            });
        } else {
            view.findViewById(R.id.actv_sub_title).setVisibility(View.GONE);
            AppCompatTextView actv_error_string = view.findViewById(R.id.actv_error_string);
            actv_error_string.setText(message);
            actv_error_string.setVisibility(View.VISIBLE);
            acet_email.setVisibility(View.GONE);
        }

        confirm_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!edit_email) {
                    // Blankness is tested on the trimmed text, but email_id stores the untrimmed
                    // text, so surrounding spaces are sent as typed. A blank field just closes the
                    // dialog.
                    if (!acet_email.getText().toString().trim().isEmpty()) {
                        emailDialog.dismiss();
                        email_id = acet_email.getText().toString();
                        SendFreshStockEmail(StaticDataUtility.URL.concat(StaticDataUtility.SendFreshStockinEMail));
                    } else {
                        emailDialog.dismiss();
                    }

                } else {
                    emailDialog.dismiss();
                }
            }
        });
        emailDialog.show();
    }

    /**
     * Sends the common parameters plus email_id under EmailIdList, with no Authorization header. A
     * success "1" shows the RESULT text when present and nothing otherwise. A "0" with RESULT
     * shows that text, and other values show nothing.
     */
    private void SendFreshStockEmail(String url) {
        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("DailyStockSendMail -- response --> " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString(StaticDataUtility.SUCCESS);
                            progress.dismiss();
                            if (message.equals("1")) {
                                if (jsonObject.has(StaticDataUtility.RESULT)) {
                                    String resultMessage = jsonObject.optString(StaticDataUtility.RESULT);
                                    CommonUtility.commomAlert(activity, getString(R.string.ok), resultMessage, "",
                                            false,false);
                                }
                            } else if (jsonObject.has(StaticDataUtility.RESULT)) {
                                String resultMessage = jsonObject.optString(StaticDataUtility.RESULT);
                                if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("0")) {
                                    CommonUtility.commomAlert(activity, getString(R.string.ok), resultMessage, "", false,false);
                                }
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("DailyStockSendMail -- FreshStockEmail -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false,false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false,false);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = CommonUtility.getCommonParameters();
                params.put(StaticDataUtility.EmailIdList, email_id);
                Log.e("FreshStockEmail", params.toString());
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(request, ",mail");
    }
}
