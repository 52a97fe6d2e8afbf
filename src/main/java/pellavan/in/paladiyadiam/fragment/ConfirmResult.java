/*
 * Shows a list of stones for confirmation, totals them in a footer, and sends the confirmation
 * order to the server. The stones come from the fragment arguments when the view is created.
 * CommonUtility.stoneCalculationConfirm1 fills the plain totals first. DiscTypeWS then fetches the
 * volume-discount table and, on success, runs finalGrate. finalGrate fills three per-stone lists
 * that the order button later joins into the confirm request, so an order sent before the discount
 * response arrives carries empty offer and rate strings.
 */
package pellavan.in.paladiyadiam.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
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

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.ConfirmResultAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelDisc;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * The tag given to the constructor picks the stone-count label and the toolbar title. The discount
 * response and finalGrate write the footer text views.
 */
public class ConfirmResult extends BaseFragment implements View.OnClickListener {

    /**
     * Per-stone offer discount, final per-carat rate and final amount, each formatted to two
     * decimals and kept in masters_list order. finalGrate clears and refills all three together,
     * so index i in each list refers to the same stone.
     */
    List<String> keyValuePairList = new ArrayList<>();
    List<String> keyValuePairListRate = new ArrayList<>();
    List<String> keyValuePairListGRate = new ArrayList<>();
    /**
     * Static, so any values set here are shared by every instance of this fragment.
     */
    public static int index = -1;
    public static int top = -1;
    /**
     * Layout-mode constants; onCreateView sets type to LIST, although the adapter's changeType is
     * called with literal 0 and 1.
     */
    final int GRID = 0;
    final int LIST = 1;
    int type;
    private int positionIndex;
    private int topView;
    private RecyclerView rv_diamonds_list;
    private AppCompatTextView aciv_lblselectstone, actv_textselect_all, txt_available, txt_new;
    private AppCompatImageView aciv_select_all;
    private LinearLayout ll_available, ll_new, ll_stonecount, ll_footar, ll_stonecounnt, ll_sharediam, ll_select_disselect_all, ll_Confirmstone, ll_Addcart, ll_Export_Exl,
            ll_comparestone, ll_Removecart, ll_layout11, ll_layout22;

    private String email_id = "", remove_basket_message = "";
    private String strGuestName = "";
    /**
     * Set in onCreateView before any click listener is attached; onClick does nothing until it is
     * true, which lets performClick work during view setup.
     */
    private boolean gotData = false;
    private ConfirmResultAdapter result_adapter = null;
    private Activity activity = null;
    private SharedPreferenceUtility preferenceUtility = null;
    private Bundle main_bundle = null;
    /**
     * Stones taken from the arguments bundle; both the totals and the order request read every
     * entry in this list, not only the selected ones.
     */
    private ArrayList<DataListParamsGsonModel.Result> masters_list = new ArrayList<>();
    private Dialog emailDialog = null;
    private LinearLayoutManager layoutManager = null;
    private GridLayoutManager gridLayoutManager = null;
    private Resources resources;
    private String tag = "";
    private Locale myLocale;
    private int selectedStonesCount = 0;

    private AppCompatTextView actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_FD_disc, actv_f_amt, actv_A_disc, actv_F_ct, actv_rap;
    private AppCompatTextView actv_listresult, actv_gridresult, actv_keep_shopping, actv_order_process, actv_selectstone;

    /**
     * Volume discount percent from the last matching WHOLESALE row of the discount table; 0 means
     * no row matched yet, which sends finalGrate down its second branch.
     */
    double data_disc = 0;
    /**
     * Additional discount percent from the matching WHOLESALE row, 0.04 until a row replaces it.
     * finalGrate copies it into a local value and never changes this field.
     */
    double ADISC = 0.04;

    /**
     * The tag must equal one of the known string resources for a specific label or title;
     * otherwise the generic "Confirm Stone" label is shown and the toolbar title is left
     * unchanged.
     */
    public ConfirmResult(String tag) {
        this.tag = tag;
    }

