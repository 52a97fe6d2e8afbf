/*
 * Shows a list of price-revised diamonds passed in through the fragment arguments, lets the user
 * switch row styles, select stones and run cart, wishlist, compare, confirm and share actions on
 * that selection. onCreateView reads the serialized list from the bundle, builds a
 * PriceRevisedStoneResultAdapter over it and routes every action button to onClick. The tag given
 * at construction decides which buttons are visible, which remove endpoint is used and which
 * toolbar title appears. Each network action shows a spinner, posts a Volley StringRequest
 * carrying a bearer token and the login id, then parses the JSON success field and shows an alert;
 * removals also refresh the adapter and rewrite the header count through stonefound. Footer totals
 * are recomputed by CommonUtility.stoneCalculation whenever the selection changes through an item
 * tap or select-all.
 */
package pellavan.in.paladiyadiam.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.adapter.PriceRevisedStoneResultAdapter;
import pellavan.in.paladiyadiam.custom_views.CustomProgressDialog;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.ui.RegistrationActivity;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.NetworkStatus;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Acts as the click listener for every action button and for both view toggles, so all taps arrive
 * in onClick and are told apart by view id there.
 */
public class PriceRevisedStones extends BaseFragment implements View.OnClickListener {
    /**
     * Row layout codes handed to the adapter through its constructor and changeType. The grid
     * toggle installs a one-column GridLayoutManager, so the visible difference between the two
     * modes comes from the row type the adapter draws, not from the number of columns.
     */
    final int GRID = 0;
    final int LIST = 1;
    public static int index = -1;
    public static int top = -1;
    private LinearLayout ll_footar, ll_stonecount, ll_available, ll_new, ll_stonecounnt, ll_select_disselect_all, ll_Addcart, ll_Removecart, ll_Confirmstone, ll_comparestone, ll_Export_Exl, ll_sharediam, ll_layout11, ll_layout22;
    private AppCompatTextView actv_listresult, actv_gridresult, actv_selectstone, aciv_lblselectstone, txt_available, txt_new, actv_textselect_all, tv_fAddcart, tv_tAddcart, tv_fRemovecart, tv_tRemovecart, tv_fConfirmstone, tv_tConfirmstone, tv_fcomparestone, tv_tcomparestone, tv_fexport_ex, tv_texport_ex, tv_fshare, tv_tshare, actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap;
    private RecyclerView rv_diamonds_list;
    private AppCompatImageView aciv_select_all;
    /**
     * Gate checked at the top of onClick. It starts false and only onCreateView sets it to true,
     * and no code in this class sets it back, so taps are ignored only until the first view has
     * been created.
     */
    private boolean gotData = false;
    /**
     * Mode string chosen by the caller. It is compared against string resources to pick which
     * buttons show, whether Remove goes to the wishlist or the cart endpoint, and whether the
     * toolbar title is set in onResume.
     */
    private String tag = "";
    int type;
    private Locale myLocale;
    private Resources resources;
    /**
     * email_id is filled by the email dialog when OK is pressed with non-blank text, and read
     * later when the SendFreshStockEmail request builds its parameters.
     */
    private String email_id = "", remove_basket_message = "";
    private String strGuestName = "";
    /**
     * Built in onCreateView only when the incoming list holds at least one stone; with an empty
     * list it stays null, and the onClick handlers check the adapter or the list size before
     * calling into it.
     */
    private PriceRevisedStoneResultAdapter result_adapter = null;
    private Activity activity = null;
    private SharedPreferenceUtility preferenceUtility = null;
    private Bundle main_bundle = null;
    /**
     * Stones shown by the adapter. It starts as an empty list so the size checks and the header
     * text in onCreateView work when no arguments were supplied, and is replaced by the bundle's
     * serialized list when one is present.
     */
    private ArrayList<DataListParamsGsonModel.Result> masters_list = new ArrayList<>();
    private Dialog emailDialog = null;
    private int selectedStonesCount = 0;
    private LinearLayoutManager layoutManager = null;
    private GridLayoutManager gridLayoutManager = null;
    private int topView, positionIndex;

    /**
     * The tag picks the screen mode described on the tag field; the no-argument constructor below
     * keeps tag at its field default.
     */
    public PriceRevisedStones(String tag) {
        this.tag = tag;
    }

