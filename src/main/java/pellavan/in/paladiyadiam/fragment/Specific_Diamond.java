package pellavan.in.paladiyadiam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.CommonRecyclerViewAdapter;
import pellavan.in.paladiyadiam.adapter.FancyColorAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.model.FillMaster;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * The diamond search screen, opened from the drawer's and the dashboard's search entries. Each
 * master cached by DashBoard is shown as a selectable list; the chosen codes, the carat range and
 * the fancy colours are posted to DiamondSearch/GetDiamondResults and the stones found open in
 * DiamondSearchResult.
 */
public class Specific_Diamond extends BaseFragment implements View.OnClickListener {

    /** The keys every caller of GetDiamondResults sends; those not chosen here go as "". */
    private static final String[] SEARCH_KEYS = {"PID", "SHAPE", "FCarat", "TCarat", "C_CODE", "Q_Code",
            "CT_Code", "FRatio", "TRatio", "FDepth", "TDepth", "PO_Code", "SY_Code", "FL_Code", "CR_Code", "FTable",
            "TTable", "UserID", "NoBGM", "FDiameter", "TDiameter", "FDiscount", "TDiscount", "StoneList", "FGirdle",
            "TGirdle", "FPAngle", "TPAngle", "FPHeight", "TPHeight", "FCHeight", "TCHeight", "FCAngle", "TCAngle",
            "FTotDepth", "TTotDepth", "FStarLength", "TStarLength", "FLowerHalf", "TLowerHalf", "FMeasHeight",
            "TMeasHeight", "FMeasLength", "TMeasLength", "FMeasWidth", "TMeasWidth", "CERTNO", "HA_Code", "LU_Code",
            "EC_Code", "SZ_CODE_LIST", "SizeCodeFromMaster", "Loc_Code", "BSHD_CODE", "Origin", "Fromdate", "ToDate",
            "FromI_date", "ToI_Date", "fColor", "ISFANCY", "fIntensity", "fOvertone", "IsNewArrival", "SearchCount",
            "SearchDet", "CARAT1", "FWidth", "TWidth", "FRate", "TRate", "FAmount", "TAmount", "FLength", "TLength",
            "KEYTOSYM", "TBIN_NAME", "SBIN_NAME", "TIN_NAME", "SIN_NAME", "MLK_CODE", "SearchType"};

