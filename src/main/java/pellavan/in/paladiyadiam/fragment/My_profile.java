/*
 * Shows and edits the signed-in user's profile as an Android fragment that talks to the server
 * through Volley string requests. When its view is built and the device is online, it loads the
 * country, business-type and sales-person lists, and only after the country list succeeds does it
 * fetch the profile itself and copy each JSON field into the form. Tapping a picker label opens a
 * searchable popup over one of those lists, and picking an item writes the chosen code into a
 * shared field such as countryCode or stateCode while the label shows the name; state and city
 * lists are fetched on each tap using the codes held at that moment. On submit the form is checked
 * in a fixed order and, when it passes, the form fields and stored codes are posted back with the
 * saved bearer token. An image picked from the gallery is kept as a string in stringPhotoImage and
 * sent with that post.
 */
package pellavan.in.paladiyadiam.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.RegistrationAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.RegistrationFillData;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Acts as click listener for the picker labels and the submit row, and as touch and gesture
 * listener for the popup's content, where a fling can close the popup. Most of its working state
 * is the set of selected codes held in the string fields: fillProfile writes them first, a popup
 * item click overwrites them, and changeProfile reads them when it builds its request body.
 */
public class My_profile extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, GestureDetector.OnGestureListener, View.OnTouchListener {



    /**
     * Assigned in onCreate and again in onCreateView; the requests, popups, alerts and spinners
     * all use it as their context.
     */
    private Activity activity = null;
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * Built in onCreateView from three titles with empty codes, so this list does not come from
     * the server.
     */
    private ArrayList<RegistrationFillData> gender_mast = null;
    /**
     * The eight reach-us choices, also built locally with empty codes; onClick opens them under
     * the tag "How did you reach us".
     */
    private ArrayList<RegistrationFillData> how_reach_us_mast = null;
    private LinearLayout ll_Submit_profile;
    private AppCompatEditText edit_UserName, edt_mobile_no, edit_fname, edit_Mname, edit_Lname, edit_EmailID, edit_CompanyName, edit_Dedignation, edit_Address,
            edit_ZipCode, edt_thirdparty, edt_office_no;
    private AppCompatEditText edit_State, edit_City, edit_ContactNo,edit_Busi_ContactNo;
    private AppCompatEditText edt_Whatsapp, edt_Wechat, edt_Skype, edt_Rapnet, edt_LinkedIn, edt_Facebook, edt_QQ, edt_Instagram;
    /**
     * Selection state shared between loading, picking and saving. countryCode, stateCode,
     * cityCode, ISD_contact, ISD_mob and strSalesPrCode start from fillProfile, change when a
     * popup item is picked, and are sent by changeProfile. stringPhotoImage holds the chosen proof
     * image in the string form made by CommonUtility.bitmapToString, and stays empty when no image
     * has been chosen.
     */
    private String bussiness_image_name = "", photo_image_name_ext = ".JPEG", bussiness_image_name_ext = ".JPEG", countryCode = "", bussiness_type = "",
            stringPhotoImage = "", stringBussinessImage = "", strGender = "", strHowdid = "", strBusines = "", strSalesPrCode = "", stateCode = "",
            cityCode = "",
            ISD_contact = "", ISD_mob = "", strIsTnC = "",photo_image_name="";
    /**
     * Holds the most recently built picker popup; the item, close and fling handlers all dismiss
     * whatever this field holds at the moment they run.
     */
    private PopupWindow popupWindow = null;
    /**
     * Starts empty and is replaced wholesale by the server list on a successful response; onClick
     * checks size() > 0, so a tap before the list has loaded opens nothing.
     */
    private ArrayList<RegistrationFillData> country_data = new ArrayList<>();
    private ArrayList<RegistrationFillData> bussinesstype_data = new ArrayList<>();

    private ArrayList<RegistrationFillData> salesPerson_data = new ArrayList<>();
    /**
     * State and city lists are fetched again on every tap of their label, so they reflect the
     * country and state codes chosen at that moment.
     */
    private ArrayList<RegistrationFillData> state_data = new ArrayList<>();
    private ArrayList<RegistrationFillData> city_data = new ArrayList<>();

    /**
     * Receives every touch that reaches onTouch and reports back to this fragment's gesture
     * callbacks, of which only onFling acts.
     */
    private GestureDetectorCompat gDetector = null;
    /**
     * True while the date dialog opened by SelectDate is showing; both the OK and the Cancel
     * button reset it to false.
     */
    boolean isopen=false;
    private AppCompatImageView reset_bdate ,imgv_id_photo_proof ,imgv_busi_photo_proof;
    private AppCompatTextView tv_profile_dob_ ,actv_country ,actv_Isd_ContactNo ,actv_Isd_ofcNo ,actv_businesstype ,actv_state ,actv_how_did ,actv_City ,actv_add_id_proof ,actv_add_busness_proof, tv_contact_optional;
    private AppCompatTextView tv_fprofile_reset ,tv_tprofileReset ,tv_fsubmit ,tv_tsubmit ,actv_sales_pr;
    private DatePicker dpick;
    private Locale myLocale;
    private LinearLayout ll_Imagelayout;
    private AppCompatTextView actv_gender;
    private Resources resources;

    private AppCompatEditText edit_business_type;

    private AppCompatEditText edt_Qq;

    /**
     * Creates the gesture detector here, with this fragment as its listener, before any popup can
     * forward touches to it.
     */
    @Override
    public void onCreate(@Nullable Bundle
                                 savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
        gDetector = new GestureDetectorCompat(getActivity(), this);
    }

