/*
 * Lists saved diamond searches and lets each one be rerun or deleted on the server through Volley.
 * Each row shows the search name, clarity, colour, shape and carat range of one
 * FillSaveSearchResponse.Result. Tapping the name or the search icon posts that search's ID,
 * stores the raw reply in SharedPreferenceUtility, parses it with Gson and hands a
 * DiamondSearchResult fragment to ChangeCurrentFragment. Tapping the delete icon posts the ID for
 * deletion and, on success, removes the row from mConfirmList and from the view. Both requests
 * show a dimmed progress dialog, dismiss it in either callback and go through the application
 * request queue under their own tag.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.fragment.DiamondSearchResult;
import pellavan.in.paladiyadiam.interfaces.ChangeCurrentFragment;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.model.FillSaveSearchResponse;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class SavedSearchAdapter extends RecyclerView.Adapter<SavedSearchAdapter.CustomViewHolder> {

    /**
     * Kept by reference, so a deleted row is removed from the caller's list as well.
     */
    private ArrayList<FillSaveSearchResponse.Result> mConfirmList;
    private Context mContext;
    /**
     * Receives the result fragment and its title when a saved search is rerun.
     */
    private ChangeCurrentFragment changeCurrentFragment;

    public SavedSearchAdapter(Context mContext, ArrayList<FillSaveSearchResponse.Result> mConfirmList, ChangeCurrentFragment changeCurrentFragment) {
        this.mContext = mContext;
        this.mConfirmList = mConfirmList;
        this.changeCurrentFragment = changeCurrentFragment;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_savedsearch_list, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Each line is a string-resource label, " : " and the field value.
        holder.tv_search_name.setText(mContext.getString(R.string.list_search_name) + " : " + mConfirmList.get(position).getSEARCHNAME());
        holder.tv_clarity.setText(mContext.getString(R.string.clarity) + " : " +mConfirmList.get(position).getCLARITYLISTNAME());
        holder.tv_color.setText(mContext.getString(R.string.color) + " : " +mConfirmList.get(position).getCOLORLISTNAME());
        holder.tv_shape.setText(mContext.getString(R.string.shape) + " : " +mConfirmList.get(position).getSHPLIST());
        // Carat shows as a range, e.g. FCARAT 0.30 and TCARAT 0.99 give "0.30 - 0.99" after the
        // label.
        holder.tv_carat.setText(mContext.getString(R.string.carat) + " : " +mConfirmList.get(position).getFCARAT() +" - "+mConfirmList.get(position).getTCARAT());
    }

    @Override
    public int getItemCount() {
        return mConfirmList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * img_delete and img_search are text views; they get the font from
         * CommonUtility.setDiamondsShapesFont and take clicks like the name.
         */
        AppCompatTextView tv_search_name, tv_clarity, tv_color, tv_shape, tv_carat, img_delete, img_search;

        public CustomViewHolder(View view) {
            super(view);
            tv_search_name = view.findViewById(R.id.tv_search_name);
            tv_clarity = view.findViewById(R.id.tv_clarity);
            tv_color = view.findViewById(R.id.tv_color);
            tv_shape = view.findViewById(R.id.tv_shape);
            tv_carat = view.findViewById(R.id.tv_carat);
            img_delete = view.findViewById(R.id.img_delete);
            img_search = view.findViewById(R.id.img_search);
            CommonUtility.setDiamondsShapesFont(mContext, img_search);
            CommonUtility.setDiamondsShapesFont(mContext, img_delete);

            tv_search_name.setOnClickListener(this);
            img_delete.setOnClickListener(this);
            img_search.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tap is dropped when the holder has no current adapter position, for example
            // while its row is being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                // The name and the search icon both rerun the saved search.
                case R.id.tv_search_name:
                case R.id.img_search:
                    getDiamondListBySearchId(mConfirmList.get(getAdapterPosition()).getSEARCHID());
                    break;
                case R.id.img_delete:
                    // The position is passed so the success callback can remove that index from
                    // the list.
                    deleteSavedSearch(mConfirmList.get(getAdapterPosition()).getSEARCHID(), getAdapterPosition());
                    break;
            }
        }
    }

    private void getDiamondListBySearchId(String mSearchId) {
        // Shown before the request is queued and dismissed in the response or the error listener.
        CustomProgressDialog progress = new CustomProgressDialog(mContext).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.DiamondSearchBySaveSearch),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(getClass().getSimpleName() + ":Response" + response);
                        if (progress != null) {
                            progress.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success only when the SUCCESS field is the string "1"; optString
                            // gives "" for a missing field, which counts as failure.
                            if (jsonObject.optString(StaticDataUtility.SUCCESS).equals("1")) {
                                // The raw reply is stored before parsing, so it is saved even if
                                // Gson fails below.
                                new SharedPreferenceUtility(mContext).setDiamondList(response);

                                DataListParamsGsonModel model = new Gson().fromJson(response, DataListParamsGsonModel.class);
                                ArrayList<DataListParamsGsonModel.Result> resultArrayList = model.getResult();
                                progress.dismiss();
                                // The shared static isListRefreshed flag is cleared before the
                                // result fragment is opened.
                                StaticDataUtility.isListRefreshed = false;
                                // The fragment gets the Search_type string in its constructor and
                                // the parsed results as a serializable argument under
                                // StaticDataUtility.ResultArrayList.
                                DiamondSearchResult diamondSearchResult = new DiamondSearchResult(mContext.getString(R.string.Search_type));
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(StaticDataUtility.ResultArrayList, resultArrayList);
                                diamondSearchResult.setArguments(bundle);
                                changeCurrentFragment.onFragmentChangeListener(diamondSearchResult, mContext.getString(R.string.search_result));

                            } else {
                                // Any other SUCCESS value shows a single-button no-stone dialog.
                                CommonUtility.showSingleButtonDialog(mContext, mContext.getString(R.string.no_stone), mContext.getString(R.string.sorry), mContext.getString(R.string.ok));
                            }
                        } catch (Exception ex) {
                            // A JSON or Gson failure shows the generic went-wrong alert.
                            CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures dismiss the dialog and show the same generic alert.
                if (progress != null) {
                    progress.dismiss();
                }
                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferenceUtility sp = new SharedPreferenceUtility(mContext);
                Map<String, String> params = new HashMap<String, String>();
                params.put(StaticDataUtility.LoginName, sp.getLoginID());
                params.put(StaticDataUtility.Password, sp.getPasssword());
                params.put(StaticDataUtility.SEARCH_ID, mSearchId);
                CommonUtility.Log("SAVESEARCHID", mSearchId);
                // the password is masked before the parameters are printed
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.put(StaticDataUtility.Password, "***");
                System.out.println(getClass().getSimpleName() + "- params" + loggedParams.toString());
                return params;
            }
        };
        // Queued under the tag "getDetailRequestsavesearch".
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "getDetailRequestsavesearch");
    }

    private void deleteSavedSearch(final String SearchId, final int position) {
        CustomProgressDialog progress = new CustomProgressDialog(mContext).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.DeleteSaveSearch),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(getClass().getSimpleName() + ":Response" + response);
                        if (progress != null) {
                            progress.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString(StaticDataUtility.SUCCESS).equals("1")) {
                                // The row leaves the list before notifyItemRemoved, so the item
                                // count already matches and later rows shift up by one.
                                mConfirmList.remove(position);
                                notifyItemRemoved(position);
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.delete_success), "", false, false);
                            } else {
                                // A failed delete shows the server's RESULT text.
                                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), jsonObject.optString(StaticDataUtility.RESULT), "", false, false);
                            }
                        } catch (Exception ex) {
                            CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress != null) {
                    progress.dismiss();
                }
                CommonUtility.commomAlert(mContext, mContext.getString(R.string.ok), mContext.getString(R.string.went_wrong), "", false, false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Shared parameters from CommonUtility.getCommonParameters, plus the single search
                // ID under SEARCH_ID_LIST.
                Map<String, String> params = CommonUtility.getCommonParameters();
                params.put(StaticDataUtility.SEARCH_ID_LIST, SearchId);
                System.out.println(getClass().getSimpleName() + "- params" + params.toString());
                return params;
            }
        };
        // Queued under the tag "deletesavesearch_request".
        ApplicationLoader.getAppLoader().addRequestToQueue(stringRequest, "deletesavesearch_request");
    }

}
