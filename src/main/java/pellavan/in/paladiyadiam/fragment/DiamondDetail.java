/*
 * Shows the full record of one stone and lets the user view, download, share, cart or confirm it.
 * onCreateView reads the stone id from the arguments, binds the views and, when online, calls
 * stoneDetails. That POST fills the text views, the media URL fields and the 21-slot details
 * array, then taps the image tab itself. The media tabs set the shared fields type and url, which
 * the download icon passes through checkForPermission, or onRequestPermissionsResult, to
 * CommonUtility.downloadOrShare, and which the zoom icon hands to MediaView. Share, add-to-cart
 * and confirm each build their own request or intent from stone_id, details and saved preferences.
 */
package pellavan.in.paladiyadiam.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.model.FillRemark;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.ui.RegistrationActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * One fragment is its own click listener for every tab and action view, and onClick tells them
 * apart by view id. The fields below carry state between the detail response, the tab handlers and
 * the permission callbacks.
 */
public class DiamondDetail extends BaseFragment implements View.OnClickListener {

    private final String verify_certi_url = "";
    private AppCompatImageView aciv_download, aciv_share, aciv_videozomm, aciv_image_not_available, aciv_verify_certi, aciv_certificate, aciv_image;
    private CircularProgressView progressView;
    private AppCompatTextView actv_memo, actv_stone_id, actv_polish, actv_carat, actv_symm, actv_clarity, actv_measure, actv_cr_angle, actv_location, actv_tdepth,
            actv_pheight, actv_pangle, actv_table, actv_dr, actv_crheight, actv_slenth, actv_lhalf, actv_luster, actv_ha, actv_pbComment, actv_labcomment, actv_spec_desc,
            actv_raprate, actv_disc, actv_price_ct, actv_amt, actv_open_crown, actv_open_pav, actv_open_gridle, actv_natural_crown, actv_natural_pav, actv_natural_gridle,
            actv_cavity_crown, actv_cavity_pav, actv_cavity_gridle, actv_exft_crown, actv_exft_pav, actv_exft_gridle, actv_table_black, actv_table_white,
            actv_side_black, actv_side_white, actv_open_table, actv_natural_table, actv_cavity_table, actv_exft_table, tv_fAddcart, tv_fConfirmstone, tv_fshare,
            tv_fcertificates, tv_tcertificates, tv_fimages, tv_timages, tv_fmovies, tv_tmovies, tv_tha, tv_fha, tv_tverify_certi, tv_fverify_certi,
            actv_Color, actv_Cut, actv_certi, tv_fsmovies, tv_tsmovies, actv_keytosym, actv_no_day, actv_eyeclean, actv_fluore, actv_certiType, actv_shape;
    private LinearLayout ll_movies, ll_smovies, ll_images, ll_cert_verify, ll_certificates, ll_ha, ll_no_of_day, ll_Addcart, ll_Confirmstone, ll_sharediam, ll_down_share;
    private WebView cwv_digital_diamond;
    private Activity activity;
    private Resources resources;
    /**
     * Filled only by a successful detail response. Until then each stays empty, and a tab with an
     * empty URL shows its "not available" picture instead of the web view.
     */
    private String stone_id = "", image_url = "", smovie_url = "", movie_url = "", certificate_url = "";
    private RecyclerView rv_remark;
    private ArrayList<FillRemark> remark_mast;
    private Locale myLocale;
    private AppCompatTextView tv_basicdetail, tv_parameter_detail, tv_table_inc, tv_key_sym, tv_labcomment;
    private int oldbackground, oldImageResource;
    /**
     * type names the media tab the user last chose and url holds that tab's media address.
     * operation holds the content description of the last tapped download or zoom icon. Together
     * with stone_id and details, these fields are the arguments downloadOrShare receives, both
     * directly and after a permission prompt returns.
     */
    private String tag = "", type = "", operation = "", url = "";
    private final String isphoto = "", ismovie = "", iscerti = "", issmovie = "";
    private String Usertype = "";
    /**
     * Slot layout: 0 stone id, 1 certificate number, 2 shape, 3 carat, 4 clarity, 5 cut, 6 photo
     * path, 7 video path, 8 certificate path, 9 lab, 10 colour, 11 polish, 12 symmetry, 13
     * fluorescence, 14 shade, 15 eye clean, 16 extra facet, 17 to 20 the table and side black and
     * white names. It stays null until the detail call succeeds.
     */
    private String[] details = null;
    private final AppCompatTextView selected = null;
    /**
     * Set in onAttach and read from onCreateView onward, so it must not be used before the
     * fragment is attached.
     */
    private SharedPreferenceUtility preferenceUtility = null;
    private final LinearLayout ll_selectedlllayout = null;

