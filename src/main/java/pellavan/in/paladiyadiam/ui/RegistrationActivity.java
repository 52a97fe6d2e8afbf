/*
 * Registration screen that collects a new user's profile, loads lookup lists from the server with
 * Volley, lets the user pick values from a shared popup list, validates the form and posts it as
 * one form request. The country, business-type and sales-person lists are requested in onCreate,
 * while the state and city lists are requested each time their picker is tapped and open the popup
 * when they arrive. setPopupForCountryBusinesstypeKnowus serves every picker; its title string
 * decides which label and which code field a chosen item writes to. registerMe later reads those
 * code fields and the edit texts. Country must therefore be picked before state, and state before
 * city, because those requests send the codes chosen so far.
 */
package pellavan.in.paladiyadiam.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.RegistrationAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.RegistrationFillData;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Serves as the click, focus, touch and gesture listener for its own views: onClick dispatches on
 * view id, onFocusChange clears the password errors, and onTouch passes popup touches to the
 * gesture detector so that onFling can close the popup.
 */
public class RegistrationActivity extends AppCompatActivity
        implements View.OnClickListener, View.OnFocusChangeListener, GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Holds this same instance once onCreate runs; it is the Context used for dialogs, toasts,
     * request callbacks and popups.
     */
    private Activity activity = null;
    private AppCompatEditText edit_fname, edit_Mname, edit_Lname, edit_CompanyName, edit_Address, edit_ZipCode, edit_ContactNo, edit_UserName, edit_Password, edit_ConfPassword;
    private AppCompatEditText edit_EmailID, edit_business_type, edit_City, edit_State, edit_Dedignation, edt_office_no, edit_Busi_ContactNo;
    private AppCompatEditText edt_mobile_no, edt_thirdparty, edt_Whatsapp, edt_Wechat, edt_LinkedIn, edt_Instagram, edt_Facebook, edt_Skype, edt_Rapnet, edt_QQ;
    private AppCompatEditText edt_Website;

    /**
     * The picker text views also act as form state: checkForValidations treats a picker as unset
     * while its text equals the placeholder that reset() writes, such as "Country *", "State *" or
     * "ISD". If a placeholder changes, the matching comparison must change with it.
     */
    private AppCompatTextView tv_f_Reset, tv_tReset, tv_fsubmit, tv_tsubmit, tv_profile_dob_, actv_gender, actv_country, actv_business_type, actv_state, actv_City, actv_Isd_ContactNo, actv_Isd_ofcNo, actv_how_did, actv_sales_pr;
    private AppCompatImageView imgv_check_terms, reset_bdate, imgv_busi_photo_proof, imgv_id_photo_proof, imgv_select_sub;
    private AppCompatTextView actv_add_id_proof, actv_add_busness_proof;
    private LinearLayout ll_Reset_Regis, ll_Submit_Regis, ll_Imagelayout;
    /**
     * Set to true while the date dialog from SelectDate is open, and set back to false by both of
     * its buttons.
     */
    boolean isopen = false;
    private DatePicker dpick;
    /**
     * countryCode and bussiness_type, like the code fields on the next lines, start empty and take
     * the part after ':' of the item code chosen in the popup. bussiness_type is still empty when
     * onCreate checks it, so the free-text business field starts hidden.
     */
    private String photo_image_name_ext = ".JPEG", bussiness_image_name_ext = ".JPEG", countryCode = "", bussiness_type = "";
    private String stringPhotoImage = "", stringBussinessImage = "", brokeremail_id = "", strGender = "";
    /**
     * strIsTnC holds "true" or "false" as text and follows the terms checkbox each time it is
     * tapped; it stays empty until the first tap and is sent as IsTnC.
     */
    private String strHowdid = "", strSalesPrCode ="", stateCode = "", cityCode = "", ISD_contact = "", ISD_mob = "", strIsTnC = "";

    private Toolbar toolbar = null;
    /**
     * Holds the most recently built picker popup. Each call to
     * setPopupForCountryBusinesstypeKnowus replaces it, and an item click, the close icon or a
     * fling dismisses whichever popup it holds at that moment.
     */
    private PopupWindow popupWindow = null;
    private Resources resources = null;
    private GestureDetectorCompat gDetector = null;
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * Server-filled lookup lists. Each starts empty, so tapping its picker does nothing until a
     * response with success "1" replaces the list.
     */
    private ArrayList<RegistrationFillData> country_data = new ArrayList<>(), bussinesstype_data = new ArrayList<>(),
            salesPerson_data = new ArrayList<>(), state_data = new ArrayList<>(), city_data = new ArrayList<>();

    private Dialog emailDialog = null;
    /**
     * Fixed choice lists built in onCreate, so the gender and how-did-you-reach-us pickers work
     * without any network response.
     */
    private ArrayList<RegistrationFillData> gender_mast = null,how_reach_us_mast = null;

    /**
     * Binds the views and listeners, builds the two local choice lists, starts the three lookup
     * requests when a connection is available, and prefills the identity fields from stored
     * preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        activity = RegistrationActivity.this;
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        resources = getResources();
        // Uses this activity as the listener; onTouch forwards popup touches here, so onFling sees
        // the swipes that close the popup.
        gDetector = new GestureDetectorCompat(activity, this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists at this point because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar back arrow finishes the screen with the same slide-out animation as
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        ((AppCompatTextView) toolbar.findViewById(R.id.actv_header_name)).setText(resources.getString(R.string.Registration));
        edit_UserName = findViewById(R.id.edt_UserName);
        edit_Password = findViewById(R.id.edt_Password);
        // onClick has no case for the password field ids, so taps fall through the switch. The
        // focus listener clears the errors on both password fields whenever either one gains or
        // loses focus.
        edit_Password.setOnClickListener(this);
        edit_Password.setOnFocusChangeListener(this);
        edit_ConfPassword = findViewById(R.id.edt_ConfPassword);
        edit_ConfPassword.setOnClickListener(this);
        edit_ConfPassword.setOnFocusChangeListener(this);

        edit_fname = findViewById(R.id.edt_Fname);

        edit_Mname = findViewById(R.id.edt_Mname);
        edit_Lname = findViewById(R.id.edt_Lname);

        edit_ContactNo = findViewById(R.id.edt_ContactNo);
        tv_profile_dob_ = findViewById(R.id.profile_dob_);
        tv_profile_dob_.setOnClickListener(this);
        edit_EmailID = findViewById(R.id.edt_EmailID);

        edit_CompanyName = findViewById(R.id.edt_CompanyName);
        edt_office_no = findViewById(R.id.edt_office_no);

        actv_business_type = findViewById(R.id.actv_businesstype);
        actv_business_type.setOnClickListener(this);
        edit_business_type = findViewById(R.id.edt_business_type);

        // bussiness_type is always empty here, so the field starts hidden. It becomes visible only
        // when the business-type popup shows a label equal to "Other", ignoring case.
        if (!bussiness_type.equalsIgnoreCase("Other")) {
            edit_business_type.setVisibility(View.GONE);
        }

        edit_Address = findViewById(R.id.edt_Address);

        actv_country = findViewById(R.id.actv_country);
        actv_country.setOnClickListener(this);
        actv_state = findViewById(R.id.actv_state);
        actv_state.setOnClickListener(this);
        actv_City = findViewById(R.id.actv_City);
        actv_City.setOnClickListener(this);
        actv_gender = findViewById(R.id.actv_gender);
        actv_gender.setOnClickListener(this);

        actv_Isd_ofcNo = findViewById(R.id.actv_Isd_ofcNo);
        actv_Isd_ofcNo.setOnClickListener(this);
        actv_Isd_ContactNo = findViewById(R.id.actv_Isd_ContactNo);
        actv_Isd_ContactNo.setOnClickListener(this);
        actv_how_did = findViewById(R.id.actv_how_did);
        actv_how_did.setOnClickListener(this);
        actv_sales_pr = findViewById(R.id.actv_sales_pr);
        actv_sales_pr.setOnClickListener(this);

        edit_ZipCode = findViewById(R.id.edt_ZipCode);
        edt_mobile_no = findViewById(R.id.edt_mobile_no);
        edt_thirdparty = findViewById(R.id.edt_thirdparty);
        actv_add_id_proof = findViewById(R.id.tv_add_id_proof);
        actv_add_id_proof.setOnClickListener(this);

        imgv_id_photo_proof = findViewById(R.id.aciv_id_photo_proof);
        imgv_id_photo_proof.setOnClickListener(this);

        ll_Imagelayout = findViewById(R.id.ll_imagelayout);

        imgv_check_terms = findViewById(R.id.aciv_check_terms);
        imgv_check_terms.setOnClickListener(this);

        ll_Reset_Regis = findViewById(R.id.ll_Reset_Regis);
        ll_Reset_Regis.setOnClickListener(this);

        ll_Submit_Regis = findViewById(R.id.ll_Submit_Regis);
        ll_Submit_Regis.setOnClickListener(this);

        tv_f_Reset = findViewById(R.id.tv_f_regReset);
        CommonUtility.setDiamondsShapesFont(activity, tv_f_Reset);
        tv_tReset = findViewById(R.id.tv_tregReset);

        tv_fsubmit = findViewById(R.id.tv_fregsubmit);
        CommonUtility.setDiamondsShapesFont(activity, tv_fsubmit);
        tv_tsubmit = findViewById(R.id.tv_tregsubmit);

        edt_Whatsapp = findViewById(R.id.edt_Whatsapp);
        edt_Wechat = findViewById(R.id.edt_Wechat);
        edt_Skype = findViewById(R.id.edt_Skype);
        edt_Rapnet = findViewById(R.id.edt_Rapnet);
        edt_LinkedIn = findViewById(R.id.edt_LinkedIn);
        edt_Facebook = findViewById(R.id.edt_Facebook);
        edt_QQ = findViewById(R.id.edt_QQ);
        edt_Instagram = findViewById(R.id.edt_Instagram);

        // Each entry passes an empty first argument and its label as the second. The popup's item
        // callback receives whatever code and name the adapter derives from these, and the Gender
        // branch stores that code as it is.
        gender_mast = new ArrayList<>();
        gender_mast.add(new RegistrationFillData("", "Mr"));
        gender_mast.add(new RegistrationFillData("", "Ms"));
        gender_mast.add(new RegistrationFillData("", "Mrs"));

        how_reach_us_mast = new ArrayList<>();
        how_reach_us_mast.add(new RegistrationFillData("", "Internet"));
        how_reach_us_mast.add(new RegistrationFillData("", "Email"));
        how_reach_us_mast.add(new RegistrationFillData("", "Exhibition"));
        how_reach_us_mast.add(new RegistrationFillData("", "Wechat"));
        how_reach_us_mast.add(new RegistrationFillData("", "Skype"));
        how_reach_us_mast.add(new RegistrationFillData("", "Advertisement"));
        how_reach_us_mast.add(new RegistrationFillData("", "Broker"));
        how_reach_us_mast.add(new RegistrationFillData("", "Other"));

        //Call API's
        if (NetworkStatus.getConnectivityStatusString(activity)) {
            fillRegistrationMaster();
            fillBusinessMaster();
            fillSalesMaster();
        } else {
            CommonUtility.commomAlert(activity, activity.getString(R.string.ok), activity.getString(R.string.no_internet), "", false, false);
        }

        // Availability is checked only when the username field loses focus with non-empty trimmed
        // text. The request reads the field again when Volley builds its parameters.
        edit_UserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String userName = ((AppCompatEditText) v).getText().toString().trim();
                    if (!TextUtils.isEmpty(userName)) {
                        checkIsUsetExist();
                    }
                }
            }
        });

        // Category "G" and reg "0" fill the same four fields from preferences. The stored last
        // name goes into edit_Mname, which registerMe sends under LastName.
        if (preferenceUtility.getCategory().equals("G")) {
            edit_UserName.setText(preferenceUtility.getUserId());
            edit_EmailID.setText(preferenceUtility.getEmailId());
            edit_fname.setText(preferenceUtility.getFirstName());
            edit_Mname.setText(preferenceUtility.getLastName());
        } else if (preferenceUtility.getReg().equals("0")) {
            edit_UserName.setText(preferenceUtility.getUserId());
            edit_EmailID.setText(preferenceUtility.getEmailId());
            edit_fname.setText(preferenceUtility.getFirstName());
            edit_Mname.setText(preferenceUtility.getLastName());
        }
    }

    /*Check UserNAme is exist or not*/
    private void checkIsUsetExist() {
        // Both outcomes are handled alike: a non-empty "data" message is shown as an alert, set as
        // the username error and followed by the keyboard. An empty "data" does nothing, whatever
        // the success value is.
        final StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + "Registration/CheckUserName", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getString(StaticDataUtility.SUCCESS).equals("1")) {
                        String userBlockMsg = new JSONObject(response).getString("data");
                        if (!userBlockMsg.equals("")) {
                            CommonUtility.commomAlert(activity, activity.getString(R.string.ok), userBlockMsg, "Example Jewels", false, false);
                            edit_UserName.setError(userBlockMsg);
                            CommonUtility.showKeyboard(activity);
                        }
                    } else {
                        String userBlockMsg = new JSONObject(response).getString("data");
                        if (!userBlockMsg.equals("")) {
                            CommonUtility.commomAlert(activity, activity.getString(R.string.ok), userBlockMsg, "Example Jewels", false, false);
                            edit_UserName.setError(userBlockMsg);
                            CommonUtility.showKeyboard(activity);
                        }

                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON, or lacks either key, is only printed to
                    // standard output; the user sees nothing.
                    System.out.println("RegistrationActivity -- checkIsUsetExist  -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- checkIsUsetExist -- onErrorResponse --> ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserId", edit_UserName.getText().toString().trim());
                return params;
            }
        };
        // Volley runs the request on the loader's shared queue under the tag "check_user_name".
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "check_user_name");
    }

    /**
     * Opens a title-less dialog holding a DatePicker and writes the chosen date into the given
     * text view as dd/MM/yyyy. ts is a final copy so that the button listeners can reach it.
     */
    public void SelectDate(TextView tv_profile_dob_) {
        isopen = true;
        final TextView ts = tv_profile_dob_;
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateView = inflater.inflate(R.layout.costom_date_picker, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dateView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.PopupWindowAnimation;
        TextView title = dialog.findViewById(R.id.dialog_pick_title);
        title.setText("");
        String text = ts.getText().toString().trim();
        String[] getText = text.split("-");

        dpick = dialog.findViewById(R.id.datePicker1);
        // The maximum date is one second before the current time, so any date up to and including
        // today can be picked, but no future date.
        dpick.setMaxDate(System.currentTimeMillis() - 1000);
        Button done = dialog.findViewById(R.id.btn_dp_dialog_okay);
        Button cancle = dialog.findViewById(R.id.btn_dp_dialog_cancle);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                int date = dpick.getDayOfMonth();
                // DatePicker months are zero-based, so one is added. Day 5 with month index 2 in
                // 1990 gives "05/03/1990" after the %02d padding below.
                int month = dpick.getMonth() + 1;
                int year = dpick.getYear();
                String chngMonth = String.format("%02d", month);
                String chngDate = String.format("%02d", date);
                StringBuffer selectedDate = new StringBuffer();
                selectedDate.append(chngDate).append("/").append(chngMonth).append("/").append(year);

                // Only the Done button writes the date; Cancel closes the dialog and leaves the
                // previous text in place.
                ts.setText("" + selectedDate);
                dpick.init(date, month, year, null);
                isopen = false;
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                isopen = false;
            }
        });
        dialog.show();
    }

    /*Fill country master*/
    private void fillRegistrationMaster() {
        // The progress dialog covers only the country lookup. It is closed on a response, on a
        // parse exception or on a network error, so it never outlives the request.
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.countryFill, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                try {
                    progress.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        // The country list feeds three pickers (country, office ISD and contact
                        // ISD). A success value other than "1" leaves the earlier list in place.
                        country_data = CommonUtility.parseDataCountry(jsonObject.optJSONArray("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progress != null) {
                        progress.dismiss();
                    }
                    System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                // A network error closes the progress dialog first and then shows the shared error
                // dialog built from the Volley error.
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ", volleyError);
            }
        }) {
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_registration_master");
    }

    /**
     * Loads the business-type list without a progress dialog. A success value other than "1" shows
     * a short toast, and a parse failure is only printed.
     */
    private void fillBusinessMaster() {
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.businessFill, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                        bussinesstype_data = CommonUtility.parseDataBusiness(jsonObject.optJSONArray("data"));
                    } else {
                        Toast.makeText(activity, "log", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ", volleyError);
            }
        }) {
        };
        // The tag "fill_registration_master" is shared by the country, business, sales-person,
        // state and city requests.
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_registration_master");
    }

    /**
     * Loads the sales-person list. The picker stays inert until this list is non-empty, and
     * checkForValidations refuses to submit while its label is still "Sales Person".
     */
    private void fillSalesMaster() {
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.salesPrFill, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        salesPerson_data = CommonUtility.parseDataSalesPr(jsonObject.optJSONArray("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ", volleyError);
            }
        }) {
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_registration_master");
    }

    /**
     * Requests the states of countryCode as it stands when Volley builds the body; if no country
     * has been chosen, CON_CODE is sent empty. The popup opens only for a non-empty list.
     */
    private void fillStateMaster() {
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.stateFill, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        state_data = CommonUtility.parseDataState(jsonObject.optJSONArray("data"));
                        // isFinishing stops the popup from being attached to a screen that is
                        // already closing when the response arrives late.
                        if (state_data.size() > 0 && !isFinishing()) {
                            setPopupForCountryBusinesstypeKnowus("State", state_data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("CON_CODE", countryCode);
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_registration_master");
    }

    /**
     * Requests the cities for the current countryCode and stateCode, both read when the body is
     * built, and opens the "City" popup for a non-empty result.
     */
    private void fillCityMaster() {
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.cityFill, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse --> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        city_data = CommonUtility.parseDataCity(jsonObject.optJSONArray("data"));
                        if (city_data.size() > 0 && !isFinishing()) {
                            setPopupForCountryBusinesstypeKnowus("City", city_data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("RegistrationActivity -- fillRegistrationMaster -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- fillRegistrationMaster -- onErrorResponse --> ", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("CON_CODE", countryCode);
                params.put("REG_CODE", stateCode);
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_registration_master");
    }

    /**
     * super.onBackPressed already finishes this activity; the extra finish and the transition give
     * the same slide-out as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Dispatches each registered click by view id. Ids without a case here, such as the password
     * fields and the proof image, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_Submit_Regis:
                // Clicks the two inner text views first, so that their own click handling runs
                // before the form is checked.
                ll_Submit_Regis.findViewById(R.id.tv_fregsubmit).performClick();
                ll_Submit_Regis.findViewById(R.id.tv_tregsubmit).performClick();
                // Submit order: connectivity, then the field checks (true means an error was
                // already shown), then the terms checkbox, and only then registerMe.
                if (NetworkStatus.getConnectivityStatusString(activity)) {
                    if (!checkForValidations()) {

                        if (!imgv_check_terms.isSelected()) {
                            CommonUtility.commomAlert(activity, activity.getString(R.string.ok), activity.getString(R.string.terms_hint_errort), "", false, false);
                        } else {
                            registerMe();
                            // brokeremail_id is filled only by the broker email dialog, so it
                            // stays empty unless a broker business type was chosen and an address
                            // entered.
                            CommonUtility.Log("BROKER", brokeremail_id);
                        }
                    }
                } else {
                    CommonUtility.commomAlert(activity, activity.getString(R.string.ok), activity.getString(R.string.no_internet), "", false, false);
                }
                break;

            case R.id.ll_Reset_Regis:
                ll_Reset_Regis.findViewById(R.id.tv_f_regReset).performClick();
                ll_Reset_Regis.findViewById(R.id.tv_tregReset).performClick();
                reset();
                break;


            case R.id.profile_dob_:
                SelectDate(tv_profile_dob_);
                break;

            // onActivityResult keeps the encoded image only while imgv_id_photo_proof carries this
            // photo_proof tag, so the tag is set before the gallery opens.
            case R.id.tv_add_id_proof:
                actv_add_id_proof.setTag(activity.getString(R.string.photo_proof));
                imgv_id_photo_proof.setTag(activity.getString(R.string.photo_proof));
                ll_Imagelayout.setVisibility(View.VISIBLE);
                getImageFromGallery();
                break;

            case R.id.aciv_check_terms:
                // The view's selected state is what the submit path checks; strIsTnC follows it so
                // that the request sends the same choice as text.
                if (imgv_check_terms.isSelected()) {
                    imgv_check_terms.setSelected(false);
                    imgv_check_terms.setImageResource(R.drawable.dis_select);
                    strIsTnC = "false";
                } else {
                    imgv_check_terms.setSelected(true);
                    imgv_check_terms.setImageResource(R.drawable.ico_check);
                    strIsTnC = "true";
                }
                break;

            // The country, office ISD and contact ISD pickers share country_data; only the title
            // string passed here decides which label and code the chosen item updates.
            case R.id.actv_country:
                if (country_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Country *", country_data);
                }
                break;

            case R.id.actv_Isd_ofcNo:
                if (country_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Ofc No", country_data);
                }
                break;

            case R.id.actv_Isd_ContactNo:
                if (country_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Cont No", country_data);
                }
                break;

            case R.id.actv_sales_pr:
                if (salesPerson_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Sales Person", salesPerson_data);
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

            case R.id.actv_state:
                // The popup opens when this request's list arrives, so it shows the states of the
                // country chosen now; nothing opens for an empty list.
                fillStateMaster();
                break;

            case R.id.actv_City:
                // Same timing as the state picker. The request sends whatever countryCode and
                // stateCode hold at this moment.
                fillCityMaster();
                break;
            case R.id.actv_businesstype:
                if (bussinesstype_data.size() > 0) {
                    setPopupForCountryBusinesstypeKnowus("Business Type *", bussinesstype_data);
                }
                break;

        }
    }

    /*PopupWindow Menu*/
    private void setPopupForCountryBusinesstypeKnowus(String title, ArrayList<RegistrationFillData> listData) {
        // On a 1080×1920 display with a 168 px toolbar, ScreenHeight = 1920 − 168 × 2.27 =
        // 1538.64, which becomes 1538 px at setHeight. The cast applies to displayWidth before the
        // integer division, so 1080 / 7 = 154 and ScreenWidth = 154 × 5 = 770 px, about five
        // sevenths of the width.
        float displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Builds a fresh popup on each call: it inflates the list layout, wires a filtering
        // adapter and a search box, maps the chosen item back to one field by title, then sizes
        // the popup and shows it below the toolbar.
        float displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        double ScreenHeight = displayHeight - toolbar.getHeight() * 2.27;
        int multiplyWidth = (int) displayWidth / 7;
        int ScreenWidth = multiplyWidth * 5;

        LinearLayout ll_filter_layout = activity.findViewById(R.id.ll_filter_layout);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the content to that layout and returns the root.
        // If the activity layout has no view with this id, the newly inflated view itself is
        // returned.
        View popupWindowView = inflater.inflate(R.layout.registration_filter_layout, ll_filter_layout);
        // Touches on the popup body go to onTouch and from there to the gesture detector, which is
        // what lets a swipe close the popup.
        popupWindowView.setOnTouchListener(this);

        final RegistrationAdapter adapter = new RegistrationAdapter(activity, title, listData);
        final AppCompatEditText acet_search_country = popupWindowView.findViewById(R.id.acet_search_country);
        acet_search_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence search, int i, int i1, int i2) {
                // Each keystroke runs the adapter's filter on the full current search text, so
                // clearing the box passes an empty string to the filter.
                adapter.getFilter().filter(String.valueOf(search));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The item listener reads the popupWindow field when an item is clicked, so it dismisses
        // the popup stored at that moment.
        popupWindow = new PopupWindow(activity);
        adapter.setOnClickListener(new RegistrationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, String code) {
                // Item codes have the form label:code. Index 0 becomes the shown text and index 1
                // the stored code; for example "Alpha:7" shows "Alpha" and sets countryCode to
                // "7". An empty code restores the placeholder name and the placeholder colour that
                // reset() uses.
                if (title.equals("Country *")) {
                    if (TextUtils.isEmpty(code)) {
                        countryCode = "";
                        actv_country.setText(name);
                        actv_country.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String getID[] = code.split(":");
                        countryCode = getID[1];
                        actv_country.setText(getID[0]);
                        actv_country.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("State")) {
                    if (TextUtils.isEmpty(code)) {
                        stateCode = "";
                        actv_state.setText(name);
                        actv_state.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String getID[] = code.split(":");
                        stateCode = getID[1];
                        actv_state.setText(getID[0]);
                        actv_state.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("City")) {
                    if (TextUtils.isEmpty(code)) {
                        cityCode = "";
                        actv_City.setText(name);
                        actv_City.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String getID[] = code.split(":");
                        cityCode = getID[1];
                        actv_City.setText(getID[0]);
                        actv_City.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("Ofc No")) {
                    if (TextUtils.isEmpty(code)) {
                        ISD_contact = "";
                        actv_Isd_ofcNo.setText(name);
                        actv_Isd_ofcNo.setTextColor(Color.parseColor("#B6BBC6"));

                    } else {
                        String getID[] = code.split(":");
                        ISD_contact = getID[1];
                        actv_Isd_ofcNo.setText(getID[1]);
                        actv_Isd_ofcNo.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("Cont No")) {
                    if (TextUtils.isEmpty(code)) {
                        ISD_mob = "";
                        actv_Isd_ContactNo.setText(name);
                        actv_Isd_ContactNo.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String getID[] = code.split(":");
                        ISD_mob = getID[1];
                        actv_Isd_ContactNo.setText(getID[1]);
                        actv_Isd_ContactNo.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("Sales Person")) {
                    if (TextUtils.isEmpty(code)) {
                        strSalesPrCode = "";
                        actv_sales_pr.setText(name);
                        actv_sales_pr.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String getID[] = code.split(":");
                        strSalesPrCode = getID[1];
                        actv_sales_pr.setText(getID[0]);
                        actv_sales_pr.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("Gender")) {
                    if (TextUtils.isEmpty(code)) {
                        strGender = "";
                        actv_gender.setText(name);
                        actv_gender.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String getID[] = code.split(":");
                        strGender = code;
                        actv_gender.setText(code);
                        actv_gender.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("How did you reach us")) {
                    if (TextUtils.isEmpty(code)) {
                        strHowdid = "";
                        actv_how_did.setText(name);
                        actv_how_did.setTextColor(Color.parseColor("#B6BBC6"));
                    } else {
                        String getID[] = code.split(":");
                        strHowdid = code;
                        actv_how_did.setText(code);
                        actv_how_did.setTextColor(Color.parseColor("#4C4D73"));
                    }
                } else if (title.equals("Business Type *")) {
                    if (TextUtils.isEmpty(code)) {
                        bussiness_type = "";
                        actv_business_type.setText(name);
                        actv_business_type.setTextColor(Color.parseColor("#B6BBC6"));
                        edit_business_type.setVisibility(View.GONE);
                        edit_business_type.setText("");

                    } else {
                        String getID[] = code.split(":");
                        bussiness_type = getID[1];
                        actv_business_type.setText(getID[0]);
                        actv_business_type.setTextColor(Color.parseColor("#4C4D73"));
                        if (bussiness_type.equalsIgnoreCase("Broker")) {
                            emailDialog(false, "");
                        }
                        if (actv_business_type.getText().toString().equalsIgnoreCase("Other")) {
                            edit_business_type.setVisibility(View.VISIBLE);
                        } else {
                            edit_business_type.setVisibility(View.GONE);
                            edit_business_type.setText("");
                        }
                    }
                }
                // Every item click closes the popup after updating its field, including clicks
                // that reset a field to its placeholder.
                popupWindow.dismiss();
            }
        });

        // The search box is made visible only for the titles listed here; for any other title it
        // keeps the visibility set in the layout.
        if (title.equals("Country *") || title.equals("Business Type") || title.equals("How did you reach us") || title.equals("Sales Person") || title.equals("State") || title.equals("City") || title.equals("Ofc No") || title.equals("Cont No")) {
            acet_search_country.setVisibility(View.VISIBLE);
        }

        // Maps the internal title to the header. Both ISD pickers show "ISD", and any title not
        // listed, including "Business Type *", falls to "Business Type".
        AppCompatTextView actv_title = popupWindowView.findViewById(R.id.actv_title);
        if (title.equals("Country *")) {
            actv_title.setText("Country");
        } else if (title.equals("Gender")) {
            actv_title.setText("Gender");
        } else if (title.equals("How did you reach us")) {
            actv_title.setText("How did you reach us");
        } else if (title.equals("Sales Person")) {
            actv_title.setText("Sales Person");
        } else if (title.equals("State")) {
            actv_title.setText("State");
        } else if (title.equals("City")) {
            actv_title.setText("City");
        } else if (title.equals("Ofc No")) {
            actv_title.setText("ISD");
        } else if (title.equals("Cont No")) {
            actv_title.setText("ISD");
        } else {
            actv_title.setText("Business Type");
        }

        popupWindowView.findViewById(R.id.aciv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The list also goes through onTouch, which returns false for rv_list so the list still
        // scrolls and takes taps while the gesture detector watches the same events.
        RecyclerView rv_list = popupWindowView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_list.setHasFixedSize(true);
        rv_list.setAdapter(adapter);
        rv_list.setOnTouchListener(this);
        popupWindow.setContentView(popupWindowView);
        popupWindow.setAnimationStyle(R.style.WindowAnimation);
        // The height and width come from the display computation at the top of this method; the
        // height is truncated toward zero by the cast.
        popupWindow.setHeight((int) ScreenHeight);
        popupWindow.setWidth(ScreenWidth);
        // Making the popup focusable lets the search box take input and bring up the keyboard.
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.background)));
        // Shown at x 0 and y equal to 1.42 times the toolbar's measured height; a 168 px toolbar
        // gives 238.56, truncated to 238 px.
        popupWindow.showAtLocation(popupWindowView, Gravity.NO_GRAVITY, 0, (int) (toolbar.getMeasuredHeight() * 1.42));
        // On any dismissal the activity window's soft input mode is set to always hidden.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }

    /**
     * Handles request code 1, which getImageFromGallery passes to CommonUtility.checkPermission.
     * Each storage permission's result writes the granted or denied marker string under STORAGE,
     * so the last storage entry in the arrays decides. If the granted marker ends up stored, the
     * gallery is opened again. Other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {

            case 1:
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

    /*Pick image from gallery, asking for storage permission on API 23*/
    private void getImageFromGallery() {
        // Chooses the picker by exact SDK level: KitKat uses an openable GET_CONTENT chooser;
        // exactly API 23 checks the stored storage marker and asks for permission when it is
        // missing; every other level goes straight to ACTION_PICK. Each path uses request code 1,
        // which onActivityResult handles.
        Intent intentGallery;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
            intentGallery.addCategory(Intent.CATEGORY_OPENABLE);
            intentGallery.setType("image/*");
            startActivityForResult(Intent.createChooser(intentGallery, "Select File"), 1);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            String permission = preferenceUtility.getString(StaticDataUtility.STORAGE);
            if (!TextUtils.isEmpty(permission) && permission.equalsIgnoreCase(getString(R.string.true_false))) {
                intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentGallery.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(intentGallery, "Select File"), 1);
            } else {
                // The permission request is asynchronous; the gallery opens later from
                // onRequestPermissionsResult once the granted marker is saved.
                CommonUtility.checkPermission(activity, 1, preferenceUtility);
            }
        } else {
            intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentGallery.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intentGallery, "Select File"), 1);
        }
    }

    /**
     * Handles the gallery result under request code 1. A null intent is ignored; otherwise the
     * image is decoded with the helper that matches the SDK path used in getImageFromGallery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                if (intent != null) {
                    Bitmap bitmap;
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        bitmap = CommonUtility.getSeletedImageFromKitkatGallery(activity, intent);
                    } else {
                        bitmap = CommonUtility.getSelectedImageFromGallery(activity, intent);
                    }

                    if (bitmap != null) {
                        // The preview is updated before the tag check, so the picked image shows
                        // even when the tag does not match.
                        imgv_id_photo_proof.setImageBitmap(bitmap);
                        String imgPath = intent.getData().toString();
                        if (imgv_id_photo_proof.getTag().toString().equals(activity.getString(R.string.photo_proof))) {
                            // The file-name value is replaced on the next line, so
                            // stringPhotoImage ends up holding bitmapToString of the image, which
                            // registerMe sends as ImageSource.
                            stringPhotoImage = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                            stringPhotoImage = CommonUtility.bitmapToString(bitmap);
                        }
                    } else {
                        // A failed decode restores the placeholder image and shows a short
                        // message, leaving any earlier encoded image in stringPhotoImage.
                        imgv_id_photo_proof.setImageResource(R.drawable.ico_image_proof);
                        Toast.makeText(activity, activity.getString(R.string.inf), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /*Register Me*/
    private void registerMe() {
        // Posts the form while a progress dialog is shown. Success "1" shows a confirmation and
        // clears the form; a response with a "number" key shows its "name" value; any other
        // response only closes the progress dialog. Exceptions and network errors also close it.
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.Registration, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    progress.dismiss();
                    if (new JSONObject(response).getString(StaticDataUtility.SUCCESS).equals("1")) {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), "Registration success", getString(R.string.app_name), false, false);
                        reset();
                    } else if (new JSONObject(response).has("number")) {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), new JSONObject(response).getString("name"), "", false, false);
                    }

                } catch (Exception e) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    System.out.println("RegistrationActivity -- registerMe  -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                CommonUtility.showSomethingWentWrongDialog(activity, "RegistrationActivity -- registerMe -- onErrorResponse --> ", volleyError);
            }
        }) {
            // Volley calls this when it builds the request body, so every field is read at send
            // time rather than when Submit was pressed. strGender goes out under both TagName and
            // Gender.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserId", edit_UserName.getText().toString());
                params.put("Password", edit_Password.getText().toString());
                params.put("EMailId", edit_EmailID.getText().toString());
                params.put("TagName", strGender);
                params.put("FirstName", edit_fname.getText().toString());
                params.put("LastName", edit_Mname.getText().toString());
                params.put("Gender", strGender);
                params.put("Con_Code", countryCode);
                params.put("Reg_Code", stateCode);
                params.put("City_Code",cityCode);
                params.put("PinCode", edit_ZipCode.getText().toString());
                params.put("CompanyName", edit_CompanyName.getText().toString());
                params.put("CompAddress", edit_Address.getText().toString());
                params.put("MobileCCode", ISD_contact);
                params.put("MobileNo", edt_mobile_no.getText().toString());
                params.put("CompAddress", edit_Address.getText().toString());
                params.put("TeleCCode", ISD_mob);
                params.put("TeleACode", ISD_mob);
                params.put("TelephoneNo", edit_ContactNo.getText().toString());
                // UserType is always "U" and P_CODE is always empty; IPLocation comes from
                // CommonUtility.getLocalIpAddress.
                params.put("IPLocation", CommonUtility.getLocalIpAddress());
                params.put("UserType", "U");
                params.put("ReferenceType", strHowdid);
                params.put("SP_CODE", strSalesPrCode);
                params.put("P_CODE", "");
                params.put("BusinessType", bussiness_type);
                // The typed business name wins whenever the free-text field has any text;
                // otherwise the picker label, which may still be the placeholder, is sent.
                params.put("BusinessType_Name", TextUtils.isEmpty(edit_business_type.getText()) ? actv_business_type.getText().toString() : edit_business_type.getText().toString());
                params.put("IsTnC", strIsTnC);
                params.put("ImageSource", stringPhotoImage);

                params.put("PhotoProofPath","png");

                params.put("Whatsapp", edt_Whatsapp.getText().toString());
                params.put("Wechat", edt_Wechat.getText().toString());
                params.put("Linkedin",edt_LinkedIn.getText().toString());
                params.put("Instagram",edt_Instagram.getText().toString());
                params.put("Facebook", edt_Facebook.getText().toString());
                params.put("ThirdPartyReference", edt_thirdparty.getText().toString());
                params.put("SkypeId",edt_Skype.getText().toString());
                params.put("RapnetId",edt_Rapnet.getText().toString());
                params.put("QQId",edt_QQ.getText().toString());

                params.put("Con_Name", actv_country.getText().toString());
                params.put("Reg_Name", actv_state.getText().toString());
                params.put("City_Name",actv_City.getText().toString());

                //Log Params, without the password
                Map<String, String> logParams = new HashMap<>(params);
                logParams.remove("Password");
                CommonUtility.Log("REGISTARTION PARAMS", String.valueOf(logParams));
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(request, "registration");
    }

    /**
     * Sets the selection flag of every item in the list to false; an empty list is left unchanged.
     */
    private void resetLists(ArrayList<RegistrationFillData> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            arrayList.get(i).setSelection(false);
        }
    }

    /**
     * Returns the form to its starting look: it clears the text fields, writes back the
     * placeholder labels that checkForValidations compares against, clears item selection flags,
     * unticks the terms box and drops the encoded image. It runs on Reset and after a successful
     * registration.
     */
    private void reset() {
        edit_UserName.setText("");
        edit_Password.setText("");
        edit_ConfPassword.setText("");
        edit_fname.setText("");
        edit_Mname.setText("");
        edit_Lname.setText("");
        edit_ContactNo.setText("");
        edit_EmailID.setText("");
        edit_CompanyName.setText("");
        edit_Address.setText("");
        edit_ZipCode.setText("");
        tv_profile_dob_.setText("Date");
        tv_profile_dob_.setTextColor(Color.parseColor("#B6BBC6"));
        tv_profile_dob_.setHint("Date");

        actv_country.setText("Country *");
        actv_country.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(country_data);

        actv_business_type.setText("Business Type *");
        actv_business_type.setTextColor(Color.parseColor("#B6BBC6"));

        actv_gender.setText("Gender");
        actv_gender.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(gender_mast);

        actv_how_did.setText("How did you reach us");
        actv_how_did.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(how_reach_us_mast);

        actv_sales_pr.setText("Sales Person");
        actv_sales_pr.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(salesPerson_data);

        actv_state.setText("State *");
        actv_state.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(state_data);

        actv_City.setText("City *");
        actv_City.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(city_data);

        actv_Isd_ContactNo.setText("ISD");
        actv_Isd_ContactNo.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(country_data);

        actv_Isd_ofcNo.setText("ISD");
        actv_Isd_ofcNo.setTextColor(Color.parseColor("#B6BBC6"));
        resetLists(country_data);

        resetLists(bussinesstype_data);
        // Hiding the free-text field also removes it from validation, because its check requires
        // the field to be shown.
        edit_business_type.setVisibility(View.GONE);
        edit_business_type.setText("");

        imgv_check_terms.setSelected(false);
        imgv_check_terms.setImageResource(R.drawable.dis_select);

        imgv_id_photo_proof.setImageResource(R.drawable.ico_image_proof);
        stringPhotoImage = "";
        stringBussinessImage = "";

        edt_thirdparty.setText("");
        edt_Whatsapp.setText("");
        edt_Facebook.setText("");
        edt_Wechat.setText("");
        edt_Rapnet.setText("");
        edt_QQ.setText("");
        edt_Skype.setText("");
        edt_LinkedIn.setText("");
        edt_Instagram.setText("");

    }

    /**
     * Registered on both password fields: any focus change on either one clears the errors on
     * both, so a mismatch error disappears once the user moves into or out of either field.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        edit_Password.setError(null);
        edit_ConfPassword.setError(null);
    }

    /**
     * Returns true on the first failed check, after showing that error, so only one problem is
     * reported per Submit. The order below is the order in which the user meets the errors; false
     * means every check passed.
     */
    private boolean checkForValidations() {
        if (TextUtils.isEmpty(edit_UserName.getText().toString().trim())) {
            edit_UserName.setError(getString(R.string.username_validation));
            return true;
        }
        if (TextUtils.isEmpty(edit_Password.getText().toString().trim())) {
            edit_Password.setError(getString(R.string.empty_password));
            return true;
        }

        if (TextUtils.isEmpty(edit_ConfPassword.getText().toString().trim())) {
            // Reuses the empty-password message, swapping the password hint text inside it for the
            // confirm-password hint text.
            edit_ConfPassword.setError(getString(R.string.empty_password).replace(getString(R.string.hintpassword), getString(R.string.hintConfpass)));
            return true;
        }

        // Compares the trimmed texts, so "abc " and "abc" count as matching, although registerMe
        // sends the untrimmed password.
        if (!edit_Password.getText().toString().trim().equals(edit_ConfPassword.getText().toString().trim())) {
            edit_ConfPassword.setError(getString(R.string.password_not_match));
            return true;
        }

        if (TextUtils.isEmpty(edit_fname.getText().toString().trim())) {
            // Builds the first-name message from the username message by replacing the username
            // word with the first-name hint.
            edit_fname.setError(getString(R.string.username_validation).replace(getString(R.string.uname), getString(R.string.hintfirstname)));
            return true;
        }

        if (TextUtils.isEmpty(edit_ContactNo.getText().toString().trim())) {
            edit_ContactNo.setError(getString(R.string.address_hint_error).replace(getString(R.string.hintaddress), getString(R.string.hintcontactno)));
            return true;
        }

        if (TextUtils.isEmpty(edit_EmailID.getText().toString().trim())) {
            edit_EmailID.setError(getString(R.string.email_hint_error));
            return true;
        }

        // Runs only after the empty check has passed, so an empty address always gets the
        // empty-field message rather than the format message.
        if (!CommonUtility.isValidEmailId(edit_EmailID.getText().toString().trim())) {
            edit_EmailID.setError(getString(R.string.email_validation));
            return true;
        }

        if (actv_business_type.getText().toString().trim().equals("Business Type *")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), "Select Business Type", "", false, false);
            return true;
        }

        // Requires the free-text business name only while that field is on screen, which happens
        // when the chosen business label is "Other".
        if (TextUtils.isEmpty(edit_business_type.getText().toString().trim()) && edit_business_type.isShown()) {
            edit_business_type.setError("Enter Business Type");
            return true;
        }

        if (actv_country.getText().toString().trim().equals("Country *")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.select_country), "", false, false);
            return true;
        }

        if (actv_state.getText().toString().trim().equals("State *")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), "Select State", "", false, false);
            return true;
        }

        if (actv_City.getText().toString().trim().equals("City *")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), "Select City", "", false, false);
            return true;
        }

        // The ISD pickers show the chosen code after selection, so the text "ISD" means that no
        // code has been picked.
        if (actv_Isd_ofcNo.getText().toString().trim().equals("ISD")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), "Select ISD", "", false, false);
            return true;
        }

        if (actv_Isd_ContactNo.getText().toString().trim().equals("ISD")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), "Select ISD", "", false, false);
            return true;
        }

        if (actv_sales_pr.getText().toString().trim().equals("Sales Person")) {
            CommonUtility.commomAlert(activity, getString(R.string.ok), "Select Sales Person", "", false, false);
            return true;
        }

        return false;
    }

    /**
     * Of the gesture callbacks, only onFling acts; the others return false or do nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Closes the popup on a leftward swipe of more than 120 px whose end point is also higher than
     * its start, with horizontal speed above 200. From (500, 800) to (300, 790) at velocity -900,
     * xValueDiff is 200 and yValueDiff is 10, so the popup closes. Before any popup exists,
     * popupWindow is null and the exception is caught and printed.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        try {
            final float FLING_MIN_DISTANCE = 120, FLING_MIN_VELOCITY = 200;
            float xValueDiff = Math.abs(event1.getRawX()) - Math.abs(event2.getRawX());
            float yValueDiff = Math.abs(event1.getRawY()) - Math.abs(event2.getRawY());
            float xVelocity = Math.abs(velocityX);

            if (xValueDiff > FLING_MIN_DISTANCE && yValueDiff > 0 && xVelocity > FLING_MIN_VELOCITY) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            System.out.println("Registration -- onFling --> " + e.getMessage());
        }
        return false;
    }

    /**
     * Every touch feeds the gesture detector. The return value consumes touches on the popup body
     * but not on rv_list, so the list keeps its own scrolling and item taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gDetector.onTouchEvent(event);
        int id = v.getId();
        return id != R.id.rv_list;
    }

    /*Email Dialog*/
    private void emailDialog(boolean isMessage, String message) {
        // Builds a one-off dialog from the shared alert layout. With isMessage false it shows an
        // email field, and OK stores non-empty input in brokeremail_id. With isMessage true it
        // shows the given message and OK only closes it. Each call replaces emailDialog.
        View view = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);

        AppCompatButton acbtn_dialog_ok = view.findViewById(R.id.acbtn_dialog_ok);
        acbtn_dialog_ok.setText(getString(R.string.ok));

        AppCompatEditText acet_email = view.findViewById(R.id.acet_email);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10 given to setMargins is in pixels, not density-independent units.
        layoutParams.setMargins(0, 10, 0, 0);

        AppCompatTextView actv_thank_you = view.findViewById(R.id.actv_thank_you);
        actv_thank_you.setLayoutParams(layoutParams);
        actv_thank_you.setVisibility(View.VISIBLE);
        actv_thank_you.setText(getString(R.string.app_name));

        emailDialog = new Dialog(activity);
        emailDialog.setCancelable(true);
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailDialog.setContentView(view);
        emailDialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
        view.requestFocus();

        if (!isMessage) {
            view.findViewById(R.id.actv_sub_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.actv_error_string).setVisibility(View.GONE);
            acet_email.setVisibility(View.VISIBLE);
            // In email mode, closing the dialog by any route clears the email field's focus and
            // hides the keyboard.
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

        acbtn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMessage) {
                    // The emptiness check trims the text, but the untrimmed text is what gets
                    // stored. Blank input closes the dialog and leaves brokeremail_id unchanged.
                    if (!acet_email.getText().toString().trim().isEmpty()) {
                        emailDialog.dismiss();
                        brokeremail_id = acet_email.getText().toString();
                        CommonUtility.Log("BROKEREMAIL", brokeremail_id);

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
}
