/*
 * Shows two stones side by side. onCreateView reads the stone id from the fragment arguments,
 * applies the saved language to the activity's resources, binds two image WebViews and a pair of
 * text views per attribute, and, if the device is online, posts one search request. The response
 * is parsed into the shared CommonUtility.Detail_arrayList: row 0 feeds the "one" views and row 1
 * the "two" views. Views are bound synchronously before the request is queued, so they exist by
 * the time the response handler writes into them. onResume, which runs after the view exists, sets
 * the toolbar title and a back button that pops this fragment.
 */
package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.StoneDetailParameter;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Relies on BaseFragment helpers (getBaseActivity, getBasePreferenceUtility, setToolBarText,
 * getBaseToolBar, getBaseSupportActionBar) for the host activity, stored preferences and toolbar
 * used throughout.
 */
public class Comapre_stones extends BaseFragment
{
    /**
     * Host activity captured in onCreate and used for dialogs, the connectivity check and the
     * resource configuration update; it stays null until onCreate has run.
     */
    private Activity activity = null;
    private Bundle main_bundle = null;
    /**
     * Source of the bearer token that getHeaders adds to the request; assigned in onCreate.
     */
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * Section headings whose text languageTrans sets after the locale has been applied.
     */
    private AppCompatTextView tv_basicdetail, tv_parameter_detail, tv_inclusion_detail;
    /**
     * Placeholders shown instead of a WebView when that stone's row has a null or empty image
     * path.
     */
    private AppCompatImageView aciv_image_not_availableone, aciv_image_not_availabletwo;
    /**
     * Image viewers for stone one (row 0) and stone two (row 1); each is hidden whenever its
     * matching placeholder is shown, and shown whenever the placeholder is hidden.
     */
    private WebView wv_Stone1Img, wv_Stone2Img;

    //basicdetail
    private AppCompatTextView actv_stone_idone, actv_stone_idtwo, actv_caratone, actv_carattwo,
            actv_shapeone, actv_shapetwo, actv_clarityone, actv_claritytwo, actv_Colorone,
            actv_Colortwo, actv_Cutone, actv_Cuttwo, actv_polishone, actv_polishtwo,
            actv_symmone, actv_symmtwo, actv_fluoreone, actv_fluoretwo, actv_brownone, actv_browntwo, actv_lusterone, actv_lustertwo;
    //parameterDetail
    private AppCompatTextView actv_measureone,actv_measuretwo,actv_cr_angleone,actv_cr_angletwo,
            actv_tdepthone,actv_tdepthtwo,actv_pheightone,actv_pheighttwo,actv_pangleone,actv_pangletwo,
    actv_tableone,actv_tabletwo,actv_drone,actv_drtwo,actv_slenthone,actv_slenthtwo,
    actv_lengthone,actv_lengthtwo,actv_lhalfone,actv_lhalftwo,actv_widthone,actv_widthtwo;
    /**
     * The actv_crheight, actv_discon, actv_rapRate and actv_price pairs declared here are filled
     * from the CHEIGHT, GPER, GRAP and GRATEAMT fields of each row.
     */
    private AppCompatTextView actv_gridleone,actv_gridletwo,actv_crheightone,actv_crheighttwo,actv_culetone,actv_culettwo,
    actv_disconone,actv_discontwo,actv_rapRateone,actv_rapRatetwo,actv_priceone,actv_pricetwo;
    //inclution
    private AppCompatTextView actv_tblinclusionone,actv_tblinclusiontwo,actv_sideinclusionone,actv_sideinclusiontwo,
            actv_openinclusionone,actv_openinclusiontwo,actv_tblBlackone,actv_tblBlacktwo,actv_sideBlackone,actv_sideBlacktwo,
    actv_sideOpenOne,actv_sideOpentwo,actv_shadeOne,actv_shadetwo,actv_EcOne,actv_Ectwo;
    //complaince
    private AppCompatTextView actv_EFOne,actv_EFtwo;
    /**
     * The actv_key_to_sym and actv_comment pairs take KEYTOSYMBOL and COMMENT, the last fields the
     * response handler writes.
     */
    private AppCompatTextView actv_key_to_symone,actv_key_to_symtwo,actv_commentone,actv_commenttwo;


