/*
 * Runs the sign-in screen: a member logs in with an ID and password, a guest logs in through a
 * popup form, and the user can switch the labels between English and Chinese or go to registration
 * or password recovery. Both login paths post form fields with Volley to endpoints built from
 * StaticDataUtility.URL and show a spinner until the reply arrives. On a success value of "1", the
 * returned profile values are copied into the shared preference store, then MainActivity opens and
 * this activity finishes. A member login also fetches the FCM push token into preferences and, two
 * seconds later, posts it with the stored bearer token to register the device.
 */
package pellavan.in.paladiyadiam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Handles every tap on the screen itself: onCreate makes this instance the click listener of each
 * tappable label, and onClick chooses the action by view ID.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatTextView btn_sign_in, tv_forgot_password, tv_new_registration, tv_english, tv_chinese, tv_Guestlogin;
    private AppCompatEditText acet_login_id, acet_password;
    /**
     * Set in onCreate to this instance and used as the Context for dialogs, intents and requests,
     * including from inner callbacks.
     */
    private Activity activity = null;
    /**
     * Preference store shared with the network callbacks. logMeIn fetches it again from the loader
     * before writing. sendRegistrationToServer reads the auth token, the push token and the login
     * ID from it.
     */
    SharedPreferenceUtility preferenceUtility;
    private LinearLayout ll_forgotpass;
    /**
     * Captured once in onCreate; after a locale change, languageTrans reads the relabelled strings
     * from it.
     */
    private Resources resources;
    private AppCompatTextView tv_user_password;
    private AppCompatTextView tv_user_id;

    /**
     * Inflates the layout, finds the views and wires their listeners. Every field that onClick and
     * the callbacks use later is assigned here, so they stay null until this runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = LoginActivity.this;
        resources = getResources();
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        acet_login_id = findViewById(R.id.acet_login_id);
        acet_password = findViewById(R.id.acet_password);
        btn_sign_in = findViewById(R.id.btn_sign_in);
        btn_sign_in.setOnClickListener(this);
        tv_new_registration = findViewById(R.id.tv_new_registration);
        tv_new_registration.setOnClickListener(this);
        tv_Guestlogin = findViewById(R.id.tv_guest_login);
        tv_Guestlogin.setOnClickListener(this);
        tv_english = findViewById(R.id.tv_english);
        tv_english.setOnClickListener(this);
        tv_chinese = findViewById(R.id.tv_chinese);
        tv_chinese.setOnClickListener(this);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        tv_forgot_password.setOnClickListener(this);
        tv_user_password = findViewById(R.id.tv_user_password);
        // Both caption labels get the custom font through the shared utility rather than from the
        // layout.
        CommonUtility.setPaladiyaFontNew_Design(activity, tv_user_password);
        tv_user_id = findViewById(R.id.tv_user_id);
        CommonUtility.setPaladiyaFontNew_Design(activity, tv_user_id);
        // Lets the keyboard's Done key on the password field submit the form by clicking the
        // sign-in button, so it goes through the same connectivity and field checks as a tap.
        acet_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn_sign_in.performClick();
                    return true;
                }
                // Other IME actions return false, so the default editor handling still applies to
                // them.
                return false;
            }
        });
    }

    /**
     * Chooses the action by view ID; IDs not listed fall to the default branch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in: {
                // Connectivity is checked first; with no network only the no-internet alert
                // appears and the fields are not examined.
                if (NetworkStatus.getConnectivityStatusString(activity)) {
                    // Only emptiness is tested, not trimmed content, so a value of only spaces
                    // counts as filled and is sent as typed.
                    if (!acet_login_id.getText().toString().isEmpty()) {
                        if (!acet_password.getText().toString().isEmpty()) {
                            logMeIn();
                        } else {
                            // Each failed field gets both an inline error on the field and a modal
                            // alert with the same message; the login ID is checked before the
                            // password, so only one message shows.
                            acet_password.setError(getString(R.string.empty_password));
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.empty_password), "", false, false);
                        }
                    } else {
                        acet_login_id.setError(getString(R.string.empty_loginid));
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.empty_loginid), "", false, false);
                    }
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                }
                break;
            }

            // Registration and forgot-password both open their screen with the same right-in,
            // left-out slide; this activity stays on the back stack.
            case R.id.tv_new_registration: {
                startActivity(new Intent(activity, RegistrationActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            }

            //Language Change Listener
            case R.id.tv_english: {
                // Sets the JVM default locale, overwrites the locale of the base context's
                // resources and saves the code in preferences. Only the six labels set in
                // languageTrans are re-read, so any other text already on screen keeps its old
                // language until it is inflated again.
                String languageToLoad = "en";
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
                // Stores "en" so that later code reading getLanguage sees the choice.
                ApplicationLoader.getAppLoader().getPreferencesUtility().setLanguage(languageToLoad);
                languageTrans();


                break;
            }
            case R.id.tv_chinese: {
                // Same steps as the English branch, using the "zh" code.
                String languageToLoad = "zh";/* or other locale codes */
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
                SharedPreferenceUtility preferencesUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
                preferencesUtility.setLanguage(languageToLoad);
                String language = preferencesUtility.getLanguage();
                languageTrans();
                break;
            }
            case R.id.tv_forgot_password: {
                startActivity(new Intent(activity, ForgotpasswordActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            }
            case R.id.tv_guest_login: {
                // Builds the guest form as a standalone dialog. The dialog and its fields are
                // locals captured by the listeners below, so each tap on guest login builds a
                // fresh form.
                final View guestView = LayoutInflater.from(activity).inflate(R.layout.popup_guest, null);
                final AppCompatTextView cancelButton = guestView.findViewById(R.id.acbtn_cancel);
                final AppCompatTextView okButton = guestView.findViewById(R.id.acbtn_ok);
                final AppCompatEditText tv_email_id = guestView.findViewById(R.id.tv_email_id);
                final AppCompatEditText tv_first_name = guestView.findViewById(R.id.tv_first_name);
                final AppCompatEditText tv_last_name = guestView.findViewById(R.id.tv_last_name);
                final AppCompatEditText tv_mobile_no = guestView.findViewById(R.id.tv_mobile_no);

                final SharedPreferenceUtility pref = ApplicationLoader.getAppLoader().getPreferencesUtility();

                final Dialog dialog = new Dialog(activity);
                // Not cancelable, so Back and taps outside do not close it; only Cancel or a
                // successful guest login dismisses it.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(guestView);
                dialog.show();

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in this order: email present, email valid, first name, last
                        // name, mobile. The first failure sets an error on that field and returns,
                        // so only one error shows at a time. Values are trimmed for these checks,
                        // but getParams sends the untrimmed text.
                        if (TextUtils.isEmpty(tv_email_id.getText().toString().trim())) {
                            tv_email_id.setError(getString(R.string.email_hint_error));
                            return;
                        } else if (!CommonUtility.isValidEmailId(tv_email_id.getText().toString().trim())) {
                            tv_email_id.setError(getString(R.string.email_validation));
                            return;
                        } else if (TextUtils.isEmpty(tv_first_name.getText().toString().trim())) {
                            tv_first_name.setError("Enter FirstName");
                            return;
                        } else if (TextUtils.isEmpty(tv_last_name.getText().toString().trim())) {
                            tv_last_name.setError("Enter Lastname");
                            return;
                        } else if (TextUtils.isEmpty(tv_mobile_no.getText().toString().trim())) {
                            tv_mobile_no.setError("Enter Mobile Number");
                            return;
                        }

                        // Shows a spinning progress dialog with the background dimmed to 0.5; each
                        // outcome handler below dismisses it.
                        final CustomProgressDialog progress = new CustomProgressDialog(LoginActivity.this.activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.GuestLogIn, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println("CustomLogger -- LoginActivity -- logMeIn -- onResponse --> received");
                                Log.e("LOGIN RESPONSE", "received");
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws when the key is absent, and that lands in
                                    // the catch below, which also dismisses the spinner.
                                    String success = jsonObject.getString(StaticDataUtility.SUCCESS);
                                    progress.dismiss();
                                    // Only the string "1" counts as success. Any other value shows
                                    // the server's RESULT text and clears the four guest fields,
                                    // leaving the dialog open for another try.
                                    if (success.equals("1")) {
                                        pref.setLoginID(acet_login_id.getText().toString());
                                        pref.setPassword(acet_password.getText().toString());

                                        // org.json's getString turns a JSON null into the text
                                        // "null". So CAT: null leaves the previously stored
                                        // category in place, while CAT: "A" stores "A". Every
                                        // optional field below follows this rule.
                                        String category = jsonObject.getString("CAT");
                                        if (!category.equals("null")) {
                                            pref.setCategory(category);
                                        }

                                        String companyName = jsonObject.getString("COMPANYNAME");
                                        if (!companyName.equals("null")) {
                                            pref.setCompanyName(companyName);
                                        }

                                        // The pop flag is set to "1" on every successful login,
                                        // whatever the reply contains.
                                        pref.setPopFlag("1");

                                        String emailId = jsonObject.getString("EMAILID");
                                        if (!emailId.equals("null")) {
                                            pref.setEmailId(emailId);
                                        }

                                        String spemailid = jsonObject.getString("SPEMAILID");
                                        if (!spemailid.equals("null")) {
                                            pref.setspemailid(spemailid);
                                        }

                                        String spcode = jsonObject.getString("SP_CODE");
                                        if (!spcode.equals("null")) {
                                            pref.setSPCODE(spcode);
                                        }

                                        // The "data" field is kept as the auth token, the same way
                                        // the member login keeps it.
                                        String authToken = jsonObject.getString("data");
                                        if (!authToken.equals("null")) {
                                            pref.setToken(authToken);
                                        }

                                        String spskyepeid = jsonObject.getString("SPSKYPEID");
                                        if (!spskyepeid.equals("null")) {
                                            pref.setSPSkype(spskyepeid);
                                        }

                                        String spcontactno = jsonObject.getString("SPCONTACTNO");
                                        if (!spcontactno.equals("null")) {
                                            pref.setSPContactNo(spcontactno);
                                        }

                                        String SPFULLNAME = jsonObject.getString("SPFULLNAME");
                                        if (!SPFULLNAME.equals("null")) {
                                            pref.setFullName(SPFULLNAME);
                                        }
                                        String FIRSTNAME = jsonObject.getString("FULLNAME");
                                        if (!FIRSTNAME.equals("null")) {
                                            pref.setFirstName(FIRSTNAME);
                                        }
                                        String USERID = jsonObject.getString("USERID");
                                        if (!USERID.equals("null")) {
                                            pref.setUserId(USERID);
                                        }
                                        String LASTNAME = jsonObject.getString("LASTNAME");
                                        if (!LASTNAME.equals("null")) {
                                            pref.setLastName(LASTNAME);
                                        }
                                        String MOBILENO = jsonObject.getString("MOBILENO");
                                        if (!MOBILENO.equals("null")) {
                                            pref.setMobileNo(MOBILENO);
                                        }

                                        // Opens the main screen, finishes this activity so Back
                                        // does not return here, and closes the guest dialog.
                                        startActivity(new Intent(LoginActivity.this.activity, MainActivity.class));
                                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                        LoginActivity.this.finish();
                                        dialog.dismiss();
                                    } else {
                                        CommonUtility.commomAlert(LoginActivity.this.activity, getString(R.string.ok), jsonObject.optString(StaticDataUtility.RESULT), getString(R.string.app_name), false, false);
                                        tv_email_id.requestFocus();
                                        tv_email_id.getText().clear();
                                        tv_mobile_no.getText().clear();
                                        tv_last_name.getText().clear();
                                        tv_first_name.getText().clear();
                                    }
                                } catch (Exception ex) {
                                    // Parse failures, including a missing key, only dismiss the
                                    // spinner and print the message, with no alert to the user. If
                                    // the failure happens partway through the success branch, the
                                    // preferences written before it stay written.
                                    if (progress != null) {
                                        progress.dismiss();
                                    }
                                    System.out.println("CustomLogger -- LoginActivity -- logMeIn -- onResponse --> " + ex.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network and HTTP errors dismiss the spinner and then show the
                                // shared generic error dialog with the Volley error.
                                progress.dismiss();
                                CommonUtility.showSomethingWentWrongDialog(LoginActivity.this.activity, "CustomLogger -- LoginActivity -- logMeIn -- onErrorResponse -->", error);
                            }
                        }) {
                            // Volley calls getParams when it builds the body, so the form values
                            // are read at send time and posted as form-encoded fields.
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("EMailId", tv_email_id.getText().toString());
                                params.put("FirstName", tv_first_name.getText().toString());
                                params.put("LastName", tv_last_name.getText().toString());
                                params.put("MobileNo", tv_mobile_no.getText().toString());
                                return params;
                            }
                        };
                        // Queued under the tag "log_me_in", the same tag the member login uses.
                        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "log_me_in");
                    }
                });
                break;
            }
            default:

                break;
        }
    }

    /**
     * Re-reads the localized strings for the sign-in button, both hints and the three link labels
     * so they match the locale just set, without recreating the activity.
     */
    private void languageTrans() {
        btn_sign_in.setText(resources.getText(R.string.title_activity_login));
        acet_login_id.setHint(resources.getText(R.string.hintloginname));
        acet_password.setHint(resources.getText(R.string.hint_password));
        tv_forgot_password.setText(resources.getText(R.string.forgot_password));
        tv_new_registration.setText(resources.getText(R.string.new_registration));
        tv_Guestlogin.setText(resources.getText(R.string.guestlogin));
    }

    /**
     * Member login, reached only from onClick after the connectivity and non-empty field checks
     * pass.
     */
    private void logMeIn() {
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.CheckLoginInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("CustomLogger -- LoginActivity -- logMeIn -- onResponse --> received");
                Log.e("LOGIN RESPONSE", "received");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A success value of "1" takes the success branch; "0" or any other value
                    // shows the RESULT text and clears the form.
                    String success = jsonObject.getString(StaticDataUtility.SUCCESS);
                    progress.dismiss();
                    if (success.equals("1")) {
                        // Fetches the store again from the loader, then saves the login ID and
                        // password exactly as typed; sendRegistrationToServer later sends this
                        // login ID as USERID.
                        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
                        preferenceUtility.setLoginID(acet_login_id.getText().toString());
                        preferenceUtility.setPassword(acet_password.getText().toString());

                        String category = jsonObject.getString("CAT");
                        if (!category.equals("null")) {
                            preferenceUtility.setCategory(category);
                        }

                        String companyName = jsonObject.getString("COMPANYNAME");
                        if (!companyName.equals("null")) {
                            preferenceUtility.setCompanyName(companyName);
                        }
                        preferenceUtility.setPopFlag("1");
                        String emailId = jsonObject.getString("EMAILID");
                        if (!emailId.equals("null")) {
                            preferenceUtility.setEmailId(emailId);
                        }

                        String spemailid = jsonObject.getString("SPEMAILID");
                        if (!spemailid.equals("null")) {
                            preferenceUtility.setspemailid(spemailid);
                        }

                        String spcode = jsonObject.getString("SP_CODE");
                        if (!spcode.equals("null")) {
                            preferenceUtility.setSPCODE(spcode);
                        }

                        // The "data" field holds the auth token that getHeaders in
                        // sendRegistrationToServer later sends as the bearer value.
                        String authToken = jsonObject.getString("data");
                        if (!authToken.equals("null")) {
                            preferenceUtility.setToken(authToken);
                        }
                        String spskyepeid = jsonObject.getString("SPSKYPEID");

                        if (!spskyepeid.equals("null")) {
                            preferenceUtility.setSPSkype(spskyepeid);
                        }

                        String spcontactno = jsonObject.getString("SPCONTACTNO");
                        if (!spcontactno.equals("null")) {
                            preferenceUtility.setSPContactNo(spcontactno);
                        }

                        String SPFULLNAME = jsonObject.getString("SPFULLNAME");
                        if (!SPFULLNAME.equals("null")) {
                            preferenceUtility.setFullName(SPFULLNAME);
                        }

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // Asks Firebase Messaging for the current push token. The listener
                                // is called back later, and it stores the token in the string
                                // preference that sendRegistrationToServer sends as D_TOKEN.
                                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                                    @Override
                                    public void onSuccess(String token) {
                                        // A null token leaves any earlier stored value in place.
                                        if (token != null) {
                                            preferenceUtility.setStringPreference(token);
                                            CommonUtility.Log("MANUAL_FCM",token.toString());

                                        }
                                    }
                                });
                            }

                        }).run();

                        // Runs sendRegistrationToServer 2000 ms later on this thread's looper. If
                        // the token callback has not fired by then, D_TOKEN carries whatever the
                        // preference held before.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendRegistrationToServer();
                            }
                        }, 2000); // Timer is in miliseconds

                        // The main screen opens at once, without waiting for the token or the
                        // device registration; finishing this activity does not remove the delayed
                        // runnable already posted.
                        startActivity(new Intent(LoginActivity.this.activity, MainActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        LoginActivity.this.finish();


                    } else {
                        // For a rejected login, optString shows RESULT, or empty text if the key
                        // is absent. Focus then returns to the login ID and both fields are
                        // cleared.
                        CommonUtility.commomAlert(LoginActivity.this.activity, getString(R.string.ok), jsonObject.optString(StaticDataUtility.RESULT), getString(R.string.app_name), false, false);
                        acet_login_id.requestFocus();
                        acet_login_id.getText().clear();
                        acet_password.getText().clear();
                    }
                } catch (Exception ex) {
                    // Same handling as the guest login: the spinner is dismissed and the message
                    // is printed, with no alert shown.
                    if (progress != null) {
                        progress.dismiss();
                    }
                    System.out.println("CustomLogger -- LoginActivity -- logMeIn -- onResponse --> " + ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                CommonUtility.showSomethingWentWrongDialog(LoginActivity.this.activity, "CustomLogger -- LoginActivity -- logMeIn -- onErrorResponse -->", error);
            }
        }) {
            // Posts the login ID and password under the key names held in StaticDataUtility, read
            // from the fields when Volley builds the body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(StaticDataUtility.LoginName, acet_login_id.getText().toString());
                params.put(StaticDataUtility.Password, acet_password.getText().toString());
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "log_me_in");
    }

    /**
     * Registers this device for push messages. It posts the device ID from CommonUtility.id, the
     * stored push token, the platform "Android", the login ID and an active flag of "true",
     * authorized with the stored auth token.
     */
    private void sendRegistrationToServer() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + StaticDataUtility.AddUpdateDeviceToken,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtility.Log("AddUpdateDeviceToken", response);
                        // The raw reply is logged first. Parse failures only print a stack trace,
                        // and the reply does not change any state here.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String bStatus = jsonObject.getString(StaticDataUtility.SUCCESS);
                            if (bStatus.equals("true")) {

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors show the same generic error dialog as the login calls, with a
                // different log tag.
                CommonUtility.showSomethingWentWrongDialog(LoginActivity.this, "CustomLogger -- SERVICE -- logMeIn -- onErrorResponse -->", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                // The header value is "bearer " plus the token saved from the login reply's "data"
                // field, read when Volley builds the request.
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("D_UID", CommonUtility.id(activity));
                params.put("D_TOKEN", preferenceUtility.getStringPreference());
                params.put("D_TYPE", "Android");
                // USERID is the login ID saved in logMeIn from the text typed on this screen.
                params.put("USERID", preferenceUtility.getLoginID());
                params.put("ISACTIVE", "true");
                CommonUtility.Log("params", params.toString());
                return params;
            }
        };
        // Queued under the tag "RefershToken", separate from the login tag.
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "RefershToken");
    }
}
