/*
 * Lets a signed-in user change their password. Tapping the Submit row checks the fields in order
 * (old not empty, new not empty, new equal to confirm, all trimmed) before changePassword posts
 * the login ID with the old and new passwords. On success code "1", logoutMe shows a dialog that
 * cannot be cancelled; its OK button wipes preferences, finishes the activity and opens
 * LoginActivity. Tapping the Reset row only clears the three fields. onCreateView applies the
 * stored language to the activity's resources and caches resources, which onResume then reads for
 * the toolbar title.
 */
package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.interfaces.DrawerLocker;
import pellavan.in.paladiyadiam.ui.LoginActivity;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Both button rows register this fragment as their listener, so a single onClick handles them by
 * view id.
 */
public class Change_Password extends BaseFragment implements View.OnClickListener {

    private Locale myLocale;
    private Resources resources;
    private Activity activity = null;
    private SharedPreferenceUtility preferenceUtility = null;
    private DrawerLayout mDrawerlayout;
    private AppCompatEditText edt_confirmpass, edt_oldpass, edt_newpass;
    private LinearLayout ll_Reset_changepass, ll_Submit_changepass;
    private AppCompatTextView tv_fpass_reset, tv_tpasssReset, tv_fsubmitpass, tv_tsubmitpass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement DrawerLocker, or this cast throws ClassCastException.
        setHasOptionsMenu(true);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
        View view = inflater.inflate(R.layout.change_password_layout, container, false);
        // Cached here because onResume reads the toolbar title from it; the lifecycle always runs
        // onCreateView before onResume.
        resources = getResources();

        String languageToLoad = getBasePreferenceUtility().getLanguage();
        // The stored language code becomes the JVM default locale and is written into the
        // activity's resource configuration, so later string lookups on those resources use that
        // language.
        myLocale = new Locale(languageToLoad);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        mDrawerlayout = view.findViewById(R.id.drawer_layout);
        edt_oldpass = view.findViewById(R.id.edt_old_password);
        edt_newpass = view.findViewById(R.id.edt_new_password);
        edt_confirmpass = view.findViewById(R.id.edt_confirm_password);
        ll_Reset_changepass = view.findViewById(R.id.ll_Reset_changepass);
        ll_Reset_changepass.setOnClickListener(this);

        ll_Submit_changepass = view.findViewById(R.id.ll_Submit_changepass);
        ll_Submit_changepass.setOnClickListener(this);

        tv_fpass_reset = view.findViewById(R.id.tv_fpass_reset);
        // The font is applied only to the first text view of each row; the second keeps the
        // layout's font.
        CommonUtility.setDiamondsShapesFont(activity, tv_fpass_reset);
        tv_tpasssReset = view.findViewById(R.id.tv_tpasssReset);

        tv_fsubmitpass = view.findViewById(R.id.tv_fsubmitpass);
        CommonUtility.setDiamondsShapesFont(activity, tv_fsubmitpass);
        tv_tsubmitpass = view.findViewById(R.id.tv_tsubmitpass);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        (((AppCompatActivity) getActivity()).getSupportActionBar()).show();
        setToolBarText().setText(resources.getString(R.string.changepassword));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }

    private void changePassword() {
        // Shown before the request is queued and dismissed first in every response and error path.
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.ChangePassword), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Change Password Response ====" + response);
                try {
                    progress.dismiss();
                    JSONObject jo = new JSONObject(response);
                    // Success sends the user to logoutMe, which makes them sign in again with the
                    // new password.
                    if (jo.getString(StaticDataUtility.SUCCESS).equals("1")) {
                       logoutMe();
                    } else if (new JSONObject(response).has(StaticDataUtility.SUCCESS)) {
                        // Takes the message from the "data" field; optString returns "" when that
                        // field is absent.
                        String value = new JSONObject(response).optString("data");
                        // With an empty message the fields are kept and the alert gets flags
                        // true,true; otherwise all three fields are cleared before the message is
                        // shown.
                        if(value.equals("")) {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), value, "", true, true);
                        } else {
                            edt_oldpass.getText().clear();
                            edt_newpass.getText().clear();
                            edt_confirmpass.getText().clear();
                            CommonUtility.commomAlert(activity, getString(R.string.ok), value, "", false, false);
                        }
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    System.out.println("ChangePassword -- changePassword -- onResponse --> " + e.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Timeouts show Volley's message; other errors go to the shared dialog with a log
                // tag.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity, "ChangePassword -- changePassword -- onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put(StaticDataUtility.LoginName, preferenceUtility.getLoginID());
                params.put(StaticDataUtility.OldPassword, edt_oldpass.getText().toString().trim());
                params.put(StaticDataUtility.NewPassword,edt_newpass.getText().toString().trim());
                return params;
            }
        };
        String request_tag = "change_passowrd";
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, request_tag);
    }

    /**
     * Builds a custom dialog from the common alert layout showing the success message with the app
     * name above it.
     */
    private void logoutMe() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View custom_Alertlayout = layoutInflater.inflate(R.layout.common_alert_dialog, null);
        AppCompatButton appCompatButton = custom_Alertlayout.findViewById(R.id.acbtn_dialog_ok);
        appCompatButton.setText(getString(R.string.ok));

        AppCompatTextView appCompatTextView = custom_Alertlayout.findViewById(R.id.actv_error_string);
        appCompatTextView.setText(getString(R.string.password_change_success));
        AppCompatTextView actv_thank_you = custom_Alertlayout.findViewById(R.id.actv_thank_you);
        actv_thank_you.setText(getString(com.github.rahatarmanahmed.cpv.R.string.app_name));
        actv_thank_you.setVisibility(View.VISIBLE);
        final Dialog dialog = new Dialog(activity);
        // Because the dialog cannot be cancelled, its OK button is the only way out, so the logout
        // steps always run.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(custom_Alertlayout);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
        dialog.show();
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes all stored preferences, including the login ID used by later requests,
                // before finishing this activity and opening the login screen.
                preferenceUtility.clearAll();
                dialog.dismiss();
                activity.finish();
                startActivity(new Intent(activity, LoginActivity.class));
                // Called right after startActivity so the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Reset_changepass:
                // Forwards the tap to the two text views inside the row before clearing the
                // fields; no request is sent.
                ll_Reset_changepass.findViewById(R.id.tv_fpass_reset).performClick();
                ll_Reset_changepass.findViewById(R.id.tv_tpasssReset).performClick();
                edt_oldpass.getText().clear();
                edt_newpass.getText().clear();
                edt_confirmpass.getText().clear();
                break;
            case R.id.ll_Submit_changepass:
                ll_Submit_changepass.findViewById(R.id.tv_fsubmitpass).performClick();
                ll_Submit_changepass.findViewById(R.id.tv_tsubmitpass).performClick();
                // Example: old "abc", new "x1" and confirm "x1 " trim to equal strings, so the
                // request is sent; a confirm of "x2" shows password_not_match instead.
                if(!edt_oldpass.getText().toString().trim().isEmpty()){
                    if(!edt_newpass.getText().toString().trim().isEmpty()){
                        if(edt_newpass.getText().toString().trim().equals(edt_confirmpass.getText().toString().trim())){
                            changePassword();
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.password_not_match), "", false, false);
                        }
                    } else {
                        // replace swaps only the exact text "Old", so the message changes only
                        // when the loaded string contains that word.
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.old_password_error).replace("Old","New"), "", false, false);
                    }
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.old_password_error), "", false, false);
                }
                break;
        }
    }
}
