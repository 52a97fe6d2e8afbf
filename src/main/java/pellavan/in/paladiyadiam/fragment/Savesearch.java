/*
 * Lists the user's saved searches fetched from the server, after switching the app's locale to the
 * stored language. onCreateView applies the locale, sets up a vertical RecyclerView and, when
 * online, posts the request. The reply either binds a SavedSearchAdapter and shows the list frame,
 * or shows a dialog and the empty-state text. Both the reply and the error handlers dismiss the
 * progress dialog first, and do nothing more if the fragment has no context.
 */
package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.SavedSearchAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.FillSaveSearchResponse;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class Savesearch extends BaseFragment {

    private RecyclerView rvSavedSearchList;
    private Activity activity = null;
    private SharedPreferenceUtility preferenceUtility = null;
    private SavedSearchAdapter savedSearchAdapter;
    /**
     * Captured in onCreateView. onResume reads the toolbar title from it, and the lifecycle runs
     * onCreateView before onResume.
     */
    private Resources resources;
    private AppCompatTextView tv_nostone;
    private FrameLayout flayout_savesearch;
    private  Locale myLocale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
        View view = inflater.inflate(R.layout.save_search_layout, container, false);

        resources = getResources();
        // Locale.setDefault changes the process-wide default locale. updateConfiguration changes
        // the activity's resources, so strings loaded from them afterward use the stored language.
        String languageToLoad = getBasePreferenceUtility().getLanguage();
        myLocale = new Locale(languageToLoad);
        Locale.setDefault(myLocale);

        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());


        rvSavedSearchList=view.findViewById(R.id.rv_listing);
        tv_nostone=view.findViewById(R.id.tv_nostone);
        flayout_savesearch=view.findViewById(R.id.flayout_savesearch);

        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSavedSearchList.setLayoutManager(layoutManager);
        // Offline, no request is made and only an alert is shown.
        if(NetworkStatus.getConnectivityStatusString(activity)) {

            getSavedSearchList();
        }else{
            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        AppCompatTextView tv_header = setToolBarText();
        tv_header.setText(resources.getString(R.string.savesearchtitle));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }
    /**
     * Posts only the common parameters to FillSavedSearch. The reply counts as a success only when
     * SUCCESS is the string 1.
     */
    public void getSavedSearchList(){
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.FillSavedSearch), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(getClass().getSimpleName() + ":Response" + response);
                // The dialog is dismissed before the context check, so it closes even when the
                // screen has already been left.
                if (progress != null){
                    progress.dismiss();
                }
                // A screen left before the reply has no context to show it on.
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string for a missing key. A reply without SUCCESS
                    // therefore goes to the no-saved-search branch, not to the catch.
                    if (jsonObject.optString(StaticDataUtility.SUCCESS).equals("1")) {
                        FillSaveSearchResponse fillSaveSearchResponse=new Gson().fromJson(response,FillSaveSearchResponse.class);
                        savedSearchAdapter = new SavedSearchAdapter(getContext(),fillSaveSearchResponse.getResult(),onChangeCurrentFragment());
                        rvSavedSearchList.setAdapter(savedSearchAdapter);
                        flayout_savesearch.setVisibility(View.VISIBLE);
                        tv_nostone.setVisibility(View.GONE);
                    } else {

                        // Any other value, such as 0, shows the sorry dialog and swaps the list
                        // frame for the empty-state text.
                        CommonUtility.showSingleButtonDialog(getContext(), getString(R.string.no_saved_search), getString(R.string.sorry), getString(R.string.ok));
                        flayout_savesearch.setVisibility(View.GONE);
                        tv_nostone.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Reached on malformed JSON or a Gson failure. getContext was checked above,
                    // so the alert has a context.
                    CommonUtility.commomAlert(getContext(), getString(R.string.ok), getContext().getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress != null){
                    progress.dismiss();
                }
                // The same guard as the reply path: a screen already left shows no error alert.
                if (getContext() == null) {
                    return;
                }
                CommonUtility.commomAlert(getContext(), getContext().getString(R.string.ok), getContext().getString(R.string.went_wrong), "", false, false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Nothing beyond the common parameters is sent. The logged map is exactly what
                // goes out.
                Map<String, String> params = CommonUtility.getCommonParameters();
                System.out.println(getClass().getSimpleName() + "- params" + params.toString());

                return params;
            }
        };
        // Queued on the shared application queue under its own tag.
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "Requestsavesearch");
    }
}