    /**
     * Inflates the form, applies the stored language, wires the picker labels and submit row to
     * onClick, builds the two local lists and, when online, starts the server lookups. The view is
     * returned before any response arrives, so every field stays empty until the callbacks fill
     * it.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
        View view = inflater.inflate(R.layout.my_profile_layout,container,false);
        // Kept so onResume can look up the toolbar title.
        resources=getResources();
        // updateConfiguration changes the activity's Resources in place and the default locale is
        // set as well, so string lookups made after this point, such as the toolbar title in
        // onResume, resolve in the language saved in preferences.
        String lang = getBasePreferenceUtility().getLanguage();
        myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration configuration = new Configuration();
        configuration.locale = myLocale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        edit_UserName = view.findViewById(R.id.edt_UserName);
        edit_fname = view.findViewById(R.id.edt_Fname);
        edit_Mname = view.findViewById(R.id.edt_Mname);
        edit_Lname = view.findViewById(R.id.edt_Lname);
        edit_ContactNo = view.findViewById(R.id.edt_ContactNo);
        tv_profile_dob_ = view.findViewById(R.id.profile_dob_);
        // The date text view takes its value through a dialog opened by onClick, not through the
        // keyboard.
        tv_profile_dob_.setOnClickListener(this);
        edit_EmailID = view.findViewById(R.id.edt_EmailID);
        edit_CompanyName = view.findViewById(R.id.edt_CompanyName);
        edt_office_no= view.findViewById(R.id.edt_office_no);
        edit_Address = view.findViewById(R.id.edt_Address);
        actv_businesstype= view.findViewById(R.id.actv_businesstype);
        actv_businesstype.setOnClickListener(this);
        // Free-text business type, made visible only when "Other" is picked in the business-type
        // popup and hidden again for any other pick.
        edit_business_type = view.findViewById(R.id.edt_business_type);
        actv_country=view.findViewById(R.id.actv_country);
        actv_country.setOnClickListener(this);
        actv_state = view.findViewById(R.id.actv_state);
        actv_state.setOnClickListener(this);
        actv_City = view.findViewById(R.id.actv_City);
        actv_City.setOnClickListener(this);
        actv_Isd_ofcNo=view.findViewById(R.id.actv_Isd_ofcNo);
        actv_Isd_ofcNo.setOnClickListener(this);
        actv_Isd_ContactNo=view.findViewById((R.id.actv_Isd_ContactNo));
        actv_Isd_ContactNo.setOnClickListener(this);
        actv_sales_pr=view.findViewById(R.id.actv_sales_pr);
        actv_sales_pr.setOnClickListener(this);
        edit_ZipCode= view.findViewById(R.id.edt_ZipCode);
        edt_mobile_no= view.findViewById(R.id.edt_mobile_no);
        edt_thirdparty= view.findViewById(R.id.edt_thirdparty);
        // The whole submit row is the click target; its id leads onClick to validation and then
        // changeProfile.
        ll_Submit_profile = view.findViewById(R.id.ll_Submit_profile);
        ll_Submit_profile.setOnClickListener(this);
        tv_fsubmit =  view.findViewById(R.id.tv_fsubmit);
        CommonUtility.setDiamondsShapesFont(activity, tv_fsubmit);
        tv_tsubmit = view.findViewById(R.id.tv_tsubmit);
        edt_Whatsapp = view.findViewById(R.id.edt_Whatsapp);
        edt_Wechat = view.findViewById(R.id.edt_Wechat);
        edt_Skype = view.findViewById(R.id.edt_Skype);
        edt_Rapnet = view.findViewById(R.id.edt_Rapnet);
        edt_LinkedIn = view.findViewById(R.id.edt_LinkedIn);
        edt_Facebook = view.findViewById(R.id.edt_Facebook);
        edt_QQ = view.findViewById(R.id.edt_QQ);
        edt_Instagram = view.findViewById(R.id.edt_Instagram);

        // Entries carry an empty code and the title as name; how the popup's item click turns
        // these into a name and code is decided by RegistrationAdapter.
        RegistrationFillData mr = new RegistrationFillData("", "Mr");
        RegistrationFillData ms = new RegistrationFillData("", "Ms");
        RegistrationFillData mrs = new RegistrationFillData("", "Mrs");

        gender_mast = new ArrayList<>();
        gender_mast.add(mr);
        gender_mast.add(ms);
        gender_mast.add(mrs);
        RegistrationFillData internet = new RegistrationFillData("", "Internet");
        RegistrationFillData email = new RegistrationFillData("", "Email");
        RegistrationFillData exhibition = new RegistrationFillData("", "Exhibition");
        RegistrationFillData wechat = new RegistrationFillData("", "Wechat");
        RegistrationFillData skype = new RegistrationFillData("", "Skype");
        RegistrationFillData advertisement = new RegistrationFillData("", "Advertisement");
        RegistrationFillData broker = new RegistrationFillData("", "Broker");
        RegistrationFillData other = new RegistrationFillData("", "Other");

        how_reach_us_mast = new ArrayList<>();
        how_reach_us_mast.add(internet);
        how_reach_us_mast.add(email);
        how_reach_us_mast.add(exhibition);
        how_reach_us_mast.add(wechat);
        how_reach_us_mast.add(skype);
        how_reach_us_mast.add(advertisement);
        how_reach_us_mast.add(broker);
        how_reach_us_mast.add(other);
        // Offline, none of the three startup lookups is started and a no-internet alert appears
        // instead, leaving the form empty; these lookups run again only when the view is rebuilt.
        if (NetworkStatus.getConnectivityStatusString(activity)) {
            // Chains to fillProfile on success, so the profile is copied in only after
            // country_data exists; setUpLists at the end of fillProfile needs that list to match
            // the country label to its code.
            fillRegistrationMaster();
            // These two run alongside the country request with no spinner, so the business-type
            // list may still be empty when fillProfile calls setUpLists on it, in which case no
            // business entry gets marked.
            fillBusinessMaster();
            fillSalesMaster();

        } else {
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
        }


        return view;
    }

    /**
     * Shows the action bar, sets the title from resources and makes the toolbar's back arrow pop
     * this fragment on every resume. The casts to AppCompatActivity and MainActivity require the
     * host activity to be a MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        setToolBarText().setText(resources.getString(R.string.myprofile));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        // popBackStackImmediate performs the pop synchronously instead of scheduling it for later.
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();

            }
        });
    }

    /**
     * Routes taps by view id. Pickers over lists already held open at once and do nothing while
     * their list is empty; state and city instead start a request whose response opens the popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tap fetches cities for the current countryCode and stateCode, so picking a new
            // state first changes what this returns.
            case R.id.actv_City:
                fillCityMaster();
                break;
            // Both ISD pickers reuse the country list; the tag string passed in tells the popup's
            // item handler which label and which code field to set.
            case R.id.actv_Isd_ContactNo:
                if (country_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Cont No", country_data);
                }
                break;
            case R.id.actv_Isd_ofcNo:
                if (country_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Ofc No", country_data);
                }
                break;
            case R.id.actv_businesstype:
                if (bussinesstype_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Business Type *", bussinesstype_data);
                }
                break;
            case R.id.actv_country:
                if (country_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Country *", country_data);
                }
                break;
            case R.id.actv_gender:
                if (gender_mast.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Gender", gender_mast);
                }
                break;
            case R.id.actv_how_did:
                if (how_reach_us_mast.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("How did you reach us", how_reach_us_mast);
                }
                break;
            case R.id.actv_sales_pr:
                if (salesPerson_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Sales Person", salesPerson_data);
                }
                break;
            case R.id.actv_state:
                // The popup opens when this request's list arrives, so it shows the states of the
                // country chosen now. The same holds for the city list.
                fillStateMaster();
                break;
            // checkForValidations returns true when a check fails, so changeProfile runs only when
            // it returns false.
            case R.id.ll_Submit_profile:
                // performClick runs any click handling attached to the two text views inside the
                // row before the submit logic below.
                ll_Submit_profile.findViewById(R.id.tv_fsubmit).performClick();
                ll_Submit_profile.findViewById(R.id.tv_tsubmit).performClick();
                // Offline, nothing is validated or sent; only the no-internet alert appears.
                if (NetworkStatus.getConnectivityStatusString(activity)) {
                    boolean isValid = checkForValidations();
                    if (!isValid) {
                        changeProfile();
                    }
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                }
                break;
            case R.id.profile_dob_:
                SelectDate(tv_profile_dob_);
                break;
            // The tags mark the id-proof slot as the target before the gallery opens;
            // onActivityResult compares the tag with the same string to route the picked bitmap,
            // then clears it.
            case R.id.tv_add_id_proof:
                actv_add_id_proof.setTag(getString(R.string.photo_proof));
                imgv_id_photo_proof.setTag(getString(R.string.photo_proof));
                ll_Imagelayout.setVisibility(View.VISIBLE);
                getImageFromGallery();
                break;
        }
    }

    /**
     * Opens a dialog holding a date picker capped at the present moment, and on OK writes the
     * chosen date into the given text view in day, month, year order.
     */
    public void SelectDate(final TextView tv)
    {
        isopen = true;
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View dialogView = inflater.inflate(R.layout.costom_date_picker, null, false);
        // Touching outside does not close the dialog; the OK and Cancel buttons both dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.PopupWindowAnimation;
        TextView title = dialog.findViewById(R.id.dialog_pick_title);
        title.setText("");
        String sdate = tv.getText().toString().trim();
        final String date1[] = sdate.split("-");

        dpick = dialog.findViewById(R.id.datePicker1);
        // The maximum is one second before now, which rules out future dates while keeping today
        // selectable.
        long now = System.currentTimeMillis()-1000;
        dpick.setMaxDate(now);
        Button dialogButton_okay = dialog.findViewById(R.id.btn_dp_dialog_okay);
        dialogButton_okay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                int day = dpick.getDayOfMonth();
                // DatePicker months are zero-based, so March arrives as 2 and is stored as 3.
                int month = dpick.getMonth() + 1;
                int year = dpick.getYear();
                // Both day and month are padded to two digits: the 5th of March 1990 is written as
                // 05/03/1990.
                String m= String.format("%02d", month);
                String  da= String.format("%02d", day);
                // shown as dd/MM/yyyy
                StringBuffer date = new StringBuffer();
                date.append(da).append("/").append(m).append("/").append(year);
                tv.setText(""+date);
                dpick.init(day, month, year, null);
                isopen=false;
            }
        });
        // Cancel leaves the text view exactly as it was.
        Button dialogButton_cancle = dialog.findViewById(R.id.btn_dp_dialog_cancle);
        dialogButton_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                isopen=false;

            }
        });

        dialog.show();

    }
    /**
     * Loads the country list with a spinner showing, then hands over to fillProfile. A missing or
     * non-"1" SUCCESS value leaves the form unfilled with no message, and a reply that fails to
     * parse is only logged.
     */
    private void fillRegistrationMaster() {

        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style
                .SPIN_INDETERMINATE).setDimAmount(0.5f).show();

        StringRequest fillRegistration = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.countryFill, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                        try {

                            // The spinner is closed as soon as the response arrives; fillProfile
                            // still receives this same dialog and dismisses it again on each of
                            // its outcomes.
                            progress.dismiss();
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws when the SUCCESS key is absent, which lands in the
                            // catch below rather than in the else path.
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                                JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                                // Replacing the list is what makes the country and both ISD
                                // pickers open on tap.
                                country_data = CommonUtility.parseDataCountry(jsonArrayData);
                                fillProfile(progress);
                            }
                        } catch (Exception e) {
                            // Any exception here, including a body that is not JSON, only closes
                            // the spinner and logs; no alert is shown.
                            e.printStackTrace();

                            if (progress != null) {
                                progress.dismiss();
                            }

                            System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage
                                    ());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ",
                        error);
            }
        }) {
        };

        // Every lookup request in this class is queued under this same tag.
        ApplicationLoader.getAppLoader().addRequestToQueue(fillRegistration, "fill_registration_master");
    }

    /**
     * Loads the business-type list with no spinner and no parameters. A non-success reply shows a
     * short toast, while network failures go to the generic error dialog and parse failures only
     * to the log.
     */
    private void fillBusinessMaster() {
        StringRequest fillRegistration = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.businessFill, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                                JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                                bussinesstype_data = CommonUtility.parseDataBusiness(jsonArrayData);
                            }
                            else
                            {
                                Toast.makeText(activity, "log", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();


                            System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage
                                    ());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ",
                        error);
            }
        }) {
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(fillRegistration, "fill_registration_master");
    }

    /**
     * Loads the sales-person list the same way as the business types; a non-success reply is
     * silent here.
     */
    private void fillSalesMaster() {
        StringRequest fillRegistration = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.salesPrFill, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                                JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                                salesPerson_data = CommonUtility.parseDataSalesPr(jsonArrayData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();


                            System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage
                                    ());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ",
                        error);
            }
        }) {
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(fillRegistration, "fill_registration_master");
    }

    /**
     * Fetches the states of countryCode and opens the State popup when the list arrives; an empty
     * list opens nothing.
     */
    private void fillStateMaster() {
        StringRequest fillRegistration = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.stateFill, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                                JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                                state_data = CommonUtility.parseDataState(jsonArrayData);
                                // isAdded keeps the popup, which needs the fragment's resources
                                // and toolbar, from opening for a fragment removed while the
                                // request was in flight.
                                if (state_data.size() > 0 && isAdded()) {
                                    setPopupForCountryBusinesstypeKnowus("State", state_data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();


                            System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage
                                    ());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ",
                        error);
            }
        }) {
            // countryCode is read when Volley builds the request body, so it is the code held at
            // send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("CON_CODE", countryCode);
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(fillRegistration, "fill_registration_master");
    }

    /**
     * Fetches cities for the current country and state codes and opens the City popup when a
     * non-empty list arrives, under the same isAdded check as the state list.
     */
    private void fillCityMaster() {
        StringRequest fillRegistration = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.cityFill, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                                JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                                city_data = CommonUtility.parseDataCity(jsonArrayData);
                                if (city_data.size() > 0 && isAdded()) {
                                    setPopupForCountryBusinesstypeKnowus("City", city_data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();


                            System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage
                                    ());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ",
                        error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("CON_CODE", countryCode);
                params.put("REG_CODE", stateCode);
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(fillRegistration, "fill_registration_master");
    }

    /**
     * Fetches the stored profile with the saved token and login id, copies each field of the first
     * data element into the form and the code fields, then marks the matching country and business
     * entries. The spinner passed in is dismissed on every path: success, server refusal, parse
     * failure and network error.
     */
    private void fillProfile(final CustomProgressDialog progress) {
        StringRequest loginRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.FillClientInfo, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Profile -- fillProfile -- Response --> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // SUCCESS must be the string "1"; any other value goes to the refusal branch
                    // below.
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        // getJSONArray and getJSONObject(0) throw when data is missing or empty;
                        // the catch then shows the went_wrong alert.
                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                        JSONObject jobj = jsonArrayData.getJSONObject(0);
                        String userName = jobj.optString("UserId");
                        CommonUtility.Log("LoginName",userName);
                        edit_UserName.setText(userName == null && !userName.equals("") ? "" : userName);

                        String fname = jobj.optString("FirstName");
                        CommonUtility.Log("FirstName",fname);
                        edit_fname.setText(fname == null && !fname.equals("") ? "" : fname);


                        // The server's LastName goes into edit_Mname, and changeProfile sends
                        // edit_Mname back as LastName, so this pair round-trips; edit_Lname is not
                        // filled here.
                        String mname = jobj.optString("LastName");
                        CommonUtility.Log("MiddleName",mname);
                        edit_Mname.setText(mname == null && !mname.equals("") ? "" : mname);



                        String dob = jobj.optString("DOB");
                        CommonUtility.Log("DoB",dob);
                        tv_profile_dob_.setText(dob == null && !dob.equals("") ? "Date of Birth" : dob);
                        // Only the exact placeholder text gets the pale colour that reset() also
                        // uses for empty pickers; a real date keeps the layout's colour.
                        if (tv_profile_dob_.getText().equals("Date of Birth"))
                        {
                            tv_profile_dob_.setTextColor(Color.parseColor("#B6BBC6"));
                        }
                        // The hint is set on both paths, so the placeholder shows again if the
                        // text is cleared later.
                        tv_profile_dob_.setHint("Date of Birth");


                        String emailID = jobj.optString("EMailId");
                        CommonUtility.Log("EmailId",emailID);
                        edit_EmailID.setText(emailID == null && !emailID.equals("") ? "" : emailID);


                        String companyName = jobj.optString("CompanyName");
                        CommonUtility.Log("CompanyName",companyName);
                        edit_CompanyName.setText(companyName == null && !companyName.equals("") ? "" : companyName);

                        String businessType = jobj.optString("BUSINESSTYPENAME");
                        CommonUtility.Log("BusinessType",businessType);
                        strBusines=jobj.optString("BUSINESSTYPENAME");
                        actv_businesstype.setText(businessType == null && !businessType.equals("") ? "Business Type" : businessType);


                        String coAdrress = jobj.optString("CompAddress");
                        CommonUtility.Log("CompanyAdrress",coAdrress);
                        edit_Address.setText(coAdrress == null && !coAdrress.equals("") ? "" : coAdrress);

                        String conName = jobj.optString("CON_NAME");
                        CommonUtility.Log("Country_Name",conName);
                        actv_country.setText(conName == null && !conName.equals("") ? "Country" : conName);
                        // The label is compared with the placeholder "Country", the same text
                        // checkForValidations rejects, to choose between the filled colour and the
                        // pale one.
                        if(!actv_country.getText().equals("Country"))
                            actv_country.setTextColor(Color.parseColor("#4C4D73"));
                        else
                            actv_country.setTextColor(Color.parseColor("#B6BBC6"));
                        // This code is provisional: setUpLists at the end replaces it with the
                        // CODE of the list entry whose name matches the label.
                        countryCode=jobj.optString("Con_Code");

                        String stName = jobj.optString("Reg_Name");
                        // A JSON null comes back from optString as the text "null", so it becomes
                        // an empty label here; the same is done for city, office number, mobile
                        // number and QQ.
                        if(stName.equals("null")){
                            stName = "";
                        }
                        CommonUtility.Log("Country_Name",conName);
                        actv_state.setText(stName == null && !stName.equals("") ? "" : stName);
                        // stateCode and cityCode start from the profile, so changeProfile resends
                        // them unchanged unless a new state or city is picked.
                        stateCode=jobj.optString("Reg_Code");

                        String ctyName = jobj.optString("City_Name");
                        if(ctyName.equals("null")){
                            ctyName = "";
                        }
                        CommonUtility.Log("Country_Name",conName);
                        actv_City.setText(ctyName == null && !ctyName.equals("") ? "" : ctyName);
                        cityCode=jobj.optString("City_Code");

                        String pinCode = jobj.optString("PinCode");
                        CommonUtility.Log("PinCode",pinCode);
                        edit_ZipCode.setText(pinCode == null && !pinCode.equals("") ? "" : pinCode);

                        String isdOfficeNo = jobj.optString("TeleACode");
                        CommonUtility.Log("Country_Name",conName);
                        actv_Isd_ofcNo.setText(isdOfficeNo == null && !isdOfficeNo.equals("") ? "" : isdOfficeNo);
                        // The same TeleACode value fills the office ISD label and ISD_contact,
                        // which changeProfile sends as both TeleCCode and TeleACode.
                        ISD_contact = jobj.optString("TeleACode");

                        String office_num = jobj.optString("TelephoneNo");
                        if(office_num.equals("null")){
                            office_num = "";
                        }
                        CommonUtility.Log("PinCode",pinCode);
                        edt_office_no.setText(office_num == null && !office_num.equals("") ? "" : office_num);

                        String cont_isdCode = jobj.optString("MobileCCode");
                        CommonUtility.Log("Country_Name",conName);
                        actv_Isd_ContactNo.setText(cont_isdCode == null && !cont_isdCode.equals("") ? "" : cont_isdCode);
                        // MobileCCode likewise sets both the mobile ISD label and ISD_mob.
                        ISD_mob = jobj.optString("MobileCCode");

                        String mb_number = jobj.optString("MobileNo");
                        if(mb_number.equals("null")){
                            mb_number = "";
                        }

                        CommonUtility.Log("PinCode",pinCode);
                        edt_mobile_no.setText(mb_number == null && !mb_number.equals("") ? "" : mb_number);

                        String salesperson = jobj.optString("SP_CODE");
                        CommonUtility.Log("Country_Name",conName);
                        // The label first shows SP_CODE itself; after a pick in the Sales Person
                        // popup it shows the name part instead.
                        actv_sales_pr.setText(salesperson == null && !salesperson.equals("") ? "" : salesperson);
                        strSalesPrCode=jobj.optString("SP_CODE");
                        String third_ref=jobj.optString("ThirdPartyReference");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_thirdparty.setText(third_ref == null && !third_ref.equals("") ? "" : third_ref);

                        String wt_app=jobj.optString("WhatsappNo");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_Whatsapp.setText(wt_app == null && !wt_app.equals("") ? "" : wt_app);

                        String we_chat=jobj.optString("WechatId");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_Wechat.setText(we_chat == null && !we_chat.equals("") ? "" : we_chat);

                        // Each social field takes the key of its own network: FacebookId fills
                        // edt_Facebook, LinkedInId fills edt_LinkedIn and InstagramId fills
                        // edt_Instagram, whatever the local variable is called.
                        String linkedlIn=jobj.optString("FacebookId");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_Facebook.setText(linkedlIn == null && !linkedlIn.equals("") ? "" : linkedlIn);

                        String instag=jobj.optString("LinkedInId");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_LinkedIn.setText(instag == null && !instag.equals("") ? "" : instag);

                        String sky_pe=jobj.optString("InstagramId");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_Instagram.setText(sky_pe == null && !sky_pe.equals("") ? "" : sky_pe);

                        String sky_ype=jobj.optString("SkypeId");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_Skype.setText(sky_ype == null && !sky_ype.equals("") ? "" : sky_ype);

                        String rap_net=jobj.optString("RapnetId");
                        CommonUtility.Log("PinCode",pinCode);
                        edt_Rapnet.setText(rap_net == null && !rap_net.equals("") ? "" : rap_net);

                        String qq=jobj.optString("QQId");
                        if(qq.equals("null")){
                            qq = "";
                        }
                        CommonUtility.Log("PinCode",pinCode);
                        edt_QQ.setText(qq== null && !qq.equals("") ? "" : qq);

                        progress.dismiss();
                        // Runs after the spinner closes; marks the country entry whose NAME equals
                        // the label and resets countryCode from it, then marks the business-type
                        // entry the same way without touching any code.
                        setUpLists(country_data, actv_country.getText().toString(), true);
                        setUpLists(bussinesstype_data, actv_businesstype.getText().toString(), false);

                    } else {
                        progress.dismiss();

                        // Only a RESULT equal to the invalid_password string produces an alert,
                        // with both flags set to true; any other refusal closes the spinner
                        // silently.
                        if (new JSONObject(response).has(StaticDataUtility.RESULT)) {
                            String message = new JSONObject(response).optString(StaticDataUtility.RESULT);

                            if (message.equals(getString(R.string.invalid_password))) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", true, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or missing-field error closes the spinner and shows the went_wrong
                    // alert.
                    progress.dismiss();
                    System.out.println("Profile -- fillProfile -- onResponse --> " + e.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // A timeout shows the went_wrong text. Other errors go to the generic dialog.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity, "Profile -- fillProfile -- onErrorResponse --> ", error);
                }
            }
        }) {
            // Both profile requests send the token saved in preferences as a bearer Authorization
            // header with a JSON Accept header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Authorization", "bearer " + preferenceUtility.getToken());
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // The profile is looked up by the stored login id, not by the username field shown
                // in the form.
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(loginRequest, "fill_profile");
    }

    /**
     * Posts the edited form with the saved token, showing a spinner until the reply. Success shows
     * an "Update success" alert; a refusal carrying RESULT shows that message, with both flags
     * true when it equals invalid_password; a reply that fails to parse is only logged.
     */
    private void changeProfile(){

        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style
                .SPIN_INDETERMINATE).setDimAmount(0.5f).show();

        StringRequest loginRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.ChangeProfile, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The spinner closes before parsing, so it is gone even when the body is not
                    // JSON.
                    progress.dismiss();
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), "Update success", "",
                                false, false);
                    }
                    else {
                        if (new JSONObject(response).has(StaticDataUtility.RESULT)) {
                            String message = new JSONObject(response).optString(StaticDataUtility.RESULT);

                            if (message.equals(getString(R.string.invalid_password)))
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "",
                                        true, true);
                            else
                                CommonUtility.commomAlert(activity, getString(R.string.ok), message, "",
                                        false, false);
                        }

                    }

                } catch (Exception e) {
                    // A parse error in the reply only logs; the user sees no alert in that case.
                    if (progress != null) {
                        progress.dismiss();
                    }
                    System.out.println("ChangeProfileActivity -- Changeprofile  -- onResponse -- Exception --> " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                CommonUtility.showSomethingWentWrongDialog(activity, "ChangeProfileActivity -- Changeprofile -- onErrorResponse --> ", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Authorization", "bearer " + preferenceUtility.getToken());
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Starts from the shared parameters returned by getCommonParameters; a key written
                // below with the same name replaces that entry.
                HashMap<String, String> params = CommonUtility.getCommonParameters();
                // UserId comes from the username field, which checkForValidations requires to be
                // non-blank before this request is built.
                params.put("UserId", edit_UserName.getText().toString());
                params.put("EMailId", edit_EmailID.getText().toString());
                // strGender is set only by the Gender popup; until then TagName and Gender both go
                // out empty.
                params.put("TagName", strGender);
                params.put("FirstName", edit_fname.getText().toString());
                params.put("LastName", edit_Mname.getText().toString());
                params.put("Gender", strGender);
                params.put("Con_Code", countryCode);
                params.put("Reg_Code", stateCode);
                params.put("City_Code", cityCode);
                params.put("PinCode",edit_ZipCode.getText().toString());
                params.put("CompanyName", edit_CompanyName.getText().toString());
                params.put("CompAddress", edit_Address.getText().toString());
                // ISD_mob holds the mobile ISD code, ISD_contact the office one
                params.put("MobileCCode", ISD_mob);
                params.put("MobileNo", edt_mobile_no.getText().toString());
                params.put("CompAddress", edit_Address.getText().toString());
                params.put("TeleCCode", ISD_contact);
                params.put("TeleACode",ISD_contact);
                params.put("TelephoneNo", edt_office_no.getText().toString());
                // Sent with the device's local IP address as reported by CommonUtility.
                params.put("IPLocation", CommonUtility.getLocalIpAddress());
                // Fixed values: UserType is always "U" and P_CODE is always empty.
                params.put("UserType", "U");
                params.put("ReferenceType", strHowdid);
                params.put("SP_CODE", strSalesPrCode);
                params.put("P_CODE", "");
                // The code picked in the business-type popup (bussiness_type) is sent; until one
                // is picked, the loaded profile's BUSINESSTYPENAME (strBusines) is. The label
                // text, or the type typed for "Other", is sent separately as BusinessType_Name.
                params.put("BusinessType", TextUtils.isEmpty(bussiness_type) ? strBusines : bussiness_type);
                params.put("BusinessType_Name", TextUtils.isEmpty(edit_business_type.getText()) ? actv_businesstype.getText().toString() : edit_business_type.getText().toString());
                // Empty unless a gallery pick or GetBitmapFromUrl has stored an image string.
                params.put("ImageSource", stringPhotoImage);
                params.put("PhotoProofPath", "png");
                params.put("Whatsapp", edt_Whatsapp.getText().toString());
                params.put("Wechat", edt_Wechat.getText().toString());
                params.put("Linkedin", edt_LinkedIn.getText().toString());
                params.put("Instagram", edt_Instagram.getText().toString());
                params.put("Facebook", edt_Facebook.getText().toString());
                params.put("ThirdPartyReference",edt_thirdparty.getText().toString());
                params.put("SkypeId",edt_Skype.getText().toString());
                params.put("RapnetId",edt_Rapnet.getText().toString());
                params.put("QQId",edt_QQ.getText().toString());
                // The visible label texts go along with the codes; checkForValidations keeps the
                // country label off its placeholder, but the state and city labels may be empty.
                params.put("Con_Name",actv_country.getText().toString());
                params.put("Reg_Name",actv_state.getText().toString());
                params.put("City_Name",actv_City.getText().toString());
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(loginRequest, "change_profile");
    }
    /**
     * Returns the form to its blank state: clears the text fields, restores placeholder texts and
     * pale colours, unmarks selections in the country and business lists, hides the Other field
     * and drops any chosen images.
     */
    private void reset()
    {
        edit_UserName.setText("");
        edit_fname.setText("");
        edit_Mname.setText("");
        edit_Lname.setText("");
        edit_ContactNo.setText("");
        edit_EmailID.setText("");
        edit_CompanyName.setText("");
        edit_Address.setText("");
        edit_Dedignation.setText("");
        edit_State.setText("");
        edit_City.setText("");
        edit_ZipCode.setText("");
        edit_Busi_ContactNo.setText("");
        reset_bdate.setVisibility(View.GONE);
        tv_profile_dob_.setText("Date of Birth");
        tv_profile_dob_.setTextColor(Color.parseColor("#B6BBC6"));
        tv_profile_dob_.setHint("Date of Birth");
        // resetAllList clears the selection flags that setUpLists set, so no entry stays marked as
        // chosen.
        if (country_data.size() > 0) {
            resetAllList(country_data);
        }
        if (bussinesstype_data.size() > 0) {
            resetAllList(bussinesstype_data);
        }
        actv_country.setText("Country");
        actv_country.setTextColor(Color.parseColor("#B6BBC6"));
        actv_businesstype.setText("Business Type");
        actv_businesstype.setTextColor(Color.parseColor("#B6BBC6"));
        edit_business_type.setVisibility(View.GONE);
        edit_business_type.setText("");
        imgv_id_photo_proof.setImageResource(R.drawable.ico_image_proof);
        imgv_busi_photo_proof.setImageResource(R.drawable.ico_image_proof);
        stringPhotoImage = "";
        stringBussinessImage = "";
        photo_image_name = "";
        bussiness_image_name = "";
        ll_Imagelayout.setVisibility(View.GONE);
    }
    /**
     * Builds and shows a searchable list popup for one picker; the tag decides the title, whether
     * search shows, and which label and code field an item click writes. A new PopupWindow is
     * created on every call.
     */
    private void setPopupForCountryBusinesstypeKnowus(final String tag, final ArrayList<RegistrationFillData> list) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Height is the screen height less 2.27 toolbar heights: on a 1080 by 1920 screen with a
        // 140-pixel toolbar that is 1920 - 317.8 = 1602.2, cast to 1602.
        int popup_height = (int) (size.y - (getBaseToolBar().getHeight() * 2.27));
        // Width is five sevenths of the screen width, with the integer division first: 1080 / 7 =
        // 154, times 5 = 770.
        int popup_width = (size.x / 7) * 5;
        LinearLayout viewGroup = activity.findViewById(R.id.ll_filter_layout);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // When ll_filter_layout exists in the activity, inflate attaches the layout to it and
        // returns that parent; when it is absent, the inflated layout itself is returned. Either
        // result becomes the popup content.
        View customRegistration = layoutInflater.inflate(R.layout.registration_filter_layout, viewGroup);
        // Touches on the content go to onTouch and the gesture detector, so a fling over it can
        // close the popup.
        customRegistration.setOnTouchListener(this);
        final RegistrationAdapter registrationAdapter = new RegistrationAdapter(activity, tag, list);

        AppCompatEditText acet_search_country = customRegistration.findViewById(R.id.acet_search_country);

        acet_search_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke refilters the adapter with the full current text of the search
                // box.
                registrationAdapter.getFilter().filter(String.valueOf(charSequence));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The field is overwritten with this new popup, so later dismiss calls reach the newest
        // one.
        popupWindow = new PopupWindow(activity);

        // Non-empty codes are expected as "label:code" and need a second part after the split: for
        // "Canada:39" under the Country tag, countryCode becomes "39" and the label "Canada". An
        // empty code clears the matching code field instead.
        registrationAdapter.setOnClickListener(new RegistrationAdapter.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(String name, String code) {

                if (tag.equals("Country *")) {
                    // Clearing restores the "Country" placeholder, which checkForValidations
                    // rejects on submit.
                    if (TextUtils.isEmpty(code)) {
                        countryCode = "";
                        actv_country.setText("Country");
                        actv_country.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        countryCode = s[1];
                        actv_country.setText(s[0]);
                        actv_country.setTextColor(Color.parseColor("#4C4D73"));
                    }
                }
                else if (tag.equals("State")) {
                    if (TextUtils.isEmpty(code)) {
                        stateCode = "";
                        actv_state.setText(name);
                        actv_state.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        stateCode = s[1];
                        actv_state.setText(s[0]);
                        actv_state.setTextColor(Color.parseColor("#4C4D73"));
                    }
                }
                else if (tag.equals("City")) {
                    if (TextUtils.isEmpty(code)) {
                        cityCode = "";
                        actv_City.setText(name);
                        actv_City.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        cityCode = s[1];
                        actv_City.setText(s[0]);
                        actv_City.setTextColor(Color.parseColor("#4C4D73"));
                    }
                }
                else if (tag.equals("Ofc No")) {
                    if (TextUtils.isEmpty(code)) {
                        ISD_contact = "";
                        actv_Isd_ofcNo.setText(name);
                        actv_Isd_ofcNo.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        ISD_contact = s[1];
                        // Both ISD tags put the code part, s[1], on the label rather than the name
                        // part.
                        actv_Isd_ofcNo.setText(s[1]);
                        actv_Isd_ofcNo.setTextColor(Color.parseColor("#4C4D73"));
                    }
                }
                else if (tag.equals("Cont No")) {
                    if (TextUtils.isEmpty(code)) {
                        ISD_mob = "";
                        actv_Isd_ContactNo.setText(name);
                        actv_Isd_ContactNo.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        ISD_mob = s[1];
                        actv_Isd_ContactNo.setText(s[1]);
                        actv_Isd_ContactNo.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (tag.equals("Sales Person")) {
                    if (TextUtils.isEmpty(code)) {
                        strSalesPrCode = "";
                        actv_sales_pr.setText(name);
                        actv_sales_pr.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        strSalesPrCode = s[1];
                        actv_sales_pr.setText(s[0]);
                        actv_sales_pr.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (tag.equals("Gender")) {
                    if (TextUtils.isEmpty(code)) {
                        strGender = "";
                        actv_gender.setText(name);
                        actv_gender.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        // Gender and reach-us keep the whole code string, not a split part, for
                        // both the label and the stored value.
                        strGender = code;
                        actv_gender.setText(code);
                        actv_gender.setTextColor(Color.parseColor("#4C4D73"));
                    }
                }
                else if (tag.equals("How did you reach us")) {
                    if (TextUtils.isEmpty(code)) {
                        strHowdid = "";
                        actv_how_did.setText(name);
                        actv_how_did.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String[] s = code.split(":");
                        strHowdid = code;
                        actv_how_did.setText(code);
                        actv_how_did.setTextColor(Color.parseColor("#4C4D73"));
                    }
                }
                else if (tag.equals("Business Type *")) {
                    if (TextUtils.isEmpty(code)) {
                        bussiness_type = "";
                        actv_businesstype.setText("Business Type");
                        actv_businesstype.setTextColor(Color.parseColor("#B6BBC6"));
                        edit_business_type.setVisibility(View.GONE);
                        edit_business_type.setText("");
                    } else {
                        String[] s = code.split(":");
                        bussiness_type = s[1];
                        actv_businesstype.setText(s[0]);
                        actv_businesstype.setTextColor(Color.parseColor("#4C4D73"));
                        // "Other" in any letter case reveals the free-text field; any other type
                        // hides and clears it so no stale text is sent as BusinessType_Name.
                        if (actv_businesstype.getText().toString().equalsIgnoreCase("Other")){
                            edit_business_type.setVisibility(View.VISIBLE);
                        } else {
                            edit_business_type.setVisibility(View.GONE);
                            edit_business_type.setText("");
                        }
                    }
                }
                // Every item click closes the popup, whichever branch ran.
                popupWindow.dismiss();
            }
        });

        // Tags not matched here, Gender among them, leave the search box as the layout defines it.
        if (tag.equals("Country *")) {
            acet_search_country.setVisibility(View.VISIBLE);
        } else if (tag.equals("Business Type")) {
            acet_search_country.setVisibility(View.VISIBLE);
        } else if (tag.equals("How did you reach us")) {
            acet_search_country.setVisibility(View.VISIBLE);
        } else if (tag.equals("Sales Person")) {
            acet_search_country.setVisibility(View.VISIBLE);
        } else if (tag.equals("State")) {
            acet_search_country.setVisibility(View.VISIBLE);
        } else if (tag.equals("City")) {
            acet_search_country.setVisibility(View.VISIBLE);
        } else if (tag.equals("Ofc No")) {
            acet_search_country.setVisibility(View.VISIBLE);
        } else if (tag.equals("Cont No")) {
            acet_search_country.setVisibility(View.VISIBLE);
        }

        AppCompatTextView view_title = customRegistration.findViewById(R.id.actv_title);

        // Any tag not matched falls through to the "Business Type" title, which is how the
        // business picker gets its title.
        if (tag.equals("Country *")) {
            view_title.setText("Country");
        } else if (tag.equals("Gender")) {
            view_title.setText("Gender");
        }
        else if (tag.equals("How did you reach us")) {
            view_title.setText("How did you reach us");
        } else if (tag.equals("Sales Person")) {
            view_title.setText("Sales Person");
        } else if (tag.equals("State")) {
            view_title.setText("State");
        }
        else if (tag.equals("City")) {
            view_title.setText("City");
        }
        else if (tag.equals("Ofc No")) {
            view_title.setText("ISD");
        }
        else if (tag.equals("Cont No")) {
            view_title.setText("ISD");
        }
        else {
            view_title.setText("Business Type");
        }
        View aciv_close = customRegistration.findViewById(R.id.aciv_close);
        aciv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses the popup without changing any selection.
                popupWindow.dismiss();
            }
        });

        RecyclerView recyclerView = customRegistration.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(registrationAdapter);
        // The list also forwards touches to onTouch, which returns false for it so the list still
        // scrolls and takes clicks.
        recyclerView.setOnTouchListener(this);

        popupWindow.setContentView(customRegistration);
        popupWindow.setAnimationStyle(R.style.WindowAnimation);
        popupWindow.setHeight(popup_height);
        popupWindow.setWidth(popup_width);
        // Focusable so the search box can take keyboard input; with outside touch enabled, a tap
        // outside dismisses the popup.
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The background bitmap is decoded from resources on each call.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background);
        Drawable d = new BitmapDrawable(getResources(), bitmap);
        popupWindow.setBackgroundDrawable(d);
        // Shown at x 0 and y 1.42 toolbar heights down: a 140-pixel toolbar gives 198.8, cast to
        // 198.
        popupWindow.showAtLocation(customRegistration, Gravity.NO_GRAVITY, 0, (int) (getBaseToolBar().getMeasuredHeight()*1.42));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Once the popup goes, the keyboard opened for its search box is hidden for the
                // activity window.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }
    /**
     * Checks the form in a fixed order and stops at the first problem, showing either a field
     * error or an alert. Returns true when a check fails and false when every check passes.
     */
    private boolean checkForValidations() {
        if (TextUtils.isEmpty(edit_UserName.getText().toString().trim())) {
            edit_UserName.setError(getString(R.string.username_validation));
            return true;
        } else if (TextUtils.isEmpty(edit_fname.getText().toString().trim())) {
            // The first-name message is the username message with its uname text replaced by the
            // first-name hint text.
            edit_fname.setError(getString(R.string.username_validation).replace(getString(R.string.uname), getString(R.string.hintfirstname)));
            return true;
        }
        else if (TextUtils.isEmpty(edit_EmailID.getText().toString().trim())) {
            edit_EmailID.setError(getString(R.string.email_hint_error));
            return true;
        }
        else if (!CommonUtility.isValidEmailId(edit_EmailID.getText().toString().trim())) {
            edit_EmailID.setError(getString(R.string.email_validation));
            return true;
        }
         else if (actv_businesstype.getText().toString().trim().equals("Business Type")) {
            // The business and country pickers fail while they still show their placeholder text.
            CommonUtility.commomAlert(activity, getString(R.string.ok), "Select Business Type", "", false, false);
            return true;
        } else if (actv_country.getText().toString().trim().equals("Country")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.select_country), "", false, false);
            return true;
        }

        return false;
    }

    /**
     * Opens an image picker with request code 1, the code onActivityResult listens for. API 19
     * exactly uses ACTION_GET_CONTENT; API 23 exactly first asks for storage permission unless
     * preferences already record it granted; every other level opens ACTION_PICK on external
     * images directly.
     */
    private void getImageFromGallery() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select File"), 1);

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            String storage = preferenceUtility.getString(StaticDataUtility.STORAGE);
            if (!TextUtils.isEmpty(storage) && storage.equalsIgnoreCase(getString(R.string.true_false))) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
            } else {
                // checkPermission is given request code 1, which onRequestPermissionsResult
                // handles by retrying this method.
                CommonUtility.checkPermission(activity, 1, preferenceUtility);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
        }
    }

    /**
     * Records each storage permission outcome in preferences, then retries the image picker when
     * the stored value says granted. Other request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                for (int i = 0; i < permissions.length; i++) {
                    // A later entry in the loop overwrites an earlier one, so with read and write
                    // both reported, the last one decides the stored value.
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
                if (preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.true_false)) && requestCode == 1) {
                    getImageFromGallery();
                } else if (requestCode == 2) {
                    Toast.makeText(activity, getString(R.string.denied_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Takes the image chosen for request code 1, decodes it with the helper for the running API
     * level, and stores it in the slot whose label carries a tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or without data, change nothing here.
        if (requestCode == 1 && data != null) {
            Bitmap bitmap;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                bitmap = CommonUtility.getSeletedImageFromKitkatGallery(activity, data);
            } else {
                bitmap = CommonUtility.getSelectedImageFromGallery(activity, data);
            }

            if (bitmap != null) {
                // The id-proof slot is checked first; the business slot is looked at only when the
                // id-proof label has no tag.
                if (actv_add_id_proof.getTag() != null) {
                    if (actv_add_id_proof.getTag().toString().equals(activity.getString(R.string.photo_proof))) {
                        imgv_id_photo_proof.setImageBitmap(bitmap);
                        String URIPhotoProof = data.getData().toString();
                        photo_image_name_ext = ".JPEG";
                        // The source extension is only logged; photo_image_name_ext is set to
                        // ".JPEG" whatever it is.
                        CommonUtility.Log("PIDExt", URIPhotoProof.substring(URIPhotoProof.lastIndexOf(".") + 1));
                        // The string form of the bitmap is what changeProfile sends as
                        // ImageSource.
                        stringPhotoImage = CommonUtility.bitmapToString(bitmap);
                        // Clearing both tags means a later pick is not routed to this slot unless
                        // tv_add_id_proof is tapped again.
                        actv_add_id_proof.setTag(null);
                        imgv_id_photo_proof.setTag(null);

                    }
                }
                else if (actv_add_busness_proof.getTag() != null) {
                    if (actv_add_busness_proof.getTag().toString().equals(activity.getString(R.string.business_proof))) {
                        imgv_busi_photo_proof.setImageBitmap(bitmap);
                        String URIPhotoProof = data.getData().toString();
                        bussiness_image_name_ext = ".JPEG";
                        stringBussinessImage = CommonUtility.bitmapToString(bitmap);
                        actv_add_busness_proof.setTag(null);
                        imgv_busi_photo_proof.setTag(null);
                    }
                }
            }
        }
    }

    /**
     * Marks each entry whose NAME equals the given label as selected; for the country list it also
     * sets countryCode to that entry's CODE, so with duplicate names the last match wins. Other
     * entries keep their flags, a null list is skipped and an empty one changes nothing.
     */
    private void setUpLists(ArrayList<RegistrationFillData> list, String name, boolean isCOUNTRY) {
        if (list != null) {
            for (RegistrationFillData registrationFillData : list) {
                // Matching is exact and case-sensitive on the label text.
                if (registrationFillData.getNAME().equals(name)) {
                    registrationFillData.setSelection(true);
                    if (isCOUNTRY) {
                        countryCode = registrationFillData.getCODE();
                    }
                }
            }
        }
    }

    /**
     * Clears the selection flag on every entry of the list.
     */
    private void resetAllList(ArrayList<RegistrationFillData> list) {
        for (RegistrationFillData registrationFillData : list) {
            if (registrationFillData.getSelection()) {
                registrationFillData.setSelection(false);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    /**
     * onDown returns false and the other plain gesture callbacks do nothing; only onFling reacts
     * to gestures.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Uses the raw screen coordinates of the down and up events and the horizontal velocity v. For
     * a start at (400, 900), an end at (250, 880) and v of -800: the x drop is 150 > 120, dy is 20
     * > 0 and |v| is 800 > 200, so the popup closes.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        try {
            float dXs, dYe, dXe, dYs, dy, accelerationY;
            boolean isSwipe = false;
            dXs = motionEvent.getRawX();
            dXe = motionEvent1.getRawX();
            dYs = motionEvent.getRawY();
            dYe = motionEvent1.getRawY();

            dXs = Math.abs(dXs);
            dXe = Math.abs(dXe);
            dYs = Math.abs(dYs);
            dYe = Math.abs(dYe);
            // dy is positive when the finger ended higher than it started, so the swipe must also
            // drift upward.
            dy = dYs - dYe;
            // Holds the absolute horizontal fling velocity in pixels per second, whatever the
            // variable is called.
            accelerationY = Math.abs(v);

            // dismiss the popup on a fast leftward swipe
            if ((dXs - dXe) > 120 && dy > 0) {
                if (accelerationY > 200)
                    isSwipe = true;

                if (isSwipe) {
                    popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            // A fling before any popup exists leaves popupWindow null; the resulting exception is
            // caught and logged here.
            System.out.println("My_Profile -- onFling --> " + e.getMessage());
        }
        // Returning false leaves the fling unconsumed.
        return false;
    }

    /**
     * Returns false for the list so it keeps scrolling and taking clicks; touches on any other
     * view are consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        gDetector.onTouchEvent(motionEvent);
        if (view.getId() == R.id.rv_list) {
            return false;
        }
        return true;
    }

    /**
     * Downloads an image URL on a background thread with a spinner showing, and puts the decoded
     * bitmap into the given view. For the id-proof view it also stores the file name and the
     * string form that changeProfile sends.
     */
    private class GetBitmapFromUrl extends AsyncTask<Void, Void, Bitmap> {

        CustomProgressDialog progress = null;
        String imageUrl;
        AppCompatImageView compatImageView;
        String stringImage = "";

        public GetBitmapFromUrl(String imageUrl, AppCompatImageView compatImageView) {
            this.imageUrl = imageUrl;
            this.compatImageView = compatImageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style
                    .SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(imageUrl);
                InputStream inputStream = url.openConnection().getInputStream();
                // decodeStream returns null for data it cannot decode, and connection errors are
                // caught below; either way the result is null and no image is set.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                System.out.println("Profile -- GetBitmapFromUrl -- doInBackground --> " + e.getMessage());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress != null)
                        progress.dismiss();

                    if (bitmap != null) {
                        compatImageView.setImageBitmap(bitmap);
                        if (compatImageView.getId() == R.id.aciv_id_photo_proof) {
                            // The file name is the part after the last slash: a URL ending in
                            // /proof/p1.jpg gives p1.jpg.
                            photo_image_name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                            CommonUtility.Log("photo_image_name", photo_image_name);
                            stringPhotoImage = CommonUtility.bitmapToString(bitmap);
                            CommonUtility.Log("stringPhotoImage", stringPhotoImage);
                        }
                        // stringImage is set for any view, while the id-proof fields above change
                        // only for that one view.
                        stringImage = CommonUtility.bitmapToString(bitmap);
                    }
                }
            });

        }

    }


}
