/*
 * Shows a list of diamond records in a RecyclerView, either as grid cards or as detailed list
 * rows, and tracks which stones the user has picked. onBindViewHolder fills each row from the
 * shared result list. It chooses fields by the screen tag passed in and hides prices for guest
 * logins. Taps on a row or its check icon flip the record's selection flag, update the running
 * count and the select-all header, and hand the current selection to the registered
 * OnItemClickListener. Callers read the selection back as a list or a comma-joined id string, and
 * refreslist then removes the items captured by the last id request.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.fragment.DiamondDetail;
import pellavan.in.paladiyadiam.fragment.MediaView;
import pellavan.in.paladiyadiam.interfaces.ChangeCurrentFragment;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * Uses one view type for every row at a time. Selection state lives on the Result objects
 * themselves, so the adapter and any other holder of the same list see the same flags.
 */
public class ConfirmResultAdapter extends RecyclerView.Adapter<ConfirmResultAdapter.SearchViewHolder> {

    /**
     * Select-all header icon owned by the host screen; it may be null, and every use checks for
     * that.
     */
    private AppCompatImageView compatImageView;
    /**
     * textall is recoloured together with the header icon; selectedstone is written only by
     * refreslist, which clears it.
     */
    private AppCompatTextView textall,selectedstone;
    /**
     * Current layout, GRID or LIST. getItemViewType returns it for every position, so all rows
     * share one layout.
     */
    private int type;
    final int GRID = 0, LIST = 1;
    /**
     * Running number of selected rows, kept in step by the click handler, selectDisSelectAll and
     * setUpNewList. It is compared against getItemCount to decide whether the header shows all
     * selected.
     */
    private int selectedStonesCount;
    /**
     * Held by reference, not copied, so setSelection calls made here change the caller's objects.
     */
    private ArrayList<DataListParamsGsonModel.Result> result_list;
    private Context mContext;
    /**
     * Filled in onCreateViewHolder; a non-empty value marks a guest login and blanks prices in
     * onBindViewHolder.
     */
    private String strGuestName = "";
    /**
     * Called from every bind and every selection tap, so it has to be set before the first row
     * binds.
     */
    private OnItemClickListener onItemClickListener = null;
    /**
     * Last comma-joined id string built by getSelectedDiamondsId or getSelectedDiamondsIdConfirm,
     * and cleared by refreslist.
     */
    private String selected_diamonds_id = "";
    /**
     * Screen tag compared against string resources to pick which fields and columns a row shows.
     */
    private String tag;
    private ChangeCurrentFragment changeCurrentFragment;
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * Snapshot of the selected items taken together with the last id string; refreslist removes
     * exactly these items.
     */
    private ArrayList<DataListParamsGsonModel.Result> selecteddiamond;
    /**
     * Only stores references and starts the counter at zero; the header views can be null when the
     * host has no select-all control.
     */
    public ConfirmResultAdapter(Context mContext, ArrayList<DataListParamsGsonModel.Result> result_list, String tag, ChangeCurrentFragment changeCurrentFragment, AppCompatImageView compatImageView, AppCompatTextView textall,AppCompatTextView selectedstone, int type)
    {
        this.mContext = mContext;
        this.result_list = result_list;
        this.tag = tag;
        this.changeCurrentFragment = changeCurrentFragment;
        this.compatImageView = compatImageView;
        this.textall = textall;
        this.selectedstone = selectedstone;
        this.type = type;
        this.selectedStonesCount = 0;
    }

