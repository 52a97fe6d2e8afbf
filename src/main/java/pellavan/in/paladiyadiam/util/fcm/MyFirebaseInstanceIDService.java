/*
 * Handles Firebase Messaging token refreshes: it stores the new token in shared preferences and,
 * when a login ID is saved, registers the device with the backend through a Volley POST.
 * onNewToken sets the shared context and preferenceUtility fields before sendRegistrationToServer
 * builds the request. The request's getHeaders and getParams read those fields again later, when
 * the queue sends it. The server's reply is only logged and parsed, and a network error opens the
 * common error dialog.
 */
package pellavan.in.paladiyadiam.util.fcm;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";
    private SharedPreferenceUtility preferenceUtility = null;
    private Context context;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        CommonUtility.Log(TAG, "Refreshed token: " + token);
        // The service itself serves as context; getParams reads it for the device ID, and the
        // error listener passes it to the dialog.
        context = MyFirebaseInstanceIDService.this;
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        // Saved first, because getParams sends D_TOKEN from preferences, not from the token
        // argument.
        preferenceUtility.setStringPreference(token);
        CommonUtility.Log("TOKENS", preferenceUtility.getStringPreference());

        try {
            // A token that arrives before login is only stored and not sent; any exception from
            // the preference read or request setup is printed, not rethrown.
            if (!preferenceUtility.getLoginID().isEmpty()) {
                sendRegistrationToServer(token, preferenceUtility.getLoginID());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendRegistrationToServer(final String recent_token, final String UID) {
        // The endpoint is the base URL with AddUpdateDeviceToken appended; both listeners run
        // after the queue sends the request.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.AddUpdateDeviceToken), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtility.Log("AddUpdateDeviceToken", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be a JSON object holding the SUCCESS key; its value is
                    // discarded, and a malformed reply only prints a stack trace.
                    jsonObject.getString(StaticDataUtility.SUCCESS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtility.showSomethingWentWrongDialog(context, "CustomLogger -- SERVICE -- logMeIn -- onErrorResponse -->", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                // The bearer credential comes from getToken, a separate preference from the device
                // token sent as D_TOKEN.
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("D_UID", CommonUtility.id(context));
                params.put("D_TOKEN", preferenceUtility.getStringPreference());
                params.put("D_TYPE", "Android");
                params.put("USERID", preferenceUtility.getLoginID());
                params.put("ISACTIVE", "true");
                CommonUtility.Log("params", params.toString());
                return params;
            }
        };
        // Handed to ApplicationLoader's queue under the tag "RefershToken".
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "RefershToken");
    }
}
