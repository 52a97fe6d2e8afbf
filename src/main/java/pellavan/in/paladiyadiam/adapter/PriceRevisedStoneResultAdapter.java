/*
 * Shows stone result records in a RecyclerView as either grid cards or list rows, and keeps each
 * row's selection as a flag on the record itself. onCreateViewHolder inflates the layout for the
 * current type and reads the guest login state. onBindViewHolder fills the stone, price and status
 * fields, then blanks the prices for guests. Taps handled in SearchViewHolder toggle selection,
 * update the host's select-all icon and label, and send the selected records to
 * OnItemClickListener; other taps open a detail fragment through ChangeCurrentFragment.
 * getSelectedDiamondsId must run before refreslist, because it fills the snapshot that refreslist
 * removes.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class PriceRevisedStoneResultAdapter extends RecyclerView.Adapter<PriceRevisedStoneResultAdapter.SearchViewHolder> {
    /**
     * GRID and LIST are both the view type that getItemViewType returns and the allowed values of
     * type; SearchViewHolder declares the same two values again.
     */
    final int GRID = 0;
    final int LIST = 1;
    private Context mContext;
    private ArrayList<DataListParamsGsonModel.Result> result_list;
    /**
     * tag is compared with string resources (my confirmation, my cart, wishlist) to pick which
     * record fields feed some columns. strGuestName is reloaded from preferences in every
     * onCreateViewHolder; any non-empty value counts as a guest login in onBindViewHolder.
     */
    private String tag, strGuestName = "";
    /**
     * These three views belong to the host screen. When compatImageView is null, the select-all
     * icon is never updated, and textall is also left alone because it is only changed inside the
     * same null check.
     */
    private AppCompatImageView compatImageView;
    private AppCompatTextView textall;
    private AppCompatTextView selectedstone;
    private int type;
    private ChangeCurrentFragment changeCurrentFragment;
    /**
     * Running count of selected rows, changed by taps and by selectDisSelectAll and compared with
     * getItemCount to decide the select-all icon. It starts at zero whatever flags the records
     * already carry; getSelectedItemsCount recounts from the flags instead.
     */
    private int selectedStonesCount;

    private PriceRevisedStoneResultAdapter.OnItemClickListener onItemClickListener = null;
    /**
     * Both fields are filled only by getSelectedDiamondsId; selecteddiamond stays null until that
     * method has run once.
     */
    private String selected_diamonds_id = "";
    private ArrayList<DataListParamsGsonModel.Result> selecteddiamond;
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder, which RecyclerView only calls
     * after a holder has been created.
     */
    private SharedPreferenceUtility preferenceUtility = null;

    /**
     * Stores the caller's list reference itself, so selection flags set by this adapter show up in
     * the caller's records, and removals in refreslist shrink the caller's list too.
     */
    public PriceRevisedStoneResultAdapter(Context context, ArrayList<DataListParamsGsonModel.Result> result_list, String stage, ChangeCurrentFragment changeCurrentFragment, AppCompatImageView compatImageView, AppCompatTextView textall, AppCompatTextView selectedstone, int type) {
        this.mContext = context;
        this.result_list = result_list;
        this.tag = stage;
        this.changeCurrentFragment = changeCurrentFragment;
        this.compatImageView = compatImageView;
        this.textall = textall;
        this.selectedstone = selectedstone;
        this.type = type;
        selectedStonesCount = 0;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == GRID) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.price_revised_result_item_gridview, parent, false);
        } else {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.price_revised_result_item_view, parent, false);
        }
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        strGuestName = preferenceUtility.getLoginIDGuest();
        return new SearchViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final PriceRevisedStoneResultAdapter.SearchViewHolder holder, final int position) {


        // Rows in the confirmation view get no selection icon or border at all; this comparison
        // ignores case, unlike the other tag checks.
        if (!tag.equalsIgnoreCase(mContext.getString(R.string.my_cofirmation))) {
            if (result_list.get(position).getSelection()) {
                holder.aciv_select_dis_select.setImageResource(R.drawable.ico_selectcheck);
                if (type == GRID) {
                    holder.ll_selected_result.setBackgroundResource(R.drawable.result_grid_border_selected);
                } else if (type == LIST) {
                    holder.ll_selected_result.setBackgroundResource(R.drawable.result_list_border_selected);
                }
                // resultview_selected is looked up only for LIST holders, so the type check keeps
                // grid holders from touching a null field; it is hidden whether or not the row is
                // selected.
                if (type == LIST) {
                    holder.resultview_selected.setVisibility(View.GONE);
                }
            } else {
                holder.aciv_select_dis_select.setImageResource(R.drawable.dis_select);
                if (type == GRID) {
                    holder.ll_selected_result.setBackgroundResource(R.drawable.result_grid_border);
                } else if (type == LIST) {
                    holder.ll_selected_result.setBackgroundResource(R.drawable.dimaond_result_border);
                }
                if (type == LIST) {
                    holder.resultview_selected.setVisibility(View.GONE);
                }
            }
        }

        // Both layouts show the stone id, and in both it is also a click target that opens the
        // detail screen.
        holder.actv_stone_id.setText(result_list.get(position).getPID());
        if (type == LIST) {
            // The cart view takes the shape from SHAPE; every other view takes it from SCODE. A
            // code that matches no branch below leaves the text and font from the previous bind on
            // a recycled row.
            String shape;
            if (tag.equals(mContext.getString(R.string.my_cart))) {
                shape = result_list.get(position).getSHAPE();
            } else {
                shape = result_list.get(position).getSCODE();
            }
            // Shape codes are shown as glyphs of the shape icon fonts
            if (shape == null) {
                holder.actv_stone_shape.setText("");
            } else if (shape.equals("R")) {
                holder.actv_stone_shape.setText("a");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);

            } else if (shape.equals("P")) {
                holder.actv_stone_shape.setText("d");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("CU") || shape.equals("CMB")) {
                holder.actv_stone_shape.setText("j");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("PE")) {
                holder.actv_stone_shape.setText("e");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("M")) {
                holder.actv_stone_shape.setText("g");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("E")) {
                holder.actv_stone_shape.setText("i");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("O")) {
                holder.actv_stone_shape.setText("f");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("H")) {
                holder.actv_stone_shape.setText("h");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("SQ")) {
                holder.actv_stone_shape.setText("b");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("SB")) {
                holder.actv_stone_shape.setText("C");
                CommonUtility.setPaladiyaFontoperation_font_JS(mContext, holder.actv_stone_shape);
            } else if (shape.equals("LR")) {
                holder.actv_stone_shape.setText("S");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("TRI")) {
                holder.actv_stone_shape.setText("a");
                CommonUtility.setPaladiyaFontoperation_font_JS(mContext, holder.actv_stone_shape);
            } else if (shape.equals("SE")) {
                holder.actv_stone_shape.setText("l");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("CM")) {
                // The escaped values lie in the Unicode Private Use Area, so they only draw a
                // shape in the font set on the next line.
                holder.actv_stone_shape.setText("\ue903");
                CommonUtility.setPaladiyaFontNew_Design(mContext, holder.actv_stone_shape);
            } else if (shape.equals("BG")) {
                holder.actv_stone_shape.setText("\ue904");
                CommonUtility.setPaladiyaFontNew_Design(mContext, holder.actv_stone_shape);
            } else if (shape.equals("SR")) {
                holder.actv_stone_shape.setText("c");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (shape.equals("LC")) {
                holder.actv_stone_shape.setText("\ue901");
                CommonUtility.setPaladiyaFontoperation_font_shape(mContext, holder.actv_stone_shape);
            } else if (shape.equals("LCM")) {
                holder.actv_stone_shape.setText("\ue900");
                CommonUtility.setPaladiyaFontoperation_font_shape(mContext, holder.actv_stone_shape);
            }

            // In the list layout, the lab name goes into actv_gia; the grid layout uses actv_lab
            // instead.
            holder.actv_gia.setText(result_list.get(position).getLAB());
            // Matching is exact and case-sensitive. A null location, or one that matches no
            // branch, leaves the flag icon from the previous bind. "SINGAPORE" and "CHINA" use the
            // same drawable.
            String location = result_list.get(position).getLOCATION();
            if (location != null) {
                if (location.equals("INDIA")) {
                    holder.aciv_country.setImageResource(R.drawable.one);
                } else if (location.equals("HONG KONG")) {
                    holder.aciv_country.setImageResource(R.drawable.two);
                } else if (location.equals("SINGAPORE")) {
                    holder.aciv_country.setImageResource(R.drawable.eighteen);
                } else if (location.equals("CHINA")) {
                    holder.aciv_country.setImageResource(R.drawable.eighteen);
                } else if (location.equals("USA")) {
                    holder.aciv_country.setImageResource(R.drawable.six);
                } else if (location.equals("DUBAI")) {
                    holder.aciv_country.setImageResource(R.drawable.seventeen);
                } else if (location.equals("U K")) {
                    holder.aciv_country.setImageResource(R.drawable.sixteen);
                } else if (location.equals("ROMANIA")) {
                    holder.aciv_country.setImageResource(R.drawable.fifteen);
                } else if (location.equals("JAPAN")) {
                    holder.aciv_country.setImageResource(R.drawable.fourteen);
                } else if (location.equals("ISRAEL")) {
                    holder.aciv_country.setImageResource(R.drawable.thirteen);
                } else if (location.equals("SWITZERLAND")) {
                    holder.aciv_country.setImageResource(R.drawable.twelve);
                } else if (location.equals("GREECE")) {
                    holder.aciv_country.setImageResource(R.drawable.eleven);
                } else if (location.equals("BANGKOK")) {
                    holder.aciv_country.setImageResource(R.drawable.five);
                } else if (location.equals("VIETNAM")) {
                    holder.aciv_country.setImageResource(R.drawable.nine);
                } else if (location.equals("CAMBODIA")) {
                    holder.aciv_country.setImageResource(R.drawable.eight);
                } else if (location.equals("AUSTRALIA")) {
                    holder.aciv_country.setImageResource(R.drawable.seven);
                }
            }

            // ISHOLD equal to "1" shows "M" in one color; any other value, including an empty
            // string, shows "A" in another. Confirmation rows skip this and keep the status text
            // from the layout.
            if (!tag.equals(mContext.getString(R.string.my_cofirmation))) {
                if (result_list.get(position).getISHOLD().equals("1")) {
                    holder.actv_stone_status.setText("M");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#FAD505"));
                } else {
                    holder.actv_stone_status.setText("A");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#008000"));
                }
            }

            // The list layout adds a "Ct: " prefix, so "1.236" shows as "Ct: 1.24" and "0.7" as
            // "Ct: 0.70".
            String strCARAT = result_list.get(position).getCARAT();
            Double CARAT = new Double(strCARAT);
            holder.actv_carat.setText("Ct: " + String.format("%.2f", CARAT));

            // Cut, polish and symmetry are joined with single spaces, for example "EX", "VG" and
            // "G" give "EX VG G".
            holder.actv_cut_pol_sym.setText(result_list.get(position).getCTNAME().concat(" ").concat(result_list.get(position).getPLNAME()).concat(" ").concat(result_list.get(position).getSYNAME()));

            holder.actv_meas.setText(result_list.get(position).getMEASUREMENT());
            holder.actv_flr.setText(result_list.get(position).getFLNAME());
            holder.actv_depth.setText(result_list.get(position).getDEPTH());
            holder.actv_cmt.setText(result_list.get(position).getCOMMENT());
            holder.actv_table.setText(result_list.get(position).getTABLEPER());
            holder.actv_cer_no.setText(result_list.get(position).getCERTNO());
            holder.actv_color.setText(result_list.get(position).getCCODE());
            holder.actv_qua_c.setText(result_list.get(position).getQCODE());

            // RAP is shown as the raw string, while the revised rate GRATE is parsed and rounded
            // to two decimals.
            holder.actv_rap.setText(result_list.get(position).getRAP());
            String strGRATE = result_list.get(position).getGRATE();
            Double RAMOUNT = new Double(strGRATE);
            holder.actv_Ramount.setText(String.format("%.2f", RAMOUNT));

            // Cart, confirmation and wishlist rows show GPER as the offer; every other view shows
            // DISC. Both get a " %" suffix, so "-25.5" becomes "-25.50 %".
            if (tag.equals(mContext.getString(R.string.my_cart))
                    || tag.equals(mContext.getString(R.string.my_cofirmation))
                    || tag.equals(mContext.getString(R.string.wishlist))) {
                String strOFFER = result_list.get(position).getGPER();
                Double OFFER = new Double(strOFFER);
                holder.actv_offer.setText(String.format("%.2f", OFFER).concat(" %"));
            } else {
                String strOFFER = result_list.get(position).getDISC();
                Double OFFER = new Double(strOFFER);
                holder.actv_offer.setText(String.format("%.2f", OFFER).concat(" %"));
            }
            // The old discount and old rate are shown beside the revised ones so the two can be
            // compared.
            String stroff = result_list.get(position).getOLDGPER();
            Double ooffer = new Double(stroff);
            holder.actv_odisc.setText(String.format("%.2f", ooffer));

            String stroprice = result_list.get(position).getOLDGRATE();
            Double oprice = new Double(stroprice);
            holder.actv_price.setText(String.format("%.2f", oprice));

            // Only the list layout has actv_amount; the grid shows AMOUNT in actv_Tamount further
            // down.
            String stroAmount = result_list.get(position).getAMOUNT();
            Double oAmount = new Double(stroAmount);
            holder.actv_amount.setText(String.format("%.2f", oAmount));

            // Compares the revised rate with the old rate: strictly greater takes the first
            // branch, and equal or lower takes the second. actv_offer gets the same color in both
            // branches, so only actv_Ramount changes with the comparison.
            if (RAMOUNT > oprice) {
                holder.actv_Ramount.setTextColor(Color.parseColor("#FF0000"));
                holder.actv_offer.setTextColor(Color.parseColor("#008000"));
            } else {
                holder.actv_Ramount.setTextColor(Color.parseColor("#008000"));
                holder.actv_offer.setTextColor(Color.parseColor("#008000"));
            }

        } else {
            // The grid branch repeats the status, carat, quality and price logic of the list
            // branch. The differences are that carat has no "Ct: " prefix, shape is plain text,
            // and there is no location, depth, table, comment or amount.
            if (!tag.equals(mContext.getString(R.string.my_cofirmation))) {
                if (result_list.get(position).getISHOLD().equals("1")) {
                    holder.actv_stone_status.setText("M");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#FAD505"));
                } else {
                    holder.actv_stone_status.setText("A");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#008000"));
                }
            }

            String strCARAT = result_list.get(position).getCARAT();
            Double CARAT = new Double(strCARAT);
            holder.actv_carat.setText(String.format("%.2f", CARAT));


            holder.actv_meas.setText(result_list.get(position).getMEASUREMENT());
            holder.actv_flr.setText(result_list.get(position).getFLNAME());
            // Confirmation rows show SHAPE and all other views show SFULLNAME, as ordinary text
            // with no glyph font.
            if (tag.equals(mContext.getString(R.string.my_cofirmation))) {
                holder.actv_stone_shape.setText(result_list.get(position).getSHAPE());
            } else {
                holder.actv_stone_shape.setText(result_list.get(position).getSFULLNAME());
            }

            holder.actv_lab.setText(result_list.get(position).getLAB());

            holder.actv_cut_pol_sym.setText(result_list.get(position).getCTNAME().concat(" ").concat(result_list.get(position).getPLNAME()).concat(" ").concat(result_list.get(position).getSYNAME()));
            holder.actv_color.setText(result_list.get(position).getCCODE());
            holder.actv_qua_c.setText(result_list.get(position).getQCODE());

            holder.actv_rap.setText(result_list.get(position).getRAP());
            String strGRATE = result_list.get(position).getGRATE();
            Double RAMOUNT = new Double(strGRATE);
            holder.actv_Ramount.setText(String.format("%.2f", RAMOUNT));
            if (tag.equals(mContext.getString(R.string.my_cart))
                    || tag.equals(mContext.getString(R.string.my_cofirmation))
                    || tag.equals(mContext.getString(R.string.wishlist))) {
                String strOFFER = result_list.get(position).getGPER();
                Double OFFER = new Double(strOFFER);
                holder.actv_offer.setText(String.format("%.2f", OFFER).concat(" %"));
            } else {
                String strOFFER = result_list.get(position).getDISC();
                Double OFFER = new Double(strOFFER);
                holder.actv_offer.setText(String.format("%.2f", OFFER).concat(" %"));
            }
            String stroff = result_list.get(position).getOLDGPER();
            Double ooffer = new Double(stroff);
            holder.actv_odisc.setText(String.format("%.2f", ooffer));

            String stroprice = result_list.get(position).getOLDGRATE();
            Double oprice = new Double(stroprice);
            holder.actv_price.setText(String.format("%.2f", oprice));
            if (RAMOUNT > oprice) {
                holder.actv_Ramount.setTextColor(Color.parseColor("#FF0000"));
                holder.actv_offer.setTextColor(Color.parseColor("#008000"));
            } else {
                holder.actv_Ramount.setTextColor(Color.parseColor("#008000"));
                holder.actv_offer.setTextColor(Color.parseColor("#008000"));
            }
        }

        // A row counts as a guest row if a guest login id is stored, or if the saved password
        // equals "Guest" ignoring case. This block must stay after the price fills above, because
        // it overwrites them: the rate is blanked and the offer shows the label "%Disc". It does
        // not touch actv_Tamount, which the GRID step below fills for every user.
        if (!strGuestName.equalsIgnoreCase("") || preferenceUtility.getPasssword().equalsIgnoreCase("Guest")) {
            holder.actv_Ramount.setText("");
            holder.actv_offer.setText("%Disc");
            // the grid layout has no amount view
            if (holder.actv_amount != null) {
                holder.actv_amount.setText("");
                holder.actv_amount.setTextColor(Color.parseColor("#303F9F"));
            }
        }
        // Only the grid layout has the image view and the total amount field, so both are bound
        // only for GRID.
        if (type == GRID) {

            // Loads the record's image path at immediate priority. The placeholder shows while
            // loading, the error drawable shows on failure, and the result is center-cropped into
            // the grid image view.
            Glide.with(mContext)
                    .load(result_list.get(position).getIMAGEPATH())
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.pbicon)
                    .error(R.drawable.no_image_available)
                    .centerCrop()
                    .into(holder.aciv_image_diamondgrid);

            // Same AMOUNT value as the list's actv_amount, rounded to two decimals for the grid
            // total field.
            String strAmount = result_list.get(position).getAMOUNT();
            Double Amount = new Double(strAmount);
            holder.actv_Tamount.setText(String.format("%.2f", Amount));
        }
    }

    @Override
    public int getItemCount() {
        return result_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (type == GRID) {
            return GRID;
        } else {
            return LIST;
        }
    }

    /**
     * Replaces the backing list reference and redraws every row. selectedStonesCount and the
     * selecteddiamond snapshot are left as they were.
     */
    public void setUpNewList(ArrayList<DataListParamsGsonModel.Result> result_list) {
        this.result_list = result_list;
        notifyDataSetChanged();
    }

    /**
     * After notifyDataSetChanged, RecyclerView asks getItemViewType again, so rows are re-created
     * with the other layout rather than rebound in place.
     */
    public void changeType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Scans in order and stops at the first selected record; an empty list returns false.
     */
    public boolean isAnyDiamondSelected() {
        int count = result_list.size();
        boolean isAnyDiamondSelected = false;
        for (int i = 0; i < count; i++) {
            if (result_list.get(i).getSelection()) {
                isAnyDiamondSelected = true;
                break;
            }
        }

        return isAnyDiamondSelected;
    }

    /**
     * Returns the selected records in list order, as the same objects held by result_list; returns
     * an empty list when nothing is selected.
     */
    public ArrayList<DataListParamsGsonModel.Result> getSelectedDiamondsList() {
        ArrayList<DataListParamsGsonModel.Result> selectedDiamondsList = new ArrayList<>();
        for (int i = 0, count = result_list.size(); i < count; i++) {


            if (result_list.get(i).getSelection()) {
                selectedDiamondsList.add(result_list.get(i));

            }
        }

        return selectedDiamondsList;
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int itemcount() {
        return result_list.size();
    }

    /**
     * Builds a comma-separated string of selected PIDs and saves those records in selecteddiamond
     * for refreslist. Example: with "A1" and "B2" selected, the loop builds "A1,B2,". The
     * assignment inside the Log argument then cuts the trailing comma to give "A1,B2", so that
     * call does the trimming as well as the logging. With nothing selected the result is "".
     */
    public String getSelectedDiamondsId() {

        selecteddiamond = new ArrayList<>();
        selected_diamonds_id = "";
        for (int i = 0, count = result_list.size(); i < count; i++) {
            if (result_list.get(i).getSelection()) {
                selected_diamonds_id = selected_diamonds_id.concat(result_list.get(i).getPID()).concat(",");
                selecteddiamond.add(result_list.get(i));
            }
        }
        if (!selected_diamonds_id.isEmpty())
            CommonUtility.Log("AdapterSELECTEDID", selected_diamonds_id = selected_diamonds_id.substring(0, selected_diamonds_id.length() - 1));
        return selected_diamonds_id;
    }

    /**
     * Removes each snapshot record from result_list, using indexOf and so the record's equals, and
     * announces each removal so later positions shift correctly. Records no longer in the list are
     * skipped. The label, id string, counter and select-all icon are reset only when at least one
     * record was removed.
     */
    public void refreslist() {
        for (int i = 0; i < selecteddiamond.size(); i++) {
            int pos = result_list.indexOf(selecteddiamond.get(i));
            if (pos >= 0) {
                result_list.remove(pos);
                notifyItemRemoved(pos);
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

    /**
     * Recounts selection from the record flags instead of trusting selectedStonesCount.
     */
    public int getSelectedItemsCount() {
        int count = result_list.size(), selectedItemsCount = 0;
        for (int i = 0; i < count; i++) {
            if (result_list.get(i).getSelection()) {
                selectedItemsCount++;
            }
        }

        return selectedItemsCount;
    }

    /**
     * Sets every flag to the same value and sets the counter to match: the full size when
     * selecting all, zero otherwise. It does not change the select-all icon or label; the caller
     * handles those.
     */
    public void selectDisSelectAll(boolean selectAll) {
        int count = result_list.size();
        if (selectAll) {
            selectedStonesCount = getItemCount();
            for (int i = 0; i < count; i++) {
                result_list.get(i).setSelection(true);
            }
        } else {
            selectedStonesCount = 0;
            for (int i = 0; i < count; i++) {
                result_list.get(i).setSelection(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Builds six detail strings for the media screen: PID, CRNAME, SCODE, CARAT, QNAME-CNAME, and
     * CTNAME-PLNAME-SYNAME-FLNAME. For example, quality "VS1" and color "D" give "VS1-D". The
     * strings are passed with the media type, URL and stone id in a Bundle.
     */
    private void startMediaFragment(String type, String url, String stoneId, int position) {
        String[] fillStoneDetail = {
                result_list.get(position).getPID(),
                result_list.get(position).getCRNAME(),
                result_list.get(position).getSCODE(),
                result_list.get(position).getCARAT(),
                result_list.get(position).getQNAME().concat("-").concat(result_list.get(position).getCNAME()),
                result_list.get(position).getCTNAME().concat("-").concat(result_list.get(position).getPLNAME()).
                        concat("-").concat(result_list.get(position).getSYNAME()).concat("-").concat(result_list.get(position).getFLNAME()),
        };

        // The Bundle keys come from StaticDataUtility, and MediaView reads them back under the
        // same keys; the host switches fragments under the media view title.
        Bundle bundle = new Bundle();
        bundle.putString(StaticDataUtility.TYPE, type);
        bundle.putString(StaticDataUtility.MEDIAURL, url);
        bundle.putString(StaticDataUtility.StoneId, stoneId);
        bundle.putStringArray(StaticDataUtility.FillStoneDetail, fillStoneDetail);
        MediaView mediaView = new MediaView();
        mediaView.setArguments(bundle);
        changeCurrentFragment.onFragmentChangeListener(mediaView, mContext.getString(R.string.media_view));
    }

    /**
     * The holder calls this listener on every selection toggle without a null check, so it must be
     * set before any row can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(ArrayList<DataListParamsGsonModel.Result> selectedList);
    }

    /**
     * Holds the views of one row. Each field is found only in the layouts that contain it and
     * stays null otherwise, which is why onBindViewHolder guards list-only and grid-only fields by
     * type.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final int GRID = 0;
        final int LIST = 1;
        private LinearLayout ll_selected_result;
        View view_line_hori, view_line_verti;
        private AppCompatTextView actv_stone_id, resultview_selected;
        private AppCompatTextView actv_carat;
        private AppCompatTextView actv_lab;
        private AppCompatTextView actv_cer_no;
        private AppCompatTextView actv_cut_pol_sym;
        private AppCompatTextView actv_color;
        private AppCompatTextView actv_qua_c;
        private AppCompatTextView actv_table;
        private AppCompatTextView actv_depth;
        private AppCompatTextView actv_meas;
        private AppCompatImageView aciv_image_diamondgrid;
        private AppCompatTextView actv_rap, actv_gia;
        private AppCompatTextView actv_cmt;
        private AppCompatTextView actv_flr;
        private AppCompatTextView actv_Ramount, actv_price, actv_amount, actv_odisc, actv_Tamount;
        private AppCompatImageView aciv_select_dis_select;
        private AppCompatTextView actv_offer;
        private AppCompatImageView aciv_country;
        private LinearLayout ll_dimdetails_list;
        private LinearLayout ll_detail;
        private LinearLayout ll_detail_stone;
        private LinearLayout ll_detail_flr;
        private LinearLayout ll_detail_comt;
        private AppCompatTextView actv_disc;
        private AppCompatTextView actv_amt;
        private AppCompatTextView actv_image;
        private AppCompatTextView actv_video;
        private AppCompatTextView actv_detail;
        private AppCompatTextView actv_detail_stone;
        private AppCompatTextView actv_location;
        private AppCompatTextView actv_stone_shape;
        private AppCompatTextView actv_stone_status;

        /**
         * The LIST branch finds list-only views and wires the detail link and row container. The
         * grid branch finds the image, lab and total views. The common lookups after the if/else
         * then run for both layouts; some repeat a list lookup with the same id and the same
         * result.
         */
        public SearchViewHolder(View itemLayoutView, int viewType) {
            super(itemLayoutView);

            if (viewType == LIST) {
                this.ll_selected_result = itemLayoutView.findViewById(R.id.ll_selected_result);
                this.actv_stone_shape = itemLayoutView.findViewById(R.id.actv_stone_shape);
                this.actv_detail = itemLayoutView.findViewById(R.id.actv_detail);
                actv_detail.setOnClickListener(this);
                this.ll_dimdetails_list = itemLayoutView.findViewById(R.id.ll_dimdetails_list);
                ll_dimdetails_list.setOnClickListener(this);
                this.view_line_verti = itemLayoutView.findViewById(R.id.view_line_verti);
                this.actv_rap = itemLayoutView.findViewById(R.id.actv_rap);
                this.actv_disc = itemLayoutView.findViewById(R.id.actv_disc);
                this.actv_amt = itemLayoutView.findViewById(R.id.actv_amt);
                this.actv_meas = itemLayoutView.findViewById(R.id.actv_meas);
                this.actv_flr = itemLayoutView.findViewById(R.id.actv_flr);
                this.actv_depth = itemLayoutView.findViewById(R.id.actv_depth);
                this.actv_cmt = itemLayoutView.findViewById(R.id.actv_cmt);
                this.actv_table = itemLayoutView.findViewById(R.id.actv_table);
                this.actv_cer_no = itemLayoutView.findViewById(R.id.actv_cer_no);
                this.actv_location = itemLayoutView.findViewById(R.id.actv_location);
                this.actv_gia = itemLayoutView.findViewById(R.id.actv_gia);
                this.actv_color = itemLayoutView.findViewById(R.id.actv_color);
                this.actv_qua_c = itemLayoutView.findViewById(R.id.actv_qua_c);
                this.actv_cut_pol_sym = itemLayoutView.findViewById(R.id.actv_cut_pol_sym);
                this.aciv_country = itemLayoutView.findViewById(R.id.aciv_country);
                this.actv_Ramount = itemLayoutView.findViewById(R.id.actv_Ramount);
                this.actv_offer = itemLayoutView.findViewById(R.id.actv_offer);
                this.actv_amount = itemLayoutView.findViewById(R.id.actv_amount);
                this.actv_odisc = itemLayoutView.findViewById(R.id.actv_odisc);
                this.actv_price = itemLayoutView.findViewById(R.id.actv_price);
                this.resultview_selected = itemLayoutView.findViewById(R.id.resultview_selected);
            } else {
                this.actv_rap = itemLayoutView.findViewById(R.id.actv_rap);
                this.aciv_image_diamondgrid = itemLayoutView.findViewById(R.id.aciv_image_diamondgrid);
                this.ll_dimdetails_list = itemLayoutView.findViewById(R.id.ll_dimdetails_list);
                ll_dimdetails_list.setOnClickListener(this);
                this.actv_lab = itemLayoutView.findViewById(R.id.actv_lab);
                this.actv_meas = itemLayoutView.findViewById(R.id.actv_meas);
                this.actv_flr = itemLayoutView.findViewById(R.id.actv_flr);
                this.actv_Tamount = itemLayoutView.findViewById(R.id.actv_Tamount);
                this.actv_odisc = itemLayoutView.findViewById(R.id.actv_odisc);
                this.actv_price = itemLayoutView.findViewById(R.id.actv_price);
            }
            // These views exist in both layouts: the select icon and stone id are click targets,
            // and the rest are read by onBindViewHolder.
            aciv_select_dis_select = itemLayoutView.findViewById(R.id.aciv_select_dis_select);
            aciv_select_dis_select.setOnClickListener(this);
            actv_stone_id = itemLayoutView.findViewById(R.id.actv_stone_id);
            actv_stone_id.setOnClickListener(this);
            actv_stone_shape = itemLayoutView.findViewById(R.id.actv_stone_shape);
            actv_carat = itemLayoutView.findViewById(R.id.actv_carat);
            actv_qua_c = itemLayoutView.findViewById(R.id.actv_qua_c);
            actv_cut_pol_sym = itemLayoutView.findViewById(R.id.actv_cut_pol_sym);
            actv_carat = itemLayoutView.findViewById(R.id.actv_carat);
            actv_color = itemLayoutView.findViewById(R.id.actv_color);
            actv_Ramount = itemLayoutView.findViewById(R.id.actv_Ramount);
            actv_offer = itemLayoutView.findViewById(R.id.actv_offer);
            this.ll_selected_result = itemLayoutView.findViewById(R.id.ll_selected_result);
            this.actv_stone_status = itemLayoutView.findViewById(R.id.actv_stone_status);

        }

        @Override
        public void onClick(View v) {
            // Reflects removals already announced through notifyItemRemoved, so the index matches
            // the current result_list rather than the position at bind time. A row being removed
            // or not yet laid out has no position, and its tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            result_list.get(position).getPID();

            // There are three kinds of tap: the select icon, the stone id or detail link, and the
            // row container. The row container toggles selection exactly like the select icon.
            switch (v.getId()) {
                case R.id.aciv_select_dis_select:
                    // Flips the record's flag and moves the counter in step, then rebinds only
                    // this row so its border and icon follow the new flag.
                    if (result_list.get(position).getSelection()) {
                        selectedStonesCount--;
                        result_list.get(position).setSelection(false);

                    } else {
                        selectedStonesCount++;
                        result_list.get(position).setSelection(true);

                    }


                    notifyItemChanged(position);
                    if (compatImageView != null) {
                        // Example: with 3 rows and 2 selected, selecting the third makes the
                        // counter 3, equal to getItemCount, so the select-all icon turns on;
                        // unselecting any row turns it off again. The label color is the same in
                        // both branches.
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

                    // The listener receives a fresh list built from the record flags, not from
                    // selectedStonesCount.
                    onItemClickListener.onItemClick(getSelectedDiamondsList());
                    break;
                // The stone id and the detail link both open DiamondDetail with the row's PID
                // under StaticDataUtility.StoneId.
                case R.id.actv_stone_id:
                case R.id.actv_detail:
                    Bundle bundle = new Bundle();
                    bundle.putString(StaticDataUtility.StoneId, result_list.get(position).getPID());
                    DiamondDetail detail = new DiamondDetail();
                    detail.setArguments(bundle);
                    changeCurrentFragment.onFragmentChangeListener(detail, mContext.getString(R.string.diamond_details));
                    break;
                case R.id.ll_dimdetails_list:
                    // The whole row body acts as a second selection toggle, with the same counter,
                    // row refresh, select-all update and listener call as the select icon.
                    if (result_list.get(position).getSelection()) {
                        selectedStonesCount--;
                        result_list.get(position).setSelection(false);

                    } else {
                        selectedStonesCount++;
                        result_list.get(position).setSelection(true);

                    }


                    notifyItemChanged(position);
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
}
