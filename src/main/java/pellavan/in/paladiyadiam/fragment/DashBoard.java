/*
 * Builds the dashboard home screen: it inflates the layout, wires every tile to one click handler,
 * fills contact and name text from shared preferences, and fires five Volley POST requests each
 * time the view is created. The responses arrive in any order and update their own views: the
 * horizontal most-viewed stone list, the banner ViewPager with its timer-driven auto-scroll, the
 * banner web view, the stored master data and an update prompt. Tile clicks pass through onClick
 * to getDiamondList, which picks an endpoint by flag and, on a non-empty answer, opens
 * DiamondSearchResult with the parsed list in a Bundle. The activity and preferenceUtility fields
 * are set at the start of onCreateView, and every request, dialog and timer tick reads them
 * afterwards. Users whose category is "G" are sent to registration from the list tiles and are
 * logged out by several request error handlers.
 */
package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.MostResultAdapter;
import pellavan.in.paladiyadiam.adapter.SliderAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.custom_views.CustomWebView;
import pellavan.in.paladiyadiam.interfaces.DrawerLocker;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelMostView;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelSlideView;
import pellavan.in.paladiyadiam.ui.LoginActivity;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.ui.RegistrationActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * The one onClick switch serves every tile and the most-viewed search link; setDrawerEnabled from
 * DrawerLocker locks or unlocks this layout's own drawer, while onCreate and onResume call the
 * host activity's version of the same method.
 */
public class DashBoard extends BaseFragment implements View.OnClickListener, DrawerLocker {

    /**
     * Set from getBaseActivity at the start of onCreateView; every request callback, alert, dialog
     * and the auto-scroll timer read it, so nothing here may run before that assignment.
     */
    private Activity activity = null;
    /**
     * Source of the bearer token, user category, login IDs, contact details and popup flag, and
     * the store for master data, delivery type and the last diamond list response.
     */
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * First tile row; each row has its own IDs, but onClick sends matching tiles in both rows to
     * the same action (for example ll_cart and ll_mycart both load the cart).
     */
    private LinearLayout ll_search_diamond;
    private LinearLayout ll_new_arrival;
    private LinearLayout ll_cart;
    private LinearLayout ll_my_confirmation;
    private LinearLayout ll_wishlist;
    /**
     * Second tile row, mirroring the first; ll_recommanded_stone is the only tile here whose
     * action appears in neither row above.
     */
    private LinearLayout ll_search;
    private LinearLayout ll_newArrival;
    private LinearLayout ll_recommanded_stone;
    private LinearLayout ll_mycart;
    private LinearLayout ll_myconfirmation;
    private LinearLayout ll_wishList;
    /**
     * Looked up inside the inflated dashboard layout, so initDrawer and setDrawerEnabled only work
     * after onCreateView has run.
     */
    private DrawerLayout mDrawerlayout;

    /**
     * List behind rv_mostview; setUpRecyclerView clears the previous instance and then points this
     * field at the list from the latest response.
     */
    private ArrayList<DataListParamsGsonModelMostView.ResultBean> masters_list = new ArrayList<>();

    private LinearLayoutManager layoutManager = null;
    private GridLayoutManager gridLayoutManager = null;

    /**
     * Stays null until the first non-empty GetSliderStoneListWS response creates it; the
     * RESULT_TYPE_RESULT request later reads the selected stone IDs from it.
     */
    private MostResultAdapter result_adapter = null;

    private RecyclerView rv_mostview;

    private AppCompatImageView aciv_image_not_available;

    private AppCompatTextView actv_search_diamond_font;
    private AppCompatTextView actv_newarrival_font;
    private AppCompatTextView actv_cart_font;
    private AppCompatTextView actv_my_confirmation_font;
    private AppCompatTextView actv_wishlist_font;
    private AppCompatTextView actv_mostview_search;
    private AppCompatTextView actv_recently_search;
    /**
     * Declared as a plain WebView, but filled by casting the view found in the layout to
     * CustomWebView, so that layout view must be a CustomWebView.
     */
    private WebView cwv_digital_diamond;

    /**
     * Contact text views are filled once in onCreateView from preferences; the WeChat and WhatsApp
     * fields both show getSPContactNo.
     */
    private AppCompatTextView actv_wechat;
    private AppCompatTextView actv_whatsapp;
    private AppCompatTextView actv_skype;
    private AppCompatTextView actv_mail;
    private AppCompatTextView actv_fullname;
    private AppCompatTextView actv_wechat_font;
    private AppCompatTextView actv_whatsapp_font;
    private AppCompatTextView actv_skype_font;
    private AppCompatTextView actv_mail_font;
    /**
     * Icon-font labels for the second tile row; each gets the icon typeface right after lookup.
     */
    private AppCompatTextView tv_font_basket;
    private AppCompatTextView tv_font_New;
    private AppCompatTextView tv_font_recomm;
    private AppCompatTextView tv_font_cart;
    private AppCompatTextView tv_font_confirm;
    private AppCompatTextView tv_font_wish;