    public PriceRevisedStones() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps tag, masters_list and the adapter across configuration
        // changes. The host activity and the preference helper are cached here because the click
        // handlers and the Volley callbacks all use them.
        setRetainInstance(true);
        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();

    }


    @Override
    public void onStart() {
        super.onStart();

        // On API 23 and above, storage permission is requested whenever the saved STORAGE flag is
        // empty or holds the false_true string. onRequestPermissionsResult writes false_true on
        // denial, so a user who denied the permission is asked again on every start of this
        // fragment.
        if (Build.VERSION.SDK_INT >= 23) {
            if (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty()
                    || preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
                checkForPermission();
            }
        }

    }

    /**
     * Repeats the same API level and flag test before calling CommonUtility.checkPermission with
     * request code 2, the code whose denial produces a toast in onRequestPermissionsResult.
     */
    private void checkForPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty()
                    || preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
                CommonUtility.checkPermission(activity, 2, preferenceUtility);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared static refresh flag when the view is torn down; the confirm flow in
        // onClick clears the same flag after a successful search.
        StaticDataUtility.isListRefreshed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getBaseActivity();
        try {
            main_bundle = getArguments();
            // Only when the caller put a list under the ResultArrayList key is masters_list
            // replaced; otherwise the empty default list stays and no adapter is built further
            // down in this method.
            if (main_bundle != null && main_bundle.containsKey(StaticDataUtility.ResultArrayList)) {
                masters_list = (ArrayList<DataListParamsGsonModel.Result>) main_bundle.getSerializable(StaticDataUtility.ResultArrayList);
                rv_diamonds_list.setAdapter(result_adapter);
            }
        } catch (Exception ex) {
            // Any failure while reading the arguments is printed and creation carries on with
            // whatever masters_list holds at that point.
            System.out.println("DiamondSearchResult -- onCreateView -- Exception --> " + ex.getMessage());
        }

        // Set before the view is built so that the performClick on the list toggle near the end of
        // this method gets past the gate in onClick.
        gotData = true;
        View view = inflater.inflate(R.layout.price_revisedstone_result, container, false);
        resources = getResources();
        // Applies the language saved in preferences as the default locale and pushes it into the
        // activity's resource configuration before the getString calls below and languageTrans
        // read their strings.
        String languagecode = getBasePreferenceUtility().getLanguage();
        myLocale = new Locale(languagecode);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        rv_diamonds_list = view.findViewById(R.id.rv_diamonds_list);
        // Both managers are created here, but the list toggle clicked at the end of this method
        // replaces the grid manager with a fresh vertical LinearLayoutManager, so the screen
        // always opens in list mode.
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(activity, 1);
        rv_diamonds_list.setLayoutManager(gridLayoutManager);
        type = LIST;
        ll_select_disselect_all = view.findViewById(R.id.ll_select_disselect_all);
        ll_select_disselect_all.setOnClickListener(this);
        ll_Addcart = view.findViewById(R.id.ll_Addcart);
        ll_Addcart.setOnClickListener(this);
        ll_Removecart = view.findViewById(R.id.ll_Removecart);
        ll_Removecart.setOnClickListener(this);
        ll_Confirmstone = view.findViewById(R.id.ll_Confirmstone);
        ll_Confirmstone.setOnClickListener(this);
        ll_comparestone = view.findViewById(R.id.ll_comparestone);
        ll_comparestone.setOnClickListener(this);
        ll_Export_Exl = view.findViewById(R.id.ll_Export_Exl);
        ll_Export_Exl.setOnClickListener(this);
        ll_sharediam = view.findViewById(R.id.ll_sharediam);
        ll_sharediam.setOnClickListener(this);
        ll_footar = view.findViewById(R.id.ll_footar);
        // ll_stonecount and ll_stonecounnt are looked up from the same view id; the margin change
        // in cart mode goes through ll_stonecounnt.
        ll_stonecount = view.findViewById(R.id.ll_stonecounnt);
        ll_available = view.findViewById(R.id.ll_available);
        ll_new = view.findViewById(R.id.ll_new);
        ll_stonecounnt = view.findViewById(R.id.ll_stonecounnt);
        aciv_lblselectstone = view.findViewById(R.id.aciv_lblselectstone);
        txt_available = view.findViewById(R.id.txt_available);
        txt_new = view.findViewById(R.id.txt_new);
        ll_layout11 = view.findViewById(R.id.ll_layout11);
        ll_layout22 = view.findViewById(R.id.ll_layout22);
        //footar
        actv_pcs = view.findViewById(R.id.actv_pcs);
        actv_t_cts = view.findViewById(R.id.actv_t_cts);
        actv_a_disc = view.findViewById(R.id.actv_a_disc);
        actv_ct_rate = view.findViewById(R.id.actv_ct_rate);
        actv_t_amt = view.findViewById(R.id.actv_t_amt);
        actv_rap = view.findViewById(R.id.actv_rap);


        // The cast requires the count bar to sit inside a RelativeLayout; its margins are zeroed
        // only in cart mode.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_stonecounnt.getLayoutParams();
        // The three tag checks run one after another, so a later match overrides an earlier
        // visibility choice: a wishlist tag first hides Add and Remove in the else branch below,
        // then shows Remove again in its own block. A tag matching none of them keeps both cart
        // buttons hidden and leaves the other buttons as the layout defines them.
        if (tag.equalsIgnoreCase(getString(R.string.my_cart))) {
            ll_Addcart.setVisibility(View.GONE);
            ll_Removecart.setVisibility(View.VISIBLE);
            ll_available.setVisibility(View.VISIBLE);
            ll_new.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, 0, 0);
            ll_stonecounnt.setLayoutParams(layoutParams);
        } else {
            ll_Addcart.setVisibility(View.GONE);
            ll_Removecart.setVisibility(View.GONE);
        }
        // Confirmation mode shows the totals footer and hides every action button, leaving only
        // selection and the view toggles usable.
        if (tag.equalsIgnoreCase(getString(R.string.my_cofirmation))) {
            ll_footar.setVisibility(View.VISIBLE);
            ll_Addcart.setVisibility(View.GONE);
            ll_Removecart.setVisibility(View.GONE);
            ll_Export_Exl.setVisibility(View.GONE);
            ll_sharediam.setVisibility(View.GONE);
            ll_comparestone.setVisibility(View.GONE);
            ll_Confirmstone.setVisibility(View.GONE);
        }
        // Wishlist mode shows Remove, which onClick sends to the wishlist removal endpoint for
        // this tag, along with share, compare and confirm, and hides export.
        if (tag.equalsIgnoreCase(getString(R.string.wishlist))) {
            ll_Addcart.setVisibility(View.GONE);
            ll_Removecart.setVisibility(View.VISIBLE);
            ll_Export_Exl.setVisibility(View.GONE);
            ll_sharediam.setVisibility(View.VISIBLE);
            ll_comparestone.setVisibility(View.VISIBLE);
            ll_Confirmstone.setVisibility(View.VISIBLE);
        }

        actv_listresult = view.findViewById(R.id.actv_listresult);
        // The toggle and action texts are icon glyphs styled through CommonUtility; the export
        // icon uses a different font helper from the rest.
        CommonUtility.setDiamondsShapesFont(activity, actv_listresult);
        actv_listresult.setOnClickListener(this);

        actv_gridresult = view.findViewById(R.id.actv_gridresult);
        CommonUtility.setDiamondsShapesFont(activity, actv_gridresult);
        actv_gridresult.setOnClickListener(this);

        actv_selectstone = view.findViewById(R.id.actv_selectstone);
        aciv_select_all = view.findViewById(R.id.aciv_select_all);
        actv_textselect_all = view.findViewById(R.id.actv_textselect_all);

        tv_fAddcart = view.findViewById(R.id.tv_fAddcart);
        CommonUtility.setDiamondsShapesFont(activity, tv_fAddcart);
        tv_tAddcart = view.findViewById(R.id.tv_tAddcart);
        tv_fRemovecart = view.findViewById(R.id.tv_fRemovecart);
        CommonUtility.setDiamondsShapesFont(activity, tv_fRemovecart);
        tv_tRemovecart = view.findViewById(R.id.tv_tRemovecart);
        tv_fConfirmstone = view.findViewById(R.id.tv_fConfirmstone);
        CommonUtility.setDiamondsShapesFont(activity, tv_fConfirmstone);
        tv_tConfirmstone = view.findViewById(R.id.tv_tConfirmstone);
        tv_fcomparestone = view.findViewById(R.id.tv_fcomparestone);
        CommonUtility.setDiamondsShapesFont(activity, tv_fcomparestone);
        tv_tcomparestone = view.findViewById(R.id.tv_tcomparestone);
        tv_fexport_ex = view.findViewById(R.id.tv_fexport_ex);
        CommonUtility.setPaladiyaFontoperation_font_PB_Icons(activity, tv_fexport_ex);
        tv_texport_ex = view.findViewById(R.id.tv_texport_ex);
        tv_fshare = view.findViewById(R.id.tv_fshare);
        CommonUtility.setDiamondsShapesFont(activity, tv_fshare);
        tv_tshare = view.findViewById(R.id.tv_tshare);

        if (masters_list != null && masters_list.size() > 0) {
            // The adapter is handed the select-all icon, its label and the header text view so it
            // can update them from inside its own code. The GRID row type passed here is replaced
            // by LIST when the list toggle is clicked below, under the same non-empty condition.
            result_adapter = new PriceRevisedStoneResultAdapter(activity, masters_list, tag, onChangeCurrentFragment(),aciv_select_all, actv_textselect_all, actv_selectstone, GRID);
            result_adapter.setOnItemClickListener(new PriceRevisedStoneResultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ArrayList<DataListParamsGsonModel.Result> diamondsList) {
                    // Each item tap recomputes the footer totals from the adapter's current
                    // selection, read through getSelectedDiamondsList, rather than from the list
                    // passed to the callback.
                    CommonUtility.stoneCalculation(preferenceUtility, result_adapter.getSelectedDiamondsList(), actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap);
                }
            });
        }
        // The header shows the incoming count, so 12 stones give "Price Revised Stones (12Stone)".
        // stonefound later overwrites it with the bare count after a removal or a wishlist add.
        actv_selectstone.setText("Price Revised Stones (" + masters_list.size() + "Stone)");
        // Declares that adapter content changes do not change the RecyclerView's own size, so
        // RecyclerView can skip a full layout request for those changes.
        rv_diamonds_list.setHasFixedSize(true);
        // Runs the list branch of onClick: it installs a vertical LinearLayoutManager, switches
        // the adapter to LIST rows when one exists, colours the toggle pair and attaches the
        // adapter, which is null when the list is empty.
        actv_listresult.performClick();
        strGuestName = preferenceUtility.getLoginIDGuest();


        // The footer starts at zero for pieces and 0.00 for the other totals; the values change
        // only when stoneCalculation runs after an item tap or a select-all.
        actv_pcs.setText("0");
        actv_t_cts.setText("0.00");
        actv_a_disc.setText("0.00");
        actv_ct_rate.setText("0.00");
        actv_t_amt.setText("0.00");
        actv_rap.setText("0.00");
        languageTrans();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // The action bar is shown again on every resume, and the toolbar arrow pops this fragment
        // off the back stack immediately. The cast in the listener requires the host activity to
        // be MainActivity.
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // The title is set only for the price-revised tag; for any other tag the toolbar keeps
        // whatever text it already had.
        if (tag.equals(getString(R.string.price_revised_stones))) {
            setToolBarText().setText(resources.getString(R.string.price_revised_stones));
        }

    }


    @Override
    public void onPause() {

        super.onPause();

    }

    /**
     * Re-reads three labels from resources so they follow the locale applied in onCreateView,
     * which runs before this method.
     */
    private void languageTrans() {
        aciv_lblselectstone.setText(resources.getString(R.string.stonefound));
        txt_available.setText(resources.getString(R.string.available));
        txt_new.setText(resources.getString(R.string.new_staus));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 are handled alike by walking each requested permission: a granted storage
        // permission writes true_false to STORAGE and a denied one, reported as -1, writes
        // false_true. The last storage entry in the arrays therefore decides the flag; for example
        // write granted followed by read denied leaves false_true and, for code 2, shows the
        // denied-permission toast.
        switch (requestCode) {
            case 1:
            case 2: {

                for (int i = 0; i < permissions.length; i++) {
                    //      permissions[i] - permissions that have user requested.
                    //      grantResults[i] - 0 when permission is granted and -1 when permission is denied.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.true_false));
                        }

                    } else if (grantResults[i] == -1) {

                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.false_true));
                        }

                    }
                }
                // The empty branch means a granted flag needs no message. If the arrays held no
                // storage permission, the flag keeps its earlier value and is tested as it was.
                if (preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.true_false))) {

                } else {
                    if (requestCode == 2) {
                        Toast.makeText(activity, getString(R.string.denied_permission), Toast.LENGTH_SHORT).show();
                    }

                }


            }
            break;
            default:
                // Any other request code is passed to the base fragment handling unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    public void onClick(View view) {
        // Every branch below runs only after onCreateView has set gotData.
        if (gotData) {
            switch (view.getId()) {
                case R.id.actv_gridresult: {

                    // The selected toggle gets white text on the edit_text_color background and
                    // the other gets dark text on white, the mirror of the list branch. A new
                    // one-column grid manager is installed and the adapter is re-attached after
                    // changeType so every row is rebound with the GRID layout.
                    actv_gridresult.setTextColor(Color.parseColor("#FFFFFF"));
                    actv_listresult.setTextColor(Color.parseColor("#424242"));
                    actv_listresult.setBackgroundResource(R.color.white);
                    actv_gridresult.setBackgroundResource(R.color.edit_text_color);
                    gridLayoutManager = new GridLayoutManager(activity, 1);
                    rv_diamonds_list.setLayoutManager(gridLayoutManager);
                    if (masters_list != null && masters_list.size() > 0) {
                        result_adapter.changeType(GRID);
                    }
                    rv_diamonds_list.setAdapter(result_adapter);

                    break;
                }

                case R.id.actv_listresult: {

                    // Mirror of the grid branch: a fresh vertical LinearLayoutManager is
                    // installed, the adapter switches to LIST rows when the list is non-empty, and
                    // re-attaching the adapter rebinds every row.
                    actv_listresult.setTextColor(Color.parseColor("#FFFFFF"));
                    actv_gridresult.setTextColor(Color.parseColor("#424242"));
                    actv_listresult.setBackgroundResource(R.color.edit_text_color);
                    actv_gridresult.setBackgroundResource(R.color.white);
                    layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                    rv_diamonds_list.setLayoutManager(layoutManager);
                    if (masters_list != null && masters_list.size() > 0) {
                        result_adapter.changeType(LIST);
                    }
                    rv_diamonds_list.setAdapter(result_adapter);
                    break;
                }

                case R.id.ll_Addcart: {
                    // The tap is forwarded to the icon and label views inside the button, then the
                    // checks run in order: a selection is required, then connectivity, then a
                    // category of "G" opens RegistrationActivity instead of calling the server.
                    ll_Addcart.findViewById(R.id.tv_fAddcart).performClick();
                    ll_Addcart.findViewById(R.id.tv_tAddcart).performClick();

                    if (result_adapter != null && result_adapter.isAnyDiamondSelected()) {
                        if (NetworkStatus.getConnectivityStatusString(activity)) {

                            if (preferenceUtility.getCategory().equals("G")) {
                                startActivity(new Intent(activity, RegistrationActivity.class));
                            } else {
                                // Sends the selected ids to the AddToCart endpoint; addAndEmail
                                // reports success with a fixed message and leaves the list
                                // unchanged.
                                addAndEmail(result_adapter.getSelectedDiamondsId(), getString(R.string.addcart), StaticDataUtility.URL.concat(StaticDataUtility.AddToCart));
                            }
                        } else
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    } else {
                        // Reuses the shared selection message with its word Confirm replaced by
                        // AddtoCart; if the message lacks that word it is shown unchanged.
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.diamond_selection_error).replace("Confirm", "AddtoCart"), "", false, false);
                    }
                    break;
                }


                case R.id.ll_Removecart: {
                    // Same check order as add to cart: selection, connectivity, then the "G"
                    // category test that opens registration.
                    ll_Removecart.findViewById(R.id.tv_fRemovecart).performClick();
                    ll_Removecart.findViewById(R.id.tv_tRemovecart).performClick();

                    if (result_adapter != null && result_adapter.isAnyDiamondSelected()) {
                        if (NetworkStatus.getConnectivityStatusString(activity)) {

                            if (preferenceUtility.getCategory().equals("G")) {
                                startActivity(new Intent(activity, RegistrationActivity.class));
                            } else {
                                // Wishlist mode removes through RemoveFromWishlist; every other
                                // tag removes through RemoveFromCart, both sending the same
                                // selected ids.
                                if (tag.equalsIgnoreCase(getString(R.string.wishlist))) {
                                    removeWishlist(result_adapter.getSelectedDiamondsId(), getString(R.string.remove), StaticDataUtility.URL.concat(StaticDataUtility.RemoveFromWishlist));

                                } else {
                                    removebasketAndConfirm(result_adapter.getSelectedDiamondsId(), getString(R.string.remove), StaticDataUtility.URL.concat(StaticDataUtility.RemoveFromCart));
                                }
                            }
                        } else
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    } else {
                        // The empty-selection message is the shared one with Confirm replaced by
                        // RemoveFromCart.
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.diamond_selection_error).replace("Confirm", "RemoveFromCart"), "", false, false);
                    }

                    break;
                }
                case R.id.ll_comparestone: {
                    ll_comparestone.findViewById(R.id.tv_fcomparestone).performClick();
                    ll_comparestone.findViewById(R.id.tv_tcomparestone).performClick();

                    // Compare needs exactly two selected stones: no selection shows one message,
                    // any count other than two shows another, and only with two is connectivity
                    // checked. The selected ids and the current tag then go to Comapre_stones
                    // through the fragment-change listener.
                    if (result_adapter != null && result_adapter.isAnyDiamondSelected()) {
                        if (result_adapter.getSelectedItemsCount() == 2) {
                            if (NetworkStatus.getConnectivityStatusString(activity)) {


                                String id = result_adapter.getSelectedDiamondsId();
                                // The id string is logged and passed as given by the adapter under
                                // the StoneId key, with the tag under OPERATIONTAG.
                                CommonUtility.Log("RESULTFRAG_SELECTEDID", id);
                                Bundle bundle = new Bundle();
                                Comapre_stones comapre_stones = new Comapre_stones();
                                bundle.putString(StaticDataUtility.StoneId, id);
                                bundle.putString("OPERATIONTAG", tag);
                                comapre_stones.setArguments(bundle);
                                onChangeCurrentFragment().onFragmentChangeListener(comapre_stones, getString(R.string.Comparestone));
                            } else
                                CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.diamondcomone_selection_error), "", false, false);
                        }
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.diamondcom_selection_error), "", false, false);
                    }


                    break;
                }

                case R.id.ll_Confirmstone: {
                    ll_Confirmstone.findViewById(R.id.tv_fConfirmstone).performClick();
                    ll_Confirmstone.findViewById(R.id.tv_tConfirmstone).performClick();
                    // Unlike the other actions, confirm tests the category before the selection
                    // and does not test connectivity; a network failure surfaces through the
                    // request's error listener instead.
                    if (preferenceUtility.getCategory().equals("G")) {
                        startActivity(new Intent(activity, RegistrationActivity.class));
                    } else {
                        if (result_adapter != null && result_adapter.isAnyDiamondSelected()) {


                            // The question reuses common_alert_dialog with its two buttons
                            // relabelled Yes and No and its two texts replaced. The dialog cannot
                            // be cancelled by back or by an outside tap, so one of the two buttons
                            // has to close it.
                            View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
                            final AppCompatButton acbtn_dialog_ok = dialogLayout.findViewById(R.id.acbtn_dialog_ok);
                            acbtn_dialog_ok.setText("Yes");
                            AppCompatButton acbtn_delete = dialogLayout.findViewById(R.id.acbtn_delete);
                            acbtn_delete.setText("No");
                            acbtn_delete.setVisibility(View.VISIBLE);


                            AppCompatTextView acbtn_save = dialogLayout.findViewById(R.id.actv_error_string);
                            acbtn_save.setText("You want to confirm this stone.");


                            AppCompatTextView acbtn_continue = dialogLayout.findViewById(R.id.actv_thank_you);
                            acbtn_continue.setText("Are you sure?");
                            acbtn_continue.setVisibility(View.VISIBLE);


                            final Dialog dialog = new Dialog(activity);
                            dialog.setCancelable(false);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(dialogLayout);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
                            dialog.show();

                            acbtn_dialog_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The question dialog is closed before the spinner appears,
                                    // and both listeners below dismiss the spinner first, before
                                    // any alert or navigation.
                                    dialog.dismiss();
                                    final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
                                    // Posts a stone search restricted to the selected ids. On
                                    // success the raw JSON is stored and the parsed result list
                                    // opens ConfirmResult.
                                    StringRequest jsonRequst = new StringRequest(Request.Method.POST, StaticDataUtility.URL.concat(StaticDataUtility.SearchDiamond_New),
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    System.out.println(this.getClass().getSimpleName() + ":Response" + response);
                                                    if (progress != null) {
                                                        progress.dismiss();
                                                    }
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        // Only a success value of "1" is parsed with Gson.
                                                        // Any other value shows an alert with an empty
                                                        // message, and a reply that is not valid JSON falls
                                                        // into the catch and shows went_wrong.
                                                        if (jsonObject.getString(StaticDataUtility.SUCCESS).equals("1")) {
                                                            DataListParamsGsonModel dataListParamsGsonModel = new Gson().fromJson(response, DataListParamsGsonModel.class);
                                                            ArrayList<DataListParamsGsonModel.Result> masterList = dataListParamsGsonModel.getResult();
                                                            // The raw response string is saved through
                                                            // setDiamondList before navigating, and the shared
                                                            // refresh flag is cleared, the same flag
                                                            // onDestroyView clears.
                                                            preferenceUtility.setDiamondList(response);
                                                            StaticDataUtility.isListRefreshed = false;

                                                            // ConfirmResult receives the parsed list under the
                                                            // same ResultArrayList key that this fragment reads
                                                            // in onCreateView.
                                                            ConfirmResult confirmResult = new ConfirmResult("Confirm Result");
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable(StaticDataUtility.ResultArrayList, masterList);
                                                            confirmResult.setArguments(bundle);
                                                            onChangeCurrentFragment().onFragmentChangeListener(confirmResult, getString(R.string.result));
                                                        } else {
                                                            CommonUtility.commomAlert(activity, getString(R.string.ok), "", "", false, false);
                                                        }
                                                    } catch (Exception e) {
                                                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                                                    }

                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            if (progress != null) {
                                                progress.dismiss();
                                            }
                                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getHeaders() throws AuthFailureError {
                                            // Every request in this class except the fresh-stock
                                            // email sends JSON as the accepted type and the stored
                                            // token as a bearer Authorization header.
                                            Map<String, String> headers = new HashMap<>();
                                            headers.put("Accept", "application/json");
                                            headers.put("Authorization", "bearer " + preferenceUtility.getToken());
                                            return headers;
                                        }

                                        @Override
                                        protected Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            // Volley calls getParams when it builds the request
                                            // body, so PID holds the ids selected at send time,
                                            // not at the moment Yes was tapped. Every other field
                                            // except UserID is blank, and ISFANCY and IsNewArrival
                                            // carry the text "false".
                                            params.put("PID",result_adapter.getSelectedDiamondsId());
                                            params.put("SHAPE", "");
                                            params.put("FCarat", "");
                                            params.put("TCarat", "");
                                            params.put("C_CODE", "");
                                            params.put("Q_Code", "");
                                            params.put("CT_Code", "");
                                            params.put("FRatio", "");
                                            params.put("TRatio", "");
                                            params.put("FDepth","");
                                            params.put("TDepth", "");
                                            params.put("PO_Code", "");
                                            params.put("SY_Code", "");
                                            params.put("FL_Code", "");
                                            params.put("CR_Code", "");
                                            params.put("FTable", "");
                                            params.put("TTable", "");
                                            // The user id is read through ApplicationLoader's
                                            // preference helper when the body is built.
                                            params.put("UserID", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                                            params.put("NoBGM", "");
                                            params.put("FDiameter", "");
                                            params.put("TDiameter","");
                                            params.put("FDiscount", "");
                                            params.put("TDiscount", "");
                                            params.put("StoneList","");
                                            params.put("FGirdle", "");
                                            params.put("TGirdle", "");
                                            params.put("FPAngle", "");
                                            params.put("TPAngle", "");
                                            params.put("FPHeight", "");
                                            params.put("TPHeight", "");
                                            params.put("FCHeight", "");
                                            params.put("TCHeight", "");
                                            params.put("FCAngle", "");
                                            params.put("TCAngle", "");
                                            params.put("FTotDepth", "");
                                            params.put("TTotDepth", "");
                                            params.put("FStarLength", "");
                                            params.put("TStarLength", "");
                                            params.put("FLowerHalf", "");
                                            params.put("TLowerHalf", "");
                                            params.put("FMeasHeight", "");
                                            params.put("TMeasHeight", "");
                                            params.put("FMeasLength", "");
                                            params.put("TMeasLength", "");
                                            params.put("FMeasWidth", "");
                                            params.put("TMeasWidth", "");
                                            params.put("CERTNO", "");
                                            params.put("HA_Code", "");
                                            params.put("LU_Code", "");
                                            params.put("EC_Code", "");
                                            params.put("SZ_CODE_LIST", "");
                                            params.put("SizeCodeFromMaster", "");
                                            params.put("Loc_Code","");
                                            params.put("BSHD_CODE", "");
                                            params.put("Origin", "");
                                            params.put("Fromdate", "");
                                            params.put("ToDate", "");
                                            params.put("FromI_date", "");
                                            params.put("ToI_Date","");
                                            params.put("fColor","");
                                            params.put("ISFANCY","false");
                                            params.put("fIntensity", "");
                                            params.put("fOvertone","");
                                            params.put("IsNewArrival", "false");
                                            params.put("SearchCount", "");
                                            params.put("SearchDet","");
                                            params.put("CARAT1", "");
                                            params.put("FWidth", "");
                                            params.put("TWidth", "");
                                            params.put("FRate", "");
                                            params.put("TRate", "");
                                            params.put("FAmount", "");
                                            params.put("TAmount", "");
                                            params.put("FLength", "");
                                            params.put("TLength", "");
                                            params.put("KEYTOSYM", "");
                                            params.put("TBIN_NAME", "");
                                            params.put("SBIN_NAME","");
                                            params.put("TIN_NAME", "");
                                            params.put("SIN_NAME", "");
                                            params.put("MLK_CODE", "");
                                            params.put("SearchType", "");
                                            System.out.println(this.getClass().getSimpleName() + "- params" + params.toString());
                                            return params;
                                        }
                                    };
                                    // The request is queued through the application-wide loader
                                    // under the tag getDetailRequest.
                                    ApplicationLoader.getAppLoader().addRequestToQueue(jsonRequst, "getDetailRequest");

                                }
                            });
                            // No only closes the question dialog; nothing is sent.
                            acbtn_delete.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.diamond_selection_error), "", false, false);
                        }
                    }
                    break;
                }
                case R.id.ll_Export_Exl: {
                    // The export button posts the selection to the AddWhishlist endpoint through
                    // wishListAdd, with the same check order as add to cart; its empty-selection
                    // message replaces Confirm with RemoveFromCart.
                    ll_Export_Exl.findViewById(R.id.tv_fexport_ex).performClick();
                    ll_Export_Exl.findViewById(R.id.tv_texport_ex).performClick();

                    if (result_adapter != null && result_adapter.isAnyDiamondSelected()) {
                        if (NetworkStatus.getConnectivityStatusString(activity)) {
                            if (preferenceUtility.getCategory().equals("G")) {
                                startActivity(new Intent(activity, RegistrationActivity.class));
                            } else {
                                wishListAdd(result_adapter.getSelectedDiamondsId(), getString(R.string.wishlist), StaticDataUtility.URL.concat(StaticDataUtility.AddWhishlist));
                            }
                        } else
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.no_internet), "", false, false);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.diamond_selection_error).replace("Confirm", "RemoveFromCart"), "", false, false);
                    }
                    break;
                }


                case R.id.ll_sharediam: {
                    ll_sharediam.findViewById(R.id.tv_fshare).performClick();
                    ll_sharediam.findViewById(R.id.tv_tshare).performClick();

                    if (result_adapter != null && result_adapter.isAnyDiamondSelected()) {
                        // Builds plain text with a header and a separator line, then four labelled
                        // lines per selected stone followed by a blank line; two selected stones
                        // give eight labelled lines.
                        StringBuilder stringbuilder = new StringBuilder("https://stonehouse.example/:\n");
                        stringbuilder.append("==================\n\n");
                        for (DataListParamsGsonModel.Result selectedmasters_list : result_adapter.getSelectedDiamondsList()) {
                            stringbuilder.append("STONE_ID" + "  :  " + selectedmasters_list.getPID() + "\n");
                            stringbuilder.append("IMAGE_URL" + "  :  " + selectedmasters_list.getIMAGEPATH() + "\n");
                            stringbuilder.append("CERTIFICATE_URL" + "  :  " + selectedmasters_list.getCERTPATH() + "\n");
                            stringbuilder.append("360 MOVIE_URL" + "  :  " + selectedmasters_list.getMOVIEPATH() + "\n\n");

                        }
                        String stringShare = stringbuilder.toString();

                        // ACTION_SEND with text/plain goes through a chooser, so the user picks
                        // the receiving app each time; nothing is sent to the server, so no
                        // connectivity or category check is made.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ":Diamonds Info");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, stringShare);
                        Intent chooseIntent = Intent.createChooser(sharingIntent, getResources().getString(R.string.share));
                        startActivity(chooseIntent);
                    } else {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.diamond_selection_error).replace("Confirm", "Share"), "", false, false);
                    }
                    break;
                }

                case R.id.ll_select_disselect_all: {
                    // Without an adapter there is nothing to select, so the tap does nothing.
                    if (result_adapter == null) {
                        break;
                    }

                    // The icon's selected state remembers the toggle: each tap flips it, swaps the
                    // check drawable and tells the adapter to select or clear every stone. The
                    // label colour is set to white in both branches.
                    if (aciv_select_all.isSelected()) {
                        aciv_select_all.setSelected(false);
                        aciv_select_all.setImageResource(R.drawable.ic_ico_uncheckresult);
                        actv_textselect_all.setTextColor(getResources().getColor(R.color.white));
                        result_adapter.selectDisSelectAll(false);

                    } else {
                        aciv_select_all.setSelected(true);
                        aciv_select_all.setImageResource(R.drawable.ico_checkresultall);
                        actv_textselect_all.setTextColor(getResources().getColor(R.color.white));
                        result_adapter.selectDisSelectAll(true);
                    }

                    // Footer totals are recomputed from the new selection, then re-attaching the
                    // adapter redraws every row so the check marks match.
                    CommonUtility.stoneCalculation(preferenceUtility, result_adapter.getSelectedDiamondsList(), actv_pcs, actv_t_cts, actv_a_disc, actv_ct_rate, actv_t_amt, actv_rap);

                    rv_diamonds_list.setAdapter(result_adapter);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Posts the selected ids and the login id to the given removal URL. On success it calls
     * refreslist on the adapter, shows a removal alert and rewrites the header count through
     * stonefound.
     */
    private void removebasketAndConfirm(final String add_List, final String tab_name, String Url) {
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest removeCartRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("SearchDiamond -- response --> " + response);
                    final JSONObject jsonobj = new JSONObject(response);
                    String success = jsonobj.getString(StaticDataUtility.SUCCESS);
                    // The spinner is dismissed only after the success field has been read; if
                    // parsing throws before that point, the catch dismisses it instead.
                    progress.dismiss();
                    if (success.equals("1")) {
                        if (!tab_name.equals(getString(R.string.addcart)) || !tab_name.equals(getString(R.string.email))) {
                            // refreslist runs before itemcount is read, so the count tested
                            // afterwards is the adapter's state after the refresh. The fifth
                            // commomAlert argument is true only when that count is zero or less;
                            // removing the last two of two stones passes true, removing two of
                            // five passes false.
                            result_adapter.refreslist();
                            if (result_adapter.itemcount() <= 0) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully remove to Cart", "", true, false);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully remove to Cart", "", false, false);
                            }
                            stonefound();
                        }
                    } else {
                        // A failure reply shows the server's RESULT text only when that key exists
                        // and success is "0"; any other failure shape closes the spinner without
                        // an alert.
                        if (jsonobj.has(StaticDataUtility.RESULT)) {
                            String result = jsonobj.optString(StaticDataUtility.RESULT);
                            String status = jsonobj.getString(StaticDataUtility.SUCCESS);
                            if (status.equals("0")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), result, "", false, false);
                            }
                        }
                    }

                } catch (Exception ex) {
                    progress.dismiss();
                    System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + ex.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // A timeout shows Volley's own error message; every other network failure shows
                // the generic went_wrong text.
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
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
                // Volley builds this body when the request is sent, reading the login id at that
                // moment; the same params are logged under removecartConf.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("stonelist", add_List);
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                CommonUtility.Log("removecartConf", params.toString());
                return params;
            }
        };


        // Queued under the tag add_to_basket, the same tag string used by the wishlist and
        // add-to-cart requests in this class.
        ApplicationLoader.getAppLoader().addRequestToQueue(removeCartRequest, "add_to_basket");
    }

    /**
     * Same flow as removebasketAndConfirm with wishlist wording in the alert: posts the ids and
     * login id to the given URL, and on success refreshes the adapter, alerts with true as the
     * fifth argument when nothing remains, and rewrites the header count.
     */
    private void removeWishlist(final String add_List, final String tab_name, String Url) {
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest addToBasketRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("SearchDiamond -- response --> " + response);
                    final JSONObject jsonobj = new JSONObject(response);
                    String success = jsonobj.getString(StaticDataUtility.SUCCESS);
                    progress.dismiss();
                    if (success.equals("1")) {
                        if (!tab_name.equals(getString(R.string.addcart)) || !tab_name.equals(getString(R.string.email))) {
                            // The adapter is refreshed before its count decides the alert flag,
                            // matching the cart removal path.
                            result_adapter.refreslist();
                            if (result_adapter.itemcount() <= 0) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully remove to wishlist", "", true, false);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully remove to wishlist", "", false, false);
                            }
                            stonefound();
                        }
                    } else {
                        // Failure replies follow the same rule as the cart removal: the RESULT
                        // text is shown only when the key exists and success is "0".
                        if (jsonobj.has(StaticDataUtility.RESULT)) {
                            String result = jsonobj.optString(StaticDataUtility.RESULT);
                            String status = jsonobj.getString(StaticDataUtility.SUCCESS);
                            if (status.equals("0")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), result, "", false, false);
                            }
                        }
                    }

                } catch (Exception ex) {
                    progress.dismiss();
                    System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + ex.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("stonelist", add_List);
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                CommonUtility.Log("removecartConf", params.toString());
                return params;
            }
        };


        ApplicationLoader.getAppLoader().addRequestToQueue(addToBasketRequest, "add_to_basket");


    }

    /**
     * Posts the selection to the given wishlist URL along with the date, device IP, company name,
     * SP code and app code. Unlike the removals it does not refresh the adapter; on success it
     * only alerts and rewrites the header with the current count, so the stones stay listed.
     */
    private void wishListAdd(final String add_List, final String tab_name, String Url) {

        Date date = Calendar.getInstance().getTime();
        // Three y letters still print the full year, because SimpleDateFormat shortens the year
        // only for a count of exactly two. The date is formatted once, when this method runs, not
        // when Volley builds the body.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyy");
        String Date11 = simpleDateFormat.format(date);


        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest addToBasketRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("SearchDiamond -- response --> " + response);
                    final JSONObject jsonobj = new JSONObject(response);
                    String success = jsonobj.getString(StaticDataUtility.SUCCESS);
                    progress.dismiss();
                    if (success.equals("1")) {
                        if (!tab_name.equals(getString(R.string.addcart)) || !tab_name.equals(getString(R.string.email))) {
                            // The count is read without a refresh, so with a non-empty list the
                            // fifth alert argument is false.
                            if (result_adapter.itemcount() <= 0) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully Add to Wishlist", "", true, false);
                            } else {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully Add to Wishlist", "", false, false);
                            }
                            stonefound();
                        }
                    } else {
                        if (jsonobj.has(StaticDataUtility.RESULT)) {
                            String result = jsonobj.optString(StaticDataUtility.RESULT);
                            String status = jsonobj.getString(StaticDataUtility.SUCCESS);
                            if (status.equals("0")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), result, "", false, false);
                            }
                        }
                    }

                } catch (Exception ex) {
                    progress.dismiss();
                    System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + ex.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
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
                HashMap<String, String> params = new HashMap<String, String>();
                // The login id and the device IP are read when Volley builds the body, while
                // Date11 was fixed when wishListAdd ran; OffPer is sent as the literal text "0".
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                params.put("stonelist", add_List);
                params.put("Date", Date11);
                params.put("IP", CommonUtility.getLocalIpAddress());
                params.put("CompName", preferenceUtility.getCompanyName());
                params.put("OffPer", "0");
                params.put("SP_CODE", preferenceUtility.getSPCODE());
                params.put("APPCODE", CommonUtility.AppsCode);
                CommonUtility.Log("removecartConf", params.toString());
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(addToBasketRequest, "add_to_basket");

    }

    /**
     * Adds the selected ids to the cart with an order date and time captured when this method
     * runs, not when Volley later builds the body. Success shows a fixed confirmation and leaves
     * the list and the header untouched.
     */
    private void addAndEmail(final String add_List, final String tab_name, final String url) {

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyy");
        String currentDate = simpleDateFormat.format(date);
        Date time = Calendar.getInstance().getTime();
        // "HH" is the 24-hour clock, so 14:05:09 is sent as "14:05:09".
        SimpleDateFormat simpleDateDateYetFormat = new SimpleDateFormat("HH:mm:ss");
        // The time is formatted from the epoch milliseconds of the Date, which
        // SimpleDateFormat.format accepts as a Number.
        String currentTime = simpleDateDateYetFormat.format(time.getTime());

        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest addToBasketRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("SearchDiamond -- response --> " + response);
                    final JSONObject jsonobj = new JSONObject(response);
                    String success = jsonobj.getString("success");
                    progress.dismiss();
                    if (success.equals("1")) {
                        CommonUtility.commomAlert(activity, getString(R.string.ok), "Successfully Add to Cart", "", false, false);
                    } else {
                        // Failure replies show the RESULT text only when that key exists and
                        // success is "0", as in the other handlers.
                        if (jsonobj.has(StaticDataUtility.RESULT)) {
                            String result = jsonobj.optString(StaticDataUtility.RESULT);
                            String status = jsonobj.getString(StaticDataUtility.SUCCESS);
                            if (status.equals("0")) {
                                CommonUtility.commomAlert(activity, getString(R.string.ok), result, "", false, false);
                            }
                        }
                    }

                } catch (Exception ex) {
                    progress.dismiss();
                    System.out.println("DiamondSearchResult -- addToBasket -- onResponse --> " + ex.getMessage());
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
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
                HashMap<String, String> params = new HashMap<String, String>();
                // Body fields are the login id, the ids, the order date and time captured above,
                // device IP, company name, SP code and app code, logged under ADDcartMAil.
                params.put("UserId", ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
                params.put("stonelist", add_List);
                params.put("Ord_Date", currentDate);
                params.put("Ord_Time", currentTime);
                params.put("IP", CommonUtility.getLocalIpAddress());
                params.put("CompName", preferenceUtility.getCompanyName());
                params.put("SP_CODE", preferenceUtility.getSPCODE());
                params.put("APPCODE", CommonUtility.AppsCode);
                CommonUtility.Log("ADDcartMAil", params.toString());
                return params;
            }
        };
        ApplicationLoader.getAppLoader().addRequestToQueue(addToBasketRequest, "add_to_basket");

    }

    /**
     * Replaces the header with a mode label plus the adapter count in brackets; cart mode with 3
     * items gives the myCart text followed by "(3)". With no items, or a tag that matches none of
     * the five, the header is left as it was. The adapter must exist before this is called.
     */
    public void settitlebar() {

        if (result_adapter.itemcount() > 0) {
            if (tag.equals(getString(R.string.Search_type))) {
                actv_selectstone.setText(getString(R.string.search_result)
                        .concat("(")
                        .concat(String.valueOf(result_adapter.itemcount()))
                        .concat(")"));

            } else if (tag.equals(getString(R.string.Triple_ex))) {
                actv_selectstone.setText(getString(R.string.trippleexre)
                        .concat("(")
                        .concat(String.valueOf(result_adapter.itemcount()))
                        .concat(")"));
            } else if (tag.equals(getString(R.string.fancy_stone))) {
                actv_selectstone.setText(getString(R.string.fancystonere)
                        .concat("(")
                        .concat(String.valueOf(result_adapter.itemcount()))
                        .concat(")"));
            } else if (tag.equals(getString(R.string.my_cofirmation))) {
                actv_selectstone.setText(getString(R.string.myConfirm)
                        .concat("(")
                        .concat(String.valueOf(result_adapter.itemcount()))
                        .concat(")"));
            } else if (tag.equals(getString(R.string.my_cart))) {
                actv_selectstone.setText(getString(R.string.myCart)
                        .concat("(")
                        .concat(String.valueOf(result_adapter.itemcount()))
                        .concat(")"));
            }
        }
    }

    /**
     * Writes only the number, for example "4", replacing the longer header built in onCreateView.
     * It reads the adapter, and its callers in this class have already used the adapter before
     * calling it.
     */
    public void stonefound() {
        actv_selectstone.setText(String.valueOf(result_adapter.itemcount()));
    }

    /**
     * Reuses common_alert_dialog in two modes. With isMessage true it shows the message and OK
     * just closes. Otherwise it shows the email field, and OK with non-blank text stores the text
     * in email_id and posts to the fresh-stock email endpoint; blank input only closes the dialog.
     */
    private void emailDialog(boolean isMessage, String message) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
        final AppCompatButton okButton = dialogLayout.findViewById(R.id.acbtn_dialog_ok);
        okButton.setText(getString(R.string.ok));
        final AppCompatEditText acet_email = dialogLayout.findViewById(R.id.acet_email);

        // Margins set through LayoutParams are in pixels, so the title text gets a 10-pixel top
        // gap regardless of screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        final AppCompatTextView successTextView = dialogLayout.findViewById(R.id.actv_thank_you);
        successTextView.setLayoutParams(params);
        successTextView.setVisibility(View.VISIBLE);
        successTextView.setText(getString(R.string.app_name));

        emailDialog = new Dialog(activity);
        emailDialog.setCancelable(true);
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailDialog.setContentView(dialogLayout);
        emailDialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
        dialogLayout.requestFocus();
        // In input mode the dialog is cancelable, so the dismiss listener clears focus and hides
        // the keyboard however the dialog closes, whether by OK, back or an outside tap.
        if (!isMessage) {
            dialogLayout.findViewById(R.id.actv_sub_title).setVisibility(View.VISIBLE);
            dialogLayout.findViewById(R.id.actv_error_string).setVisibility(View.GONE);
            acet_email.setVisibility(View.VISIBLE);
            emailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    acet_email.clearFocus();
                    CommonUtility.hideKeyboard(activity);
                }
            });
        } else {
            dialogLayout.findViewById(R.id.actv_sub_title).setVisibility(View.GONE);
            AppCompatTextView actv_error_string = dialogLayout.findViewById(R.id.actv_error_string);
            actv_error_string.setText(message);
            actv_error_string.setVisibility(View.VISIBLE);
            acet_email.setVisibility(View.GONE);
        }


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMessage) {
                    emailDialog.dismiss();
                } else {
                    // Only the trimmed text decides emptiness; the stored value is the untrimmed
                    // text, so input with a leading space is sent with that space.
                    if (!acet_email.getText().toString().trim().isEmpty()) {
                        emailDialog.dismiss();
                        email_id = acet_email.getText().toString();

                        SendFreshStockEmail(StaticDataUtility.URL.concat(StaticDataUtility.SendFreshStockinEMail));

                    } else
                        emailDialog.dismiss();
                }
            }
        });
        emailDialog.show();
    }

    /**
     * Posts the common parameters plus the email list field, and shows the server's RESULT text on
     * both success and failure when that key is present. Only getParams is overridden, so this
     * request carries Volley's default headers and no bearer token.
     */
    private void SendFreshStockEmail(String URL) {
        final CustomProgressDialog progress = new CustomProgressDialog(activity).setStyle(CustomProgressDialog.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        StringRequest sendEMail = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("DailyStockSendMail -- response --> " + response);
                            final JSONObject jsonobj = new JSONObject(response);
                            String success = jsonobj.getString(StaticDataUtility.SUCCESS);
                            progress.dismiss();
                            if (success.equals("1")) {
                                // A success reply without a RESULT key closes the spinner and
                                // shows nothing.
                                if (jsonobj.has(StaticDataUtility.RESULT)) {
                                    final String message = jsonobj.optString(StaticDataUtility.RESULT);
                                    CommonUtility.commomAlert(activity, getString(R.string.ok), message, "", false, false);
                                }
                            } else {
                                if (jsonobj.has(StaticDataUtility.RESULT)) {
                                    final String error = jsonobj.optString(StaticDataUtility.RESULT);
                                    String status = jsonobj.getString(StaticDataUtility.SUCCESS);
                                    if (status.equals("0")) {
                                        CommonUtility.commomAlert(activity, getString(R.string.ok), error, "", false, false);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            progress.dismiss();
                            System.out.println("DailyStockSendMail -- FreshStockEmail -- onResponse --> " + ex.getMessage());
                            CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                if (error instanceof TimeoutError) {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), error.getMessage(), "", false, false);
                } else {
                    CommonUtility.commomAlert(activity, getString(R.string.ok), getString(R.string.went_wrong), "", false, false);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> paramsList = CommonUtility.getCommonParameters();
                // email_id is read when Volley builds the body, after the dialog's OK handler has
                // already stored it.
                paramsList.put(StaticDataUtility.EmailIdList, email_id);
                Log.e("FreshStockEmail", paramsList.toString());

                return paramsList;
            }
        };
        //Adding request to the queue
        ApplicationLoader.getAppLoader().addRequestToQueue(sendEMail, ",mail");
    }
}
