/*
 * Shows the stored user's notifications in a vertical list and tells the server they have been
 * read. When the device is online, onCreateView sends two POST requests through the application's
 * Volley queue. One marks notifications read and, on success, resets the stored notification count
 * to "0". The other fetches the list, parses it with Gson and binds a new NotificationAdapter.
 * Each request sends a bearer token header and shows its own progress dialog until its reply or
 * error arrives.
 */
package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.NotificationAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.NotificationFillData;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class NotificationFragment extends BaseFragment {

    private AppCompatTextView tv_noresult;
    private RecyclerView rv_notificatio_list;
    private Activity activity = null;
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    private NotificationAdapter notificationAdapter = null;
    private LinearLayoutManager layoutManager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cached before the requests below are sent, because their callbacks and parameter
        // builders read these fields.
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
        View view = inflater.inflate(R.layout.notification_layout, container, false);

        rv_notificatio_list = view.findViewById(R.id.rv_noti_list_actv);

        layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        rv_notificatio_list.setLayoutManager(layoutManager);

        // Offline, neither request is sent. Only an alert appears, and the list stays empty.
        if (NetworkStatus.getConnectivityStatusString(activity)) {
            // The two requests are queued one after the other but finish independently, so the
            // count reset and the list may arrive in either order.
            isReadNotification();
            getnotificationlist();
        } else {
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        AppCompatTextView tv_header = setToolBarText();
        tv_header.setText(getContext().getString(R.string.notification));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow pops this fragment at once instead of leaving the activity. The cast needs
        // the host to be MainActivity.
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }

    /**
     * Posts the stored login id to the read endpoint. Only a reply whose SUCCESS field is the
     * string true resets the local notification count. Any other value leaves the count as it was.
     */
    private void isReadNotification() {
        // Each request gets its own dimmed spinner dialog, which both the reply and the error
        // handlers dismiss.
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.IsReadNotification), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(getClass().getSimpleName() + ":Response" + response);
                progress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // JSONObject.getString throws when SUCCESS is missing. That path, like
                    // malformed JSON, lands in the catch and shows the generic error alert.
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("true")) {
                        preferenceUtility.setNotiCount("0");
                    }
                } catch (Exception e) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), activity.getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                CommonUtility.commomAlert(activity, activity.getString(R.string.ok), activity.getString(R.string.went_wrong), "", false, false);
            }
        }) {
            ///Passing some request headers

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                // The header is the word bearer followed by the stored token. Volley asks for
                // headers when it performs the request, so the token read is the one current at
                // that moment.
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The login id comes from the application-wide preferences, not the fragment's
                // cached preferenceUtility. The key spelling is UserId here but USERID in the list
                // request.
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "Requestnotification");
    }

    /**
     * Fetches every notification for the stored user and SP_CODE. On success it builds a fresh
     * adapter from the parsed result and shows the list.
     */
    private void getnotificationlist() {

        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.NotificationDetail), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(getClass().getSimpleName() + ":Response" + response);
                progress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("true")) {

                        // Gson parses the whole reply again into the model. The JSONObject above
                        // serves only to read SUCCESS.
                        NotificationFillData notificationFillData = new Gson().fromJson(response, NotificationFillData.class);
                        // The adapter holds the activity through a WeakReference, so the adapter
                        // alone does not keep the activity alive.
                        notificationAdapter = new NotificationAdapter(new WeakReference<Context>(activity), notificationFillData.getResult());
                        // Item taps have no effect on this screen; a delete the server took loads
                        // the list again.
                        notificationAdapter.setOnItemClickListener(new NotificationAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ArrayList<NotificationFillData.Result> result) {

                            }

                            @Override
                            public void onDeleteClick(String pos) {
                                getnotificationlist();
                            }

                        });
                        rv_notificatio_list.setAdapter(notificationAdapter);
                        notificationAdapter.notifyDataSetChanged();
                        rv_notificatio_list.setVisibility(View.VISIBLE);

                    } else {
                        // A SUCCESS other than true still shows the list view. That view keeps the
                        // previous adapter's rows, or stays empty on the first load.
                        rv_notificatio_list.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Reached on malformed JSON, a missing SUCCESS key or a Gson parse failure.
                    CommonUtility.commomAlert(activity, getString(R.string.ok), activity.getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure dismisses the dialog and shows the generic error
                // alert.
                progress.dismiss();
                CommonUtility.commomAlert(activity, activity.getString(R.string.ok), activity.getString(R.string.went_wrong), "", false, false);
            }
        }) {
            ///Passing some request headers

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Starts from the shared common parameters, then adds the user id, device type,
                // SP_CODE and an ALL status filter. The map is logged before it is sent.
                Map<String, String> params = CommonUtility.getCommonParameters();
                params.put("USERID", preferenceUtility.getLoginID());
                params.put("D_TYPE", "Android");
                params.put("SP_CODE", preferenceUtility.getSPCODE());
                params.put("STATUS", "ALL");
                System.out.println(getClass().getSimpleName() + "- params" + params.toString());

                return params;
            }
        };

        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "Requestnotification");
    }


}
