/*
 * Shows notification rows with title, message and date, and lets the user delete one through its
 * delete control. A tap stores the row's ID, then posts a Volley request to the DeleteNotification
 * endpoint carrying the saved login name, password and that ID. If the response's success field is
 * "1", the server's result message is shown and the ID is passed to onDeleteClick so the host can
 * drop the row. A failure shows an alert only when the result equals the invalid-password text.
 * Parse and network errors both show a generic alert.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.model.NotificationFillData;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotifiactionHolder> {

    private Context context;
    /**
     * Read by position in bind, click and count; it is the caller's list, not a copy.
     */
    private ArrayList<NotificationFillData.Result> notificationFillData = null;
    /**
     * One field shared by every holder; it holds the ID of the row tapped most recently.
     */
    private String strNotiId = "";
    private String cat = "";
    private String IP = "";
    private OnItemClickListener onItemClickListener = null;
    private SharedPreferenceUtility preferenceUtility=null;

    public NotificationAdapter(WeakReference<Context> context, ArrayList<NotificationFillData.Result> notificationFillData) {
        // The WeakReference is read once and the context is then held as a strong field; if it was
        // already cleared, context is null and inflation fails.
        this.context = context.get();
        this.notificationFillData = notificationFillData;
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<NotificationFillData.Result> result);

        void onDeleteClick(String noti_id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NotifiactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Assigned when holders are created, so it is already set when onBindViewHolder reads it.
        preferenceUtility= ApplicationLoader.getAppLoader().getPreferencesUtility();
        View view = LayoutInflater.from(context).inflate(R.layout.item_notifications, parent, false);
        return new NotifiactionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotifiactionHolder holder, int position) {
        // Refreshed into the shared field on every bind.
        cat = preferenceUtility.getCategory();
        holder.actv_noti_title.setText(notificationFillData.get(position).getTITLE());
        holder.actv_noti_discrip.setText(notificationFillData.get(position).getMESSAGE());
        holder.actv_date.setText(notificationFillData.get(position).getDATE());

    }

    @Override
    public int getItemCount() {
        return notificationFillData.size();
    }


    public class NotifiactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatTextView actv_noti_title, actv_date, actv_time, actv_noti_discrip, f_delete;
        private AppCompatTextView actv_f_date, actv_f_time;

        public NotifiactionHolder(@NonNull View itemView) {
            super(itemView);

            actv_noti_title = itemView.findViewById(R.id.actv_noti_title);
            // A TextView only scrolls as a marquee while selected, so this lets long text scroll
            // if the layout sets marquee ellipsizing.
            actv_noti_title.setSelected(true);
            actv_date = itemView.findViewById(R.id.actv_date);
            actv_date.setSelected(true);
            actv_time = itemView.findViewById(R.id.actv_time);
            actv_time.setSelected(true);
            actv_f_date = itemView.findViewById(R.id.f_date);
            CommonUtility.setOperationFontNotificatoion(context, actv_f_date);
            actv_f_time = itemView.findViewById(R.id.f_time);
            actv_noti_discrip = itemView.findViewById(R.id.actv_noti_discrip);
            f_delete = itemView.findViewById(R.id.f_delete);
            // Only the delete control is wired to this holder, so every onClick comes from it.
            f_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // Skips taps on a row that is being removed or relaid out, where the position is -1.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The ID is stored before the view check, so every click overwrites the shared field.
            strNotiId = notificationFillData.get(pos).getID();
            if (view.getId() == R.id.f_delete) {
                deleteNotification();
            }
        }

        private void deleteNotification() {
            // Kept for this request, as a later tap sets strNotiId again before this one is sent.
            final String notiId = strNotiId;
            // POST to the base URL plus "DeleteNotification"; Volley builds the form body from
            // getParams.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL + "DeleteNotification", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // getString throws if the success key is missing, which drops into the
                        // catch below, and a new JSONObject is parsed from the same text for each
                        // lookup.
                        if (new JSONObject(response).getString(StaticDataUtility.SUCCESS).equals("1")) {
                            JSONObject object = new JSONObject(response);
                            CommonUtility.commomAlert(context, context.getString(R.string.ok), object.optString(StaticDataUtility.RESULT), "", false, false);
                            if (onItemClickListener != null) {
                                // Passes the ID captured for this request rather than the shared
                                // field, so the host removes the row that was actually deleted.
                                onItemClickListener.onDeleteClick(notiId);
                            }
                        } else {
                            if (new JSONObject(response).has(StaticDataUtility.RESULT)) {
                                String result = new JSONObject(response).optString(StaticDataUtility.RESULT);
                                // Only the invalid-password message raises an alert, with both
                                // flags true; any other failure result is ignored silently.
                                if (result.equals(context.getString(R.string.invalid_password))) {
                                    CommonUtility.commomAlert(context, context.getString(R.string.ok), result, "", true, true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Reached on malformed JSON or a missing success key; the log text reuses
                        // a profile label.
                        System.out.println("Profile -- fillProfile -- onResponse --> " + e.getMessage());
                        CommonUtility.commomAlert(context, context.getString(R.string.ok), context.getString(R.string.went_wrong), "", false, false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A timeout gets the plain went-wrong alert; any other Volley error goes to
                    // the shared error dialog helper with the error attached.
                    if (error instanceof TimeoutError) {
                        CommonUtility.commomAlert(context, context.getString(R.string.ok), context.getString(R.string.went_wrong), "", false, false);
                    } else {
                        CommonUtility.showSomethingWentWrongDialog(context, "Profile -- fillProfile -- onErrorResponse --> ", error);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls this when it builds the body, so the credentials are read from
                    // preferences then, not when the request is created.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("LoginName", preferenceUtility.getString(StaticDataUtility.LoginName));
                    params.put("Password", preferenceUtility.getPasssword());
                    params.put("NID", notiId);
                    return params;
                }
            };
            // Queued under the tag "fill_profile".
            ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "fill_profile");
        }
    }

}
