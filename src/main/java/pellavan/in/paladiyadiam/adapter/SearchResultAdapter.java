/*
 * Shows diamond search results in a RecyclerView as either grid cards or list rows, and tracks
 * which stones the user has picked. Each Result carries its own selection flag; taps handled in
 * SearchViewHolder flip it, move the shared selectedStonesCount, repaint the host screen's
 * select-all icon and label, and pass the fresh selected list to the OnItemClickListener, which
 * must be set before the first tap. The tag string picks per-screen behaviour: cart, confirmation
 * and wishlist screens show GPER as the discount, and the confirmation screen hides hold status
 * and lets a row tap select held stones. Callers read the selection back as comma-joined PID, GPER
 * or GRATE strings, and refreslist then removes the stones captured by the last
 * getSelectedDiamondsId call.
 */
package pellavan.in.paladiyadiam.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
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

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder> {

    /**
     * View-type codes used by getItemViewType, onCreateViewHolder and the type field; the holder
     * keeps its own copies with the same values.
     */
    final int GRID    = 0;
    final int LIST    = 1;
    private Context mContext;
    /**
     * Backing list, changed in place by selection taps and by refreslist removals, so the caller's
     * list object sees the same changes until setUpNewList swaps in another one.
     */
    private ArrayList<DataListParamsGsonModel.Result> result_list;
    /**
     * Screen title string compared against the my_cart, my_cofirmation and wishlist string
     * resources to pick which fields are shown and how a row tap selects.
     */
    private String tag;
    private ChangeCurrentFragment changeCurrentFragment;
    /**
     * Select-all icon and its label, both owned by the host screen; the icon may be null, and the
     * code checks it before touching either view, so select-all feedback is then skipped.
     */
    private AppCompatImageView compatImageView;
    private AppCompatTextView textall;
    /**
     * Selected-stone text on the host screen; this adapter only clears it, in refreslist.
     */
    private AppCompatTextView selectedstone;
    /**
     * Current layout mode, GRID or LIST; it drives both the view type returned for every row and
     * which branch of onBindViewHolder runs.
     */
    private int type;
    /**
     * Running count of selected stones: each tap moves it by one, selectDisSelectAll sets it to
     * the item count or zero, and refreslist zeroes it. Taps compare it with getItemCount to
     * choose the select-all icon, while getSelectedItemsCount counts the flags directly instead.
     */
    private int selectedStonesCount;
    private String strGuestName = "";
    private OnItemClickListener onItemClickListener = null;
    /**
     * Comma-joined strings built by the last getSelectedDiamondsId, getGper and getRate calls,
     * each kept beside the Result list it was built from.
     */
    private String selected_diamonds_id = "";
    private String   selected_diamonds_Gper= "";
    private ArrayList<DataListParamsGsonModel.Result> selectedGper; private ArrayList<DataListParamsGsonModel.Result> selectedGRate;
    /**
     * Stones captured by the last getSelectedDiamondsId call; refreslist removes exactly these and
     * needs that call to have run first, since this field starts out null.
     */
    private ArrayList<DataListParamsGsonModel.Result> selecteddiamond;
    private String   selected_diamonds_Grate= "";
    private int      selectedGperCount,selectedGrateCount;
    /**
     * Set in onCreateViewHolder and read during binding for the guest check, so binding relies on
     * a holder having been created, which the RecyclerView does before any bind.
     */
    private SharedPreferenceUtility preferenceUtility = null;

    /**
     * Stores the host's views and callbacks; the counter starts at zero whatever selection flags
     * the passed Results already carry.
     */
    public SearchResultAdapter(Context mContext, ArrayList<DataListParamsGsonModel.Result> result_list,
                               String tag, ChangeCurrentFragment changeCurrentFragment,
                               AppCompatImageView compatImageView, AppCompatTextView aciv_selected_all,
                               AppCompatTextView selectedStoneVal, int type) {
        this.mContext = mContext;
        this.result_list = result_list;
        this.tag = tag;
        this.changeCurrentFragment = changeCurrentFragment;
        this.compatImageView = compatImageView;
        this.textall = aciv_selected_all;
        this.selectedstone = selectedStoneVal;
        this.type = type;
        this.selectedStonesCount = 0;
    }

    @Override
    public SearchResultAdapter.SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType, so it follows the current type field; GRID inflates
        // the card layout and anything else the list row.
        if (viewType == GRID) {
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_item_gridview, parent,
                    false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_item_view, parent,
                    false);
        }
        // Guest login details are re-read every time a holder is created, and the adapter-wide
        // strGuestName then applies to every row bound afterwards.
        preferenceUtility = ApplicationLoader
                .getAppLoader().getPreferencesUtility();
        strGuestName = preferenceUtility.getLoginIDGuest();
        return new SearchViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        // The Result's selection flag picks the check icon and the border; the border drawable
        // depends on the adapter's current type, not on the holder's own view type.
        if (result_list.get(position).getSelection()) {
            holder.aciv_select_dis_select.setImageResource(R.drawable.ico_selectcheck);

            if (type == GRID) {
                holder.ll_selected_result.setBackgroundResource(R.drawable.result_grid_border_selected);
            } else if (type == LIST) {
                holder.ll_selected_result.setBackgroundResource(R.drawable.result_list_border_selected);
            }

            // In list mode the resultview_selected view is hidden whether or not the row is
            // selected; grid holders never look it up, so only list mode touches it.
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
        holder.actv_stone_id.setText(result_list.get(position).getPID());
        if (type == LIST) {
            String strShapeCode;
            // Cart rows carry their shape code in SHAPE, every other screen in SCODE.
            if (tag.equals(mContext.getString(R.string.my_cart))) {
                strShapeCode = result_list.get(position).getSHAPE();
            } else {
                strShapeCode = result_list.get(position).getSCODE();
            }
            // A null code clears the shape text. Each known code sets one glyph character together
            // with the icon-font setter that draws it. The same letter can come from different
            // fonts, as with R and TRI, which both set "a", so a code and its font setter must
            // change together. A code not listed here sets neither text nor font.
            if (strShapeCode == null) {
                holder.actv_stone_shape.setText("");
            } else if (strShapeCode.equals("R")) {
                holder.actv_stone_shape.setText("a");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("P")) {
                holder.actv_stone_shape.setText("d");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("CU") || strShapeCode.equals("CMB")) {
                holder.actv_stone_shape.setText("j");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("PE")) {
                holder.actv_stone_shape.setText("e");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("M")) {
                holder.actv_stone_shape.setText("g");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("E")) {
                holder.actv_stone_shape.setText("i");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("O")) {
                holder.actv_stone_shape.setText("f");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("H")) {
                holder.actv_stone_shape.setText("h");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("SQ")) {
                holder.actv_stone_shape.setText("b");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("SB")) {
                holder.actv_stone_shape.setText("C");
                CommonUtility.setPaladiyaFontoperation_font_JS(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("LR")) {
                holder.actv_stone_shape.setText("S");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("TRI")) {
                holder.actv_stone_shape.setText("a");
                CommonUtility.setPaladiyaFontoperation_font_JS(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("SE")) {
                holder.actv_stone_shape.setText("l");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("CM")) {
                holder.actv_stone_shape.setText("\ue903");
                CommonUtility.setPaladiyaFontNew_Design(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("BG")) {
                holder.actv_stone_shape.setText("\ue904");
                CommonUtility.setPaladiyaFontNew_Design(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("SR")) {
                holder.actv_stone_shape.setText("c");
                CommonUtility.setDiamondsShapesFont_New(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("LC")) {
                holder.actv_stone_shape.setText("\ue901");
                CommonUtility.setPaladiyaFontoperation_font_shape(mContext, holder.actv_stone_shape);
            } else if (strShapeCode.equals("LCM")) {
                holder.actv_stone_shape.setText("\ue900");
                CommonUtility.setPaladiyaFontoperation_font_shape(mContext, holder.actv_stone_shape);
            }
            // The lab name goes into the view with id actv_gia.
            holder.actv_gia.setText(result_list.get(position).getLAB());
            // The location is matched exactly, in upper case, to pick a country image; a null or
            // unmatched location sets no image.
            String strCountry = result_list.get(position).getLOCATION();
            if (strCountry != null) {
                if (strCountry.equals("INDIA")) {
                    holder.aciv_country.setImageResource(R.drawable.one);
                } else if (strCountry.equals("HONG KONG")) {
                    holder.aciv_country.setImageResource(R.drawable.two);
                } else if (strCountry.equals("HONG KONG")) {
                    holder.aciv_country.setImageResource(R.drawable.two);
                } else if (strCountry.equals("SINGAPORE")) {
                    holder.aciv_country.setImageResource(R.drawable.eighteen);
                } else if (strCountry.equals("USA")) {
                    holder.aciv_country.setImageResource(R.drawable.six);
                } else if (strCountry.equals("DUBAI")) {
                    holder.aciv_country.setImageResource(R.drawable.seventeen);
                } else if (strCountry.equals("U K")) {
                    holder.aciv_country.setImageResource(R.drawable.sixteen);
                } else if (strCountry.equals("ROMANIA")) {
                    holder.aciv_country.setImageResource(R.drawable.fifteen);
                } else if (strCountry.equals("JAPAN")) {
                    holder.aciv_country.setImageResource(R.drawable.fourteen);
                } else if (strCountry.equals("ISRAEL")) {
                    holder.aciv_country.setImageResource(R.drawable.thirteen);
                } else if (strCountry.equals("SWITZERLAND")) {
                    holder.aciv_country.setImageResource(R.drawable.twelve);
                } else if (strCountry.equals("GREECE")) {
                    holder.aciv_country.setImageResource(R.drawable.eleven);
                } else if (strCountry.equals("BANGKOK")) {
                    holder.aciv_country.setImageResource(R.drawable.five);
                } else if (strCountry.equals("VIETNAM")) {
                    holder.aciv_country.setImageResource(R.drawable.nine);
                } else if (strCountry.equals("CAMBODIA")) {
                    holder.aciv_country.setImageResource(R.drawable.eight);
                } else if (strCountry.equals("AUSTRALIA")) {
                    holder.aciv_country.setImageResource(R.drawable.seven);
                }
            }

            if (!tag.equals(mContext.getString(R.string.my_cofirmation))) {
                if (result_list.get(position).getISHOLD().equals("true")) {
                    holder.actv_stone_status.setText("M");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#FFFFFF00"));
                } else {
                    holder.actv_stone_status.setText("A");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#14AC3F"));
                }
            }
            // new Double throws if the string is null or not a number, so every row needs a
            // numeric CARAT; for example "1.5" shows as "Ct: 1.50". String.format uses the
            // device's default locale for the decimal separator.
            String strCarat = result_list.get(position).getCARAT();
            double caratVal = new Double(strCarat);
            holder.actv_carat.setText("Ct: " + String.format("%.2f", caratVal));
            // Cut, polish and symmetry names are joined with single spaces; concat throws if any
            // of the three is null.
            holder.actv_cut_pol_sym.setText(result_list.get(position).getCTNAME().concat(" ")
                    .concat(result_list.get(position).getPLNAME()).concat(" ")
                    .concat(result_list.get(position).getSYNAME()));
            holder.actv_meas.setText(result_list.get(position).getMEASUREMENT());
            holder.actv_flr.setText(result_list.get(position).getFLNAME());
            holder.actv_depth.setText(result_list.get(position).getDEPTH());
            holder.actv_cmt.setText(result_list.get(position).getCOMMENT());
            holder.actv_table.setText(result_list.get(position).getTABLEPER());
            holder.actv_cer_no.setText(result_list.get(position).getCERTNO());
            holder.actv_color.setText(result_list.get(position).getCCODE());
            holder.actv_qua_c.setText(result_list.get(position).getQCODE());
            holder.actv_rap.setText(result_list.get(position).getRAP());
            holder.actv_Ramount.setText(result_list.get(position).getGRATE());
            // Cart, confirmation and wishlist rows show GPER as the offer, and all other screens
            // show DISC; for example "-12.5" becomes "-12.50 %". Either value must parse as a
            // number.
            if (tag.equals(mContext.getString(R.string.my_cart)) || tag.equals(
                    mContext.getString(R.string.my_cofirmation)) || tag.equals(mContext.getString(R.string.wishlist))) {
                String strDisc = result_list.get(position).getGPER();
                double discVal = new Double(strDisc);
                holder.actv_offer.setText(String.format("%.2f", discVal) + " %");
            } else {
                String strDisc = result_list.get(position).getDISC();
                double discVal = new Double(strDisc);
                holder.actv_offer.setText(String.format("%.2f", discVal) + " %");
            }
            // For example an AMOUNT of "12345.678" shows as "12345.68".
            String strAmount = result_list.get(position).getAMOUNT();
            double amountVal = new Double(strAmount);
            holder.actv_amount.setText(String.format("%.2f", amountVal));
            // Runs last in the list branch, so its text and colour are what the row shows: empty
            // on the confirmation screen, otherwise "M" in yellow when ISHOLD is exactly "1" and
            // "A" in green for any other value. ISHOLD must not be null off the confirmation
            // screen.
            if (tag.equals(mContext.getString(R.string.my_cofirmation))) {
                holder.actv_stone_status.setText("");
            } else {
                if (result_list.get(position).getISHOLD().equals("1")) {
                    holder.actv_stone_status.setText("M");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#FAD505"));
                } else {
                    holder.actv_stone_status.setText("A");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#008000"));
                }
            }
        } else {
            // Grid status follows the same rule: blank on confirmation, "M" for an ISHOLD of "1",
            // otherwise "A".
            if (tag.equals(mContext.getString(R.string.my_cofirmation))) {
                holder.actv_stone_status.setText("");
            } else {
                if (result_list.get(position).getISHOLD().equals("1")) {
                    holder.actv_stone_status.setText("M");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#FAD505"));
                } else {
                    holder.actv_stone_status.setText("A");
                    holder.actv_stone_status.setTextColor(Color.parseColor("#008000"));
                }
            }
            String strCarat = result_list.get(position).getCARAT();
            double caratVal = new Double(strCarat);
            // Grid cards show the carat without the "Ct: " prefix, e.g. "0.70".
            holder.actv_carat.setText(String.format("%.2f", caratVal));
            holder.actv_meas.setText(result_list.get(position).getMEASUREMENT());
            holder.actv_flr.setText(result_list.get(position).getFLNAME());
            // Confirmation rows show SHAPE; other screens show the full shape name from SFULLNAME.
            if (tag.equals(mContext.getString(R.string.my_cofirmation))) {
                holder.actv_stone_shape.setText(result_list.get(position).getSHAPE());
            } else {
                holder.actv_stone_shape.setText(result_list.get(position).getSFULLNAME());
            }
            // Grid cards have a separate lab view; list rows put the lab into actv_gia instead.
            holder.actv_lab.setText(result_list.get(position).getLAB());
            holder.actv_cut_pol_sym.setText(result_list.get(position).getCTNAME().concat(" ")
                    .concat(result_list.get(position).getPLNAME()).concat(" ")
                    .concat(result_list.get(position).getSYNAME()));
            holder.actv_color.setText(result_list.get(position).getCCODE());
            holder.actv_qua_c.setText(result_list.get(position).getQCODE());
            holder.actv_rap.setText(result_list.get(position).getRAP());
            holder.actv_Ramount.setText(result_list.get(position).getGRATE());

            if (tag.equals(mContext.getString(R.string.my_cart)) || tag.equals(
                    mContext.getString(R.string.my_cofirmation)) || tag.equals(mContext.getString(R.string.wishlist))) {
                String strDisc = result_list.get(position).getGPER();
                double discVal = new Double(strDisc);
                holder.actv_offer.setText(String.format("%.2f", discVal) + " %");
            } else {
                String strDisc = result_list.get(position).getDISC();
                double discVal = new Double(strDisc);
                holder.actv_offer.setText(String.format("%.2f", discVal) + " %");
            }
        }

        // Guest users don't see prices
        if (!strGuestName.equalsIgnoreCase("") || preferenceUtility.getPasssword()
                .equalsIgnoreCase("Guest")) {

            // A user counts as a guest when the stored guest login ID is not empty or the stored
            // password equals Guest in any letter case; the rate is blanked and the offer shows
            // the %Disc label in place of a number.
            holder.actv_Ramount.setText("");
            holder.actv_offer.setText("%Disc");
            // the grid layout has no amount view
            if (holder.actv_amount != null) {
                holder.actv_amount.setText("");
                holder.actv_amount.setTextColor(Color.parseColor("#303F9F"));
            }

        }
        // Only grid cards load a picture: Glide fetches IMAGEPATH at immediate priority, shows
        // pbicon while loading and no_image_available on failure, and center-crops into the card.
        if (type == GRID) {
            Glide.with(mContext).load(result_list.get(position).getIMAGEPATH())
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.pbicon)
                    .error(R.drawable.no_image_available)
                    .centerCrop()
                    .into(holder.aciv_image_diamondgrid);
            // The card's total repeats AMOUNT with two decimals, e.g. "980" becomes "980.00".
            String totalAmount = result_list.get(position).getAMOUNT();
            double totalAmountVal = new Double(totalAmount);
            holder.actv_Tamount.setText(String.format("%.2f", totalAmountVal));
        }

    }

    /**
     * Since getItemViewType reads type, a full refresh makes the RecyclerView create holders of
     * the new layout for every row.
     */
    public void changeType(int i) {
        type = i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return result_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, so the list never mixes grid and list rows.
        return (type == GRID) ? GRID : LIST;
    }

    /**
     * Replaces the list reference and redraws; selection flags come along with the new Results.
     */
    public void setUpNewList(ArrayList<DataListParamsGsonModel.Result> result_list) {
        this.result_list = result_list;
        notifyDataSetChanged();
    }

    /**
     * Stops at the first selected stone; an empty list gives false.
     */
    public boolean isAnyDiamondSelected() {
        int totalDiamondsCount = result_list.size();
        for (int i = 0; i < totalDiamondsCount; i++) {
            if (result_list.get(i).getSelection()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list in row order holding the same Result objects, so changes to its items
     * show in the adapter's rows; it is empty when nothing is selected.
     */
    public ArrayList<DataListParamsGsonModel.Result> getSelectedDiamondsList() {
        ArrayList<DataListParamsGsonModel.Result> mSelectedList = new ArrayList<>();
        int totalDiamondsCount = result_list.size();
        for (int i = 0; i < totalDiamondsCount; i++) {
            if (result_list.get(i).getSelection()) {
                mSelectedList.add(result_list.get(i));
            }
        }
        return mSelectedList;
    }

    /**
     * Same value as getItemCount.
     */
    public int itemcount() {
        return result_list.size();
    }

    /**
     * Joins the PIDs of selected stones in row order and records them in selecteddiamond for
     * refreslist; for example, selected PIDs A1 and B2 give "A1,B2".
     */
    public String getSelectedDiamondsId() {
        selecteddiamond = new ArrayList<>();
        selected_diamonds_id = "";
        int totalDiamondsCount = result_list.size();
        for (int i = 0; i < totalDiamondsCount; i++) {
            if (result_list.get(i).getSelection()) {
                selected_diamonds_id = selected_diamonds_id.concat(result_list.get(i).getPID())
                        .concat(",");

                selecteddiamond.add(result_list.get(i));
            }

        }
        // Drops the trailing comma; when nothing is selected the result stays an empty string.
        if (!selected_diamonds_id.isEmpty()) {
            selected_diamonds_id = selected_diamonds_id.substring(0,
                    selected_diamonds_id.length() - 1);
            CommonUtility.Log("AdapterSELECTEDID", selected_diamonds_id);
        }
        return selected_diamonds_id;
    }
    /**
     * Same walk as getSelectedDiamondsId, so if the selection does not change between calls, the
     * Nth GPER value pairs with the Nth PID; for example "-12.5,-30".
     */
    public String getGper() {
        selectedGper = new ArrayList<>();
        selected_diamonds_Gper = "";
        int totalDiamondsCount = result_list.size();
        for (int i = 0; i < totalDiamondsCount; i++) {
            if (result_list.get(i).getSelection()) {

                selected_diamonds_Gper = selected_diamonds_Gper.concat(result_list.get(i).getGPER())
                        .concat(",");

                selectedGper.add(result_list.get(i));

            }

        }
        if (!selected_diamonds_Gper.isEmpty()) {
            selected_diamonds_Gper = selected_diamonds_Gper.substring(0,
                    selected_diamonds_Gper.length() - 1);
            CommonUtility.Log("AdapterSELECTEDID", selected_diamonds_Gper);
        }
        return selected_diamonds_Gper;
    }
    /**
     * Joins GRATE values of selected stones in the same row order as the PID and GPER strings,
     * trailing comma removed.
     */
    public String getRate() {
        selectedGRate = new ArrayList<>();
        selected_diamonds_Grate = "";
        int totalDiamondsCount = result_list.size();
        for (int i = 0; i < totalDiamondsCount; i++) {
            if (result_list.get(i).getSelection()) {

                selected_diamonds_Grate = selected_diamonds_Grate.concat(result_list.get(i).getGRATE())
                        .concat(",");

                selectedGRate.add(result_list.get(i));

            }


        }

        if (!selected_diamonds_Grate.isEmpty()) {
            selected_diamonds_Grate = selected_diamonds_Grate.substring(0,
                    selected_diamonds_Grate.length() - 1);
            CommonUtility.Log("AdapterSELECTEDID", selected_diamonds_Grate);
        }
        return selected_diamonds_Grate;
    }

    /**
     * Removes the stones captured by the last getSelectedDiamondsId call; calling it before that
     * method throws because selecteddiamond is still null.
     */
    public void refreslist() {
        for (int i = 0; i < selecteddiamond.size(); i++) {
            // indexOf runs again for each stone because every removal shifts the later rows, and
            // notifyItemRemoved keeps the RecyclerView's positions in step; a stone not found is
            // skipped.
            int index = result_list.indexOf(selecteddiamond.get(i));
            if (index >= 0) {
                result_list.remove(index);
                notifyItemRemoved(index);
                // The host's selected text, the counter and the select-all icon are reset whenever
                // a stone is removed; if none is found, they stay as they were.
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
     * Looks up each layout's views once and routes every clickable child through the single
     * onClick below.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Same values as the adapter's constants and compared with the viewType passed from
         * onCreateViewHolder.
         */
        final int GRID = 0;
        final int LIST = 1;
        private AppCompatImageView aciv_image_diamondgrid,
                aciv_country;
        private AppCompatTextView actv_stone_id,
                actv_video,
                actv_Tamount,
                actv_image,
                actv_Ramount,
                actv_amount,
                actv_qua_c,
                actv_lab,
                actv_flr,
                actv_detail,
                actv_stone_shape,
                actv_detail_stone,
                actv_depth,
                actv_meas,
                actv_certitype,
                actv_cut_pol_sym,
                actv_carat,
                actv_color,
                actv_offer,
                resultview_selected,
                actv_cmt,
                actv_gia,
                actv_rap,
                actv_cer_no,
                actv_stone_status,
                actv_disc, actv_amt, actv_location, actv_table;
        private AppCompatImageView aciv_select_dis_select;
        private LinearLayout ll_detail_stone, ll_detail,
                ll_detail_flr,
                ll_detail_comt,
                ll_dimdetails_list,
                ll_selected_result;
        View view_line_verti,
                view_line_hori;

        /**
         * List rows look up all detail views plus the detail link; grid cards look up the picture,
         * lab and total views. Views missing from a layout stay null, and binding only touches the
         * ones for its mode, except the amount view, which is null-checked.
         */
        public SearchViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == LIST) {
                ll_selected_result = itemView.findViewById(R.id.ll_selected_result);
                actv_stone_shape = itemView.findViewById(R.id.actv_stone_shape);

                ll_dimdetails_list = itemView.findViewById(R.id.ll_dimdetails_list);
                ll_dimdetails_list.setOnClickListener(this);
                actv_detail = itemView.findViewById(R.id.actv_detail);
                actv_detail.setOnClickListener(this);

                view_line_verti = itemView.findViewById(R.id.view_line_verti);
                actv_rap = itemView.findViewById(R.id.actv_rap);
                actv_disc = itemView.findViewById(R.id.actv_disc);
                actv_amt = itemView.findViewById(R.id.actv_amt);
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
                actv_Ramount = itemView.findViewById(R.id.actv_Ramount);
                actv_offer = itemView.findViewById(R.id.actv_offer);
                actv_amount = itemView.findViewById(R.id.actv_amount);
                resultview_selected = itemView.findViewById(R.id.resultview_selected);
            } else {
                actv_rap = itemView.findViewById(R.id.actv_rap);
                aciv_image_diamondgrid = itemView.findViewById(R.id.aciv_image_diamondgrid);

                ll_dimdetails_list = itemView.findViewById(R.id.ll_dimdetails_list);
                ll_dimdetails_list.setOnClickListener(this);
                actv_lab = itemView.findViewById(R.id.actv_lab);
                actv_meas = itemView.findViewById(R.id.actv_meas);
                actv_flr = itemView.findViewById(R.id.actv_flr);
                actv_Tamount = itemView.findViewById(R.id.actv_Tamount);

            }
            // Views shared by both layouts; some ids are looked up again here, which returns the
            // same views found above.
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

        @Override
        public void onClick(View v) {
            // The clicked row is read at click time, so the position follows any inserts or
            // removals since the row was bound. A row being removed or not yet laid out has no
            // position, and its tap is dropped.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The stone id is used only by the two cases that open the detail screen.
            String strStoneId = result_list.get(position).getPID();
            switch (v.getId()) {
                case R.id.aciv_select_dis_select:
                    // A stone whose ISHOLD is "1" (on memo) stays unselected on this tap, and the
                    // counter stays as it is.
                    boolean isSelected = result_list.get(position).getSelection();
                    if (isSelected) {
                        selectedStonesCount--;
                        result_list.get(position).setSelection(false);
                    } else {
                        // This check applies on every screen, including confirmation, unlike the
                        // row tap below, and the match ignores letter case.
                        if (!result_list.get(position).getISHOLD().equalsIgnoreCase("1")) {
                            selectedStonesCount++;
                            result_list.get(position).setSelection(true);
                        }
                    }
                    // The row is redrawn even when a held stone's tap changed nothing.
                    notifyItemChanged(position);

                    // The select-all icon turns checked only when the counter equals the row
                    // count; for example, with 10 rows it turns checked as the tenth stone is
                    // ticked and back off when any one is unticked.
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

                    // The listener must already be set, and it gets a freshly built selection list
                    // after every tap, including one that changed nothing.
                    onItemClickListener.onItemClick(getSelectedDiamondsList());
                    break;

                // Opens DiamondDetail for this stone through the host's fragment-change callback,
                // passing the PID under StaticDataUtility.StoneId.
                case R.id.actv_stone_id:
                    Bundle bundle = new Bundle();
                    bundle.putString(StaticDataUtility.StoneId, strStoneId);
                    DiamondDetail diamondDetail = new DiamondDetail();
                    diamondDetail.setArguments(bundle);
                    changeCurrentFragment.onFragmentChangeListener(diamondDetail,
                            mContext.getString(R.string.diamond_details));
                    break;

                // A tap anywhere on the row toggles selection the same way as the check icon,
                // except for the confirmation and memo rules.
                case R.id.ll_dimdetails_list:
                    isSelected = result_list.get(position).getSelection();
                    if (isSelected) {
                        selectedStonesCount--;
                        result_list.get(position).setSelection(false);
                    } else {
                        // On the confirmation screen every stone can be selected. Elsewhere, an
                        // ISHOLD value of "1" shows the memo notice and leaves the stone
                        // unselected and the counter as it is.
                        if (tag.equalsIgnoreCase(mContext.getString(R.string.my_cofirmation))) {
                            selectedStonesCount++;
                            result_list.get(position).setSelection(true);
                        } else if (result_list.get(position).getISHOLD().equalsIgnoreCase("1")) {
                            // The shared alert layout is reused with the cancel button hidden, the
                            // stone id as the message and the memo text as a second line stretched
                            // full width with no margins.
                            final Dialog mDialog = new Dialog(mContext);

                            View dialog_view = LayoutInflater.from(mContext)
                                    .inflate(R.layout.common_alert_dialog, null);
                            AppCompatButton acbtn_dialog_ok = dialog_view.findViewById(R.id.acbtn_dialog_ok);
                            acbtn_dialog_ok.setText("Ok");
                            AppCompatButton acbtn_dialog_cancel = dialog_view.findViewById(R.id.acbtn_delete);
                            acbtn_dialog_cancel.setText("Cancel");
                            acbtn_dialog_cancel.setVisibility(View.GONE);
                            AppCompatTextView actv_error_string = dialog_view.findViewById(R.id.actv_error_string);
                            actv_error_string.setText("Stone Id: " + result_list.get(position).getPID());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, 0);
                            final AppCompatTextView actv_thank_you = dialog_view.findViewById(R.id.actv_thank_you);
                            actv_thank_you.setLayoutParams(params);
                            actv_thank_you.setVisibility(View.VISIBLE);
                            actv_thank_you.setText("Diamond is on memo.");

                            // The dialog cannot be dismissed with back or by tapping outside, so
                            // the OK button is the only way to close it.
                            mDialog.setCancelable(false);
                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mDialog.setContentView(dialog_view);
                            mDialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
                            mDialog.show();
                            acbtn_dialog_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });
                        } else {
                            selectedStonesCount++;
                            result_list.get(position).setSelection(true);
                        }
                    }

                    // Redraws the row and then repeats the select-all check and listener call,
                    // even when the memo dialog blocked the selection.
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

                // The detail link in list rows opens the same DiamondDetail screen as tapping the
                // stone id.
                case R.id.actv_detail:
                    bundle = new Bundle();
                    bundle.putString(StaticDataUtility.StoneId, strStoneId);
                    diamondDetail = new DiamondDetail();
                    diamondDetail.setArguments(bundle);
                    changeCurrentFragment.onFragmentChangeListener(diamondDetail,
                            mContext.getString(R.string.diamond_details));
                    break;

            }
        }
    }

    /**
     * Counts the selection flags directly instead of reading selectedStonesCount; an empty list
     * gives 0.
     */
    public int getSelectedItemsCount() {
        int count = 0;
        int totalDiamondsCount = result_list.size();
        for (int i = 0; i < totalDiamondsCount; i++) {
            if (result_list.get(i).getSelection()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets every flag, held stones included, unlike the taps, puts the counter at the row count or
     * zero, and redraws all rows; it does not touch the select-all icon or call the listener.
     */
    public void selectDisSelectAll(boolean selectAll) {
        int totalDiamondsCount = result_list.size();
        if (selectAll) {
            // Select all diamonds
            selectedStonesCount = getItemCount();
            for (int i = 0; i < totalDiamondsCount; i++) {
                result_list.get(i).setSelection(true);
            }
        } else {
            // Deselect all diamonds
            selectedStonesCount = 0;
            for (int i = 0; i < totalDiamondsCount; i++) {
                result_list.get(i).setSelection(false);

            }
        }
        notifyDataSetChanged();

    }

    /**
     * Builds a six-entry summary for the media screen: PID, CRNAME, SCODE, CARAT, then QNAME-CNAME
     * and cut, polish, symmetry and fluorescence joined with dashes, e.g. "EX-VG-G-NONE". Any null
     * among the joined names makes concat throw.
     */
    private void startMediaFragment(String type, String mediaUrl, String stoneId, int position) {
        String[] stoneDetail = {result_list.get(position).getPID(), result_list.get(position).getCRNAME(),
                result_list.get(position).getSCODE(), result_list.get(position).getCARAT(),
                result_list.get(position).getQNAME().concat("-")
                        .concat(result_list.get(position).getCNAME()), result_list.get(position)
                .getCTNAME()
                .concat("-").concat(result_list.get(position).getPLNAME())
                .concat("-").concat(result_list.get(position).getSYNAME())
                .concat("-").concat(result_list.get(position).getFLNAME())
        };

        // The media type, URL and stone id come from the caller, not from the row, and travel with
        // the summary under StaticDataUtility keys to a new MediaView opened through the host
        // callback.
        Bundle bundle                 = new Bundle();
        bundle.putString(StaticDataUtility.TYPE, type);
        bundle.putString(StaticDataUtility.MEDIAURL, mediaUrl);
        bundle.putString(StaticDataUtility.StoneId, stoneId);
        bundle.putStringArray(StaticDataUtility.FillStoneDetail, stoneDetail);
        MediaView mediaView = new MediaView();
        mediaView.setArguments(bundle);
        changeCurrentFragment.onFragmentChangeListener(mediaView, mContext.getString(R.string.media_view));
    }

    /**
     * Must be called before the first selection tap, because both selection cases call the
     * listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the current selected stones after each selection tap, built by
     * getSelectedDiamondsList.
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<DataListParamsGsonModel.Result> mSelectedDiamondsList);
    }

}