    /**
     * Gets its adapter only when the slider banner request returns a non-empty list; until then
     * the timer is not started.
     */
    private ViewPager viewPager;
    /**
     * Recreated on every successful slider response; startAutoScrolling reads its count for the
     * wrap-around.
     */
    SliderAdapter sliderAdapter;
    /**
     * Holds the Timer from the most recent startAutoScrolling call so that stopAutoScrolling can
     * cancel it.
     */
    Timer timer;
    private AppCompatImageView aciv_image_not_slider;

    /**
     * Turns on options menu callbacks so onCreateOptionsMenu runs, and unlocks the host's drawer;
     * the cast means the host activity must implement DrawerLocker or a ClassCastException is
     * thrown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
    }

    /**
     * Builds the view and starts all network loading, so every recreation of the view (for example
     * after returning from another fragment) fetches everything again and shows the progress
     * dialogs again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Taken first because the hideKeyboard call, font setup, dialogs and every request
        // callback below depend on these two fields.
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
        CommonUtility.hideKeyboard(activity);
        View view = inflater.inflate(R.layout.dashboard, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        mDrawerlayout = view.findViewById(R.id.drawer_layout);
        ll_search_diamond = view.findViewById(R.id.ll_search_diamond);
        ll_search_diamond.setOnClickListener(this);
        ll_new_arrival = view.findViewById(R.id.ll_new_arrival);
        ll_new_arrival.setOnClickListener(this);
        ll_cart = view.findViewById(R.id.ll_cart);
        ll_cart.setOnClickListener(this);
        ll_my_confirmation = view.findViewById(R.id.ll_my_confirmation);
        ll_my_confirmation.setOnClickListener(this);
        ll_wishlist = view.findViewById(R.id.ll_wishlist);
        ll_wishlist.setOnClickListener(this);
        ll_search = view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        ll_newArrival = view.findViewById(R.id.ll_newArrival);
        ll_newArrival.setOnClickListener(this);
        ll_recommanded_stone = view.findViewById(R.id.ll_recommanded_stone);
        ll_recommanded_stone.setOnClickListener(this);
        ll_mycart = view.findViewById(R.id.ll_mycart);
        ll_mycart.setOnClickListener(this);
        ll_myconfirmation = view.findViewById(R.id.ll_myconfirmation);
        ll_myconfirmation.setOnClickListener(this);
        ll_wishList = view.findViewById(R.id.ll_wishList);
        ll_wishList.setOnClickListener(this);

        // The search tile uses the diamond-shapes typeface; the other icon labels use the shared
        // icon font, so their text is drawn as glyphs.
        actv_search_diamond_font = view.findViewById(R.id.actv_search_diamond_font);
        CommonUtility.setDiamondsShapesFont(activity, actv_search_diamond_font);
        actv_newarrival_font = view.findViewById(R.id.actv_newarrival_font);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, actv_newarrival_font);
        actv_cart_font = view.findViewById(R.id.actv_cart_font);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, actv_cart_font);
        actv_my_confirmation_font = view.findViewById(R.id.actv_my_confirmation_font);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, actv_my_confirmation_font);
        actv_wishlist_font = view.findViewById(R.id.actv_wishlist_font);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, actv_wishlist_font);
        actv_mostview_search = view.findViewById(R.id.actv_mostview_search);
        actv_mostview_search.setOnClickListener(this);
        actv_recently_search = view.findViewById(R.id.actv_recently_search);

        tv_font_basket = view.findViewById(R.id.tv_font_basket);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_font_basket);
        tv_font_New = view.findViewById(R.id.tv_font_New);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_font_New);
        tv_font_recomm = view.findViewById(R.id.tv_font_recomm);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_font_recomm);
        tv_font_cart = view.findViewById(R.id.tv_font_cart);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_font_cart);
        tv_font_confirm = view.findViewById(R.id.tv_font_confirm);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_font_confirm);
        tv_font_wish = view.findViewById(R.id.tv_font_wish);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_font_wish);

        actv_wechat = view.findViewById(R.id.actv_wechat);
        // WeChat and WhatsApp both show the same stored contact number; Skype and mail use their
        // own stored values.
        actv_wechat.setText(preferenceUtility.getSPContactNo());

        actv_whatsapp = view.findViewById(R.id.actv_whatsapp);
        actv_whatsapp.setText(preferenceUtility.getSPContactNo());

        actv_skype = view.findViewById(R.id.actv_skype);
        actv_skype.setText(preferenceUtility.getSPSkype());


        actv_mail = view.findViewById(R.id.actv_mail);
        actv_mail.setText(preferenceUtility.getspemailid());

        actv_fullname = view.findViewById(R.id.actv_fullname);
        actv_fullname.setText(preferenceUtility.getFullName());


        rv_mostview = view.findViewById(R.id.rv_mostview);
        // Horizontal, non-reversed list; setHasFixedSize tells the RecyclerView its size does not
        // change with adapter content, which skips relayout on item changes.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rv_mostview.setLayoutManager(layoutManager);
        rv_mostview.setHasFixedSize(true);
        viewPager = view.findViewById(R.id.viewPager);
        aciv_image_not_slider = view.findViewById(R.id.aciv_image_not_slider);
        // Five requests are queued here and answered asynchronously in any order; the stone list
        // and banner slider calls each show their own progress dialog, so two dialogs may stack
        // until both answer.
        GetSliderStoneListWS();
        BannerMastFillWSSlider();
        FillMaster();
        checkversioncode();

        BannerMastFillWS();

        // The delivery-type popup appears only while the stored flag is exactly "1"; pressing OK
        // writes "0", so later views of the dashboard skip it.
        if (preferenceUtility.getPopFlag().equals("1")) {
            final View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_dashboard, null);
            AppCompatTextView acbtn_ok = popupView.findViewById(R.id.acbtn_ok);
            AppCompatRadioButton acrb_local_bill = popupView.findViewById(R.id.acrb_local_bill);
            AppCompatRadioButton acrb_export_beni = popupView.findViewById(R.id.acrb_export_beni);
            AppCompatRadioButton acrb_term1 = popupView.findViewById(R.id.acrb_term1);
            AppCompatRadioButton acrb_term2 = popupView.findViewById(R.id.acrb_term2);

            acrb_local_bill.setOnClickListener(this);
            // Local bill starts checked, which matches the "0" delivery type written just after
            // the dialog is shown.
            acrb_local_bill.setChecked(true);
            acrb_export_beni.setOnClickListener(this);

            // Not cancelable, so back and outside touches do nothing; the OK button is the only
            // way to close it.
            final Dialog dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(popupView);
            dialog.show();

            // Written at once so a user who presses OK without touching a radio button keeps
            // delivery type "0" (local bill).
            preferenceUtility.setDeliveryTypeg("0");

            // These anonymous listeners replace the fragment listener set a few steps above; local
            // bill writes "0" and export writes "1", and the last one clicked wins.
            acrb_local_bill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceUtility.setDeliveryTypeg("0");
                }
            });
            acrb_term1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            acrb_term2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            acrb_export_beni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceUtility.setDeliveryTypeg("1");
                }
            });


            // Clears the popup flag before dismissing, so the choice is kept even if the screen is
            // rebuilt right away.
            acbtn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceUtility.setPopFlag("0");
                    dialog.dismiss();

                }
            });

        }

        aciv_image_not_available = view.findViewById(R.id.aciv_image_not_available);

        cwv_digital_diamond = (CustomWebView) view.findViewById(R.id.cwv_digital_diamond);
        // JavaScript, automatic images, a wide viewport and overview mode let the banner page
        // render at full width inside the tile.
        cwv_digital_diamond.getSettings().setLoadsImagesAutomatically(true);
        cwv_digital_diamond.getSettings().setLoadWithOverviewMode(true);
        cwv_digital_diamond.getSettings().setJavaScriptEnabled(true);
        cwv_digital_diamond.getSettings().setPluginState(WebSettings.PluginState.ON);
        cwv_digital_diamond.getSettings().setLoadWithOverviewMode(true);
        cwv_digital_diamond.getSettings().setUseWideViewPort(true);
        cwv_digital_diamond.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
            }


            // Returning true after loadUrl keeps every link the page follows inside this same view
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }

        });


        return view;
    }

    /**
     * Clears items added by other fragments first, then shows only sign_out and hides toggle_menu
     * while the dashboard is on screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.sign_out).setVisible(true);
        menu.findItem(R.id.toggle_menu).setVisible(false);

    }

    /**
     * Undoes the action bar hiding done in onCreateView, sets the title and menu icon, and
     * re-unlocks the drawer each time the fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolBarText().setText("Dashboard");

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_menu);
        getBaseSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon opens the drawer through MainActivity, so the host activity must be
        // MainActivity or the cast fails when it is tapped.
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).drwerDashboard();
            }
        });
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView loads the slider again, which starts a new timer.
        stopAutoScrolling();
    }

    /**
     * Toggles the left drawer: closes it if open, otherwise opens it.
     */
    private void initDrawer() {
        if (mDrawerlayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerlayout.closeDrawer(Gravity.LEFT);
        } else {
            mDrawerlayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * true gives LOCK_MODE_UNLOCKED; false gives LOCK_MODE_LOCKED_CLOSED, which closes the drawer
     * and blocks swipe opening; it needs mDrawerlayout, which exists only after onCreateView.
     */
    @Override
    public void setDrawerEnabled(boolean enabled) {
        int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED :
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        mDrawerlayout.setDrawerLockMode(lockMode);
    }

    /**
     * Sends the installed versionName to the version endpoint and, on success "true", compares the
     * first data row's VERSION with the installed version as doubles; a higher server value shows
     * a non-cancelable update dialog.
     */
    private void checkversioncode() {
        // Stays empty if the package lookup fails, and the empty string is then sent as the
        // Version form field.
        String versionName = "";
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        // The anonymous getParams runs later on the request, so it needs this final copy of the
        // local value.
        final String finalVersionName = versionName;
        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.version), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    String versionName = "";
                    System.out.println("Checkversion_Code_Response" + response);
                    JSONObject jObj = new JSONObject(response);
                    // This endpoint reports success as the string "true", not the "1" the other
                    // endpoints here use.
                    if (jObj.getString(StaticDataUtility.SUCCESS).equals("true")) {
                        // optJSONArray returns null when "data" is missing; the next line then
                        // throws inside the try, and the catch only logs it, so no dialog appears.
                        JSONArray logindetail = jObj.optJSONArray("data");
                        JSONObject jsonObject = logindetail.getJSONObject(0);

                        versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                        // parseDouble needs a plain decimal version: "2.0" parses, but a name such
                        // as "1.2.3" throws NumberFormatException, which the catch logs without
                        // showing any dialog.
                        double appversioncode = Double.parseDouble(versionName);
                        double apiversioncode;
                        String forceupdate = jsonObject.getString("ForceUpdate");
                        String version = jsonObject.getString("VERSION");
                        apiversioncode = Double.parseDouble(version);
                        Log.e("version", apiversioncode + "");


                        // Strictly greater: installed "1.5" against server "2.0" shows the dialog,
                        // while equal versions show nothing.
                        if (apiversioncode > appversioncode) {

                            // Only the exact string "true" forces the update; any other
                            // ForceUpdate value leads to the dialog with a Not Now button.
                            if (forceupdate.equals("true")) {

                                final View dialogView = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
                                AppCompatButton acbtn_dialog_ok = dialogView.findViewById(R.id.acbtn_dialog_ok);
                                acbtn_dialog_ok.setText("Update");
                                AppCompatTextView actv_error_string = dialogView.findViewById(R.id.actv_error_string);
                                actv_error_string.setText("New Update Available");

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, 0, 0);

                                AppCompatTextView actv_thank_you = dialogView.findViewById(R.id.actv_thank_you);
                                actv_thank_you.setVisibility(View.VISIBLE);
                                actv_thank_you.setText(activity.getString(R.string.app_name));
                                actv_thank_you.setLayoutParams(layoutParams);

                                // Not cancelable, so in the forced case the Update button, which
                                // opens the app listing, is the only way out of the dialog.
                                final Dialog dialog = new Dialog(activity);
                                dialog.setCancelable(false);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(dialogView);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
                                dialog.show();

                                acbtn_dialog_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        // Opens the app's store listing with an ACTION_VIEW intent
                                        // after the dialog is dismissed.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pellavan.in.paladiyadiamonds")));
                                    }
                                });


                            } else {
                                // Same dialog as the forced case, with the extra acbtn_delete
                                // button shown and relabelled Not Now so the user can skip the
                                // update.
                                final View dialogView = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
                                AppCompatButton acbtn_dialog_ok = dialogView.findViewById(R.id.acbtn_dialog_ok);

                                acbtn_dialog_ok.setText("Update");
                                final AppCompatButton acbtn_delete = dialogView.findViewById(R.id.acbtn_delete);
                                acbtn_delete.setText("Not Now");
                                acbtn_delete.setVisibility(View.VISIBLE);
                                AppCompatTextView actv_error_string = dialogView.findViewById(R.id.actv_error_string);
                                actv_error_string.setText("New Update Available");

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, 0, 0);