    /**
     * stone_id is sent as the PID request parameter; it keeps its empty default when the fragment
     * has no arguments.
     */
    private String stone_id = "", image_url = "",tag = "";
    private String oprtationtag = "", type = "";
    private String operation = "";
    private String url = "";
    /**
     * Assigned in onCreateView after the locale update and read again in onResume for the toolbar
     * title, so onResume depends on onCreateView having run first.
     */
    private Resources resources;
    private Locale myLocale;

    /**
     * Android calls onCreate before onCreateView, so activity and preferenceUtility are ready by
     * the time the view is built and the request is sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.activity = getBaseActivity();
        this.preferenceUtility = getBasePreferenceUtility();
    }

    /**
     * Builds the view and starts loading in a fixed order: arguments first so stone_id is known
     * when getParams runs, then the locale, then view binding, then the request, then the heading
     * texts. The inflated layout is returned even when offline; in that case only an alert is
     * shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // A failure while reading the arguments is only printed; stone_id keeps whatever it held
        // and the request still goes out.
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Bundle.getString returns null when the key is absent, so stone_id can become
                // null here rather than keep its empty default.
                stone_id = arguments.getString(StaticDataUtility.StoneId);
                oprtationtag = arguments.getString(StaticDataUtility.OPERATIONTAG);
                CommonUtility.Log("OPERATION",oprtationtag);

            }
        } catch (Exception e) {
            System.out.println("DiamondDetail -- onCreateView -- Exception --> " + e.getMessage());
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View diamondComparedetails = inflater.inflate(R.layout.stone_compare, container, false);
        //language
        resources = getResources();
        // The stored language code becomes the default Locale and the activity's resource
        // configuration. From here on, string lookups, including languageTrans and the toolbar
        // title in onResume, use that language.
        String languages = getBasePreferenceUtility().getLanguage();
        myLocale = new Locale(languages);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Fragment.getResources() returns the host context's resources, so the resources field
        // read above sees this updated configuration too.
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        /*Resize layout when the soft keyboard is shown*/
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With an initial scale of 1, a wide viewport and overview mode, the image opens zoomed
        // out to fit the view width. Built-in zoom is on while the on-screen zoom buttons are
        // hidden, so pinching is the way to zoom.
        wv_Stone1Img = diamondComparedetails.findViewById(R.id.wv_Stone1Img);
        wv_Stone1Img.getSettings().setBuiltInZoomControls(true);
        wv_Stone1Img.setInitialScale(1);
        wv_Stone1Img.getSettings().setLoadsImagesAutomatically(true);
        wv_Stone1Img.getSettings().setUseWideViewPort(true);
        wv_Stone1Img.getSettings().setLoadWithOverviewMode(true);
        wv_Stone1Img.getSettings().setJavaScriptEnabled(true);
        wv_Stone1Img.getSettings().setDisplayZoomControls(false);
        wv_Stone1Img.getSettings().supportZoom();
        wv_Stone1Img.getSettings().setBuiltInZoomControls(true);
        // Scrollbars are drawn over the content at the view's outer edge instead of taking layout
        // space.
        wv_Stone1Img.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Given the same settings as wv_Stone1Img so both stones are shown at a comparable scale.
        wv_Stone2Img = diamondComparedetails.findViewById(R.id.wv_Stone2Img);
        wv_Stone2Img.getSettings().setBuiltInZoomControls(true);
        wv_Stone2Img.setInitialScale(1);
        wv_Stone2Img.getSettings().setLoadsImagesAutomatically(true);
        wv_Stone2Img.getSettings().setUseWideViewPort(true);
        wv_Stone2Img.getSettings().setLoadWithOverviewMode(true);
        wv_Stone2Img.getSettings().setJavaScriptEnabled(true);
        wv_Stone2Img.getSettings().setDisplayZoomControls(false);
        wv_Stone2Img.getSettings().supportZoom();
        wv_Stone2Img.getSettings().setBuiltInZoomControls(true);
        wv_Stone2Img.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The placeholders and section headings are looked up here; the headings get their text
        // later from languageTrans.
        aciv_image_not_availableone = diamondComparedetails.findViewById(R.id.aciv_image_not_availableone);
        aciv_image_not_availabletwo = diamondComparedetails.findViewById(R.id.aciv_image_not_availabletwo);
        tv_basicdetail = diamondComparedetails.findViewById(R.id.tv_basicdetail);
        tv_parameter_detail = diamondComparedetails.findViewById(R.id.tv_parameter_detail);
        tv_inclusion_detail = diamondComparedetails.findViewById(R.id.tv_inclusion_detail);
        // The anonymous Runnable is called with run() directly, not posted, so every lookup inside
        // it finishes on this thread before the connectivity check and request below.
        new Runnable()
        {
            @Override
            public void run()
            {

                actv_stone_idone = diamondComparedetails.findViewById(R.id.actv_stone_idone);
                actv_stone_idtwo = diamondComparedetails.findViewById(R.id.actv_stone_idtwo);
                actv_caratone = diamondComparedetails.findViewById(R.id.actv_caratone);
                actv_carattwo = diamondComparedetails.findViewById(R.id.actv_carattwo);
                actv_shapeone = diamondComparedetails.findViewById(R.id.actv_shapeone);
                actv_shapetwo = diamondComparedetails.findViewById(R.id.actv_shapetwo);
                actv_clarityone = diamondComparedetails.findViewById(R.id.actv_clarityone);
                actv_claritytwo = diamondComparedetails.findViewById(R.id.actv_claritytwo);
                actv_Colorone = diamondComparedetails.findViewById(R.id.actv_Colorone);
                // The actv_Color pair (and the measure pair below) is put in the selected state,
                // which a TextView needs before marquee ellipsizing will scroll text that
                // overflows.
                actv_Colorone.setSelected(true);
                actv_Colortwo = diamondComparedetails.findViewById(R.id.actv_Colortwo);
                actv_Colortwo.setSelected(true);
                actv_Cutone = diamondComparedetails.findViewById(R.id.actv_Cutone);
                actv_Cuttwo = diamondComparedetails.findViewById(R.id.actv_Cuttwo);
                actv_polishone = diamondComparedetails.findViewById(R.id.actv_polishone);
                actv_polishtwo = diamondComparedetails.findViewById(R.id.actv_polishtwo);
                actv_symmone = diamondComparedetails.findViewById(R.id.actv_symmone);
                actv_symmtwo = diamondComparedetails.findViewById(R.id.actv_symmtwo);
                actv_fluoreone = diamondComparedetails.findViewById(R.id.actv_fluoreone);
                actv_fluoretwo = diamondComparedetails.findViewById(R.id.actv_fluoretwo);
                actv_brownone = diamondComparedetails.findViewById(R.id.actv_brownone);
                actv_browntwo = diamondComparedetails.findViewById(R.id.actv_browntwo);
                actv_lusterone = diamondComparedetails.findViewById(R.id.actv_lusterone);
                actv_lustertwo = diamondComparedetails.findViewById(R.id.actv_lustertwo);
                actv_measureone = diamondComparedetails.findViewById(R.id.actv_measureone);
                // Same selected state as the Color pair, for the MEASUREMENT strings.
                actv_measureone.setSelected(true);
                actv_measuretwo = diamondComparedetails.findViewById(R.id.actv_measuretwo);
                actv_measuretwo.setSelected(true);
                actv_cr_angleone = diamondComparedetails.findViewById(R.id.actv_cr_angleone);
                actv_cr_angletwo = diamondComparedetails.findViewById(R.id.actv_cr_angletwo);
                actv_tdepthone = diamondComparedetails.findViewById(R.id.actv_tdepthone);
                actv_tdepthtwo = diamondComparedetails.findViewById(R.id.actv_tdepthtwo);
                actv_pheightone = diamondComparedetails.findViewById(R.id.actv_pheightone);
                actv_pheighttwo = diamondComparedetails.findViewById(R.id.actv_pheighttwo);
                actv_pangleone = diamondComparedetails.findViewById(R.id.actv_pangleone);
                actv_pangletwo = diamondComparedetails.findViewById(R.id.actv_pangletwo);
                actv_tableone = diamondComparedetails.findViewById(R.id.actv_tableone);
                actv_tabletwo = diamondComparedetails.findViewById(R.id.actv_tabletwo);
                actv_drone = diamondComparedetails.findViewById(R.id.actv_drone);
                actv_drtwo = diamondComparedetails.findViewById(R.id.actv_drtwo);
                actv_slenthone = diamondComparedetails.findViewById(R.id.actv_slenthone);
                actv_slenthtwo = diamondComparedetails.findViewById(R.id.actv_slenthtwo);
                actv_lengthone = diamondComparedetails.findViewById(R.id.actv_lengthone);
                actv_lengthtwo = diamondComparedetails.findViewById(R.id.actv_lengthtwo);
                actv_lhalfone = diamondComparedetails.findViewById(R.id.actv_lhalfone);
                actv_lhalftwo = diamondComparedetails.findViewById(R.id.actv_lhalftwo);
                actv_widthone = diamondComparedetails.findViewById(R.id.actv_widthone);
                actv_widthtwo = diamondComparedetails.findViewById(R.id.actv_widthtwo);
                actv_gridleone = diamondComparedetails.findViewById(R.id.actv_gridleone);
                actv_gridletwo = diamondComparedetails.findViewById(R.id.actv_gridletwo);
                actv_crheightone = diamondComparedetails.findViewById(R.id.actv_crheightone);
                actv_crheighttwo = diamondComparedetails.findViewById(R.id.actv_crheighttwo);
                actv_culetone = diamondComparedetails.findViewById(R.id.actv_culetone);
                actv_culettwo = diamondComparedetails.findViewById(R.id.actv_culettwo);
                actv_disconone = diamondComparedetails.findViewById(R.id.actv_disconone);
                actv_discontwo = diamondComparedetails.findViewById(R.id.actv_discontwo);
                actv_rapRateone = diamondComparedetails.findViewById(R.id.actv_rapRateone);
                actv_rapRatetwo = diamondComparedetails.findViewById(R.id.actv_rapRatetwo);
                actv_priceone = diamondComparedetails.findViewById(R.id.actv_priceone);
                actv_pricetwo = diamondComparedetails.findViewById(R.id.actv_pricetwo);

                // The tblinclusion, sideinclusion, openinclusion, tblBlack, sideBlack, sideOpen,
                // shade, Ec, EF, key_to_sym and comment views follow the same pattern: each "one"
                // view takes row 0 and each "two" view takes row 1.
                actv_tblinclusionone = diamondComparedetails.findViewById(R.id.actv_tblinclusionone);
                actv_tblinclusiontwo = diamondComparedetails.findViewById(R.id.actv_tblinclusiontwo);
                actv_sideinclusionone = diamondComparedetails.findViewById(R.id.actv_sideinclusionone);
                actv_sideinclusiontwo = diamondComparedetails.findViewById(R.id.actv_sideinclusiontwo);
                actv_openinclusionone = diamondComparedetails.findViewById(R.id.actv_openinclusionone);
                actv_openinclusiontwo = diamondComparedetails.findViewById(R.id.actv_openinclusiontwo);
                actv_tblBlackone = diamondComparedetails.findViewById(R.id.actv_tblBlackone);
                actv_tblBlacktwo = diamondComparedetails.findViewById(R.id.actv_tblBlacktwo);
                actv_sideBlackone = diamondComparedetails.findViewById(R.id.actv_sideBlackone);
                actv_sideBlacktwo = diamondComparedetails.findViewById(R.id.actv_sideBlacktwo);
                actv_sideOpenOne = diamondComparedetails.findViewById(R.id.actv_sideOpenOne);
                actv_sideOpentwo = diamondComparedetails.findViewById(R.id.actv_sideOpentwo);
                actv_shadeOne = diamondComparedetails.findViewById(R.id.actv_shadeOne);
                actv_shadetwo = diamondComparedetails.findViewById(R.id.actv_shadetwo);
                actv_EcOne= diamondComparedetails.findViewById(R.id.actv_EcOne);
                actv_Ectwo = diamondComparedetails.findViewById(R.id.actv_Ectwo);
                actv_EFOne = diamondComparedetails.findViewById(R.id.actv_EFOne);
                actv_EFtwo = diamondComparedetails.findViewById(R.id.actv_EFtwo);
                actv_key_to_symone = diamondComparedetails.findViewById(R.id.actv_key_to_symone);
                actv_key_to_symtwo = diamondComparedetails.findViewById(R.id.actv_key_to_symtwo);
                actv_commentone = diamondComparedetails.findViewById(R.id.actv_commentone);
                actv_commenttwo = diamondComparedetails.findViewById(R.id.actv_commenttwo);
            }
        }.run();
        // The request is sent only when NetworkStatus reports a connection. Otherwise a
        // no-internet alert is shown and the value views keep their layout contents.
        if (NetworkStatus.getConnectivityStatusString(activity)) {
            comparestoneDetails();
        } else {
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
        }
        // Runs on both branches, so the headings are translated even offline; it needs the
        // resources field set above.
        languageTrans();
        return diamondComparedetails;
    }

    /**
     * Runs each time the fragment resumes, after onCreateView, so resources is already set. It
     * re-applies the toolbar state, restoring the title and back arrow when this screen comes back
     * to the front.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // The title string comes from resources, which carries the locale applied in onCreateView.
        setToolBarText().setText(resources.getString(R.string.Comapre));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        // Tapping the back arrow pops the top entry of the host's fragment back stack
        // synchronously. The cast requires the host activity to be MainActivity.
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }

    /**
     * Sets the three section headings from string resources. It must run after the locale update
     * in onCreateView so the texts come from the chosen language.
     */
    private void languageTrans()
    {
        tv_basicdetail.setText(resources.getString(R.string.basic_detail));
        tv_parameter_detail.setText(resources.getString(R.string.parameter_details));
        tv_inclusion_detail.setText(resources.getString(R.string.inclusion_details));
    }


    //compare api: loads the details of both stones
    private void comparestoneDetails()
    {
        // The spinner is shown before the request is queued. Each exit closes it: the success
        // handler once the status is parsed, its catch block, and the error listener.
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        // POSTs to StaticDataUtility.URL joined with the SearchDiamond_New path. The body is the
        // form parameters from getParams and the headers come from getHeaders. Volley delivers
        // both listeners on the main thread, so they can update views directly.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.SearchDiamond_New),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            // optString yields an empty string when SUCCESS is missing. Any
                            // response without "1" there therefore skips the display block and
                            // only closes the spinner.
                            String status = new JSONObject(response).optString(StaticDataUtility.SUCCESS);
                            progress.dismiss();
                            if (status.equals("1")) {
                                // The response text is parsed a second time to reach the "data"
                                // array; a missing or non-array "data" throws a JSONException into
                                // the catch below.
                                JSONArray diamondDetailArray = new JSONObject(response).getJSONArray("data");
                                // Detail_arrayList is a static list on CommonUtility, so replacing
                                // it here means any later reader of it sees these compared stones.
                                // parseResult fills it from the data array using the
                                // StoneDetailParameter.stoneArrayList keys, and each entry is then
                                // read with get(key) as a String.
                                CommonUtility.Detail_arrayList = new ArrayList<>();
                                CommonUtility.parseResult(diamondDetailArray, CommonUtility.Detail_arrayList, StoneDetailParameter.stoneArrayList);
                                progress.dismiss();
                                // Rows 0 and 1 are both read inside this block. With exactly one
                                // row, the first get(1) throws IndexOutOfBoundsException and
                                // control passes to the catch, which shows the went-wrong alert.
                                // An empty list leaves every view unchanged.
                                if (CommonUtility.Detail_arrayList.size() > 0) {
                                    // A null or empty IMAGEPATH shows the placeholder and hides
                                    // the WebView; otherwise the WebView loads that path as a URL.
                                    // Example: an IMAGEPATH of "" in row 0 makes
                                    // aciv_image_not_availableone VISIBLE and wv_Stone1Img GONE.
                                    if (CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.IMAGEPATH) == null || CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.IMAGEPATH).isEmpty()) {
                                        aciv_image_not_availableone.setVisibility(View.VISIBLE);
                                        wv_Stone1Img.setVisibility(View.GONE);
                                    } else {
                                        aciv_image_not_availableone.setVisibility(View.GONE);
                                        wv_Stone1Img.setVisibility(View.VISIBLE);
                                        wv_Stone1Img.loadUrl(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.IMAGEPATH));
                                    }
                                    // Same rule for the second stone, using row 1 with the "two"
                                    // placeholder and wv_Stone2Img.
                                    if (CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.IMAGEPATH) == null || CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.IMAGEPATH).isEmpty()) {
                                        aciv_image_not_availabletwo.setVisibility(View.VISIBLE);
                                        wv_Stone2Img.setVisibility(View.GONE);
                                    } else {
                                        aciv_image_not_availabletwo.setVisibility(View.GONE);
                                        wv_Stone2Img.setVisibility(View.VISIBLE);
                                        wv_Stone2Img.loadUrl(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.IMAGEPATH));
                                    }
                                    //basicdetail
                                    actv_stone_idone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.PID));
                                    // From here on, each pair of setText calls writes the same
                                    // field from row 0 and row 1. A key missing from a row gives
                                    // null, which setText shows as empty text.
                                    actv_stone_idtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.PID));
                                    actv_caratone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.CARAT));
                                    actv_carattwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.CARAT));
                                    actv_shapeone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.S_FULLNAME));
                                    actv_shapetwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.S_FULLNAME));
                                    actv_clarityone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.Q_NAME));
                                    actv_claritytwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.Q_NAME));
                                    actv_Colorone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.C_NAME));
                                    actv_Colortwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.C_NAME));
                                    actv_Cutone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.CT_NAME));
                                    actv_Cuttwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.CT_NAME));
                                    actv_polishone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.PL_NAME));
                                    actv_polishtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.PL_NAME));
                                    actv_symmone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.SY_NAME));
                                    actv_symmtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.SY_NAME));
                                    actv_fluoreone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.FS_NAME));
                                    actv_fluoretwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.FS_NAME));
                                    actv_brownone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.CR_NAME));
                                    actv_browntwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.CR_NAME));
                                    // The actv_luster pair is filled from the CERTNO field of each
                                    // row.
                                    actv_lusterone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.CERTNO));
                                    actv_lustertwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.CERTNO));

                                    //parameterDetail
                                    actv_measureone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.MEASUREMENT));
                                    actv_measuretwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.MEASUREMENT));
                                    actv_cr_angleone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.CANGLE));
                                    actv_cr_angletwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.CANGLE));
                                    // The actv_dr pair takes RATIO, set between the crown angle
                                    // and depth pairs.
                                    actv_drone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.RATIO));
                                    actv_drtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.RATIO));
                                    actv_tdepthone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.DEPTH));
                                    actv_tdepthtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.DEPTH));
                                    actv_tableone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.TABLEPER));
                                    actv_tabletwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.TABLEPER));
                                    actv_crheightone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.CHEIGHT));
                                    actv_crheighttwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.CHEIGHT));
                                    actv_pangleone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.PANGLE));
                                    actv_pangletwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.PANGLE));
                                    actv_pheightone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.PHEIGHT));
                                    actv_pheighttwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.PHEIGHT));
                                    actv_slenthone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.STRLN));
                                    actv_slenthtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.STRLN));
                                    actv_lhalfone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.LRHALF));
                                    actv_lhalftwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.LRHALF));

                                    // Values are set exactly as the parsed strings; this fragment
                                    // applies no number or currency formatting.
                                    actv_disconone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.GPER));
                                    actv_discontwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.GPER));
                                    actv_rapRateone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.GRAP));
                                    actv_rapRatetwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.GRAP));
                                    actv_priceone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.GRATEAMT));
                                    actv_pricetwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.GRATEAMT));

                                    //inclusionDetail
                                    actv_tblinclusionone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.TINC_NAME));
                                    actv_tblinclusiontwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.TINC_NAME));
                                    actv_sideinclusionone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.SINC_NAME));
                                    actv_sideinclusiontwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.SINC_NAME));
                                    //tblBlack
                                    actv_tblBlackone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.TBINC_NAME));
                                    // The tblBlack and sideBlack pairs take TBINC_NAME and
                                    // SBINC_NAME in the same row 0 / row 1 order.
                                    actv_tblBlacktwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.TBINC_NAME));
                                    actv_sideBlackone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.SBINC_NAME));
                                    actv_sideBlacktwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.SBINC_NAME));
                                    //opentable

                                    actv_openinclusionone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.TOINC_NAME));
                                    actv_openinclusiontwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.TOINC_NAME));
                                    actv_sideOpenOne.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.SOINC_NAME));
                                    actv_sideOpentwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.SOINC_NAME));
                                    // SHADE_SHORT is read straight from the raw JSON objects, not
                                    // from the parsed rows. optString returns an empty string when
                                    // the key is missing, and getJSONObject(1) throws into the
                                    // catch if the array holds only one object.
                                    actv_shadeOne.setText(diamondDetailArray.getJSONObject(0).optString("SHADE_SHORT"));
                                    actv_shadetwo.setText(diamondDetailArray.getJSONObject(1).optString("SHADE_SHORT"));

                                    //compliance
                                    actv_EFOne.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.EF_NAME));
                                    // The EF pair takes EF_NAME; the Ec pair, bound with the
                                    // inclusion views, is filled here from EYECLEAN.
                                    actv_EFtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.EF_NAME));
                                    actv_EcOne.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.EYECLEAN));
                                    actv_Ectwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.EYECLEAN));
                                    actv_key_to_symone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.KEYTOSYMBOL));
                                    actv_key_to_symtwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.KEYTOSYMBOL));
                                    actv_commentone.setText(CommonUtility.Detail_arrayList.get(0).get(StoneDetailParameter.COMMENT));
                                    actv_commenttwo.setText(CommonUtility.Detail_arrayList.get(1).get(StoneDetailParameter.COMMENT));
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or lookup failure in the handler ends here: the spinner is
                            // closed, the message is printed, and a went-wrong alert is shown.
                            // This alert passes true as its first flag, where the no-internet and
                            // timeout alerts pass false.
                            progress.dismiss();
                            System.out.println("CustomLogger -- DiamondDetail -- stoneDetails -- onResponse --> " + e.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", true, false);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        // A timeout shows the Volley error's own message in a plain alert. Every
                        // other VolleyError goes to showSomethingWentWrongDialog along with a log
                        // prefix.
                        if (error instanceof TimeoutError) {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                        } else {
                            CommonUtility.showSomethingWentWrongDialog(activity, "CustomLogger -- DiamondDetail -- stoneDetails -- onErrorResponse -->", error);
                        }
                    }
                }
        ) {
            // Builds the headers from preferenceUtility each time Volley asks for them: a JSON
            // Accept type and the stored token with a lowercase "bearer" prefix. Example: a token
            // of abc gives Authorization "bearer abc".
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            // Volley form-encodes this map into the POST body. The request reuses the full search
            // parameter set: PID carries stone_id and UserID the login ID, the flags ISFANCY and
            // IsNewArrival are "false", and every other entry is an empty string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // stone_id is read when Volley builds the body, after onCreateView has set it from
                // the arguments.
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
                // The login ID is read through ApplicationLoader's preference helper rather than
                // the preferenceUtility field.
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
                // These two flags are sent as the string "false" rather than left empty like the
                // range filters.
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
                // The whole map, login ID included, is logged under the COMPAREPARA tag before the
                // body is built.
                CommonUtility.Log("COMPAREPARA",params.toString());
                return params;
            }
        };
        // Queued under the tag "stone_details" through ApplicationLoader; the listeners above run
        // later, once a response or an error arrives.
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "stone_details");
    }


}