    private SharedPreferenceUtility preferenceUtility;
    private LinearLayout ll_masters;
    private AppCompatEditText edt_from_carat, edt_to_carat;
    /** The CommonRecyclerViewAdapter lists: adapter type, search key and adapter, index for index. */
    private final ArrayList<String> types = new ArrayList<>(), searchKeys = new ArrayList<>();
    private final ArrayList<CommonRecyclerViewAdapter> adapters = new ArrayList<>();
    private String strShape = "", strFancyColor = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferenceUtility = getBasePreferenceUtility();
        View view = inflater.inflate(R.layout.specific_diamond, container, false);
        ll_masters = view.findViewById(R.id.ll_masters);
        edt_from_carat = view.findViewById(R.id.edt_from_carat);
        edt_to_carat = view.findViewById(R.id.edt_to_carat);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_saved_search).setOnClickListener(this);

        JSONObject data;
        try {
            data = new JSONObject(preferenceUtility.getMasterDataResponse()).getJSONObject("data");
        } catch (Exception e) {
            // No masters cached (DashBoard's request failed or has not answered): no lists.
            data = new JSONObject();
        }

        FancyColorAdapter shapeAdapter = new FancyColorAdapter(getActivity(),
                masterList(data, StaticDataUtility.SHPMAST, StaticDataUtility.S_CODE, StaticDataUtility.S_FULLNAME), false, true);
        shapeAdapter.addOnColorChange(new FancyColorAdapter.OnColorSelectionListener() {
            @Override
            public void onColorSelected(String colorID, String colorText) {
                strShape = colorText;
            }
        });
        addList(getString(R.string.shape), null, shapeAdapter, new LinearLayoutManager(getActivity()));

        // adapter type, master table, code key, name key, search key
        String[][] lists = {
                {getString(R.string.white_color), StaticDataUtility.COLMAST, StaticDataUtility.C_CODE, StaticDataUtility.C_NAME, "C_CODE"},
                {getString(R.string.clarity), StaticDataUtility.QUAMAST, StaticDataUtility.Q_CODE, StaticDataUtility.Q_NAME, "Q_Code"},
                {getString(R.string.cut), StaticDataUtility.CUTMAST, StaticDataUtility.CT_CODE, StaticDataUtility.CT_NAME, "CT_Code"},
                {getString(R.string.polish), StaticDataUtility.POLMAST, StaticDataUtility.PL_CODE, StaticDataUtility.PL_NAME, "PO_Code"},
                {getString(R.string.sym), StaticDataUtility.SYMMMAST, StaticDataUtility.SY_CODE, StaticDataUtility.SY_NAME, "SY_Code"},
                {getString(R.string.flour), StaticDataUtility.FLOMAST, StaticDataUtility.FL_CODE, StaticDataUtility.FL_NAME, "FL_Code"},
                {getString(R.string.certificate), StaticDataUtility.CERTMAST, StaticDataUtility.CR_CODE, StaticDataUtility.CR_NAME, "CR_Code"},
                {getString(R.string.luster), StaticDataUtility.LUSTMAST, StaticDataUtility.LU_CODE, StaticDataUtility.LU_NAME, "LU_Code"},
                {getString(R.string.shades), StaticDataUtility.BSHDMAST, StaticDataUtility.BSHD_CODE, StaticDataUtility.BSHD_NAME, "BSHD_CODE"},
                {getString(R.string.table_black), StaticDataUtility.TBINCMAST, StaticDataUtility.TBINC_NAME, StaticDataUtility.TBINC_NAME, "TBIN_NAME"},
                {getString(R.string.side_black), StaticDataUtility.SBINCMAST, StaticDataUtility.SBINC_NAME, StaticDataUtility.SBINC_NAME, "SBIN_NAME"},
                {getString(R.string.table_white), StaticDataUtility.TWINCMAST, StaticDataUtility.TINC_NAME, StaticDataUtility.TINC_NAME, "TIN_NAME"},
                {getString(R.string.side_white), StaticDataUtility.SWINCMAST, StaticDataUtility.SINC_NAME, StaticDataUtility.SINC_NAME, "SIN_NAME"},
                {getString(R.string.milky), StaticDataUtility.MILKY, "MLK_CODE", "MLK_NAME", "MLK_CODE"},
                {getString(R.string.eye_clean), StaticDataUtility.EYECLEAN, "EC_CODE", "EC_NAME", "EC_Code"}};
        for (String[] list : lists) {
            // The adapter shows on this image whether all of its list is selected.
            AppCompatImageView allSelected = new AppCompatImageView(getActivity());
            CommonRecyclerViewAdapter adapter = new CommonRecyclerViewAdapter(getActivity(),
                    masterList(data, list[1], list[2], list[3]), allSelected, list[0], "1");
            types.add(list[0]);
            searchKeys.add(list[4]);
            adapters.add(adapter);
            addList(list[0], allSelected, adapter, new GridLayoutManager(getActivity(), 4));
        }

        FancyColorAdapter fancyAdapter = new FancyColorAdapter(getActivity(),
                masterList(data, StaticDataUtility.FANCYCOLCOLOR, StaticDataUtility.FCOLOR, StaticDataUtility.FCOLOR), false, false);
        fancyAdapter.addOnColorChange(new FancyColorAdapter.OnColorSelectionListener() {
            @Override
            public void onColorSelected(String colorID, String colorText) {
                strFancyColor = colorID;
            }
        });
        addList(getString(R.string.fancy_color), null, fancyAdapter, new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        setToolBarText().setText(getString(R.string.search));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }

    /** The rows of one master table of the cached FillAllMaster answer. */
    private static ArrayList<FillMaster> masterList(JSONObject data, String table, String codeKey, String nameKey) {
        ArrayList<FillMaster> list = new ArrayList<>();
        JSONArray rows = data.optJSONArray(table);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            list.add(new FillMaster(row.optString(codeKey), row.optString(nameKey)));
        }
        return list;
    }

    /** Adds a titled list to the screen; the list is described by its title. */
    private void addList(String title, View allSelected, RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        AppCompatTextView label = new AppCompatTextView(getActivity());
        label.setText(title);
        ll_masters.addView(label);
        if (allSelected != null) {
            ll_masters.addView(allSelected);
        }
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setContentDescription(title);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ll_masters.addView(recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                if (NetworkStatus.getConnectivityStatusString(getActivity())) {
                    search();
                } else {
                    CommonUtility.commomAlert(getActivity(), getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                }
                break;
            case R.id.btn_saved_search:
                onChangeCurrentFragment().onFragmentChangeListener(new Savesearch(), getString(R.string.savesearchtitle));
                break;
        }
    }

    private void search() {
        final Map<String, String> params = new HashMap<>();
        for (String key : SEARCH_KEYS) {
            params.put(key, "");
        }
        params.put("UserID", preferenceUtility.getLoginID());
        params.put("SHAPE", strShape);
        params.put("FCarat", edt_from_carat.getText().toString().trim());
        params.put("TCarat", edt_to_carat.getText().toString().trim());
        for (int i = 0; i < adapters.size(); i++) {
            params.put(searchKeys.get(i), adapters.get(i).getSelectedItems(types.get(i)));
        }
        params.put("fColor", strFancyColor);
        final String fancy = String.valueOf(!strFancyColor.isEmpty());
        params.put("ISFANCY", fancy);
        params.put("IsNewArrival", "false");

        final CustomProgressDialog progressDialog = new CustomProgressDialog(getActivity())
                .setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        StringRequest request = new StringRequest(Request.Method.POST,
                StaticDataUtility.URL.concat(StaticDataUtility.SearchDiamond_New), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    ArrayList<DataListParamsGsonModel.Result> resultArrayList = null;
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("2")) {
                        CommonUtility.commomAlert(getActivity(), getString(R.string.ok), jsonObject.optString(StaticDataUtility.RESULT), "", true, true);
                        return;
                    }
                    if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                        resultArrayList = new Gson().fromJson(response, DataListParamsGsonModel.class).getResult();
                    }
                    // The result list cannot be opened empty: its actions need a stone.
                    if (resultArrayList == null || resultArrayList.isEmpty()) {
                        CommonUtility.showSingleButtonDialog(getActivity(), getString(R.string.no_stone), getString(R.string.sorry), getString(R.string.ok));
                        return;
                    }
                    preferenceUtility.setDiamondList(response);
                    StaticDataUtility.isListRefreshed = false;
                    DiamondSearchResult diamondSearchResult = new DiamondSearchResult(getString(R.string.Search_type));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(StaticDataUtility.ResultArrayList, resultArrayList);
                    bundle.putString("fancy", fancy);
                    diamondSearchResult.setArguments(bundle);
                    onChangeCurrentFragment().onFragmentChangeListener(diamondSearchResult, getString(R.string.search_result));
                } catch (Exception e) {
                    CommonUtility.commomAlert(getActivity(), getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A timeout, whose Volley error carries no message, shows the went_wrong text too.
                CommonUtility.commomAlert(getActivity(), getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(request, "search_diamond");
    }
}
