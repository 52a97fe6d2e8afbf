/*
 * Binds FillActiveuser.Result rows to list items, each with a login name and a status cell
 * coloured from the row's ISACTIVE and ISLOCKED strings. Tapping the status cell calls
 * ChangeIsActive for that row, which posts the row's login name and email with ISACTIVE "true". On
 * a "1" reply it shows an alert and calls fillUser. fillUser re-posts the list query, replaces
 * activeList with the parsed result and redraws every row. Both requests read preferenceUtility,
 * which is only assigned in onCreateViewHolder, so a row holder must exist before any request is
 * built. A click always comes from a created holder, so that order holds.
 */
package pellavan.in.paladiyadiam.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

class UserActiveAdapter extends RecyclerView.Adapter<UserActiveAdapter.CustomViewHolder> {

    /**
     * Used for inflating rows, reading resources and as the context of every alert and progress
     * dialog.
     */
    private Context mContext;
    /**
     * Read by binding and by index in ChangeIsActive; fillUser swaps in a new list object rather
     * than changing this one.
     */
    private ArrayList<FillActiveuser.Result> activeList;
    /**
     * Assigned each time a holder is created; the header and parameter builders of both requests
     * depend on it.
     */
    public SharedPreferenceUtility preferenceUtility;

    /**
     * The list is kept by reference, and getItemCount calls size() on it, so a null list would
     * throw on the first layout pass.
     */
    public UserActiveAdapter(Context mContext, ArrayList<FillActiveuser.Result> activeList) {
        this.mContext = mContext;
        this.activeList = activeList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_actvive_user, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        holder.actv_username.setText(activeList.get(position).getLOGINNAME());
        // A recycled row may still show another user's colours, so it starts from the layout's.
        holder.actv_active.setTextColor(mContext.getResources().getColor(R.color.fonttxtcolor));
        holder.actv_active.setBackgroundResource(R.color.background_light);
        // The flags are compared as strings, so only the exact text "true" turns the cell green; a
        // null flag would throw a NullPointerException here.
        if (activeList.get(position).getiSACTIVE().equals("true")) {
            holder.actv_active.setTextColor(Color.parseColor("#FFFFFF"));
            holder.actv_active.setBackgroundResource(R.color.green);
        }
        if (activeList.get(position).getiSACTIVE().equals("true")) {
            holder.actv_active.setTextColor(Color.parseColor("#FFFFFF"));
            holder.actv_active.setBackgroundResource(R.color.green);
        }
        // Checked last, so a locked row ends red even when it is also active; for example ISACTIVE
        // "true" and ISLOCKED "true" give green and then red.
        if (activeList.get(position).getiSLOCKED().equals("true")) {
            holder.actv_active.setTextColor(Color.parseColor("#FFFFFF"));
            holder.actv_active.setBackgroundResource(R.color.red);

        }
    }

    @Override
    public int getItemCount() {
        return activeList.size();
    }

    /**
     * Only the status cell gets a click listener, so tapping the name does nothing.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatTextView actv_username, actv_active;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            actv_username = itemView.findViewById(R.id.actv_Ausername);
            actv_active = itemView.findViewById(R.id.actv_Active);
            actv_active.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actv_Active) {
                // The position is taken at click time, but ChangeIsActive reads the list at that
                // index only when Volley builds the parameters.
                int pos = getAdapterPosition();
                ChangeIsActive(pos);
            }
        }
    }

    /**
     * Reloads the whole list without a progress dialog. It uses the same endpoint and parameters
     * as the fragment's initial load.
     */
    private void fillUser() {
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.FillInActiveUser), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        activeList = new ArrayList<>();
                        FillActiveuser activeuser = new Gson().fromJson(response, FillActiveuser.class);
                        // Points the adapter at the freshly parsed list, and notifyDataSetChanged
                        // then rebinds every visible row from it.
                        activeList = activeuser.getResult();
                        notifyDataSetChanged();
                    } else {
                        if (jsonObject.has(StaticDataUtility.RESULT)) {
                            String result = jsonObject.optString(StaticDataUtility.RESULT);
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), result, "", true, true);
                            } else {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), result, "", true, false);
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
                // Timeouts show the plain went_wrong alert, and other errors go to
                // showSomethingWentWrongDialog.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(mContext, "CommonFragment -- fillMyBasket -- onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                // Reads the token through preferenceUtility, which must already be set by
                // onCreateViewHolder.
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
                params.put("FDate", "");
                params.put("TDate", "");
                params.put("Country", "");
                params.put("SP_CODE_SEARCH", "");
                return params;
            }
        };
        // With Volley's DefaultRetryPolicy the first attempt waits 5000 ms and the one default
        // retry grows that by the backoff multiplier (5000 + 5000 × 1 = 10000 ms) before the error
        // listener runs.
        int socketTimeout = 5000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "fill_my_basket");
    }

    /**
     * Runs only from a status-cell click, and index is the adapter position captured then.
     */
    private void ChangeIsActive(final int index) {
        final CustomProgressDialog progress = new CustomProgressDialog(mContext)
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();

        // Sets a JVM-wide system property, so it affects every HTTP connection in the process, not
        // just this request.
        System.setProperty("http.keepAlive", "true");
        StringRequest request = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.ChangeIsActive), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progress.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {

                        // Only after the server reports "1" does the list reload. The alert and
                        // the fillUser request start together rather than one after the other.
                        CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), "successfully", "", false, false);

                        fillUser();

                    } else {
                        progress.dismiss();
                        // As in the list load, a failure reply without RESULT shows nothing.
                        if (jsonObject.has(StaticDataUtility.RESULT)) {
                            String result = jsonObject.optString(StaticDataUtility.RESULT);
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), result, "", true, true);
                            } else {
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), result, "", true, false);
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
                // The same error split as fillUser; the spinner is dismissed first in every case.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(mContext, "CommonFragment -- fillNewArrival -- onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Authorization", "bearer " + preferenceUtility.getToken());
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both values come from the row at index in whatever list is current when Volley
                // builds the body.
                params.put("UserId", activeList.get(index).getLOGINNAME());
                params.put("EMailId", activeList.get(index).getEMAILID());
                // The flag sent is the literal "true", whatever the row's current ISACTIVE value.
                params.put("ISACTIVE", "true");
                System.out.println("para active --> " + params);

                return params;
            }
        };
        // The same 5000 ms starting timeout and default retry settings as fillUser.
        int socketTimeout = 5000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        // Tagged separately from the list reload, which runs under its own tag.
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "Activuser");
    }

}
