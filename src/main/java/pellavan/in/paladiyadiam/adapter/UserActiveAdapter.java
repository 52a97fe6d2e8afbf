/*
 * Lists users in a RecyclerView, each row showing the login name and a status label coloured by
 * the row's active and locked flags. Tapping the label posts a change-active request for that
 * row's e-mail through the app's Volley queue, behind a spinner dialog. On success it shows an
 * alert and reloads the whole list with a second POST, whose parsed result replaces activeList.
 * The preference utility is fetched when a row view is created, and both requests read the token
 * and login ID from it, so they rely on a row existing first; a tap guarantees this.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.FillActiveuser;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Keeps the list it was given until a reload swaps in a new list parsed from the server.
 */
public class UserActiveAdapter extends RecyclerView.Adapter<UserActiveAdapter.CustomViewHolder> {
    private ArrayList<FillActiveuser.Result> activeList;
    private Context mContext;
    /**
     * Null until onCreateViewHolder first runs; the request headers and params of both calls below
     * read it.
     */
    public SharedPreferenceUtility preferenceUtility;

    public UserActiveAdapter(Context context, ArrayList<FillActiveuser.Result> activeList) {
        this.mContext = context;
        this.activeList = activeList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Reassigned on every holder creation from the same loader call, so by the time any row
        // can be tapped it is set.
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_actvive_user, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        // The index is always below getItemCount(), since the count is this list's size.
        customViewHolder.actv_username.setText(activeList.get(i).getLOGINNAME());
        // The comparison is exact and case-sensitive on the string flag, so "True" or "1" take the
        // else branch.
        if (activeList.get(i).getiSACTIVE().equals("true"))
        {
            customViewHolder.actv_active.setTextColor(Color.parseColor("#FFFFFF"));
            customViewHolder.actv_active.setBackgroundResource(R.color.green);
        }
        else
        {
            // The layout's colours, so a recycled row does not keep another user's state.
            customViewHolder.actv_active.setTextColor(mContext.getResources().getColor(R.color.fonttxtcolor));
            customViewHolder.actv_active.setBackgroundResource(R.color.background_light);
        }
        if (activeList.get(i).getiSACTIVE().equals("true"))
        {
            customViewHolder.actv_active.setTextColor(Color.parseColor("#FFFFFF"));
            customViewHolder.actv_active.setBackgroundResource(R.color.green);
        }
        // Lock is checked after active, so a locked row ends up red whatever its active flag; for
        // example, active "true" and locked "true" gives white on red.
        if (activeList.get(i).getiSLOCKED().equals("true"))
        {
            customViewHolder.actv_active.setTextColor(Color.parseColor("#FFFFFF"));
            customViewHolder.actv_active.setBackgroundResource(R.color.red);
        }
    }

    @Override
    public int getItemCount() {
        return activeList.size();
    }

    /**
     * Acts as both the row holder and its click listener; only the status label is wired, so taps
     * on the name do nothing.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private AppCompatTextView actv_username,actv_active;

        public CustomViewHolder(View view) {
            super(view);
            actv_username = view.findViewById(R.id.actv_Ausername);
            actv_active = view.findViewById(R.id.actv_Active);
            actv_active.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch(view.getId()){

                case R.id.actv_Active :{
                    // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while a layout
                    // change is pending. Such a tap is dropped, as the value would later be used
                    // as a list index.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        break;
                    ChangeIsActive(pos);
                    break;
                }
                default:
                    break;
            }
        }
    }
    /**
     * Shows a dimmed spinner, then POSTs the tapped row's e-mail and the logged-in user's ID, with
     * ISACTIVE always sent as "true". Volley delivers both callbacks on the main thread, so the
     * dialog and alerts are touched there.
     */
    private void ChangeIsActive(final int pos) {
        final CustomProgressDialog progress = new CustomProgressDialog(mContext)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        final StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.ChangeIsActive), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing so that a parse failure still clears it; the later
                    // dismiss calls do nothing, because dismiss only acts while the dialog is
                    // showing.
                    progress.dismiss();
                    JSONObject responseOBJ = new JSONObject(response);
                    String success = responseOBJ.getString(StaticDataUtility.SUCCESS);
                    // Only "1" counts as success; any other value, including "2", goes to the
                    // message branch, and a missing SUCCESS key throws into the catch.
                    if (success.equals("1")) {
                        CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), "successfully", "", false, false);
                        // fillUser is asynchronous, so the notify right after it redraws the
                        // current list. The reloaded list is drawn by fillUser's own notify when
                        // its response arrives.
                        fillUser();
                        notifyDataSetChanged();
                    } else {
                        progress.dismiss();
                        // Without a RESULT entry, a failure code shows no alert at all.
                        if (responseOBJ.has(StaticDataUtility.RESULT)) {
                            String message = responseOBJ.optString(StaticDataUtility.RESULT);
                            // Code "2" and the other failure codes differ only in the final flag
                            // passed to the alert.
                            if (responseOBJ.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), message, "", true, true);
                            } else {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), message, "", true, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    System.out.println("CommonFragment -- fillNewArrival -- onResponse --> " + e.getMessage());
                    CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Timeouts, whose Volley error carries no message, show the went-wrong text; all
                // other errors go to the shared error dialog.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(mContext, "CommonFragment -- fillNewArrival -- onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws
                    AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                // The token is read each time Volley asks for headers, which happens at send time
                // rather than when the request is built.
                params.put("Authorization", "bearer " + preferenceUtility.getToken());
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", preferenceUtility.getLoginID());
                // pos is resolved when Volley asks for the body, so it indexes whatever list
                // activeList points to at that moment.
                params.put("EMailId", activeList.get(pos).getEMAILID());
                params.put("ISACTIVE","true");
                System.out.println("para active --> "+params);
                return params;

            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "deletesavesearch_request");
    }
    /**
     * Reloads all users with blank filters and Type "0"; on success the parsed result replaces
     * activeList and the list is redrawn.
     */
    private void fillUser() {
        final StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.FillInActiveUser), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseOBJ = new JSONObject(response);
                    String success = responseOBJ.getString(StaticDataUtility.SUCCESS);
                    if (success.equals("1")) {
                        activeList = new ArrayList<>();
                        Gson gson = new Gson();
                        // Gson parses the same raw response already checked for SUCCESS "1",
                        // mapping its result array into FillActiveuser.
                        FillActiveuser fillactiveuser = gson.fromJson(response, FillActiveuser.class);
                        // From here the adapter holds the server's list, so the list passed to the
                        // constructor no longer reflects what is shown.
                        activeList = fillactiveuser.getResult();
                        notifyDataSetChanged();
                    } else {
                        if (responseOBJ.has(StaticDataUtility.RESULT)) {
                            String message = responseOBJ.optString(StaticDataUtility.RESULT);
                            if (responseOBJ.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), message, "", true, true);
                            } else {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), message, "", true, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("CommonFragment -- fillMyBasket -- onResponse --> " + e.getMessage());
                    CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This reload shows no progress dialog, and on any error only an alert appears
                // while the previous list stays on screen.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(mContext, "CommonFragment -- fillMyBasket -- onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws
                    AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Authorization", "bearer " + preferenceUtility.getToken());
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserId", preferenceUtility.getLoginID());
                params.put("Companyname", "");
                params.put("Username", "");
                params.put("Type", "0");
                params.put("LoginId", "");
                params.put("FDate","");
                params.put("TDate","");
                params.put("Country", "");
                params.put("SP_CODE_SEARCH","");
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_my_basket");
    }

}