    /**
     * Inflates the grid or list layout by view type, with attachToRoot false because RecyclerView
     * attaches rows itself. It also reads the preference utility and guest name here, which
     * onBindViewHolder relies on. RecyclerView always creates a holder before binding it, so both
     * are set by the first bind.
     */
    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view;
        if (viewType == GRID)
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_item_gridview, viewGroup, false);
        else
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_item_view, viewGroup, false);

        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        strGuestName = preferenceUtility.getLoginIDGuest();
        return new SearchViewHolder(view, viewType);
    }

    /**
     * Fills one row in four steps: selection visuals (skipped on the confirmation screen), then
     * layout-specific fields, then guest masking, then the grid image and total. The guest step
     * runs after the field steps, so it overwrites the rate and offer just written.
     */
    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder mHolder, int position){

        // On the confirmation screen rows carry no check state, so the icon and border are left as
        // inflated.
        if(!tag.equalsIgnoreCase(mContext.getString(R.string.my_cofirmation)))
        {
            // Selected rows get the checked icon and a highlighted border that matches the current
            // layout. Both branches hide the list's resultview_selected.
            if (result_list.get(position).getSelection()){
                mHolder.aciv_select_dis_select.setImageResource(R.drawable.ico_selectcheck);
                if (type == GRID)
                    mHolder.ll_selected_result.setBackgroundResource(R.drawable.result_grid_border_selected);
                else if (type == LIST)
                    mHolder.ll_selected_result.setBackgroundResource(R.drawable.result_list_border_selected);
                if (type == LIST)
                    mHolder.resultview_selected.setVisibility(View.GONE);
            }
            else{
                // Unselected rows get the plain icon and border. Setting them explicitly matters
                // because a recycled holder may still show the previous row's selected look.
                mHolder.aciv_select_dis_select.setImageResource(R.drawable.dis_select);
                if (type == GRID)
                    mHolder.ll_selected_result.setBackgroundResource(R.drawable.result_grid_border);
                else if (type == LIST)
                    mHolder.ll_selected_result.setBackgroundResource(R.drawable.dimaond_result_border);
                if (type == LIST)
                 mHolder.resultview_selected.setVisibility(View.GONE);
            }
        }

        // The stone id shows in both layouts and is also a tap target that opens the detail
        // screen.
        mHolder.actv_stone_id.setText(result_list.get(position).getPID());
        if (type == LIST)
        {
            // The cart screen supplies the shape in SHAPE, and every other screen supplies it in
            // SCODE.
            String strShapeValue = "";
            if (tag.equals(mContext.getString(R.string.my_cart)))
                strShapeValue = result_list.get(position).getSHAPE();
            else
                strShapeValue = result_list.get(position).getSCODE();

            // A null code clears the text, so a recycled row does not keep the previous stone's
            // shape.
            if (strShapeValue == null)
                mHolder.actv_stone_shape.setText("");

            else if (strShapeValue.equals("R"))
            {
                // Each known code is shown as one character drawn by an icon font, so the text
                // means nothing until the typeface is applied on the next line.
                mHolder.actv_stone_shape.setText("a");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }

            else if (strShapeValue.equals("P"))
            {
                mHolder.actv_stone_shape.setText("d");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("CU") || strShapeValue.equals("CMB"))
            {
                mHolder.actv_stone_shape.setText("j");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("PE"))
            {
                mHolder.actv_stone_shape.setText("e");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("M"))
            {
                mHolder.actv_stone_shape.setText("g");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("E"))
            {
                mHolder.actv_stone_shape.setText("i");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("O"))
            {
                mHolder.actv_stone_shape.setText("f");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("H"))
            {
                mHolder.actv_stone_shape.setText("h");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("SQ"))
            {
                mHolder.actv_stone_shape.setText("b");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("SB"))
            {
                // SB and TRI use a different icon font from the other codes, so the same letter
                // can draw a different glyph.
                mHolder.actv_stone_shape.setText("C");
                CommonUtility.setPaladiyaFontoperation_font_JS(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("LR"))
            {
                mHolder.actv_stone_shape.setText("S");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("TRI"))
            {
                mHolder.actv_stone_shape.setText("a");
                CommonUtility.setPaladiyaFontoperation_font_JS(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("SR"))
            {
                mHolder.actv_stone_shape.setText("b");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }else if (strShapeValue.equals("SE"))
            {
                mHolder.actv_stone_shape.setText("l");
                CommonUtility.setDiamondsShapesFont_New(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("CM"))
            {
                // CM and BG use private-use code points drawn with a third font.
                mHolder.actv_stone_shape.setText("\ue903");
                CommonUtility.setPaladiyaFontNew_Design(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("BG"))
            {
                mHolder.actv_stone_shape.setText("\ue904");
                CommonUtility.setPaladiyaFontNew_Design(mContext, mHolder.actv_stone_shape);
            }
            else if (strShapeValue.equals("SR"))
            {
                mHolder.actv_stone_shape.setText("\ue902");
                CommonUtility.setPaladiyaFontNew_Design(mContext, mHolder.actv_stone_shape);
            }

            // In the list layout the lab value goes to actv_gia; the grid puts it in actv_lab.
            mHolder.actv_gia.setText(result_list.get(position).getLAB());

            // set stone location
            String strStoneLocation = result_list.get(position).getLOCATION();
            // Each known location picks a drawable for the country icon, and SINGAPORE and CHINA
            // share one. Any other value sets nothing.
            if (strStoneLocation != null)
            {
                if (strStoneLocation.equals("INDIA"))
                    mHolder.aciv_country.setImageResource(R.drawable.one);
                else if (strStoneLocation.equals("HONG KONG"))
                    mHolder.aciv_country.setImageResource(R.drawable.two);
                else if (strStoneLocation.equals("SINGAPORE"))
                    mHolder.aciv_country.setImageResource(R.drawable.eighteen);
                else if (strStoneLocation.equals("CHINA"))
                    mHolder.aciv_country.setImageResource(R.drawable.eighteen);
                else if (strStoneLocation.equals("USA"))
                    mHolder.aciv_country.setImageResource(R.drawable.six);
                else if (strStoneLocation.equals("DUBAI"))
                    mHolder.aciv_country.setImageResource(R.drawable.seventeen);
                else if (strStoneLocation.equals("U K"))
                    mHolder.aciv_country.setImageResource(R.drawable.sixteen);
                else if (strStoneLocation.equals("ROMANIA"))
                    mHolder.aciv_country.setImageResource(R.drawable.fifteen);
                else if (strStoneLocation.equals("JAPAN"))
                    mHolder.aciv_country.setImageResource(R.drawable.fourteen);
                else if (strStoneLocation.equals("ISRAEL"))
                    mHolder.aciv_country.setImageResource(R.drawable.thirteen);
                else if (strStoneLocation.equals("SWITZERLAND"))
                    mHolder.aciv_country.setImageResource(R.drawable.twelve);
                else if (strStoneLocation.equals("GREECE"))
                    mHolder.aciv_country.setImageResource(R.drawable.eleven);
                else if (strStoneLocation.equals("BANGKOK"))
                    mHolder.aciv_country.setImageResource(R.drawable.five);
                else if (strStoneLocation.equals("VIETNAM"))
                    mHolder.aciv_country.setImageResource(R.drawable.nine);
                else if (strStoneLocation.equals("CAMBODIA"))
                    mHolder.aciv_country.setImageResource(R.drawable.eight);
                else if (strStoneLocation.equals("AUSTRALIA"))
                    mHolder.aciv_country.setImageResource(R.drawable.seven);
            }

            // set sold and spot sold text
            if(!tag.equals(mContext.getString(R.string.my_cofirmation)))
            {
                // An ISHOLD of "1" shows M in yellow, and any other value shows A in green. The
                // confirmation screen skips this marker.
                if (result_list.get(position).getISHOLD().equals("1"))
                {
                    mHolder.actv_stone_status.setText("M");
                    mHolder.actv_stone_status.setTextColor(Color.parseColor("#FAD505"));
                }
                else
                {
                    mHolder.actv_stone_status.setText("A");
                    mHolder.actv_stone_status.setTextColor(Color.parseColor("#008000"));
                }
            }

            // set the carat value with decimal
            double Ddiamonds_carat = new Double(result_list.get(position).getCARAT());
            // new Double throws NumberFormatException for a non-numeric CARAT. %.2f rounds to two
            // places in the default locale, so a CARAT of "0.5" shows as Ct: 0.50.
            mHolder.actv_carat.setText("Ct: "+String.format("%.2f",Ddiamonds_carat));

            // set the cut polish and symety with space
            mHolder.actv_cut_pol_sym.setText(result_list.get(position).getCTNAME().concat(" ").concat(result_list.get(position).getPLNAME()).concat(" ").concat(result_list.get(position).getSYNAME()));

            // set the detail meas
            mHolder.actv_meas.setText(result_list.get(position).getMEASUREMENT());

            // set detail Florcent
            mHolder.actv_flr.setText(result_list.get(position).getFLNAME());

            // set the detail dept
            mHolder.actv_depth.setText(result_list.get(position).getDEPTH());

            // set the detail comment
            mHolder.actv_cmt.setText(result_list.get(position).getCOMMENT());

            // set detail table
            mHolder.actv_table.setText(result_list.get(position).getTABLEPER());

            // set detail cer no
            mHolder.actv_cer_no.setText(result_list.get(position).getCERTNO());

            // set detail color
            mHolder.actv_color.setText(result_list.get(position).getCCODE());

            // set detail Qua and c
            mHolder.actv_qua_c.setText(result_list.get(position).getQCODE());

            // set detail rap
            mHolder.actv_rap.setText(result_list.get(position).getRAP());

            // set detail Ramount
            mHolder.actv_Ramount.setText(result_list.get(position).getGRATE());

            // set detail offer

            if (tag.equals(mContext.getString(R.string.my_cart)) || tag.equals(mContext.getString(R.string.my_cofirmation)) || tag.equals(mContext.getString(R.string.wishlist)))
            {
                // Cart, confirmation and wishlist screens show GPER as the offer, and other
                // screens show DISC. A value of "12.5" becomes 12.50 %.
                double v = new Double(result_list.get(position).getGPER());
                mHolder.actv_offer.setText(String.format("%.2f",v)+" %");
            }
            else
            {
                double v = new Double(result_list.get(position).getDISC());
                mHolder.actv_offer.setText(String.format("%.2f",v)+" %");
            }

            // set amount in decimal formate
            double dAmount = new Double(result_list.get(position).getAMOUNT());
            // The amount shows only in the list layout; the grid shows the same value later in
            // actv_Tamount.
            mHolder.actv_amount.setText(String.format("%.2f",dAmount));
        }

        else
        {
            // The grid branch repeats the status marker and the fields that exist on the card. It
            // leaves out depth, table, comment and certificate number, which the grid holder never
            // looks up.
            if(!tag.equals(mContext.getString(R.string.my_cofirmation)))
            {
                if (result_list.get(position).getISHOLD().equals("1"))
                {
                    mHolder.actv_stone_status.setText("M");
                    mHolder.actv_stone_status.setTextColor(Color.parseColor("#FAD505"));
                }
                else
                {
                    mHolder.actv_stone_status.setText("A");
                    mHolder.actv_stone_status.setTextColor(Color.parseColor("#008000"));
                }
            }
            double Ddiamonds_carat = new Double(result_list.get(position).getCARAT());
            // Grid carat has no Ct: prefix, so "0.5" shows as 0.50.
            mHolder.actv_carat.setText(String.format("%.2f",Ddiamonds_carat));

            // set the detail meas
            mHolder.actv_meas.setText(result_list.get(position).getMEASUREMENT());

            // set detail Florcent
            mHolder.actv_flr.setText(result_list.get(position).getFLNAME());

            // Confirmation rows take the shape text from SHAPE and other screens from SFULLNAME.
            // The grid shows it as plain text, not as an icon glyph.
            if (tag.equals(mContext.getString(R.string.my_cofirmation)))
                mHolder.actv_stone_shape.setText(result_list.get(position).getSHAPE());
            else
                mHolder.actv_stone_shape.setText(result_list.get(position).getSFULLNAME());

            // set detail lab
            mHolder.actv_lab.setText(result_list.get(position).getLAB());

            // set the cut polish and symety with space
            mHolder.actv_cut_pol_sym.setText(result_list.get(position).getCTNAME().concat(" ").concat(result_list.get(position).getPLNAME()).concat(" ").concat(result_list.get(position).getSYNAME()));

            // set detail color
            mHolder.actv_color.setText(result_list.get(position).getCCODE());

            // set detail Qua and c
            mHolder.actv_qua_c.setText(result_list.get(position).getQCODE());

            // set detail rap
            mHolder.actv_rap.setText(result_list.get(position).getRAP());

            // set detail Ramount
            mHolder.actv_Ramount.setText(result_list.get(position).getGRATE());

            // set detail offer

            if (tag.equals(mContext.getString(R.string.my_cart)) || tag.equals(mContext.getString(R.string.my_cofirmation)) || tag.equals(mContext.getString(R.string.wishlist)))
            {
                double v = new Double(result_list.get(position).getGPER());
                mHolder.actv_offer.setText(String.format("%.2f",v)+" %");
            }
            else
            {
                double v = new Double(result_list.get(position).getDISC());
                mHolder.actv_offer.setText(String.format("%.2f",v)+" %");
            }

        }

        // A guest is either a non-empty guest login id or a stored password equal to Guest,
        // ignoring case. Either one hides the rate and amount and replaces the offer with a %Disc
        // label.
        if (!strGuestName.equals("") || preferenceUtility.getPasssword().equalsIgnoreCase("Guest"))
        {
            mHolder.actv_Ramount.setText("");
            mHolder.actv_offer.setText("%Disc");
            // the grid layout has no amount view
            if (mHolder.actv_amount != null) {
                mHolder.actv_amount.setText("");
                mHolder.actv_amount.setTextColor(Color.parseColor("#303F9F"));
            }
        }
        // Loads the card image from IMAGEPATH. The placeholder shows while loading, the error
        // drawable shows when the load fails, and centerCrop fills the view.
        if (type == GRID)
        {
            // set the stone grid image using Glide
            Glide.with(mContext).load(result_list.get(position).getIMAGEPATH())
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.pbicon)
                    .error(R.drawable.no_image_available)
                    .centerCrop()
                    .into(mHolder.aciv_image_diamondgrid);
            // set total amount in decimal formate
            double dAmount = new Double(result_list.get(position).getAMOUNT());
            // AMOUNT is parsed like CARAT, so "1500" shows as 1500.00.
            mHolder.actv_Tamount.setText(String.format("%.2f",dAmount));

        }
        // Hands the selection on for the totals without toggling the row's flag.
        onItemClickListener.onItemClick(getSelectedDiamondsList());
    }

    /**
     * Switches every row between GRID and LIST. notifyDataSetChanged makes RecyclerView ask
     * getItemViewType again and create holders with the other layout.
     */
    public void changeType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return result_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, because the whole list uses one layout at a time.
        if (type == GRID)
            return GRID;
        else
            return LIST;
    }

    /**
     * Replaces the backing list and rebinds every row. Selection flags come with the new items,
     * and the counter is recounted from them.
     */
    public void setUpNewList(ArrayList<DataListParamsGsonModel.Result> listResult) {
        result_list = listResult;
        // Recounting here means the next tap compares the header against the new list's selection,
        // not the old one's.
        selectedStonesCount = getSelectedItemsCount();
        notifyDataSetChanged();
    }

    /**
     * Stops at the first selected row and returns false for an empty list.
     */
    public boolean isAnyDiamondSelected() {

        int result_List_Count = result_list.size();
        for (int i = 0; i < result_List_Count; i++) {
            if (result_list.get(i).getSelection()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh list on each call, in display order. The items are the same objects as in
     * result_list, so changing one changes that row.
     */
    public ArrayList<DataListParamsGsonModel.Result> getSelectedDiamondsList() {
        ArrayList<DataListParamsGsonModel.Result> listResult = new ArrayList<DataListParamsGsonModel.Result>();
        int result_List_Count = result_list.size();
        for (int i = 0; i < result_List_Count; i++) {
            if (result_list.get(i).getSelection()) {
                listResult.add(result_list.get(i));
            }
        }
        return listResult;
    }
    /**
     * Returns the same value as getItemCount, for callers outside the RecyclerView API.
     */
    public int itemcount()
    {
        return  result_list.size();
    }

    /**
     * Joins the PIDs of selected rows with commas in list order and drops the final comma, so PIDs
     * A1 and B2 give A1,B2 and no selection gives an empty string. It also resets selecteddiamond
     * to those rows, which refreslist later removes, so call it before refreslist.
     */
    public String getSelectedDiamondsId() {

        selecteddiamond = new ArrayList<>();
        selected_diamonds_id = "";
        int result_List_Count = result_list.size();
        for (int i = 0; i < result_List_Count; i++) {
            if (result_list.get(i).getSelection()) {
                selected_diamonds_id = selected_diamonds_id.concat(result_list.get(i).getPID()).concat(",");
                selecteddiamond.add(result_list.get(i));
            }
        }

        // The trim only runs when something was joined, so an empty selection never reaches
        // substring with an end of -1.
        if (!selected_diamonds_id.isEmpty()) {
            selected_diamonds_id = selected_diamonds_id.substring(0, selected_diamonds_id.length() - 1);
            CommonUtility.Log("AdapterSELECTEDID",selected_diamonds_id);
        }

        return selected_diamonds_id;
    }

    /**
     * Produces the same string and item snapshot as getSelectedDiamondsId; calling either one
     * prepares refreslist.
     */
    public String getSelectedDiamondsIdConfirm() {

        selecteddiamond = new ArrayList<>();
        selected_diamonds_id = "";
        int result_List_Count = result_list.size();
        for (int i = 0; i < result_List_Count; i++) {
            if (result_list.get(i).getSelection()) {
                selected_diamonds_id = selected_diamonds_id.concat(result_list.get(i).getPID()).concat(",");
                selecteddiamond.add(result_list.get(i));
            }
        }

        if (!selected_diamonds_id.isEmpty()) {
            selected_diamonds_id = selected_diamonds_id.substring(0, selected_diamonds_id.length() - 1);
            CommonUtility.Log("AdapterSELECTEDID",selected_diamonds_id);
        }

        return selected_diamonds_id;
    }





    /**
     * recycler view for the all list item keep the view holder for getting the widget id
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Same values as the adapter's GRID and LIST, compared against the view type passed to the
         * constructor.
         */
        final int GRID = 0, LIST = 1;

        // generic code for the all layout use for both
        private AppCompatImageView aciv_select_dis_select;
        private AppCompatTextView actv_stone_id;
        private AppCompatTextView actv_stone_shape;
        private AppCompatTextView actv_Ramount;
        private AppCompatTextView actv_offer;
        /**
         * Row border, recoloured by selection state in onBindViewHolder.
         */
        private LinearLayout ll_selected_result;
        private AppCompatTextView actv_stone_status;
        /**
         * Whole-row container; tapping it toggles selection the same way as the check icon.
         */
        private LinearLayout ll_dimdetails_list;
        private AppCompatTextView actv_lab;
        private AppCompatTextView actv_meas;
        private AppCompatTextView actv_flr;


        // widget's in listview
        private AppCompatTextView resultview_selected;
        private AppCompatTextView actv_rap;
        private AppCompatTextView actv_carat;
        private AppCompatTextView actv_qua_c;
        private AppCompatTextView actv_disc;
        private AppCompatTextView actv_amt;
        private AppCompatTextView actv_cut_pol_sym;
        private AppCompatImageView aciv_country;
        /**
         * Found only in the list layout, so it stays null in grid holders.
         */
        private AppCompatTextView actv_amount;
        private AppCompatTextView actv_depth;
        private AppCompatTextView actv_cmt;
        private AppCompatTextView actv_table;
        private AppCompatTextView actv_cer_no;
        private AppCompatTextView actv_location;
        private AppCompatTextView actv_gia;


        // widgets in grid view
        private AppCompatImageView aciv_image_diamondgrid;
        /**
         * Grid-only total amount.
         */
        private AppCompatTextView actv_Tamount;
        private AppCompatTextView actv_color;

        /* list view details section widget */
        private AppCompatTextView actv_detail;

        View view_line_verti, view_line_hori;


        /**
         * Looks up the widgets for the layout named by view_type, then the ones both layouts
         * share. Views absent from the inflated layout stay null, and onBindViewHolder only
         * touches those the current type has. Click listeners go on the row container, the check
         * icon and the stone id, plus the detail label in list rows.
         */
        public SearchViewHolder(View itemView, int view_type)
        {
            super(itemView);

            if (view_type == LIST)
            {

                ll_selected_result = itemView.findViewById(R.id.ll_selected_result);

                // all getting the stone type keep on the shape flot text view
                actv_stone_shape = itemView.findViewById(R.id.actv_stone_shape);

                ll_dimdetails_list = itemView.findViewById(R.id.ll_dimdetails_list);
                ll_dimdetails_list.setOnClickListener(this);

                /* find the widget ids of detail */
                actv_detail = itemView.findViewById(R.id.actv_detail);
                actv_detail.setOnClickListener(this);
                view_line_verti = itemView.findViewById(R.id.view_line_verti);
                actv_rap = itemView.findViewById(R.id.actv_rap);
                actv_disc = itemView.findViewById(R.id.actv_disc);
                actv_amt = itemView.findViewById(R.id.actv_amt);

                /* detail section for the stone listing section */
                actv_meas = itemView.findViewById(R.id.actv_meas);
                actv_flr = itemView.findViewById(R.id.actv_flr);
                actv_depth = itemView.findViewById(R.id.actv_depth);
                actv_cmt = itemView.findViewById(R.id.actv_cmt);
                actv_table = itemView.findViewById(R.id.actv_table);
                actv_cer_no = itemView.findViewById(R.id.actv_cer_no);
                actv_location = itemView.findViewById(R.id.actv_location);
                actv_gia = itemView.findViewById(R.id.actv_gia);
                actv_color = itemView.findViewById(R.id.actv_color);
                actv_qua_c = itemView.findViewById(R.id.actv_qua_c);
                actv_cut_pol_sym = itemView.findViewById(R.id.actv_cut_pol_sym);
                aciv_country = itemView.findViewById(R.id.aciv_country);

                // widget in list view
                actv_Ramount = itemView.findViewById(R.id.actv_Ramount);
                actv_offer = itemView.findViewById(R.id.actv_offer);
                actv_amount = itemView.findViewById(R.id.actv_amount);

                resultview_selected = itemView.findViewById(R.id.resultview_selected);

            }
            else {
                actv_rap = itemView.findViewById(R.id.actv_rap);
                aciv_image_diamondgrid = itemView.findViewById(R.id.aciv_image_diamondgrid);

                ll_dimdetails_list = itemView.findViewById(R.id.ll_dimdetails_list);
                ll_dimdetails_list.setOnClickListener(this);

                actv_lab = itemView.findViewById(R.id.actv_lab);
                actv_meas = itemView.findViewById(R.id.actv_meas);
                actv_flr = itemView.findViewById(R.id.actv_flr);

                actv_Tamount = itemView.findViewById(R.id.actv_Tamount);
            }

            // Generic Widget will place below the code
            aciv_select_dis_select = itemView.findViewById(R.id.aciv_select_dis_select);
            aciv_select_dis_select.setOnClickListener(this);
            actv_stone_id = itemView.findViewById(R.id.actv_stone_id);
            actv_stone_id.setOnClickListener(this);
            actv_stone_shape = itemView.findViewById(R.id.actv_stone_shape);
            actv_carat = itemView.findViewById(R.id.actv_carat);
            actv_qua_c = itemView.findViewById(R.id.actv_qua_c);
            actv_cut_pol_sym = itemView.findViewById(R.id.actv_cut_pol_sym);
            actv_carat = itemView.findViewById(R.id.actv_carat);
            actv_color = itemView.findViewById(R.id.actv_color);
            actv_Ramount = itemView.findViewById(R.id.actv_Ramount);
            actv_offer = itemView.findViewById(R.id.actv_offer);

            ll_selected_result = itemView.findViewById(R.id.ll_selected_result);
            actv_stone_status = itemView.findViewById(R.id.actv_stone_status);
        }


        /**
         * Routes taps by view id. The check icon and the row container toggle selection, while the
         * stone id and the detail label open the detail screen for that stone.
         */
        @Override
        public void onClick(final View v) {
            final int pos = getAdapterPosition();
            // Position is NO_POSITION while the row is being removed or before a pending layout
            // settles; without this return the list lookup would throw.
            if (pos == RecyclerView.NO_POSITION)
                return;
            final String stoneid = result_list.get(pos).getPID();

            switch (v.getId()) {

                case R.id.aciv_select_dis_select: // click on the select and dis select check box
                    // Flips the flag and moves the counter by one. The counter stays equal to the
                    // number of selected rows as long as every change goes through these paths or
                    // the bulk methods.
                    if (result_list.get(pos).getSelection()) {
                        selectedStonesCount--;
                        result_list.get(pos).setSelection(false);
                    } else {
                        selectedStonesCount++;
                        result_list.get(pos).setSelection(true);
                    }
                    if (compatImageView != null) {
                        // With 4 rows and 3 already selected, ticking the fourth brings the
                        // counter to 4 and marks the header all-selected; unticking any row drops
                        // it back.
                        if (selectedStonesCount == getItemCount()) {
                            compatImageView.setSelected(true);
                            compatImageView.setImageResource(R.drawable.ico_checkresultall);
                            textall.setTextColor(Color.parseColor("#FFFFFF"));

                        } else {
                            compatImageView.setSelected(false);
                            compatImageView.setImageResource(R.drawable.ic_ico_uncheckresult);
                            textall.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                    // Sends the recomputed selection so the host can refresh its totals.
                    onItemClickListener.onItemClick(getSelectedDiamondsList());

                    break;

                case R.id.actv_detail:
                    // Both detail paths pass only the PID under StoneId and ask the host to show
                    // the detail fragment.
                    Bundle bundle_d = new Bundle();
                    bundle_d.putString(StaticDataUtility.StoneId, result_list.get(pos).getPID());
                    DiamondDetail details = new DiamondDetail();
                    details.setArguments(bundle_d);
                    changeCurrentFragment.onFragmentChangeListener(details, mContext.getString(R.string.diamond_details));
                    break;

                case R.id.actv_stone_id:
                    Bundle bundle_detail = new Bundle();
                    bundle_detail.putString(StaticDataUtility.StoneId, result_list.get(pos).getPID());
                    DiamondDetail details_info = new DiamondDetail();
                    details_info.setArguments(bundle_detail);
                    changeCurrentFragment.onFragmentChangeListener(details_info, mContext.getString(R.string.diamond_details));

                    break;

                case R.id.ll_dimdetails_list:
                    if (result_list.get(pos).getSelection()) {
                        selectedStonesCount--;
                        result_list.get(pos).setSelection(false);
                    } else {
                        selectedStonesCount++;
                        result_list.get(pos).setSelection(true);
                    }
                    // Rebinds all rows so the border and check icon match the new flag.
                    notifyDataSetChanged();
                    if (compatImageView != null) {
                        if (selectedStonesCount == getItemCount()) {
                            compatImageView.setSelected(true);
                            compatImageView.setImageResource(R.drawable.ico_checkresultall);
                            textall.setTextColor(Color.parseColor("#FFFFFF"));

                        } else {
                            compatImageView.setSelected(false);
                            compatImageView.setImageResource(R.drawable.ic_ico_uncheckresult);
                            textall.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                    onItemClickListener.onItemClick(getSelectedDiamondsList());
                    break;
            }
        }
    }

    /**
     * Counts selected rows from scratch; setUpNewList uses this count to reset the running
     * counter.
     */
    public int getSelectedItemsCount() {
        int counter = 0;
        int result_List_Count = result_list.size();
        for (int i = 0; i < result_List_Count; i++) {
            if (result_list.get(i).getSelection()) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Sets every flag the same way, then sets the counter directly to the row count or zero and
     * rebinds all rows. The header icon is left for the caller to update.
     */
    public void selectDisSelectAll(boolean selectAll) {
        int result_List_Count = result_list.size();
        if (selectAll) {
            selectedStonesCount = getItemCount();
            for (int i = 0; i < result_List_Count; i++)
                result_list.get(i).setSelection(true);

        } else {
            selectedStonesCount = 0;
            for (int i = 0; i < result_List_Count; i++) {
                result_list.get(i).setSelection(false);
            }
        }
        notifyDataSetChanged();
    }

  /**
   * Removes each item captured by the last getSelectedDiamondsId or getSelectedDiamondsIdConfirm
   * call. Each match is removed with notifyItemRemoved, so only that row animates out. After a
   * removal, the selected-stone text, the id string and the counter are cleared and the header is
   * reset to unchecked.
   */
  public void refreslist()
  {
      for (int i = 0;i<selecteddiamond.size();i++)
      {
          // Looked up again on each pass, because earlier removals shift later indexes down;
          // indexOf relies on Result's equals to find the item.
          int index = result_list.indexOf(selecteddiamond.get(i));
          if (index >= 0)
          {
              result_list.remove(index);
              notifyItemRemoved(index);
              selectedstone.setText("");
              selected_diamonds_id = "";
              selectedStonesCount = 0;
              if (compatImageView != null) {
                  compatImageView.setSelected(false);
                  compatImageView.setImageResource(R.drawable.ic_ico_uncheckresult);
                  textall.setTextColor(Color.parseColor("#9AAAFE"));
              }
          }
      }

  }


    // start the media fragment
    private void startMediaFragment(String selectedType, String mediaUrl, String stoneid, int adapterPosition) {

        // Packs six display strings for the media screen: id, CRNAME, shape code, carat, QNAME and
        // CNAME joined by a dash, and CTNAME, PLNAME, SYNAME and FLNAME joined by dashes.
        String stringDetails[] = new String[6];
        stringDetails[0] = result_list.get(adapterPosition).getPID();
        stringDetails[1] = result_list.get(adapterPosition).getCRNAME();
        stringDetails[2] = result_list.get(adapterPosition).getSCODE();
        stringDetails[3] = result_list.get(adapterPosition).getCARAT();
        stringDetails[4] = result_list.get(adapterPosition).getQNAME().concat("-").concat(result_list.get(adapterPosition).getCNAME());
        stringDetails[5] = result_list.get(adapterPosition).getCTNAME().concat("-").concat(result_list.get(adapterPosition).getPLNAME()).concat("-")
                .concat(result_list.get(adapterPosition).getSYNAME()).concat("-").concat(result_list.get(adapterPosition).getFLNAME());

        // The bundle carries the media type, URL and stone id alongside the details, and the host
        // then swaps in the media fragment.
        Bundle bundle_media_view = new Bundle();
        bundle_media_view.putString(StaticDataUtility.TYPE, selectedType);
        bundle_media_view.putString(StaticDataUtility.MEDIAURL, mediaUrl);
        bundle_media_view.putString(StaticDataUtility.StoneId, stoneid);
        bundle_media_view.putStringArray(StaticDataUtility.FillStoneDetail, stringDetails);

        MediaView media_view_fragment = new MediaView();
        media_view_fragment.setArguments(bundle_media_view);
        changeCurrentFragment.onFragmentChangeListener(media_view_fragment, mContext.getString(R.string.media_view));
    }

    /**
     * Receives the full current selection, not the tapped row, each time a row binds or a
     * selection changes.
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<DataListParamsGsonModel.Result> listResult);
    }

    /**
     * Needs to be set before rows bind, because binding calls the listener directly.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