    /**
     * Runs before onCreateView. It caches the host as an Activity and fetches the shared
     * preference helper, and onCreateView needs both right away for fonts, the language and the
     * network check.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The cast assumes the host is an Activity. Later code also casts it to MainActivity and
        // AppCompatActivity.
        activity = (Activity) ctx;
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the arguments lack a key, Bundle.getString returns null, so stone_id or tag can
        // become null rather than keep its empty default. Any exception here is only printed, and
        // the view is still built.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                stone_id = bundle.getString(StaticDataUtility.StoneId);
                CommonUtility.Log("SINGLESTONID", stone_id);
                tag = bundle.getString(StaticDataUtility.TAG);
            }
        } catch (Exception e) {
            System.out.println("DiamondDetail -- onCreateView -- Exception --> " + e.getMessage());
        }
        View v = inflater.inflate(R.layout.diamond_details, container, false);
        resources = getResources();
        // Applies the saved language to the activity's resources before any text is loaded.
        // Strings fetched later with getString and resources.getString then come from that locale,
        // and Locale.setDefault also affects locale-sensitive formatting such as the cart date.
        String languageToLoad = getBasePreferenceUtility().getLanguage();
        myLocale = new Locale(languageToLoad);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        tv_fsmovies = v.findViewById(R.id.tv_fsmovies);
        // Each "f" text view on a tab or action gets the shape font from CommonUtility. Its paired
        // "t" view keeps the normal font, and the tab handlers recolour both.
        CommonUtility.setDiamondsShapesFont(activity, tv_fsmovies);
        tv_tsmovies = v.findViewById(R.id.tv_tsmovies);
        tv_fmovies = v.findViewById(R.id.tv_fmovies);
        CommonUtility.setDiamondsShapesFont(activity, tv_fmovies);
        tv_tmovies = v.findViewById(R.id.tv_tmovies);
        tv_fimages = v.findViewById(R.id.tv_fimages);
        CommonUtility.setDiamondsShapesFont(activity, tv_fimages);
        tv_timages = v.findViewById(R.id.tv_timages);
        tv_fcertificates = v.findViewById(R.id.tv_fcertificates);
        CommonUtility.setDiamondsShapesFont(activity, tv_fcertificates);
        tv_tcertificates = v.findViewById(R.id.tv_tcertificates);
        tv_fha = v.findViewById(R.id.tv_fha);
        CommonUtility.setDiamondsShapesFont(activity, tv_fha);
        tv_tha = v.findViewById(R.id.tv_tha);
        tv_fverify_certi = v.findViewById(R.id.tv_fverify_certi);
        CommonUtility.setDiamondsShapesFont(activity, tv_fverify_certi);
        tv_tverify_certi = v.findViewById(R.id.tv_tverify_certi);
        tv_basicdetail = v.findViewById(R.id.tv_basicdetail);
        tv_parameter_detail = v.findViewById(R.id.tv_parameter_detail);
        tv_table_inc = v.findViewById(R.id.tv_table_inc);
        tv_key_sym = v.findViewById(R.id.tv_key_sym);
        actv_memo = v.findViewById(R.id.actv_memo);
        ll_movies = v.findViewById(R.id.ll_movies);
        // Each of the four media tabs starts with a false tag and routes clicks to onClick, where
        // the view id picks the branch.
        ll_movies.setTag(false);
        ll_movies.setOnClickListener(this);
        ll_smovies = v.findViewById(R.id.ll_smovies);
        ll_smovies.setTag(false);
        ll_smovies.setOnClickListener(this);
        ll_images = v.findViewById(R.id.ll_images);
        ll_images.setTag(false);
        ll_images.setOnClickListener(this);
        ll_certificates = v.findViewById(R.id.ll_certificates);
        ll_certificates.setTag(false);
        ll_certificates.setOnClickListener(this);
        // The hearts-and-arrows and certificate-verify rows are also wired to onClick, but onClick
        // has no branch for their ids, so a tap on them falls through the switch.
        ll_ha = v.findViewById(R.id.ll_ha);
        ll_ha.setOnClickListener(this);
        ll_cert_verify = v.findViewById(R.id.ll_cert_verify);
        ll_cert_verify.setOnClickListener(this);
        ll_down_share = v.findViewById(R.id.ll_down_share);
        // ll_down_share wraps the download, share and zoom icons. The tab handlers hide the whole
        // row when the chosen tab has no media.
        ll_no_of_day = v.findViewById(R.id.ll_no_of_day);
        ll_Addcart = v.findViewById(R.id.ll_Addcart);
        ll_Addcart.setOnClickListener(this);
        ll_Confirmstone = v.findViewById(R.id.ll_Confirmstone);
        ll_Confirmstone.setOnClickListener(this);
        ll_sharediam = v.findViewById(R.id.ll_sharediam);
        ll_sharediam.setOnClickListener(this);
        tv_fAddcart = v.findViewById(R.id.tv_fAddcart);
        CommonUtility.setDiamondsShapesFont(activity, tv_fAddcart);
        tv_fConfirmstone = v.findViewById(R.id.tv_fConfirmstone);
        CommonUtility.setDiamondsShapesFont(activity, tv_fConfirmstone);
        tv_fshare = v.findViewById(R.id.tv_fshare);
        CommonUtility.setDiamondsShapesFont(activity, tv_fshare);
        actv_certi = v.findViewById(R.id.actv_certi);
        aciv_image_not_available = v.findViewById(R.id.aciv_image_not_available);

        cwv_digital_diamond = v.findViewById(R.id.cwv_digital_diamond);
        // Wide viewport plus overview mode zoom the page out to fit the screen width, and the zoom
        // controls let the user magnify it again. JavaScript is on for pages that need it to
        // render media. Two of these settings are set twice, which has no further effect.
        cwv_digital_diamond.getSettings().setBuiltInZoomControls(true);
        cwv_digital_diamond.getSettings().setLoadsImagesAutomatically(true);
        cwv_digital_diamond.getSettings().setUseWideViewPort(true);
        cwv_digital_diamond.getSettings().setLoadWithOverviewMode(true);
        cwv_digital_diamond.getSettings().setJavaScriptEnabled(true);
        cwv_digital_diamond.getSettings().setDisplayZoomControls(true);
        cwv_digital_diamond.getSettings().setPluginState(WebSettings.PluginState.ON);
        cwv_digital_diamond.getSettings().setLoadWithOverviewMode(true);
        cwv_digital_diamond.getSettings().setUseWideViewPort(true);


        progressView = v.findViewById(R.id.progress_view);
        // Hides the circular progress view once a page finishes or a resource load reports an
        // error. Without this, the spinner a tab handler shows would stay up.
        cwv_digital_diamond.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                progressView.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                progressView.setIndeterminate(false);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);

            }
        });


        // Looks up the rest of the detail text views on a single background thread. The detail
        // response handler writes into these fields, so the lookups have to be done by the time
        // that response arrives, or it meets null views.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                actv_stone_id = v.findViewById(R.id.actv_stone_id);
                actv_polish = v.findViewById(R.id.actv_polish);
                actv_carat = v.findViewById(R.id.actv_carat);
                actv_symm = v.findViewById(R.id.actv_symm);
                actv_shape = v.findViewById(R.id.actv_shape);
                actv_fluore = v.findViewById(R.id.actv_fluore);
                actv_clarity = v.findViewById(R.id.actv_clarity);
                actv_Color = v.findViewById(R.id.actv_Color);
                // Selected state is set on the colour and measurement views, which a marquee
                // ellipsis in the layout needs to scroll long values.
                actv_Color.setSelected(true);
                actv_Cut = v.findViewById(R.id.actv_Cut);
                actv_certiType = v.findViewById(R.id.actv_certiType);
                actv_measure = v.findViewById(R.id.actv_measure);
                actv_measure.setSelected(true);
                actv_cr_angle = v.findViewById(R.id.actv_cr_angle);
                actv_tdepth = v.findViewById(R.id.actv_tdepth);
                actv_pheight = v.findViewById(R.id.actv_pheight);
                actv_pangle = v.findViewById(R.id.actv_pangle);
                actv_eyeclean = v.findViewById(R.id.actv_eyeclean);
                actv_table = v.findViewById(R.id.actv_table);
                actv_dr = v.findViewById(R.id.actv_dr);
                actv_slenth = v.findViewById(R.id.actv_slenth);
                actv_lhalf = v.findViewById(R.id.actv_lhalf);
                actv_crheight = v.findViewById(R.id.actv_crheight);
                actv_luster = v.findViewById(R.id.actv_luster);
                actv_ha = v.findViewById(R.id.actv_ha);
                actv_pbComment = v.findViewById(R.id.actv_pbComment);
                actv_table_black = v.findViewById(R.id.actv_table_black);
                actv_table_white = v.findViewById(R.id.actv_table_white);
                actv_side_black = v.findViewById(R.id.actv_side_black);
                actv_side_white = v.findViewById(R.id.actv_side_white);
                actv_labcomment = v.findViewById(R.id.actv_labcomment);
                actv_keytosym = v.findViewById(R.id.actv_keytosym);
                actv_no_day = v.findViewById(R.id.actv_no_day);
                actv_spec_desc = v.findViewById(R.id.actv_spec_desc);
                actv_raprate = v.findViewById(R.id.actv_raprate);
                actv_disc = v.findViewById(R.id.actv_disc);
                actv_price_ct = v.findViewById(R.id.actv_price_ct);
                actv_amt = v.findViewById(R.id.actv_amt);
                actv_open_table = v.findViewById(R.id.actv_open_table);
                actv_open_crown = v.findViewById(R.id.actv_open_crown);
                actv_open_gridle = v.findViewById(R.id.actv_open_gridle);
                actv_open_pav = v.findViewById(R.id.actv_open_pav);

                actv_natural_table = v.findViewById(R.id.actv_natural_table);
                actv_natural_crown = v.findViewById(R.id.actv_natural_crown);
                actv_natural_gridle = v.findViewById(R.id.actv_natural_gridle);
                actv_natural_pav = v.findViewById(R.id.actv_natural_pav);

                actv_cavity_table = v.findViewById(R.id.actv_cavity_table);
                actv_cavity_crown = v.findViewById(R.id.actv_cavity_crown);
                actv_cavity_gridle = v.findViewById(R.id.actv_cavity_gridle);
                actv_cavity_pav = v.findViewById(R.id.actv_cavity_pav);

                actv_exft_table = v.findViewById(R.id.actv_exft_table);
                actv_exft_crown = v.findViewById(R.id.actv_exft_crown);
                actv_exft_gridle = v.findViewById(R.id.actv_exft_gridle);
                actv_exft_pav = v.findViewById(R.id.actv_exft_pav);
            }
        });
        aciv_download = v.findViewById(R.id.aciv_download);
        aciv_download.setOnClickListener(this);
        aciv_share = v.findViewById(R.id.aciv_share);
        aciv_share.setOnClickListener(this);
        aciv_videozomm = v.findViewById(R.id.aciv_videozomm);
        aciv_videozomm.setOnClickListener(this);
        // The detail call runs only when a connection is reported. Offline, the user gets an
        // alert, every detail view stays blank and details stays null, so share does nothing and
        // media tabs show "not available".
        if (NetworkStatus.getConnectivityStatusString(activity)) {
            stoneDetails();
        } else {
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
        }
        Usertype = preferenceUtility.getUserType();
        return v;
    }

    /**
     * Each time the fragment returns to the front it shows the action bar and sets a back arrow
     * that pops this fragment off the MainActivity back stack, then titles the toolbar with the
     * localized heading.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) (getActivity())).getSupportActionBar().show();
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
        setToolBarText().setText(resources.getString(R.string.diamond_details));
    }

    /**
     * Posts the login name and stone id to the featured-stone endpoint. Success "1" reads the
     * result array and does nothing more with it. Any other code with a RESULT message shows that
     * message in an alert, using different flags for "0" than for other codes. Network errors go
     * to the shared something-went-wrong dialog.
     */
    private void SaveFeaturedStone() {

        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.SaveFeaturedStone),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("CustomLogger -- DashBoard -- featuredStone_data -- onResponse" + response);
                        try {

                            final JSONObject data = new JSONObject(response);
                            // getString throws when SUCCESS is missing, and the catch below then
                            // only prints the message, with no alert.
                            switch (data.getString(StaticDataUtility.SUCCESS)) {
                                case "1":
                                    data.optJSONArray(StaticDataUtility.RESULT);

                                    break;
                                default:
                                    if (data.has(StaticDataUtility.RESULT)) {
                                        String mssg = data.optString(StaticDataUtility.RESULT);
                                        switch (data.getString(StaticDataUtility.SUCCESS)) {
                                            case "0":
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), mssg, "", true, true);
                                                break;
                                            default:
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), mssg, "", false, false);
                                                break;
                                        }
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            System.out.println("CustomLogger -- Dashboard -- featuredStone_data -- onResponse --> " + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtility.showSomethingWentWrongDialog(activity, "CustomLogger -- DashBoard -- featuredStone_data -- onErrorResponse -->", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(StaticDataUtility.LoginName, ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                params.put(StaticDataUtility.StoneId, stone_id);
                return params;
            }

        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "featuredStone_data");
    }


    /**
     * Fetches one stone by PID with the bearer token and fills the screen from the first element
     * of the returned "data" array. The progress dialog is dismissed on each of the three exits:
     * normal response, parse failure and network error.
     */
    private void stoneDetails() {
        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.DiamondDetail),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progress.dismiss();
                            final JSONObject data = new JSONObject(response);
                            // Only "1" fills the screen. Other codes alert only when the body is
                            // "0" and has a RESULT message. Any other code, or a body without
                            // RESULT, leaves the screen blank with no message.
                            switch (data.getString(StaticDataUtility.SUCCESS)) {
                                case "1":
                                    final JSONArray jsonArray = data.getJSONArray("data");
                                    JSONObject reJsonObj;
                                    if (jsonArray != null) {
                                        // Only the first stone in the array is shown. An empty
                                        // array throws here, and the catch turns that into the
                                        // went-wrong alert.
                                        reJsonObj = jsonArray.getJSONObject(0);
                                        // A fresh array on every successful response. Slots are
                                        // filled out of index order below, and slot 9 is filled
                                        // only later from LAB, so every slot is set before the
                                        // method returns unless an exception stops it partway.
                                        details = new String[21];
                                        final String stoneId = reJsonObj.optString("PID");
                                        actv_stone_id.setText(stoneId != null ? stoneId : "");
                                        details[0] = stoneId != null ? stoneId : "";
                                        final String certno = reJsonObj.optString("CERTNO");
                                        details[1] = certno;
                                        final String shapename = reJsonObj.optString("SHAPENAME");
                                        actv_shape.setText(shapename);
                                        details[2] = shapename;
                                        final String caratQty = reJsonObj.optString("CARAT");
                                        actv_carat.setText(caratQty);
                                        details[3] = caratQty;
                                        // optString returns an empty string for an absent key, so
                                        // a stone missing a field gets an empty slot, and share
                                        // prints the label with nothing after it.
                                        details[4] = reJsonObj.optString("QUA");
                                        details[10] = reJsonObj.optString("COL");
                                        details[5] = reJsonObj.optString("CUT");
                                        details[11] = reJsonObj.optString("POL");
                                        details[12] = reJsonObj.optString("SYM");
                                        details[13] = reJsonObj.optString("FLO");
                                        details[14] = reJsonObj.optString("SHADE_SHORT");
                                        details[15] = reJsonObj.optString("EYECLEAN");
                                        details[16] = reJsonObj.optString("EF_NAME");
                                        details[17] = reJsonObj.optString("TBIN_NAME");
                                        details[18] = reJsonObj.optString("SBIN_NAME");
                                        details[19] = reJsonObj.optString("TIN_NAME");
                                        details[20] = reJsonObj.optString("SIN_NAME");
                                        details[6] = reJsonObj.optString("PHOTOPATH");
                                        details[7] = reJsonObj.optString("VIDEOPATH");
                                        details[8] = reJsonObj.optString("CERTIPATH");
                                        final String quality = reJsonObj.optString("QUA");
                                        actv_clarity.setText(quality);
                                        final String color = reJsonObj.optString("COL");
                                        actv_Color.setText(color);

                                        actv_Cut.setText(reJsonObj.optString("CUT"));
                                        actv_polish.setText(reJsonObj.optString("POL"));
                                        actv_symm.setText(reJsonObj.optString("SYM"));
                                        actv_fluore.setText(reJsonObj.optString("FLO"));
                                        actv_luster.setText(reJsonObj.optString("LU_SORTNAME"));
                                        actv_certi.setText(reJsonObj.optString("CERTNO"));
                                        actv_certiType.setText(reJsonObj.optString("CERTTYPE"));
                                        // The match is exact and case-sensitive: only the value
                                        // "Digital" gets the primary-colour background and the
                                        // spanned text. Every other type, including an empty one,
                                        // gets a white background.
                                        if (reJsonObj.optString("CERTTYPE").equals("Digital")) {
                                            actv_certiType.setBackgroundResource(R.color.colorPrimary);
                                            String charc = reJsonObj.optString("CERTTYPE");
                                            Spannable spanVal = new SpannableString(charc);
                                            spanVal.setSpan(
                                                    new ForegroundColorSpan(
                                                            Color.BLACK
                                                    ),
                                                    charc.length(),
                                                    charc.length(),
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                            );
                                            actv_certiType.setText(spanVal, TextView.BufferType.SPANNABLE);
                                        } else {
                                            actv_certiType.setBackgroundResource(R.color.white);
                                        }
                                        actv_measure.setText(reJsonObj.optString("MEAS"));
                                        actv_tdepth.setText(reJsonObj.optString("DEPTH"));
                                        actv_table.setText(reJsonObj.optString("TABLE1"));
                                        actv_dr.setText(reJsonObj.optString("RATIO"));
                                        actv_crheight.setText(reJsonObj.optString("CHEIGHT"));
                                        actv_cr_angle.setText(reJsonObj.optString("CANGLE"));
                                        actv_pheight.setText(reJsonObj.optString("PHEIGHT"));
                                        actv_pangle.setText(reJsonObj.optString("PANGLE"));
                                        actv_slenth.setText(reJsonObj.optString("STRLN"));
                                        actv_eyeclean.setText(reJsonObj.optString("EYECLEAN"));
                                        actv_lhalf.setText(reJsonObj.optString("LRHALF"));
                                        // For a JSON null value, optString yields the four-letter
                                        // text "null". This check blanks the hearts-and-arrows
                                        // view in that case, so a response with HA_NAME:null shows
                                        // an empty field instead of the word.
                                        String haCode = reJsonObj.optString("HA_NAME");
                                        if (haCode.equals("null")) {
                                            actv_ha.setText("");
                                        } else {
                                            actv_ha.setText(haCode);
                                        }
                                        actv_pbComment.setText(reJsonObj.optString("REPORTCOMMENT"));
                                        actv_spec_desc.setText(reJsonObj.optString("SPECDESC"));

                                        actv_table_black.setText(reJsonObj.optString("TBIN_NAME"));
                                        actv_table_white.setText(reJsonObj.optString("TIN_NAME"));
                                        actv_side_black.setText(reJsonObj.optString("SBIN_NAME"));
                                        actv_side_white.setText(reJsonObj.optString("SIN_NAME"));
                                        actv_keytosym.setText(reJsonObj.optString("KEYTOSYM"));
                                        details[9] = reJsonObj.optString("LAB");
                                        actv_labcomment.setText(reJsonObj.optString("LAB"));
                                        actv_raprate.setText(reJsonObj.optString("GRAP"));
                                        actv_disc.setText(reJsonObj.optString("GPER"));
                                        actv_price_ct.setText(reJsonObj.optString("GRATE"));
                                        actv_amt.setText(reJsonObj.optString("GRATEAMT"));
                                        actv_open_table.setText(reJsonObj.optString("TOINC_NAME"));
                                        actv_open_crown.setText(reJsonObj.optString("COINC_NAME"));
                                        actv_open_gridle.setText(reJsonObj.optString("GOINC_NAME"));
                                        actv_open_pav.setText(reJsonObj.optString("POINC_NAME"));

                                        // The natural-inclusion table cell is always blank; no
                                        // response field is read for it.
                                        actv_natural_table.setText("");
                                        actv_natural_crown.setText(reJsonObj.optString("CNT_NAME"));
                                        actv_natural_gridle.setText(reJsonObj.optString("GNT_NAME"));
                                        actv_natural_pav.setText(reJsonObj.optString("PNT_NAME"));

                                        actv_cavity_table.setText(reJsonObj.optString("TCV_NAME"));
                                        actv_cavity_crown.setText(reJsonObj.optString("CCV_NAME"));
                                        actv_cavity_gridle.setText(reJsonObj.optString("GCV_NAME"));
                                        actv_cavity_pav.setText(reJsonObj.optString("PCV_NAME"));

                                        actv_exft_table.setText(reJsonObj.optString("TEF_NAME"));
                                        actv_exft_crown.setText(reJsonObj.optString("CEF_NAME"));
                                        actv_exft_gridle.setText(reJsonObj.optString("GEF_NAME"));
                                        actv_exft_pav.setText(reJsonObj.optString("PEF_NAME"));

                                        // Each URL is logged as it is stored. The second movie tab
                                        // and the certificate tab both take CERTIPATH, so they
                                        // point at the same address.
                                        image_url = reJsonObj.optString("PHOTOPATH"); // feed URL image
                                        CommonUtility.Log("image_url", image_url);
                                        movie_url = reJsonObj.optString("VIDEOPATH"); // feed URL movie
                                        CommonUtility.Log("movie_url", movie_url);
                                        smovie_url = reJsonObj.optString("CERTIPATH");
                                        CommonUtility.Log("smovie_url", smovie_url);
                                        certificate_url = reJsonObj.optString("CERTIPATH"); // feed URL certificate
                                        CommonUtility.Log("certipath", certificate_url);
                                        // Simulated tap on the image tab, after every URL is
                                        // stored. onClick then sets type and url for images and
                                        // loads the photo, so download works at once without the
                                        // user picking a tab.
                                        ll_images.performClick();
                                        // A held stone ("1") shows the memo label and hides cart,
                                        // confirm and share. Any other value only hides the memo
                                        // label, and those three buttons keep their layout
                                        // visibility.
                                        if (reJsonObj.optString("ISHOLD").equals("1")) {
                                            actv_memo.setVisibility(View.VISIBLE);
                                            ll_Addcart.setVisibility(View.GONE);
                                            ll_Confirmstone.setVisibility(View.GONE);
                                            ll_sharediam.setVisibility(View.GONE);
                                        } else {
                                            actv_memo.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                default:
                                    if (data.has(StaticDataUtility.RESULT)) {
                                        String mssg = data.optString(StaticDataUtility.RESULT);
                                        if (data.getString(StaticDataUtility.SUCCESS).equals("0")) {
                                            CommonUtility.commomAlert(activity, getString(R.string.ok), mssg, "", true, false);
                                        }
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            progress.dismiss();
                            System.out.println("CustomLogger -- DiamondDetail -- stoneDetails -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", true, false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // A timeout shows Volley's own message for the error. All other failures go to the
                // shared dialog, which also receives the log prefix.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity, "CustomLogger -- DiamondDetail -- stoneDetails -- onErrorResponse -->", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Authorization", "bearer " + preferenceUtility.getToken());
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("PID", stone_id);
                params.put("SearchType", "LIV");
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "stone_details");
    }

    /**
     * From API 23 on, every start with the storage flag empty or set to the denied marker calls
     * checkForPermission. With the flag in either of those states, that call always goes straight
     * to the permission prompt with request code 2.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty() || preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
                checkForPermission();
            }
        }
    }

    /**
     * Gate for download and share. From API 23 on, it acts at once only when the stored flag holds
     * something other than empty or the denied marker. Otherwise it asks for storage permission
     * with code 2, and onRequestPermissionsResult finishes the same work. Below API 23 there are
     * no runtime permissions, so it acts directly.
     */
    private void checkForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (!preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty() && !preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
                // For movies the download URL is rebuilt from MOVIE_URL with stone_id in the
                // path, replacing whatever url the movie tab set from VIDEOPATH.
                if (type.equals(activity.getString(R.string.movie))) {
                    url = StaticDataUtility.MOVIE_URL + stone_id + "/video.mp4";
                }
                // Hands the current tab's type, the operation from the tapped icon's content
                // description, the media URL and the details array to the shared helper. details
                // can still be null if the detail call has not succeeded.
                CommonUtility.downloadOrShare(activity, type, stone_id, operation, url, details);
            } else {
                // Request code 2 marks a prompt raised for a pending download, so
                // onRequestPermissionsResult resumes it only for that code.
                CommonUtility.checkPermission(activity, 2, preferenceUtility);
            }
        } else {
            if (type.equals(R.string.movie)) {

                // Builds a plain-text share intent with a subject naming the app and opens it
                // through a system chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "\n https://diamonds.example/" + ":" + "Stone Id : " + details[0] + "\n" + " Movie : " + details[7]);
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ":Diamonds Info");
                i.putExtra(Intent.EXTRA_TEXT, "https://diamonds.example/" + ":\n");
                startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
            } else {
                // Below API 23 there is no runtime prompt, so the download or share starts
                // directly with the current tab's values.
                CommonUtility.downloadOrShare(activity, type, stone_id, operation, url, details);
            }
        }
    }


    /**
     * Codes 1 and 2 both update the stored storage flag, and only code 2 then resumes the pending
     * download or shows the denied toast. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1:
            case 2:
                // permissions and grantResults are parallel arrays, so index i pairs each
                // permission with its outcome. Each storage entry overwrites the flag, so the last
                // one wins: write granted and then read denied leaves the flag at the denied
                // marker.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.true_false));
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.false_true));
                        }
                    }
                }
                // The check reads the flag just written, so one denied storage permission at the
                // end of the arrays blocks the download even if another was granted.
                if (preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.true_false))) {
                    if (requestCode == 2) {
                        CommonUtility.downloadOrShare(activity, type, stone_id, operation, url, details);
                    }
                } else {
                    if (requestCode == 2) {
                        Toast.makeText(activity, getString(R.string.denied_permission), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Dispatches by view id. Media tabs update type and url, action rows send requests or intents,
     * and the icons act on whatever tab was chosen last.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_Confirmstone:
                // Category "G" goes to registration instead of confirming. The same check guards
                // add-to-cart.
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    // Builds a yes/no confirmation from the shared alert layout by relabelling its
                    // OK button and showing its second button. The dialog is not cancelable, so
                    // only those two buttons close it.
                    final View view = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
                    final AppCompatButton button = view.findViewById(R.id.acbtn_dialog_ok);
                    button.setText("Yes");
                    final AppCompatButton Cancel = view.findViewById(R.id.acbtn_delete);
                    Cancel.setText("No");
                    Cancel.setVisibility(View.VISIBLE);
                    final AppCompatTextView txtError = view.findViewById(R.id.actv_error_string);
                    txtError.setText("You want to confirm this stone.");
                    final AppCompatTextView tx = view.findViewById(R.id.actv_thank_you);
                    tx.setText("Are you sure?");
                    tx.setVisibility(View.VISIBLE);
                    final Dialog dialog = new Dialog(activity);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
                    dialog.show();
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            final CustomProgressDialog progress = new CustomProgressDialog(activity)
                                    .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                                    .setDimAmount(0.5f)
                                    .show();
                            StringRequest searchRequest = new StringRequest(Request.Method.POST,
                                    StaticDataUtility.URL + StaticDataUtility.SearchDiamond_New,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            System.out.println(this.getClass().getSimpleName() + ":Response" + response);

                                            if (progress != null) {
                                                progress.dismiss();
                                            }
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                // On "1", parses the whole body into the Gson model
                                                // and saves the raw body as the diamond list in
                                                // preferences. It clears the refresh flag, then
                                                // replaces this fragment with ConfirmResult carrying
                                                // the parsed result list.
                                                if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                                                    Gson gson = new Gson();
                                                    DataListParamsGsonModel result = gson.fromJson(response, DataListParamsGsonModel.class);
                                                    final ArrayList<DataListParamsGsonModel.Result> resultArrayList = result.getResult();
                                                    preferenceUtility.setDiamondList(response);
                                                    StaticDataUtility.isListRefreshed = false;
                                                    ConfirmResult confirmResult = new ConfirmResult("Confirm Result");

                                                    Bundle bundle = new Bundle();
                                                    // putSerializable needs the result list and its
                                                    // Result items to be Serializable, or the bundle
                                                    // cannot be saved with the fragment state.
                                                    bundle.putSerializable(StaticDataUtility.ResultArrayList, resultArrayList);
                                                    confirmResult.setArguments(bundle);
                                                    onChangeCurrentFragment().onFragmentChangeListener(confirmResult, getString(R.string.result));

                                                } else {
                                                    // Any code other than "1" shows an alert with an
                                                    // empty message. Parse errors, and a network failure
                                                    // in the error listener below, both show the
                                                    // went-wrong text instead.
                                                    CommonUtility.commomAlert(activity, getString(R.string.ok), "", "", false, false);
                                                }
                                            } catch (Exception e) {
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                                            }


                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (progress != null) {
                                        progress.dismiss();
                                    }
                                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                                }
                            }) {
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Accept", "application/json");
                                    params.put("Authorization", "bearer " + preferenceUtility.getToken());
                                    return params;
                                }

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("PID", stone_id);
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
                                    params.put("ISFANCY", "false");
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
                                    System.out.println(this.getClass().getSimpleName() + "- params" + params);
                                    return params;
                                }
                            };
                            ApplicationLoader.getAppLoader().addRequestToQueue(searchRequest, "getDetailRequest");
                        }
                    });

                    Cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_Addcart:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    // The date and time are formatted once on the tap and then captured by
                    // getParams. A retried request therefore repeats the same order timestamp. In
                    // SimpleDateFormat only exactly two y letters shorten the year, so "yyy" still
                    // prints the full year.
                    Date date = Calendar.getInstance().getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyy");
                    String strDate = sdf.format(date);
                    Date tTime = Calendar.getInstance().getTime();
                    SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
                    String stTime = stf.format(tTime.getTime());
                    final CustomProgressDialog progress = new CustomProgressDialog(activity)
                            .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                            .setDimAmount(0.5f)
                            .show();
                    // Posts the stone to the cart along with the user, order date and time, local
                    // IP, company name, SP code and app code.
                    StringRequest request = new StringRequest(Request.Method.POST,
                            StaticDataUtility.URL.concat(StaticDataUtility.AddToCart),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        System.out.println("SearchDiamond -- response --> " + response);
                                        final JSONObject data = new JSONObject(response);
                                        String success = data.getString("success");
                                        // The dialog is dismissed only after the body has parsed.
                                        // If parsing or the "success" lookup throws, the catch
                                        // dismisses it instead.
                                        progress.dismiss();
                                        // The literal "success" key is read here while the nested
                                        // check uses the SUCCESS constant. A "0" reply with a
                                        // RESULT message shows that message, and other failure
                                        // codes stay silent.
                                        switch (success) {
                                            case "1":
                                                CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully Add to Cart", "", false, false);
                                                break;
                                            default:
                                                if (data.has(StaticDataUtility.RESULT)) {
                                                    String mssg = data.optString(StaticDataUtility.RESULT);
                                                    switch (data.getString(StaticDataUtility.SUCCESS)) {
                                                        case "0":
                                                            CommonUtility.commomAlert(activity, getString(R.string.ok), mssg, "", false, false);
                                                            break;
                                                    }
                                                }
                                                break;
                                        }

                                    } catch (Exception e) {
                                        progress.dismiss();
                                        System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + e.getMessage());
                                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            // A timeout shows Volley's message for the error; every other network
                            // failure shows the generic went-wrong text.
                            if (error instanceof TimeoutError) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Accept", "application/json");
                            params.put("Authorization", "bearer " + preferenceUtility.getToken());
                            return params;
                        }

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                            // The stone list holds just this one id.
                            params.put("stonelist", stone_id);

                            params.put("Ord_Date", strDate);
                            params.put("Ord_Time", stTime);
                            params.put("IP", CommonUtility.getLocalIpAddress());
                            params.put("CompName", preferenceUtility.getCompanyName());
                            params.put("SP_CODE", preferenceUtility.getSPCODE());
                            params.put("APPCODE", CommonUtility.AppsCode);
                            CommonUtility.Log("ADDcartMAil", params.toString());
                            return params;
                        }

                    };
                    ApplicationLoader.getAppLoader().addRequestToQueue(request, "add_to_basket");
                }
                break;
            // Shares a text summary built from details, one "label value" line per slot under a
            // heading line. Before a successful detail response details is null and the tap does
            // nothing. For example, slot 3 holding 1.01 gives the line "Carat :1.01".
            case R.id.ll_sharediam:
                if (details == null) {
                    break;
                }
                String stone = "Stone Id : " + details[0] + "\n";
                String lab = "Lab : " + details[9] + "\n";
                String cno = "CertNo : " + details[1] + "\n";
                String shape = "Shape :" + details[2] + "\n";
                String car = "Carat :" + details[3] + "\n";
                String col = "Color :" + details[10] + "\n";
                String clar = "Clarity :" + details[4] + "\n";
                String cut = "Cut :" + details[5] + "\n";
                String pol = "Polish :" + details[11] + "\n";
                String sym = "Symm :" + details[12] + "\n";
                String flou = "Flour :" + details[13] + "\n";
                String shade = "Shade :" + details[14] + "\n";
                String eyeclan = "Eye clean  :" + details[15] + "\n";
                String extra = "Extra Facet :" + details[16] + "\n";
                String tbin = "T.Black :" + details[17] + "\n";
                String sbin = "T.Side Black  :" + details[18] + "\n";
                String tinbin = "Table White :" + details[19] + "\n";
                String sinbin = "Side White :" + details[20] + "\n";
                String pt = "Image :" + details[6] + "\n";
                String mov = "Movie :" + details[7] + "\n";
                String cert = "Certificate :" + details[8] + "\n";
                // Lines follow the order stone, lab, certificate number, shape, carat, colour,
                // clarity, cut, polish, symmetry, fluorescence, shade, eye clean, extra facet, the
                // four black and white names, then the three media paths. This is not the slot
                // order.
                String storeName = "Stonehouse  \n" + stone + lab + cno + shape + car + col + clar + cut + pol + sym + flou + shade + eyeclan + extra + tbin + sbin + tinbin + sinbin + pt + mov + cert;
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, storeName);
                startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
                break;
            // type is set even when there is no image, but url is replaced only when image_url is
            // non-empty. An empty tab therefore leaves url at the previous media, and in that case
            // the download icon and the whole icon row are hidden.
            case R.id.ll_images:
                type = getString(R.string.image);
                if (image_url != null && !image_url.isEmpty()) {
                    url = image_url;
                    ll_down_share.setVisibility(View.VISIBLE);
                    aciv_download.setVisibility(View.VISIBLE);
                    aciv_videozomm.setVisibility(View.GONE);
                    aciv_share.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    cwv_digital_diamond.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setVisibility(View.GONE);
                } else {
                    ll_down_share.setVisibility(View.GONE);
                    aciv_image_not_available.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setImageResource(R.drawable.image_not_available);
                    aciv_download.setVisibility(View.GONE);
                    aciv_share.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    cwv_digital_diamond.setVisibility(View.GONE);
                }
                cwv_digital_diamond.loadUrl(image_url);
                // The chosen tab's icon and label get the highlight colour and the rest get the
                // dimmed colour. Each tab branch sets all seven text views, so no earlier
                // highlight is left behind.
                tv_fimages.setTextColor(Color.parseColor("#6F91A8"));
                tv_fcertificates.setTextColor(Color.parseColor("#8585A5"));
                tv_fmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_fsmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_timages.setTextColor(Color.parseColor("#6F91A8"));
                tv_tmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_tcertificates.setTextColor(Color.parseColor("#8585A5"));
                break;
            // Movie tab: shows both zoom and download. checkForPermission later replaces url with
            // a path built from stone_id when the type is the movie string.
            case R.id.ll_movies:
                type = getString(R.string.movie);
                if (movie_url != null && !movie_url.isEmpty()) {
                    url = movie_url;
                    ll_down_share.setVisibility(View.VISIBLE);
                    aciv_videozomm.setVisibility(View.VISIBLE);
                    aciv_download.setVisibility(View.VISIBLE);
                    aciv_share.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    cwv_digital_diamond.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setVisibility(View.GONE);
                } else {
                    aciv_share.setVisibility(View.GONE);
                    ll_down_share.setVisibility(View.GONE);
                    aciv_image_not_available.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setImageResource(R.drawable.movie_not_available);
                    progressView.setVisibility(View.GONE);
                    cwv_digital_diamond.setVisibility(View.GONE);
                }
                cwv_digital_diamond.loadUrl(movie_url);
                tv_fmovies.setTextColor(Color.parseColor("#6F91A8"));
                tv_fimages.setTextColor(Color.parseColor("#8585A5"));
                tv_fcertificates.setTextColor(Color.parseColor("#8585A5"));
                tv_fsmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_timages.setTextColor(Color.parseColor("#8585A5"));
                tv_tmovies.setTextColor(Color.parseColor("#6F91A8"));
                tv_tcertificates.setTextColor(Color.parseColor("#8585A5"));
                break;
            // Second movie tab, backed by CERTIPATH. It offers only zoom, with download and share
            // hidden. It highlights its own icon and the movie label, since it has no separate
            // label recolour.
            case R.id.ll_smovies:
                type = getString(R.string.omegamovie);
                if (smovie_url != null && !smovie_url.isEmpty()) {
                    url = smovie_url;
                    ll_down_share.setVisibility(View.VISIBLE);
                    aciv_videozomm.setVisibility(View.VISIBLE);
                    aciv_download.setVisibility(View.GONE);
                    aciv_share.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    cwv_digital_diamond.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setVisibility(View.GONE);
                } else {
                    ll_down_share.setVisibility(View.GONE);
                    aciv_image_not_available.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setImageResource(R.drawable.movie_not_available);
                    progressView.setVisibility(View.GONE);
                    cwv_digital_diamond.setVisibility(View.GONE);
                }
                cwv_digital_diamond.loadUrl(smovie_url);
                tv_fsmovies.setTextColor(Color.parseColor("#424242"));
                tv_fimages.setTextColor(Color.parseColor("#8585A5"));
                tv_fcertificates.setTextColor(Color.parseColor("#8585A5"));
                tv_fmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_timages.setTextColor(Color.parseColor("#8585A5"));
                tv_tmovies.setTextColor(Color.parseColor("#6F91A8"));
                tv_tcertificates.setTextColor(Color.parseColor("#8585A5"));
                break;
            // Certificate tab: shows download only, with zoom hidden. DOM storage is turned on
            // because the certificate is rendered inside a hosted document viewer page, not loaded
            // directly.
            case R.id.ll_certificates:
                type = getString(R.string.certificate);
                if (certificate_url != null && !certificate_url.isEmpty()) {
                    url = certificate_url;
                    aciv_videozomm.setVisibility(View.GONE);
                    ll_down_share.setVisibility(View.VISIBLE);
                    aciv_download.setVisibility(View.VISIBLE);
                    aciv_share.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    cwv_digital_diamond.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setVisibility(View.GONE);

                } else {
                    ll_down_share.setVisibility(View.GONE);
                    aciv_image_not_available.setVisibility(View.VISIBLE);
                    aciv_image_not_available.setImageResource(R.drawable.certificate_not_available);
                    aciv_download.setVisibility(View.GONE);
                    aciv_share.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    cwv_digital_diamond.setVisibility(View.GONE);
                }
                cwv_digital_diamond.getSettings().setDomStorageEnabled(true);
                // The certificate address is appended as the viewer's url parameter, so an empty
                // certificate_url still sends a viewer request, behind the hidden web view.
                cwv_digital_diamond.loadUrl("http://docs.google.com/viewer?embedded=true&url=" + certificate_url);
                tv_fmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_fimages.setTextColor(Color.parseColor("#8585A5"));
                tv_fsmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_fcertificates.setTextColor(Color.parseColor("#6F91A8"));
                tv_timages.setTextColor(Color.parseColor("#8585A5"));
                tv_tmovies.setTextColor(Color.parseColor("#8585A5"));
                tv_tcertificates.setTextColor(Color.parseColor("#6F91A8"));
                break;

            // The operation comes from the icon's content description, so changing that text in
            // the layout changes what downloadOrShare is asked to do.
            case R.id.aciv_download:
                operation = v.getContentDescription().toString();
                checkForPermission();
                break;
            // Opens the full-screen media view for the current tab's type and url. The icon is
            // visible only on the two movie tabs, and only when they have media.
            case R.id.aciv_videozomm:
                operation = v.getContentDescription().toString();
                startMediaFragment(type, url, stone_id); // Call MediaView Fragment
                break;
        }
    }

    /**
     * Packs type, url, stone id and the details array into arguments and asks the host to swap in
     * MediaView. details may be null if the detail call never succeeded, and MediaView receives it
     * as is.
     */
    private void startMediaFragment(String type, String url, String stone_id) {
        Bundle bundle = new Bundle();
        bundle.putString(StaticDataUtility.TYPE, type);
        bundle.putString(StaticDataUtility.MEDIAURL, url);
        bundle.putString(StaticDataUtility.StoneId, stone_id);
        bundle.putStringArray(StaticDataUtility.FillStoneDetail, details);
        MediaView mediaView = new MediaView();
        mediaView.setArguments(bundle);
        onChangeCurrentFragment().onFragmentChangeListener(mediaView, getString(R.string.media_view));
    }
}
