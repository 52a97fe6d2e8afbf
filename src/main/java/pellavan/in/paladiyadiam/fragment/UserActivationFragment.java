/*
 * Shows a vertical list of user accounts fetched from the server, with a toolbar whose back button
 * leaves the screen. onCreateView fills the shared fields (activity, preferenceUtility, resources,
 * rvActiveUser). It then sends the list request only when a network is reported, and alerts
 * otherwise. getActiveuserList posts the query with the stored token and login id, parses a
 * success code of "1" into FillActiveuser through Gson, and installs a fresh UserActiveAdapter on
 * the list. onResume and the request callbacks read the fields set in onCreateView, which the
 * fragment lifecycle runs first.
 */
package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.FillActiveuser;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class UserActivationFragment extends BaseFragment {

    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    private UserActiveAdapter userActiveAdapter;
    /**
     * Set in onCreateView from the base fragment; used as the dialog context and cast to
     * MainActivity by the back-navigation listener.
     */
    private Activity activity = null;
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * Captured in onCreateView so onResume can read the title string.
     */
    private Resources resources;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();

        View view = inflater.inflate(R.layout.user_activation_layout, container, false);
        resources = getResources();

        // Kept in a field because the response callback sets the adapter on it later, after
        // onCreateView has returned.
        rvActiveUser = view.findViewById(R.id.rv_activeuser);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvActiveUser.setLayoutManager(layoutManager);

        // Passed for both boolean flags of the no-internet alert, so neither flag is set for that
        // dialog.
        Boolean sessionOut = false;
        // Offline, no request is sent and the list keeps no adapter, so it shows no rows until the
        // view is created again.
        if (NetworkStatus.getConnectivityStatusString(activity)) {
            getActiveuserList();
        } else {
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", sessionOut, sessionOut);
        }



        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Relies on resources having been set in onCreateView.
        setToolBarText().setText(resources.getString(R.string.useractivation));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered on each resume, replacing the listener set by the previous resume.
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });

    }


    private RecyclerView rvActiveUser;

    private Locale myLocale;

    /**
     * Any failure path ends in an alert and leaves the list's current adapter untouched.
     */
    public void getActiveuserList() {
        // The spinner appears before the request is queued, and every callback path dismisses it.
        final CustomProgressDialog progress = new CustomProgressDialog(activity)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.FillInActiveUser), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before the context check, so the spinner closes even when the
                    // screen has already gone.
                    progress.dismiss();
                    // A screen left before the reply has no context to show it on.
                    if (getContext() == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when the SUCCESS key is missing, and the catch below then
                    // shows the generic error alert.
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        FillActiveuser activeuser = new Gson().fromJson(response, FillActiveuser.class);
                        // getContext() is non-null here because of the early return above.
                        userActiveAdapter=new UserActiveAdapter(getContext(), activeuser.getResult());
                        rvActiveUser.setAdapter(userActiveAdapter);
                    } else {
                        progress.dismiss();
                        // A failure reply without a RESULT key shows nothing to the user.
                        if (jsonObject.has(StaticDataUtility.RESULT)) {
                            String result = jsonObject.optString(StaticDataUtility.RESULT);
                            // Code "2" passes true for both alert flags, and any other non-"1"
                            // code passes true then false.
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), result, "", true, true);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), result, "", true, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Also catches JSON and Gson parse failures of a malformed body.
                    progress.dismiss();
                    System.out.println("CommonFragment -- fillNewArrival -- onResponse --> " + e.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (getContext() == null) {
                    return;
                }
                // Timeouts get the plain went_wrong alert, while other Volley errors go to
                // showSomethingWentWrongDialog with the error object.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity, "CommonFragment -- fillNewArrival -- onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this when it builds the request, so the token is read from
                // preferences at send time.
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Authorization", "bearer " + preferenceUtility.getToken());
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only UserId carries a value, and the other filters are sent empty with Type "0".
                // The adapter's fillUser sends the same set to the same endpoint.
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", preferenceUtility.getLoginID());
                params.put("Companyname", "");
                params.put("Username", "");
                params.put("Type", "0");
                params.put("LoginId", "");
                params.put("FDate", "");
                params.put("TDate", "");
                params.put("Country", "");
                params.put("SP_CODE_SEARCH", "");
                return params;
            }
        };

        // Queued under its own tag through the app-wide request queue.
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "RequestActivuser");
    }
}