                                AppCompatTextView actv_thank_you = dialogView.findViewById(R.id.actv_thank_you);
                                actv_thank_you.setVisibility(View.VISIBLE);
                                actv_thank_you.setText(activity.getString(R.string.app_name));
                                actv_thank_you.setLayoutParams(layoutParams);

                                final Dialog dialog = new Dialog(activity);
                                dialog.setCancelable(false);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(dialogView);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
                                dialog.show();
                                // Not Now only dismisses; nothing is stored, so the prompt returns
                                // on the next dashboard load.
                                acbtn_delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                acbtn_dialog_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pellavan.in.paladiyadiamonds")));
                                    }
                                });
                            }

                        }
                    }
                } catch (Exception ex) {
                    System.out.println("checkversioncode -- checkversioncode -- onResponse -- Exception --> " + ex.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getBaseActivity() != null && isAdded()) {
                }
            }
        }) {
            // Sent as form fields of the POST; Version is the installed versionName captured
            // before the request was built.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("LoginName", "PB");
                params.put("Password", "YOUR_API_PASSWORD");
                params.put("PlatForm", "Android");
                params.put("Version", finalVersionName);
                params.put("IsReview", "false");
                params.put("Type", "FILL");
                params.put("ForceUpdate", "false");
                // The password is left out of the log
                Log.e("versioncode", "Version=" + finalVersionName);
                return params;
            }
        };

        // The "Version" tag names this request in the app-wide queue held by ApplicationLoader.
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "Version");

    }

    /**
     * Loads all master data and stores the raw response string in preferences on success "1"; any
     * other outcome, including a parse error or a network error, stores an empty string instead.
     */
    private void FillMaster() {
        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.FillAllMaster), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("CustomLogger -- DashBoard -- getMasterData -- onResponse --> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        preferenceUtility.setMasterDataResponse(response);

                    } else {
                        preferenceUtility.setMasterDataResponse("");
                        // The RESULT message is shown only when present; a SUCCESS of "2" passes
                        // true for both alert flags, other failures pass false for both.
                        if (jsonObject.has(StaticDataUtility.RESULT)) {
                            String message = jsonObject.optString(StaticDataUtility.RESULT);
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", true, true);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", false, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    preferenceUtility.setMasterDataResponse("");
                    System.out.println("CustomLogger -- Dashboard -- getMasterData -- onResponse --> "
                            + ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                preferenceUtility.setMasterDataResponse("");
                // A network error for a user in category "G" wipes all preferences and restarts at
                // LoginActivity, finishing this activity; other users see the generic error
                // dialog.
                if (preferenceUtility.getCategory().equals("G")) {
                    preferenceUtility.clearAll();
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity,
                            "CustomLogger -- DashBoard -- getProfileData -- onErrorResponse --> ", error);
                }
            }
        }) {
            // The token is read from preferences when Volley builds the request, so a token saved
            // before sending is used.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }


        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_master");
    }

    /**
     * List tiles check the category first: "G" users are sent to RegistrationActivity with no
     * network call; others need connectivity and then load the list by flag, otherwise a
     * no-internet alert is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Searches by the stones selected in the most-viewed list, which getDiamondList reads
            // from result_adapter.
            case R.id.actv_mostview_search:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_RESULT);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            // Both search tiles open Specific_Diamond directly, with no category or connectivity
            // check.
            case R.id.ll_search:
                onChangeCurrentFragment().onFragmentChangeListener(new Specific_Diamond(), getString(R.string.search));
                break;
            case R.id.ll_search_diamond:
                onChangeCurrentFragment().onFragmentChangeListener(new Specific_Diamond(), getString(R.string.search));
                break;
            case R.id.ll_new_arrival:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            case R.id.ll_cart:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_MYCART);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            case R.id.ll_my_confirmation:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_MYCONFIRM);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            case R.id.ll_wishlist:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_WISHLIST);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            case R.id.ll_newArrival:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            case R.id.ll_recommanded_stone:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_RECOMANDED);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            case R.id.ll_mycart:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_MYCART);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }

                }
                break;
            case R.id.ll_myconfirmation:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_MYCONFIRM);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;
            case R.id.ll_wishList:
                if (preferenceUtility.getCategory().equals("G")) {
                    startActivity(new Intent(activity, RegistrationActivity.class));
                } else {
                    if (NetworkStatus.getConnectivityStatusString(activity)) {
                        getDiamondList(StaticDataUtility.RESULT_TYPE_WISHLIST);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    }
                }
                break;


        }


    }

    /**
     * Asks for the "APP BOX" banner; on success "1" loads the URL field of the first data row into
     * the web view and hides the placeholder image, otherwise shows the placeholder and hides the
     * web view.
     */
    private void BannerMastFillWS() {

        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.GetBannerDetailFill), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject object = jsonArray.getJSONObject(0);
                        String URL = object.optString("URL");
                        cwv_digital_diamond.loadUrl(URL);
                        aciv_image_not_available.setVisibility(View.GONE);
                        cwv_digital_diamond.setVisibility(View.VISIBLE);


                    } else {

                        aciv_image_not_available.setVisibility(View.VISIBLE);
                        cwv_digital_diamond.setVisibility(View.GONE);
                    }


                } catch (Exception ex) {
                    System.out.println("CustomLogger -- benner_details -- benner_details -- onResponse --> " + ex.getMessage());
                    // A response that is not valid JSON, or whose data array is empty or missing,
                    // ends here with the went_wrong alert.
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", true, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts show the went_wrong text. Every other error goes to the generic
                // something-went-wrong dialog.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity,
                            "CustomLogger -- benner_details -- benner_details -- onErrorResponse -->", error);
                    if (error != null && error.networkResponse != null) {
                        String stringData = "";
                        String statusCode = String.valueOf(error.networkResponse.statusCode);
                        try {
                            stringData = new String(error.networkResponse.data, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }

                    }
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
                Map<String, String> params = new HashMap<>();
                params.put("PAGENAME", "APP BOX");
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "benner_details");
    }

    /**
     * Shows a progress dialog, asks for the slider banners and, on a non-empty list, sets the
     * ViewPager adapter and starts the auto-scroll timer; an empty list or a non-"1" answer hides
     * the pager and shows the placeholder image.
     */
    private void BannerMastFillWSSlider() {
        // Created before the request so every callback path below can dismiss it; each branch
        // calls dismiss, including the error listener.
        CustomProgressDialog progressDialog = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.GetBannerDetailSlider), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                        // The whole response is parsed a second time with Gson into the slide
                        // model after the JSON SUCCESS check passes.
                        DataListParamsGsonModelSlideView gsonModelSlideView = new Gson().fromJson(response, DataListParamsGsonModelSlideView.class);

                        final ArrayList<DataListParamsGsonModelSlideView.ResultBean> resultList = gsonModelSlideView.getResultList();

                        if (resultList != null && resultList.size() > 0) {
                            sliderAdapter = new SliderAdapter(activity, resultList, "", "");
                            viewPager.setAdapter(sliderAdapter);

                            // Runs once per successful response; the timer is cancelled only in
                            // onDestroyView.
                            startAutoScrolling();
                            aciv_image_not_slider.setVisibility(View.GONE);
                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                            aciv_image_not_slider.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                        }
                    } else {
                        progressDialog.dismiss();
                        aciv_image_not_slider.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    progressDialog.dismiss();
                    System.out.println("CommonFragment -- fillNewArrival -- onResponse --> " + ex.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A timeout shows the went_wrong text. Other errors fall through to the
                // category "G" logout rule.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                } else if (preferenceUtility.getCategory().equals("G")) {
                    preferenceUtility.clearAll();
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity,
                            "CommonFragment -- fillNewArrival -- onErrorResponse --> ", error);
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
                Map<String, String> params = new HashMap<>();
                // The slider asks with an empty PAGENAME, while the web view banner asks with "APP
                // BOX".
                params.put("PAGENAME", "");
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "slider");
    }


    /**
     * Advances the ViewPager one page every 3000 ms after a 3000 ms first delay, wrapping to the
     * start; with 4 slides, page 3 moves to (3 + 1) % 4 = 0.
     */
    private void startAutoScrolling() {
        final Runnable Update = new Runnable() {
            public void run() {
                // The tick runs on the Timer's background thread, so the page change is posted to
                // the UI thread, where views must be touched.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            int currentItem = viewPager.getCurrentItem();
                            // The caller starts the timer only for a non-empty list, so the count
                            // is at least 1 and the modulo never divides by zero.
                            int totalItems = sliderAdapter.getCount();
                            int nextItem = (currentItem + 1) % totalItems;
                            viewPager.setCurrentItem(nextItem);
                        }
                    });
                }
            }
        };

        // Schedule the auto-scroll task every 3000 milliseconds
        timer = new Timer();
        // Fixed-rate scheduling keeps ticks on a 3000 ms grid even if one tick is delayed.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Update.run();
            }
        }, 3000, 3000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startAutoScrolling always builds a
     * new one; a null timer means scrolling never started.
     */
    public void stopAutoScrolling() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Loads the most-viewed stones for the stored LoginName and hands a non-empty list to
     * setUpRecyclerView; an empty list gives a "No Record Found" alert, and other SUCCESS values
     * show the server's RESULT message.
     */
    private void GetSliderStoneListWS() {
        CustomProgressDialog progressDialog = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();

        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.GetSliderStoneList), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                        DataListParamsGsonModelMostView gsonModelMostView = new Gson().fromJson(response, DataListParamsGsonModelMostView.class);

                        final ArrayList<DataListParamsGsonModelMostView.ResultBean> resultList = gsonModelMostView.getResultList();

                        if (resultList != null && resultList.size() > 0) {
                            setUpRecyclerView(resultList, "");
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            CommonUtility.commomAlert(activity, getString(R.string.ok),
                                    "No Record Found", "", true, false);
                        }
                    } else {
                        progressDialog.dismiss();
                        if (jsonObject.has(StaticDataUtility.RESULT)) {
                            String message = jsonObject.optString(StaticDataUtility.RESULT);
                            // SUCCESS "2" passes true for the last alert flag; other failures pass
                            // false, while both pass true for the flag before it.
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", true, true);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", true, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    progressDialog.dismiss();
                    System.out.println("CommonFragment -- fillNewArrival -- onResponse --> " + ex.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Timeouts get the went_wrong alert, category "G" users are logged out, and every
                // other error goes to the generic dialog.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                } else if (preferenceUtility.getCategory().equals("G")) {
                    preferenceUtility.clearAll();
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity,
                            "CommonFragment -- fillNewArrival -- onErrorResponse --> ", error);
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
                Map<String, String> params = new HashMap<>();
                // Reads the stored LoginName value, unlike getDiamondList, which sends getLoginID.
                params.put("UserId", preferenceUtility.getString(StaticDataUtility.LoginName));
                return params;
            }
        };
        // Queued under the "new_arrival" tag although it fetches the most-viewed stones.
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "new_arrival");
    }


    /**
     * The adapter is built once with the first list; later calls pass the new list through
     * setUpNewList, and the adapter is set on rv_mostview again each time.
     */
    private void setUpRecyclerView(ArrayList<DataListParamsGsonModelMostView.ResultBean> masters_list, String category) {

        // Clears the previous list instance before the field is pointed at the newly parsed list.
        this.masters_list.clear();
        new ArrayList<>();
        this.masters_list = masters_list;
        if (result_adapter == null) {
            result_adapter = new MostResultAdapter(activity, this.masters_list, "", "", onChangeCurrentFragment());

        } else {
            result_adapter.setUpNewList(masters_list);
        }
        // The item, image and video callbacks are registered with empty bodies, so taps on those
        // parts trigger nothing here.
        result_adapter.setOnItemClickListener(new MostResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArrayList<DataListParamsGsonModelMostView.ResultBean> masters_list) {

            }

            @Override
            public void onImageClick(String ImageStoneID) {

            }

            @Override
            public void onVideoClick(String VideoStoneID) {

            }
        });

        rv_mostview.setAdapter(result_adapter);
    }

    /**
     * Maps flagID to an endpoint, posts flag-specific form fields and, on a non-empty "1" answer,
     * stores the raw response and opens DiamondSearchResult titled for that flag with the parsed
     * list.
     */
    private void getDiamondList(final int flagID) {
        final String methodName;
        // Shown before the request is built; both the success and error listeners dismiss it.
        CustomProgressDialog progressDialog = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        final CustomProgressDialog finalProgressDialog = progressDialog;

        switch (flagID) {
            case StaticDataUtility.RESULT_TYPE_MYCART:
                methodName = StaticDataUtility.FillMyCart;
                break;
            case StaticDataUtility.RESULT_TYPE_MYCONFIRM:
                methodName = StaticDataUtility.FillMyConfirm;
                break;
            case StaticDataUtility.RESULT_TYPE_RECOMANDED:
                methodName = StaticDataUtility.FillRecommanded;
                break;
            case StaticDataUtility.RESULT_TYPE_WISHLIST:
                methodName = StaticDataUtility.FillWhishlist;
                break;
            case StaticDataUtility.RESULT_TYPE_RESULT:
                methodName = StaticDataUtility.SearchDiamond_New;
                break;
            case StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL:
                methodName = StaticDataUtility.FillNewArrival;
                break;
            // An unmapped flag leaves methodName empty, so the POST goes to the base URL alone.
            default:
                methodName = "";
        }

        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + methodName,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(getClass().getSimpleName() + ":Response" + response);
                        if (finalProgressDialog != null) {
                            finalProgressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                                // Parsed with Gson only after SUCCESS is "1"; a null result list
                                // throws at the size check and the catch shows went_wrong.
                                ArrayList<DataListParamsGsonModel.Result> searchResultArrayList = new Gson().
                                        fromJson(response, DataListParamsGsonModel.class).getResult();
                                // Saved before navigating, and isListRefreshed is reset so the
                                // list screen treats this as a fresh result.
                                preferenceUtility.setDiamondList(response);
                                StaticDataUtility.isListRefreshed = false;
                                // An empty list shows a per-flag message instead of opening the
                                // result screen; cart and confirmation both use the no_basket
                                // text.
                                if (searchResultArrayList.size() == 0) {
                                    String message = "";
                                    switch (flagID) {
                                        case StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL:
                                            message = "Currently, You don\'t have any diamond in New arrival.";
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_MYCART:
                                            message = getString(R.string.no_basket);
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_MYCONFIRM:
                                            message = getString(R.string.no_basket);
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_RECOMANDED:
                                            message = "Currently, You don\'t have any diamond.";
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_WISHLIST:
                                            message = "Currently, You don\'t have any diamond.";
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_RESULT:
                                            message = "Currently, You don\'t have any diamond.";
                                            break;
                                    }
                                    CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", false, false);
                                } else {
                                    // Stays null for a flag with no case, in which case
                                    // setArguments throws and the catch shows went_wrong.
                                    DiamondSearchResult diamondSearchResult = null;
                                    switch (flagID) {
                                        case StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL:
                                            diamondSearchResult = new DiamondSearchResult(getString(R.string.new_arrival));
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_MYCART:
                                            diamondSearchResult = new DiamondSearchResult(getString(R.string.my_cart));
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_MYCONFIRM:
                                            diamondSearchResult = new DiamondSearchResult(getString(R.string.my_cofirmation));
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_RECOMANDED:
                                            diamondSearchResult = new DiamondSearchResult(getString(R.string.recommanded));
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_WISHLIST:
                                            diamondSearchResult = new DiamondSearchResult(getString(R.string.wishlist));
                                            break;
                                        case StaticDataUtility.RESULT_TYPE_RESULT:
                                            diamondSearchResult = new DiamondSearchResult(getString(R.string.result));
                                            break;
                                    }
                                    Bundle bundle = new Bundle();
                                    // The parsed list goes in the Bundle under ResultArrayList,
                                    // where DiamondSearchResult can read it back.
                                    bundle.putSerializable(StaticDataUtility.ResultArrayList, searchResultArrayList);
                                    diamondSearchResult.setArguments(bundle);
                                    // The fragment's own title comes from the flag, while the
                                    // change listener is always given the result string.
                                    onChangeCurrentFragment().onFragmentChangeListener(diamondSearchResult, getString(R.string.result));
                                }
                            } else {
                                // A SUCCESS other than "1" shows the same per-flag empty message,
                                // not a server message.
                                String message = "";
                                switch (flagID) {
                                    case StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL:
                                        message = "Currently, You don\'t have any diamond in New arrival.";
                                        break;
                                    case StaticDataUtility.RESULT_TYPE_MYCART:
                                        message = getString(R.string.no_basket);
                                        break;
                                    case StaticDataUtility.RESULT_TYPE_MYCONFIRM:
                                        message = getString(R.string.no_basket);
                                        break;
                                    case StaticDataUtility.RESULT_TYPE_RECOMANDED:
                                        message = "Currently, You don\'t have any diamond.";
                                        break;
                                    case StaticDataUtility.RESULT_TYPE_WISHLIST:
                                        message = "Currently, You don\'t have any diamond.";
                                        break;
                                    case StaticDataUtility.RESULT_TYPE_RESULT:
                                        message = "Currently, You don\'t have any diamond.";
                                        break;
                                }
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", false, false);
                            }
                        } catch (Exception ex) {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (finalProgressDialog != null) {
                            finalProgressDialog.dismiss();
                        }
                        // Any network error logs a category "G" user out to LoginActivity; others
                        // get the went_wrong alert with no timeout split.
                        if (preferenceUtility.getCategory().equals("G")) {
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

            // Builds form fields for each flag; key case differs by endpoint ("UserID" for new
            // arrival, recommended and result, "UserId" for cart, confirmation and wish list) and
            // must match exactly.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // New arrival and recommended send identical fields, including IsRecommended
                // "true", and differ only in endpoint.
                if (flagID == StaticDataUtility.RESULT_TYPE_NEW_ARRIVAL || flagID == StaticDataUtility.RESULT_TYPE_RECOMANDED) {
                    params.put("UserID", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    params.put("IsRecommended", "true");
                } else if (flagID == StaticDataUtility.RESULT_TYPE_RESULT) {

                    // Needs result_adapter, which exists only after a non-empty most-viewed
                    // response; every other search filter is sent blank, with ISFANCY and
                    // IsNewArrival as "false".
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
                } else if (flagID == StaticDataUtility.RESULT_TYPE_MYCART) {
                    params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                } else if (flagID == StaticDataUtility.RESULT_TYPE_MYCONFIRM) {
                    params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    params.put("ToDate", "");
                    params.put("FromDate", "");
                    params.put("StoneList", "");
                    params.put("StatusType", "");
                    params.put("CompanyName", "");
                    params.put("OrderNo", "");
                    params.put("IsAdminView", "false");
                    params.put("SHIPMENTSTATUS", "");
                } else if (flagID == StaticDataUtility.RESULT_TYPE_WISHLIST) {
                    params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                    params.put("StartDate", "");
                    params.put("EndDate", "");
                    params.put("CompName", "");
                    params.put("stoneid", "");
                    params.put("UserCat", preferenceUtility.getCategory());
                    params.put("IsAdminView", "false");
                }
                System.out.println(getClass().getSimpleName() + "- params" + params.toString());
                return params;
            }
        };
        // Queued under "getDetailRequest" in the app-wide queue held by ApplicationLoader.
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "getDetailRequest");
    }



}