    /**
     * Used when the framework re-creates the fragment, for example after process death; tag then
     * stays empty and the fallback label is used.
     */
    public ConfirmResult() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so masters_list, tag and the discount
        // values survive a rotation and onCreate is not run again.
        setRetainInstance(true);
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The storage-permission request runs only when the STORAGE preference is still empty or
        // records an earlier denial. A recorded grant skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty() ||
                    preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
                checkForPermission();
            }
        }
    }

    /**
     * Repeats the same preference test as onStart, so calling it from elsewhere cannot re-prompt
     * after a grant; request code 2 ties the answer to the toast branch in
     * onRequestPermissionsResult.
     */
    private void checkForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty() ||
                    preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
                CommonUtility.checkPermission(activity, 2, preferenceUtility);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared refresh flag whenever the view is torn down. The keep-shopping button
        // does the same before popping the back stack.
        StaticDataUtility.isListRefreshed = false;
    }

    /**
     * Reads the stones, applies the saved language, binds the views, computes the first totals,
     * then starts the discount request whose response finishes the footer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getBaseActivity();

        // Any exception while reading the bundle is printed and ignored, so the fragment still
        // builds its view with whatever masters_list holds at that point.
        try {
            main_bundle = getArguments();
            if (main_bundle != null) {
                if (main_bundle.containsKey(StaticDataUtility.ResultArrayList)) {
                    masters_list = (ArrayList<DataListParamsGsonModel.Result>) main_bundle.getSerializable(StaticDataUtility.ResultArrayList);
                    rv_diamonds_list.setAdapter(result_adapter);
                }
            }
        } catch (Exception e) {
            System.out.println("DiamondSearchResult -- onCreateView -- Exception --> " + e.getMessage());
        }
        gotData = true;


        // The layout is inflated before the locale update below. Only resource lookups made
        // afterwards, such as the toolbar titles in onResume, use the chosen language.
        View rootView = inflater.inflate(R.layout.confirm_result, container, false);

        resources = getResources();

        String lang = getBasePreferenceUtility().getLanguage();
        // Changes the process-wide default locale and the activity's Resources configuration, not
        // just this fragment's.
        myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        rv_diamonds_list = rootView.findViewById(R.id.rv_diamonds_list);

        /*LinearLayoutManager*/
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        /*GridLayoutManager*/
        gridLayoutManager = new GridLayoutManager(activity, 1);

        // This grid manager is replaced almost at once: the performClick further down switches the
        // list to a LinearLayoutManager in list mode.
        rv_diamonds_list.setLayoutManager(gridLayoutManager);
        type = LIST;
        ll_footar = rootView.findViewById(R.id.ll_footar);
        ll_stonecount = rootView.findViewById(R.id.ll_stonecounnt);
        ll_available = rootView.findViewById(R.id.ll_available);
        ll_new = rootView.findViewById(R.id.ll_new);
        ll_stonecounnt = rootView.findViewById(R.id.ll_stonecounnt);
        aciv_lblselectstone = rootView.findViewById(R.id.aciv_lblselectstone);
        txt_available = rootView.findViewById(R.id.txt_available);
        txt_new = rootView.findViewById(R.id.txt_new);
        ll_layout11 = rootView.findViewById(R.id.ll_layout11);
        ll_layout22 = rootView.findViewById(R.id.ll_layout22);
        actv_pcs = rootView.findViewById(R.id.actv_pcs);
        actv_t_cts = rootView.findViewById(R.id.actv_t_cts);
        actv_a_disc = rootView.findViewById(R.id.actv_a_disc);
        actv_ct_rate = rootView.findViewById(R.id.actv_ct_rate);
        actv_t_amt = rootView.findViewById(R.id.actv_t_amt);
        actv_FD_disc = rootView.findViewById(R.id.actv_FD_disc);
        actv_f_amt = rootView.findViewById(R.id.actv_f_amt);
        actv_rap = rootView.findViewById(R.id.actv_rap);
        actv_A_disc = rootView.findViewById(R.id.actv_A_disc);
        actv_F_ct = rootView.findViewById(R.id.actv_F_ct);
        actv_keep_shopping = rootView.findViewById(R.id.actv_keep_shopping);
        actv_keep_shopping.setOnClickListener(this);
        actv_order_process = rootView.findViewById(R.id.actv_order_process);
        actv_order_process.setOnClickListener(this);


        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_stonecounnt.getLayoutParams();
        actv_listresult = rootView.findViewById(R.id.actv_listresult);
        CommonUtility.setDiamondsShapesFont(activity, actv_listresult);
        actv_listresult.setOnClickListener(this);
        actv_gridresult = rootView.findViewById(R.id.actv_gridresult);
        CommonUtility.setDiamondsShapesFont(activity, actv_gridresult);
        actv_gridresult.setOnClickListener(this);
        actv_selectstone = rootView.findViewById(R.id.actv_selectstone);
        actv_textselect_all = rootView.findViewById(R.id.actv_textselect_all);

        // The adapter is created only for a non-empty list. With an empty list result_adapter
        // stays null and the footer zeroes below are used instead.
        if (masters_list != null && masters_list.size() > 0) {


            result_adapter = new ConfirmResultAdapter(activity, masters_list, tag, onChangeCurrentFragment(), aciv_select_all, actv_textselect_all, actv_selectstone, 0);

            // The listener ignores the list it is handed and recomputes the totals from the
            // fragment's own masters_list after each item change.
            result_adapter.setOnItemClickListener(new ConfirmResultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ArrayList<DataListParamsGsonModel.Result> masters_list1) {
                    CommonUtility.stoneCalculationConfirm1(preferenceUtility, masters_list, actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap);
                }
            });
            // All stones are marked selected before the first totals are computed.
            result_adapter.selectDisSelectAll(true);

            // Fills pieces, carats, discount, per-carat rate, total amount and rap. DiscTypeWS
            // later parses the total-amount text written here to find its discount row.
            CommonUtility.stoneCalculationConfirm1(preferenceUtility, masters_list, actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap);
            result_adapter.setUpNewList(masters_list);
            rv_diamonds_list.setAdapter(result_adapter);
            result_adapter.getSelectedDiamondsId();
        }

        // Placeholder final discount and amount until the discount response runs finalGrate.
        actv_FD_disc.setText("0.00");
        actv_f_amt.setText("0.00");
        // The Volley response is delivered later on the main thread, so it runs after this method
        // has returned and every footer view has its initial text.
        DiscTypeWS();

        // The label counts every stone in masters_list. For example, three stones with the my_cart
        // tag give "My Cart (3Stone)".
        if (tag.equals(getString(R.string.new_arrival))) {
            actv_selectstone.setText("New arrival" + " (" + masters_list.size() + "Stone" + ")");
        } else if (tag.equals(getString(R.string.recommanded))) {
            actv_selectstone.setText("Recommanded Stone" + " (" + masters_list.size() + "Stone" + ")");
        } else if (tag.equals(getString(R.string.my_cart))) {
            actv_selectstone.setText("My Cart" + " (" + masters_list.size() + "Stone" + ")");
        } else if (tag.equals(getString(R.string.my_cofirmation))) {
            actv_selectstone.setText("My Confirmation" + " (" + masters_list.size() + "Stone" + ")");
        } else if (tag.equals(getString(R.string.wishlist))) {
            actv_selectstone.setText("Wish List" + " (" + masters_list.size() + "Stone" + ")");
        } else {
            actv_selectstone.setText("Confirm Stone" + " (" + masters_list.size() + "Stone" + ")");
        }
        rv_diamonds_list.setHasFixedSize(true);
        // Runs the list-mode branch of onClick, which is reachable because gotData is already
        // true; the list therefore opens in list mode with adapter type 1.
        actv_listresult.performClick();

        strGuestName = preferenceUtility.getLoginIDGuest();

        // Without stones no calculation ran, so the totals are zeroed here; the discount response
        // still parses "0.00" as the total amount.
        if (masters_list == null || masters_list.size() == 0) {
            actv_pcs.setText("0");
            actv_t_cts.setText("0.00");
            actv_a_disc.setText("0.00");
            actv_ct_rate.setText("0.00");
            actv_t_amt.setText("0.00");
            actv_rap.setText("0.00");
        }
        // Shown until finalGrate overwrites them with the additional discount and the final
        // per-carat rate.
        actv_A_disc.setText("0.00");
        actv_F_ct.setText("0.00");
        return rootView;
    }

    /**
     * Re-applies the toolbar state each time the fragment becomes visible, since other fragments
     * in the same activity change it.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        // The back arrow pops this fragment off the activity's back stack immediately.
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });

        // The tags checked here differ from those in onCreateView's label; a tag that matches none
        // leaves whatever title the toolbar already had.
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
     * Re-reads three labels from resources, which by now carry the locale set in onCreateView.
     */
    private void languageTrans() {
        aciv_lblselectstone.setText(resources.getString(R.string.stonefound));
        txt_available.setText(resources.getString(R.string.available));
        txt_new.setText(resources.getString(R.string.new_staus));
    }

    /**
     * Fetches the volume-discount table, picks the row whose amount range contains the current
     * total, and then recomputes the footer through stoneCalculationConfrim and finalGrate.
     */
    private void DiscTypeWS() {
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        // The progress dialog above is dismissed in each handled branch below, including the
        // exception path.
        StringRequest requestData = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.GetDiscountEntrytData),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Responses that arrive after the fragment is detached are dropped,
                        // because getString and the view updates need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        JSONObject jsonObject;
                        try {
                            progress.dismiss();
                            jsonObject = new JSONObject(response);
                            // Only SUCCESS "1" is parsed into the Gson model. Other codes show the
                            // RESULT message, and only when the response has one.
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                                Gson paramsGson = new Gson();
                                DataListParamsGsonModelDisc jsonSearchParams = paramsGson.fromJson(response, DataListParamsGsonModelDisc.class);
                                ArrayList<DataListParamsGsonModelDisc.ResultBean> masterList = jsonSearchParams.getResultList();

                                double total_amt = 0;
                                // Parses the footer text written by stoneCalculationConfirm1. Text
                                // that does not parse as a double throws and ends in the
                                // went_wrong alert of the catch block.
                                total_amt = Double.parseDouble(actv_t_amt.getText().toString());
                                String disc = "", adisc = "";
                                // Both range ends are inclusive, and a later matching WHOLESALE
                                // row overwrites an earlier one. For example, a total of 12000 and
                                // a row from 10000 to 50000 with DISC 2 and ADISC 1 set data_disc
                                // to 2 and ADISC to 1.
                                for (int i = 0; i < masterList.toArray().length; i++) {
                                    String filterField = masterList.get(i).getFROM_VOLAMT();
                                    String filterField2 = masterList.get(i).getTO_VOLAMT();
                                    String DiscFor = masterList.get(i).getDISC_TYPE();
                                    double filterAmt = Double.parseDouble(filterField);
                                    double filterAmt2 = Double.parseDouble(filterField2);
                                    if (total_amt >= filterAmt && total_amt <= filterAmt2) {
                                        // Rows of other discount types are skipped even when their
                                        // range matches. If nothing matches, data_disc and ADISC
                                        // keep their previous values.
                                        if (DiscFor.equals("WHOLESALE")) {
                                            disc = masterList.get(i).getDISC();
                                            data_disc = Double.parseDouble(disc);
                                            adisc = masterList.get(i).getADISC();
                                            ADISC = Double.parseDouble(adisc);
                                        }
                                    }
                                }

                                // Shows the table discount first. finalGrate replaces it with the
                                // effective discount worked out from the final amounts.
                                actv_FD_disc.setText(String.format("%.2f", data_disc));
                                // Passes ADISC into the shared calculation before finalGrate
                                // recomputes the per-stone figures from the same fields.
                                CommonUtility.stoneCalculationConfrim(preferenceUtility, masters_list, actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_FD_disc, actv_f_amt, ADISC);
                                finalGrate();
                            } else {
                                progress.dismiss();
                                // The last flag passed to the alert differs between SUCCESS "2"
                                // and every other failure code.
                                if (jsonObject.has(StaticDataUtility.RESULT)) {
                                    String srr;
                                    srr = jsonObject.optString(StaticDataUtility.RESULT);
                                    if ((jsonObject.getString(StaticDataUtility.SUCCESS).equals("2"))) {
                                        CommonUtility.commomAlert(activity, getString(R.string.ok), srr, "", true, true);
                                    } else {
                                        CommonUtility.commomAlert(activity, getString(R.string.ok), srr, "", true, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("CommonFragment -- fillNewArrival -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                        }
                    }
                }, new Response.ErrorListener() {
            // Timeouts show Volley's own message; other errors go to the shared went-wrong dialog
            // together with a log prefix.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity, "CommonFragment -- fillNewArrival -- onErrorResponse --> ", error);
                }
            }
        }) {
            // Each request carries the saved token as a bearer Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            // Sends an empty DISC_TYPE; the loop above does the WHOLESALE filtering on the client.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("DISC_TYPE", "");
                return params;
            }
        };
        // The second argument is the label under which ApplicationLoader queues this request.
        ApplicationLoader.getAppLoader().addRequestToQueue(requestData, "new_arrival");
    }

    // Works out per-stone offer discount, final rate and amount, then the footer totals.
    public void finalGrate() {
        // Cleared first so that a second call, after another discount response, does not append a
        // duplicate set of values.
        keyValuePairList.clear();
        keyValuePairListRate.clear();
        keyValuePairListGRate.clear();
        // cts sums carats and dtotal sums carat times RAP; together they give the carat-weighted
        // RAP per carat used for the footer discount.
        double listcts = 0, cts = 0, dtotal = 0, totalAmount = 0;
        // Every CARAT, RAP, GRATE and AMOUNT must parse as a double; a failure throws out of this
        // method, and when called from DiscTypeWS it lands in that method's catch block.
        for (int i = 0; i < masters_list.toArray().length; i++) {
            double vcts = Double.parseDouble(masters_list.get(i).getCARAT());
            cts = cts + Double.parseDouble(masters_list.get(i).getCARAT());
            double grate = Double.parseDouble(masters_list.get(i).getGRATE());
            Double.parseDouble(masters_list.get(i).getRAP());
            double rate = Double.parseDouble(masters_list.get(i).getCARAT()) * Double.parseDouble(masters_list.get(i).getRAP());
            dtotal = dtotal + Double.parseDouble(masters_list.get(i).getCARAT()) * Double.parseDouble(masters_list.get(i).getRAP());
            Double.parseDouble(masters_list.get(i).getCARAT());
            Double.parseDouble(masters_list.get(i).getAMOUNT());
            double listtotal = Double.parseDouble(masters_list.get(i).getRAP());
            // rate divided by carats gives RAP back, so rtdo equals RAP. A carat of zero makes
            // this NaN.
            double rtdo = rate / vcts;
            // Percentage by which GRATE lies below RAP; the two minus signs cancel. For example,
            // CARAT 0.5, RAP 4000 and GRATE 3000 give (4000 - 3000) / 4000 * 100 = 25.
            double disrate = (rtdo - grate) / rtdo * -100 * -1;
            double adis = ADISC;
            double amt, vrate;
            // With a table discount, the final rate is RAP less the stone's own discount plus
            // data_disc. Delivery type "1" adds one more percent.
            if (data_disc != 0) {
                double x;
                // Trace with data_disc 2 on the 25 percent stone: type "1" gives disrate 28, rate
                // 4000 - 1120 = 2880 and amount 1440; any other type gives disrate 27, rate 2920
                // and amount 1460. In both cases adis becomes 26.
                if (preferenceUtility.getDeliveryType().equals("1")) {
                    adis = disrate + 1;
                    disrate = disrate + data_disc + 1;
                    x = listtotal * disrate;
                } else {
                    adis = disrate + 1;
                    disrate = disrate + data_disc;
                    x = listtotal * disrate;
                }
                vrate = listtotal - x / 100;
                amt = vcts * vrate;
            } else if (data_disc == 0) {
                double x, y;
                if (preferenceUtility.getDeliveryType().equals("1")) {
                    adis = adis + 1;
                    x = grate * vcts;
                    y = x * adis;
                } else {
                    adis = adis + 0;
                    x = grate * vcts;
                    y = x * adis;
                }
                // With ADISC 0.04 and type "1", adis is 1.04, x is 3000 * 0.5 = 1500, y is 1560,
                // so the amount is 1500 - 15.6 = 1484.4 and the rate is 2968.8. Other types give
                // 1499.4 and 2998.8.
                amt = x - y / 100;
                vrate = amt / vcts;
                // Derives the shown discount back from the final rate. A rate of 2968.8 against
                // RAP 4000 gives 100 - 74.22 = 25.78.
                disrate = 100 - vrate / listtotal * 100;
            } else {
                vrate = 0;
                amt = 0;
            }
            // Summed unrounded here, while the loop below sums the rounded strings, so the two
            // totals can differ in the last decimal.
            totalAmount = totalAmount + amt;
            // These formatted values are what the order request sends as OffPer and rate.
            keyValuePairList.add((String.format("%.2f", disrate)));
            keyValuePairListRate.add((String.format("%.2f", vrate)));
            keyValuePairListGRate.add((String.format("%.2f", amt)));
            // Rewritten for each stone, so the footer shows the adis value of the last stone only.
            actv_A_disc.setText(String.format("%.2f", adis));
        }
        for (int i = 0; i < keyValuePairListGRate.toArray().length; i++) {
            listcts = listcts + Double.parseDouble(keyValuePairListGRate.get(i));
        }

        // Average final rate per carat, from the sum of the rounded per-stone amounts. With no
        // stones both sums are zero and the result is NaN, which the formats below print as "NaN".
        double f = listcts / cts;
        // Effective overall discount of the final per-carat rate against the carat-weighted RAP.
        // The single stone above gives 100 - 2920 / 4000 * 100 = 27.
        actv_FD_disc.setText(String.format("%.2f", 100 - f / (dtotal / cts) * 100));
        actv_f_amt.setText(String.format("%.2f", totalAmount));
        actv_F_ct.setText(String.format("%.2f", f));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Codes 1 and 2 record the storage answer in the STORAGE preference, which decides whether
        // onStart asks again.
        switch (requestCode) {
            case 1:
            case 2:
                // Grants and denials are handled entry by entry, so with both storage permissions
                // in one answer, the later entry decides the stored value.
                for (int checked = 0; checked < permissions.length; checked++) {
                    if (grantResults[checked] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[checked].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[checked].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.true_false));
                        }
                    } else if (grantResults[checked] == PackageManager.PERMISSION_DENIED) {
                        if (permissions[checked].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[checked].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.false_true));
                        }
                    }
                }
                // Only code 2, the code used by checkForPermission, shows the denial toast.
                if (requestCode == 2 && !preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.true_false))) {
                    Toast.makeText(activity, getString(R.string.denied_permission), Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Each branch runs only when gotData is set; the select-all branch is reached only through a
     * view that has this fragment as its click listener.
     */
    @Override
    public void onClick(View v) {
        if (gotData) {
            switch (v.getId()) {

                // Grid mode uses a single-column GridLayoutManager with adapter type 0. Re-setting
                // the adapter rebinds the rows in the new mode.
                case R.id.actv_gridresult: {
                    actv_gridresult.setTextColor(Color.parseColor("#FFFFFF"));
                    actv_listresult.setTextColor(Color.parseColor("#424242"));
                    actv_listresult.setBackgroundResource(R.color.white);
                    actv_gridresult.setBackgroundResource(R.color.edit_text_color);

                    gridLayoutManager = new GridLayoutManager(activity, 1);
                    rv_diamonds_list.setLayoutManager(gridLayoutManager);

                    // result_adapter exists only for a non-empty list, so changeType is guarded;
                    // setting a null adapter just leaves the list empty.
                    if (masters_list != null && masters_list.size() > 0) {
                        result_adapter.changeType(0);
                    }
                    rv_diamonds_list.setAdapter(result_adapter);
                }
                break;

                // List mode uses adapter type 1. This is also the mode chosen at startup by
                // performClick.
                case R.id.actv_listresult: {

                    actv_listresult.setTextColor(Color.parseColor("#FFFFFF"));
                    actv_gridresult.setTextColor(Color.parseColor("#424242"));
                    actv_listresult.setBackgroundResource(R.color.edit_text_color);
                    actv_gridresult.setBackgroundResource(R.color.white);

                    layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    rv_diamonds_list.setLayoutManager(layoutManager);

                    if (masters_list != null && masters_list.size() > 0) {
                        result_adapter.changeType(1);
                    }
                    rv_diamonds_list.setAdapter(result_adapter);
                }
                break;

                // Returns to the previous screen and clears the shared refresh flag first.
                case R.id.actv_keep_shopping: {
                    StaticDataUtility.isListRefreshed = false;
                    ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                }
                break;

                // Builds comma-joined strings from the per-stone lists and masters_list, then
                // posts them in one confirm request.
                case R.id.actv_order_process: {

                    // The values keep the order of masters_list, so the nth offer and the nth rate
                    // belong to the nth PID.
                    String strDiscPercent = "";
                    for (int i = 0; i < keyValuePairList.toArray().length; i++) {
                        strDiscPercent = strDiscPercent.concat(keyValuePairList.get(i).concat(","));
                    }
                    String strFinalRate = "";
                    for (int i = 0; i < keyValuePairListRate.toArray().length; i++) {
                        strFinalRate = strFinalRate.concat(keyValuePairListRate.get(i).concat(","));
                    }

                    // Strips the trailing comma. Both strings stay empty when finalGrate has not
                    // run yet.
                    String selected_diamonds_offer = "";
                    if (!strDiscPercent.isEmpty()) {
                        selected_diamonds_offer = strDiscPercent.substring(0, strDiscPercent.length() - 1);
                        CommonUtility.Log("AdapterSELECTEDID", selected_diamonds_offer);
                    }

                    // Every stone in masters_list is included, whatever its selection state in the
                    // adapter.
                    String selected_diamonds = "";
                    for (int i = 0; i < masters_list.toArray().length; i++) {
                        selected_diamonds = selected_diamonds.concat(masters_list.get(i).getPID()).concat(",");
                    }

                    if (!selected_diamonds.isEmpty()) {
                        selected_diamonds = selected_diamonds.substring(0, selected_diamonds.length() - 1);
                        CommonUtility.Log("AdapterSELECTEDID", selected_diamonds);
                    }

                    final String Confirm_Type = "pickup";


                    Date CDate = Calendar.getInstance().getTime();
                    // SimpleDateFormat truncates the year only for exactly two y letters, so "yyy"
                    // still prints the full year.
                    String strTodayDate = new SimpleDateFormat("MM-dd-yyy").format(CDate);

                    Date CTime = Calendar.getInstance().getTime();
                    new SimpleDateFormat("hh:mm:ss").format(CTime.getTime());

                    final String finalSelect_stone = selected_diamonds;
                    final String finalSelected_diamonds_offer = selected_diamonds_offer;
                    // strFinalRate is sent as built, including its trailing comma.
                    final String finalSelect_Grate = strFinalRate;
                    final String strTodayDate1 = strTodayDate;

                    // Final copies are needed because the request's anonymous subclass reads these
                    // values when Volley calls getParams.
                    final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
                    StringRequest confirmStone = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.ConfirmStone),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        System.out.println("SearchDiamond -- response --> " + response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        String status = jsonObject.getString("success");
                                        progress.dismiss();
                                        // Success shows the returned ConId. Any other status
                                        // expects ErrStoneId, SuccStoneId and ConId, and a missing
                                        // key throws into the went_wrong alert.
                                        if (status.equals("1")) {
                                            String order_id = "Stone is confirmed! with Order " + jsonObject.getString("ConId");
                                            CommonUtility.commomAlert(activity, getString(R.string.ok), order_id, "Great!", false, false);
                                        } else {
                                            String errStoneId = jsonObject.getString("ErrStoneId");
                                            String succStoneId = jsonObject.getString("SuccStoneId");
                                            String realerrosucc = errStoneId + " this stone will not confirmed! " + succStoneId + " this stone is confirmed! with Order " + jsonObject.getString("ConId");
                                            CommonUtility.commomAlert(activity, getString(R.string.ok), realerrosucc, getString(R.string.app_name), false, false);
                                        }
                                    } catch (Exception e) {
                                        progress.dismiss();
                                        System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        // Timeouts show Volley's message; every other network error shows the
                        // generic went-wrong text.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            if (error instanceof TimeoutError) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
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

                        // The shipping address id is fixed at "0", and the company name field is
                        // sent as both CompanyName and CompanyLocation.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            HashMap<String, String> params = new HashMap<>();

                            params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                            params.put("PId", finalSelect_stone);
                            params.put("Con_Date", strTodayDate1);
                            params.put("CompanyName", preferenceUtility.getCompanyName());
                            params.put("OffPer", finalSelected_diamonds_offer);
                            params.put("Confirm_Type", Confirm_Type);
                            params.put("App_Code", CommonUtility.AppsCode);
                            params.put("SPCODE", preferenceUtility.getSPCODE());
                            params.put("ShippingAddressId", "0");
                            params.put("CompanyLocation", preferenceUtility.getCompanyName());
                            params.put("EMAILID", preferenceUtility.getEmailId());
                            params.put("SPEmailID", preferenceUtility.getspemailid());
                            params.put("rate", finalSelect_Grate);

                            CommonUtility.Log("ADDcartMAil", params.toString());
                            return params;
                        }
                    };
                    // Queued with its own label, separate from the discount request.
                    ApplicationLoader.getAppLoader().addRequestToQueue(confirmStone, "add_to_basket");

                }
                break;

                // Flips the select-all icon and the adapter selection, then recomputes the plain
                // totals from the adapter's selected stones only; the final-rate lists are not
                // rebuilt.
                case R.id.ll_select_disselect_all:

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

                    CommonUtility.stoneCalculationConfirm1(preferenceUtility, result_adapter.getSelectedDiamondsList(), actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap);
                    rv_diamonds_list.setAdapter(result_adapter);
                    break;
            }
        }
    }

    /**
     * Replaces the tag-based label with the adapter's bare item count; result_adapter must exist,
     * which needs a non-empty list.
     */
    public void stonefound() {
        actv_selectstone.setText(String.valueOf(result_adapter.itemcount()));
    }


}
