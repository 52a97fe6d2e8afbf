/*
 * Lets a user ask for a password reset by sending a login id and an email address to the server
 * through Volley. onCreate sets up the toolbar, the two input fields and the send button, and
 * makes the keyboard's Done key on the email field press that button. onClick checks connectivity
 * and the fields in a fixed order and calls forgotPassword only when every check passes.
 * forgotPassword shows a spinner and queues a POST whose parameters are read from the fields. Its
 * response handler closes the spinner, shows an alert and clears the fields.
 */
package pellavan.in.paladiyadiam.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class ForgotpasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatEditText acet_user_id, acet_email_id;
    private AppCompatTextView btn_send;
    private Activity activity;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        // Anonymous listeners below use this field as their Context, because inside them this
        // refers to the listener and not the activity.
        activity = this;
        resources = getResources();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must come after setSupportActionBar, which installs the toolbar as the action bar;
        // before that call getSupportActionBar can return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Uses the same slide-out animation pair as onBackPressed, so toolbar back and
                // system back look alike.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        AppCompatTextView title = toolbar.findViewById(R.id.actv_header_name);
        acet_user_id = findViewById(R.id.tv_login_id);
        acet_email_id = findViewById(R.id.tv_emailid);
        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        acet_email_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the email field goes through the send button, so it runs the same checks
                // as a tap.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn_send.performClick();
                    return true;
                }
                // Returning false for any other action leaves it to the default editor handling.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:

                // Checks stop at the first failure, in this order: network, user id present, email
                // present, email format. For example, an empty user id with a badly formed email
                // marks only the user-id field.
                if (NetworkStatus.getConnectivityStatusString(activity)) {
                    if (!TextUtils.isEmpty(acet_user_id.getText().toString())) {
                        if (!TextUtils.isEmpty(acet_email_id.getText().toString())) {
                            if (CommonUtility.isValidEmailId(acet_email_id.getText().toString())) {
                                forgotPassword();
                            } else {
                                acet_email_id.setError(getString(R.string.email_validation));
                            }
                        } else {
                            // Reuses a shared message and swaps the word "Email" for the email_id2
                            // string. If the shared string lacks that exact word, it is shown
                            // unchanged.
                            acet_email_id.setError(getString(R.string.email_hint_error).replace("Email", getString(R.string.email_id2)));
                        }
                    } else {
                        acet_user_id.setError(getString(R.string.empty_loginid));
                    }
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                }
                break;
        }
    }

    private void forgotPassword() {
        // Declared final so both Volley callbacks can dismiss the spinner.
        final CustomProgressDialog dialog = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL+StaticDataUtility.ForgotPassword, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    // Success is compared as the string "1", and only that value shows the
                    // confirmation alert; any other value shows the server's result.
                    if (object.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), "Suceessfully Sent", getString(R.string.app_name), false, false);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), object.optString(StaticDataUtility.RESULT), getString(R.string.app_name), false, false);
                    }
                    // Runs after either alert, so the fields are cleared whether or not the server
                    // reported success. A parse failure jumps to the catch before this line and
                    // leaves them filled.
                    acet_email_id.getText().clear();
                    acet_user_id.getText().clear();
                } catch (Exception e) {
                    if (dialog != null)
                        dialog.dismiss();
                    System.out.println("ForgotPasswordActivity -- forgotPassword  -- onResponse -- Exception --> " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures close the spinner and show the shared error dialog
                // instead of clearing the fields.
                dialog.dismiss();
                CommonUtility.showSomethingWentWrongDialog(activity, "ForgotPasswordActivity -- forgotPassword -- onErrorResponse --> ", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("UserId", acet_user_id.getText().toString().trim());
                map.put("EmailId", acet_email_id.getText().toString().trim());
                Log.e("FORGOTPARA",map.toString());
                return map;
            }
        };
        // The spinner stays up until one of the two callbacks above runs.
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "forgot_password");
    }
}
