/*
 * Shows a vertical list of discount entries fetched from the server. onCreateView inflates the
 * layout, gives the RecyclerView a linear layout manager and at once sends a POST through Volley.
 * The response is checked with org.json, parsed with Gson and handed to setUpRecyclerView, which
 * either creates a DiscountAdapter or gives the existing one the new list. The request's bearer
 * token comes from preferenceUtility, which onCreate sets before any view exists. onResume shows
 * the action bar with a back arrow that pops the fragment back stack.
 */
package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.DiscountAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelDisc;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class Benifits extends BaseFragment {

    /**
     * Supplies the token for the Authorization header; it is read when Volley builds the headers,
     * not when the request object is created.
     */
    private SharedPreferenceUtility preferenceUtility = null;
    private Activity activity = null;
    private Locale myLocale;
    private Resources resources;
    private String IP;
    private RecyclerView rv_disc;
    /**
     * Always points at the list most recently passed to setUpRecyclerView, which hands it to the
     * adapter.
     */
    private ArrayList<DataListParamsGsonModelDisc.ResultBean> masters_list = new ArrayList<>();
    private LinearLayoutManager layoutManager = null;
    private GridLayoutManager gridLayoutManager = null;
    /**
     * Created on the first successful load; later loads reuse it through setUpNewList.
     */
    private DiscountAdapter result_adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView needs it for the layout manager and every dialog shown
        // from the callbacks.
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView= inflater.inflate(R.layout.activitybenifits, container, false);
        rv_disc=rootView.findViewById(R.id.rv_disc);
        layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        rv_disc.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout when items change.
        rv_disc.setHasFixedSize(true);
        // Runs on every view creation, so coming back to this fragment from the back stack fetches
        // the list again.
        GetdiscWS();
        return rootView;
    }

    private void GetdiscWS() {
        // Shown before the request is queued; every branch of both listeners dismisses it.
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.GetDiscountEntrytData), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progress.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // Reads the success flag as a string: "1" means the body carries the list, and
                    // any other value is treated as a message-bearing failure.
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        DataListParamsGsonModelDisc output = new Gson().fromJson(response, DataListParamsGsonModelDisc.class);
                        final ArrayList<DataListParamsGsonModelDisc.ResultBean> list = output.getResultList();
                        // With a null or empty list an alert is shown instead, and whatever the
                        // adapter already holds stays on screen.
                        if (list != null && list.size() > 0) {
                            setUpRecyclerView(list, "");
                            progress.dismiss();
                        } else {
                            progress.dismiss();
                            CommonUtility.commomAlert(activity, getString(R.string.ok), "No Record Found", "", true, false);
                        }

                    }  else {
                        progress.dismiss();
                        // A failure body without the RESULT key only dismisses the progress dialog
                        // and shows nothing.
                        if (jsonObject.has(StaticDataUtility.RESULT)) {
                            String value = jsonObject.optString(StaticDataUtility.RESULT);
                            // Code "2" passes true as the alert's last flag, while every other
                            // non-"1" code passes false.
                            if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("2")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), value, "", true, true);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), value, "", true, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    System.out.println("CommonFragment -- fillNewArrival -- onResponse --> " + e.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Timeouts show Volley's own message; every other error goes to the shared error
                // dialog along with a log tag.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.showSomethingWentWrongDialog(activity, "CommonFragment -- fillNewArrival -- onErrorResponse --> ", error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
             params.put("DISC_TYPE", "");
                return params;
            }
        };
        String request_tag = "new_arrival";
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, request_tag);
    }

    /**
     * Points masters_list at the new list, creates the adapter on the first call or refreshes it
     * later, registers the click listener and attaches the adapter.
     */
    private void setUpRecyclerView(ArrayList<DataListParamsGsonModelDisc.ResultBean> posts, String type) {
        masters_list.clear();
        ArrayList<DataListParamsGsonModelDisc.ResultBean> posts_List = new ArrayList<>();
        masters_list = posts;
        if (result_adapter == null) {
            result_adapter = new DiscountAdapter(activity, masters_list, "", "", onChangeCurrentFragment());
        } else {
            result_adapter.setUpNewList(masters_list);
        }
        result_adapter.setOnItemClickListener(new DiscountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArrayList<DataListParamsGsonModelDisc.ResultBean> item) {

            }

            @Override
            public void onImageClick(String posts) {

            }

            @Override
            public void onVideoClick(String posts) {

            }

        });
        // Setting the adapter on each call rebinds the RecyclerView, even when the same adapter
        // instance is reused.
        rv_disc.setAdapter(result_adapter);

    }

    @Override
    public void onResume() {
        // The cast needs the host to be an AppCompatActivity that has a support action bar; the
        // title is cleared and a back arrow installed.
        super.onResume();
        (((AppCompatActivity) getActivity()).getSupportActionBar()).show();
        getBaseSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
        setToolBarText().setText("");
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }
}
