/*
 * Shows one list of FillMaster options as tappable text rows in a RecyclerView. The type string
 * given at construction picks which of fifteen list and image-view field pairs the adapter uses
 * for its whole life, and every later method repeats the same string comparison to find that pair.
 * Binding reads each item's name and selection flag to style its row. A tap goes through
 * changeSelections, which flips flags in the shared list, then through setselection, which updates
 * the paired image view, and then notifies either one row or the whole list. Callers read the
 * outcome with getSelectedItems as comma-joined codes and clear it with resetAll.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pellavan.in.paladiyadiam.model.FillMaster;
import pellavan.in.paladiyadiamonds.R;

/**
 * This adapter is used to show generic values(Clarity, Certificate, Lab..etc).
 */
public class CommonRecyclerViewAdapter extends RecyclerView.Adapter<CommonRecyclerViewAdapter.CustomViewHolder> {

    /**
     * Only the list whose type matched in the constructor is ever set on an instance; the rest
     * stay null. The field keeps the caller's list reference, so selection changes made here are
     * seen through the caller's list too.
     */
    private ArrayList<FillMaster> clarityList, colorList, cutList, polishList, symmetryList, flourescenceList, labList, lusterList, shadesList, tableBlackList, sideBlackList, tableWhiteList, sideWhiteList, milkyList, eyeCleanList;
    private Context context;
    /**
     * type must equal one of the fifteen string resources compared below, because it is the only
     * key that picks the active list. A tag of "0" makes any tap select or clear the whole list;
     * any other tag toggles single rows.
     */
    private String type, tag;
    /**
     * Like the lists, only the image view paired with the matched type is set. setselection swaps
     * its drawable and sets its view tag to 1 or 0 after each tap.
     */
    private AppCompatImageView imageViewclarity, imageViewcolor, imageViewcut, imageViewpoolish, imageViewsym, imageViewfloure,
            imageViewcertificate, imageViewluster, imageViewshades, imageViewtableBlack, imageViewsideBlack, imageViewtableWhite, imageViewsideWhite,
            imageViewmilky, imageVieweyeClean;

    /**
     * The single clarityList and imageViewclarity parameters carry whatever list and image view
     * belong to the given type; the if-chain stores them into the matching pair of fields. A type
     * that matches no resource string leaves every list null.
     */
    public CommonRecyclerViewAdapter(Context context, ArrayList<FillMaster> clarityList,
                                     AppCompatImageView imageViewclarity, String type, String tag) {
        this.context = context;
        this.type = type;
        this.tag=tag;
        // type is compared with context.getString at each step, so it has to come from the same
        // string resources and locale as the context.
        if (type.equals(context.getString(R.string.clarity))) {
            this.clarityList = clarityList;
            this.imageViewclarity = imageViewclarity;
        } else if (type.equals(context.getString(R.string.white_color))) {
            this.colorList = clarityList;
            this.imageViewcolor = imageViewclarity;
        } else if (type.equals(context.getString(R.string.cut))) {
            this.cutList = clarityList;
            this.imageViewcut = imageViewclarity;
        } else if (type.equals(context.getString(R.string.polish))) {
            this.polishList = clarityList;
            this.imageViewpoolish = imageViewclarity;
        } else if (type.equals(context.getString(R.string.sym))) {
            this.symmetryList = clarityList;
            this.imageViewsym = imageViewclarity;
        } else if (type.equals(context.getString(R.string.flour))) {
            this.flourescenceList = clarityList;
            this.imageViewfloure = imageViewclarity;
        } else if (type.equals(context.getString(R.string.certificate))) {
            this.labList = clarityList;
            this.imageViewcertificate = imageViewclarity;
        } else if (type.equals(context.getString(R.string.luster))) {
            this.lusterList = clarityList;
            this.imageViewluster = imageViewclarity;
        } else if (type.equals(context.getString(R.string.shades))) {
            this.shadesList = clarityList;
            this.imageViewshades = imageViewclarity;
        } else if (type.equals(context.getString(R.string.table_black))) {
            this.tableBlackList = clarityList;
            this.imageViewtableBlack = imageViewclarity;
        } else if (type.equals(context.getString(R.string.side_black))) {
            this.sideBlackList = clarityList;
            this.imageViewsideBlack = imageViewclarity;
        } else if (type.equals(context.getString(R.string.table_white))) {
            this.tableWhiteList = clarityList;
            this.imageViewtableWhite = imageViewclarity;
        } else if (type.equals(context.getString(R.string.side_white))) {
            this.sideWhiteList = clarityList;
            this.imageViewsideWhite = imageViewclarity;
        } else if (type.equals(context.getString(R.string.milky))) {
            this.milkyList = clarityList;
            this.imageViewmilky = imageViewclarity;
        } else if (type.equals(context.getString(R.string.eye_clean))) {
            this.eyeCleanList = clarityList;
            this.imageVieweyeClean = imageViewclarity;
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params of common_textview_search are resolved.
        View rowItem = LayoutInflater.from(context).inflate(R.layout.common_textview_search, parent, false);
        return new CustomViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        // Each branch sets the row text from the item's name and then styles it from the item's
        // selection flag, so a rebound row always reflects the current flag, including after
        // notifyItemChanged or notifyDataSetChanged.
        if (type.equals(context.getString(R.string.clarity))) {
            customViewHolder.actv_general_text.setText(clarityList.get(position).getName());
            changeSelection(clarityList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.white_color))) {
            customViewHolder.actv_general_text.setText(colorList.get(position).getName());
            changeSelection(colorList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.cut))) {
            customViewHolder.actv_general_text.setText(cutList.get(position).getName());
            changeSelection(cutList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.polish))) {
            customViewHolder.actv_general_text.setText(polishList.get(position).getName());
            changeSelection(polishList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.sym))) {
            customViewHolder.actv_general_text.setText(symmetryList.get(position).getName());
            changeSelection(symmetryList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.certificate))) {
            customViewHolder.actv_general_text.setText(labList.get(position).getName());
            changeSelection(labList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.luster))) {
            customViewHolder.actv_general_text.setText(lusterList.get(position).getName());
            changeSelection(lusterList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.flour))) {
            customViewHolder.actv_general_text.setText(flourescenceList.get(position).getName());
            changeSelection(flourescenceList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.shades))) {
            customViewHolder.actv_general_text.setText(shadesList.get(position).getName());
            changeSelection(shadesList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.table_black))) {
            customViewHolder.actv_general_text.setText(tableBlackList.get(position).getName());
            changeSelection(tableBlackList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.side_black))) {
            customViewHolder.actv_general_text.setText(sideBlackList.get(position).getName());
            changeSelection(sideBlackList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.table_white))) {
            customViewHolder.actv_general_text.setText(tableWhiteList.get(position).getName());
            changeSelection(tableWhiteList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.side_white))) {
            customViewHolder.actv_general_text.setText(sideWhiteList.get(position).getName());
            changeSelection(sideWhiteList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.milky))) {
            customViewHolder.actv_general_text.setText(milkyList.get(position).getName());
            changeSelection(milkyList, position, customViewHolder,tag);
        } else if (type.equals(context.getString(R.string.eye_clean))) {
            customViewHolder.actv_general_text.setText(eyeCleanList.get(position).getName());
            changeSelection(eyeCleanList, position, customViewHolder,tag);
        }
    }

    @Override
    public int getItemCount() {
        // If type matched none of the branches, the count stays 0.
        int size = 0;
        if (this.type.equals(context.getString(R.string.clarity))) {
            size = clarityList.size();
        } else if (type.equals(context.getString(R.string.white_color))) {
            size = colorList.size();
        } else if (type.equals(context.getString(R.string.cut))) {
            size = cutList.size();
        } else if (type.equals(context.getString(R.string.polish))) {
            size = polishList.size();
        } else if (type.equals(context.getString(R.string.sym))) {
            size = symmetryList.size();
        } else if (type.equals(context.getString(R.string.flour))) {
            size = flourescenceList.size();
        } else if (type.equals(context.getString(R.string.certificate))) {
            size = labList.size();
        } else if (type.equals(context.getString(R.string.luster))) {
            size = lusterList.size();
        } else if (type.equals(context.getString(R.string.shades))) {
            size = shadesList.size();
        } else if (type.equals(context.getString(R.string.table_black))) {
            size = tableBlackList.size();
        } else if (type.equals(context.getString(R.string.side_black))) {
            size = sideBlackList.size();
        } else if (type.equals(context.getString(R.string.table_white))) {
            size = tableWhiteList.size();
        } else if (type.equals(context.getString(R.string.side_white))) {
            size = sideWhiteList.size();
        } else if (type.equals(context.getString(R.string.milky))) {
            size = milkyList.size();
        } else if (type.equals(context.getString(R.string.eye_clean))) {
            size = eyeCleanList.size();
        }
        return size;
    }

    /**
     * Holds the single text view of a row and handles its taps. As an inner class it reads the
     * adapter's type, tag, lists and image views directly.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView actv_general_text;

        public CustomViewHolder(View view) {
            super(view);
            actv_general_text = view.findViewById(R.id.actv_general_text);
            // The listener is on the text view rather than the row root, which is why onClick
            // switches on R.id.actv_general_text.
            actv_general_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or its
            // position is not yet known after a data change; acting then would index the list
            // wrongly, so the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            boolean refresh = false;
            switch (view.getId()) {
                case R.id.actv_general_text:
                    // In every branch changeSelections runs before setselection, because
                    // setselection counts the selected items and must see the flags after the tap
                    // has changed them.
                    if (type.equals(context.getString(R.string.clarity))) {
                        refresh = changeSelections(clarityList, position,tag,type,imageViewclarity);
                        setselection(clarityList,imageViewclarity);
                    } else if (type.equals(context.getString(R.string.white_color))) {
                        refresh = changeSelections(colorList, position,tag,type,imageViewcolor);
                        setselection(colorList,imageViewcolor);
                    } else if (type.equals(context.getString(R.string.cut))) {
                        refresh = changeSelections(cutList, position,tag,type,imageViewcut);
                        setselection(cutList,imageViewcut);
                    } else if (type.equals(context.getString(R.string.polish))) {
                        refresh = changeSelections(polishList, position,tag,type,imageViewpoolish);
                        setselection(polishList,imageViewpoolish);
                    } else if (type.equals(context.getString(R.string.sym))) {
                        refresh = changeSelections(symmetryList, position,tag,type,imageViewsym);
                        setselection(symmetryList,imageViewsym);
                    } else if (type.equals(context.getString(R.string.flour))) {
                        refresh = changeSelections(flourescenceList, position,tag,type,imageViewfloure);
                        setselection(flourescenceList,imageViewfloure);
                    } else if (type.equals(context.getString(R.string.certificate))) {
                        refresh = changeSelections(labList, position,tag,type,imageViewcertificate);
                        setselection(labList,imageViewcertificate);
                    } else if (type.equals(context.getString(R.string.luster))) {
                        refresh = changeSelections(lusterList, position,tag,type,imageViewluster);
                        setselection(lusterList,imageViewluster);
                    } else if (type.equals(context.getString(R.string.shades))) {
                        refresh = changeSelections(shadesList, position,tag,type,imageViewshades);
                        setselection(shadesList,imageViewshades);
                    } else if (type.equals(context.getString(R.string.table_black))) {
                        refresh = changeSelections(tableBlackList, position,tag,type,imageViewtableBlack);
                        setselection(tableBlackList,imageViewtableBlack);
                    } else if (type.equals(context.getString(R.string.side_black))) {
                        refresh = changeSelections(sideBlackList, position,tag,type,imageViewsideBlack);
                        setselection(sideBlackList,imageViewsideBlack);
                    } else if (type.equals(context.getString(R.string.table_white))) {
                        refresh = changeSelections(tableWhiteList, position,tag,type,imageViewtableWhite);
                        setselection(tableWhiteList,imageViewtableWhite);
                    } else if (type.equals(context.getString(R.string.side_white))) {
                        refresh = changeSelections(sideWhiteList, position,tag,type,imageViewsideWhite);
                        setselection(sideWhiteList,imageViewsideWhite);
                    } else if (type.equals(context.getString(R.string.milky))) {
                        refresh = changeSelections(milkyList, position,tag,type,imageViewmilky);
                        setselection(milkyList,imageViewmilky);
                    } else if (type.equals(context.getString(R.string.eye_clean))) {
                        refresh = changeSelections(eyeCleanList, position,tag,type,imageVieweyeClean);
                        setselection(eyeCleanList,imageVieweyeClean);
                    }

                    // false means only the tapped row's look changed, so only that row is rebound.
                    // true means other rows or the all-selected state may have changed, so every
                    // row is rebound.
                    if (!refresh) {
                        notifyItemChanged(position);
                    } else {
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * This is used to change the selection.
     */
    private void changeSelection(ArrayList<FillMaster> el, int index, CustomViewHolder customViewHolder,String tag) {
        // Only the selection flag decides the style: a selected item gets the primary color and
        // the selection border, and an unselected one gets the normal font color and the plain
        // border. The tag parameter is not read here.
        if (el.get(index).getSelection()) {
            customViewHolder.actv_general_text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            customViewHolder.actv_general_text.setBackgroundResource(R.drawable.square_selection_border);
        } else {
            customViewHolder.actv_general_text.setTextColor(context.getResources().getColor(R.color.fonttxtcolor));
            customViewHolder.actv_general_text.setBackgroundResource(R.drawable.diamond_edittext_square_boarder);
        }
    }

    /**
     * This is used to change the selection.
     * Returns true when the whole list has to be refreshed.
     */
    private boolean changeSelections(ArrayList<FillMaster> el, int index, String tag,String type,AppCompatImageView appCompatImageView) {
        // Returns whether the whole list should be rebound. It starts as true, and only the
        // single-toggle path can turn it to false.
        int size = el.size();
        boolean refresh = true;
        getSelectedItemsCount(el);
        // With tag "0" the list acts as one unit. A tap on an already selected item clears every
        // item and sets each selectionCount to 0; a tap on an unselected item selects every item
        // and sets each selectionCount to the list size. Either way refresh stays true, since
        // every row changed.
        if (tag.equals("0")) {
            if (el.get(index).getSelection()) {
                for (int i = 0; i < size; i++) {
                    el.get(i).setSelection(false);
                    el.get(i).setSelectionCount(0);
                }
            } else {
                for (int i = 0; i < size; i++) {
                    el.get(i).setSelection(true);
                    el.get(i).setSelectionCount(size);
                }
            }
        } else {
            // The count is taken before the tapped item is flipped, so adding or subtracting one
            // gives the number selected after the tap. Only the tapped item's selectionCount is
            // updated; the other items keep whatever count they had.
            int selectionCount = getSelectedItemsCount(el);
            boolean deselected = false;
            if (el.get(index).getSelection()) {
                el.get(index).setSelection(false);
                el.get(index).setSelectionCount(selectionCount - 1);
                deselected = true;
            } else {
                el.get(index).setSelection(true);
                el.get(index).setSelectionCount(selectionCount + 1);
            }
            // Example with 5 items and 3 selected: tapping an unselected item makes the count 4,
            // which is not 5 and not a deselect, so refresh is false and only that row is redrawn.
            // Tapping the last unselected item makes the count 5, so refresh stays true. Any
            // deselect gives a count below the size, so refresh becomes true.
            if (el.get(index).getSelectionCount() != el.size()) {
                refresh = deselected;
            }
        }
        return refresh;
    }


    /**
     * This is used to count the selected Item from the list
     */
    private int getSelectedItemsCount(ArrayList<FillMaster> el) {
        // Walks the whole list on each call, so the cost grows with the list size; an empty list
        // gives 0.
        int count = 0;
        int size = el.size();
        for (int i = 0; i < size; i++) {
            if (el.get(i).getSelection()) {
                count++;
            }
        }
        return count;
    }


    /**
     * This is used to return the selected Items from the list as String with comma separated.
     */

    public String getSelectedItems(String type) {
        // This type parameter hides the type field, so the list is chosen by the argument, not by
        // the type the adapter was built with. Only the list for the construction type is
        // non-null, so the argument must match that type.
        ArrayList<FillMaster> cList = null;
        if (type.equals(context.getString(R.string.white_color))) {
            cList = colorList;
        } else if (type.equals(context.getString(R.string.clarity))) {
            cList = clarityList;
        } else if (type.equals(context.getString(R.string.flour))) {
            cList = flourescenceList;
        } else if (type.equals(context.getString(R.string.cut))) {
            cList = cutList;
        } else if (type.equals(context.getString(R.string.polish))) {
            cList = polishList;
        } else if (type.equals(context.getString(R.string.sym))) {
            cList = symmetryList;
        } else if (type.equals(context.getString(R.string.certificate))) {
            cList = labList;
        } else if (type.equals(context.getString(R.string.luster))) {
            cList = lusterList;
        } else if (type.equals(context.getString(R.string.shades))) {
            cList = shadesList;
        } else if (type.equals(context.getString(R.string.table_black))) {
            cList = tableBlackList;
        } else if (type.equals(context.getString(R.string.side_black))) {
            cList = sideBlackList;
        } else if (type.equals(context.getString(R.string.table_white))) {
            cList = tableWhiteList;
        } else if (type.equals(context.getString(R.string.side_white))) {
            cList = sideWhiteList;
        } else if (type.equals(context.getString(R.string.milky))) {
            cList = milkyList;
        } else if (type.equals(context.getString(R.string.eye_clean))) {
            cList = eyeCleanList;
        }

        int size = cList.size();
        String selected = "";
        // Codes of selected items are appended in list order, each followed by a comma. For
        // example, if the first and third of three items are selected with codes "A" and "C", the
        // loop builds "A,C,".
        for (int i = 0; i < size; i++) {
            if (cList.get(i).getSelection()) {
                selected = selected.concat(cList.get(i).getCode()).concat(",");
            }
        }
        // Drops the last comma, so "A,C," becomes "A,C". With nothing selected the string stays
        // empty and is returned as is.
        if (!selected.isEmpty() && selected.length() > 0) {
            selected = selected.substring(0, selected.length() - 1);
        }
        return selected;
    }

    /**
     * This is used to reset all values of specific Diamond type
     */
    public void resetAll(String type) {
        // As in getSelectedItems, the argument chooses the list, and it must name the type the
        // adapter was built with, since the other lists are null.
        ArrayList<FillMaster> cList = null;
        if (type.equals(context.getString(R.string.clarity))) {
            cList = clarityList;
        } else if (type.equals(context.getString(R.string.white_color))) {
            cList = colorList;
        } else if (type.equals(context.getString(R.string.cut))) {
            cList = cutList;
        } else if (type.equals(context.getString(R.string.polish))) {
            cList = polishList;
        } else if (type.equals(context.getString(R.string.sym))) {
            cList = symmetryList;
        } else if (type.equals(context.getString(R.string.flour))) {
            cList = flourescenceList;
        } else if (type.equals(context.getString(R.string.certificate))) {
            cList = labList;
        } else if (type.equals(context.getString(R.string.luster))) {
            cList = lusterList;
        } else if (type.equals(context.getString(R.string.shades))) {
            cList = shadesList;
        } else if (type.equals(context.getString(R.string.table_black))) {
            cList = tableBlackList;
        } else if (type.equals(context.getString(R.string.side_black))) {
            cList = sideBlackList;
        } else if (type.equals(context.getString(R.string.table_white))) {
            cList = tableWhiteList;
        } else if (type.equals(context.getString(R.string.side_white))) {
            cList = sideWhiteList;
        } else if (type.equals(context.getString(R.string.milky))) {
            cList = milkyList;
        } else if (type.equals(context.getString(R.string.eye_clean))) {
            cList = eyeCleanList;
        }
        int size = cList.size();
        // Only the selection flag is cleared. Each item's selectionCount is left as it was, and
        // the paired image view is not updated here.
        for (int i = 0; i < size; i++) {
            if (cList.get(i).getSelection()) {
                cList.get(i).setSelection(false);
            }
        }
        // Every row may have changed style, so the whole list is rebound rather than single items.
        notifyDataSetChanged();
    }
    /**
     * Sets the paired image view from the current flags: btn_off with tag 1 when every item is
     * selected, btnon with tag 0 otherwise. The two checks are exact opposites, so exactly one of
     * them runs. An empty list counts as all selected, since 0 equals 0.
     */
    public void setselection(ArrayList<FillMaster> cList,AppCompatImageView appCompatImageView){
        if (cList.size() ==getSelectedItemsCount(cList)) {
            appCompatImageView.setImageResource(R.drawable.btn_off);
            appCompatImageView.setTag(1);
        }
        if (cList.size() !=getSelectedItemsCount(cList)) {
            appCompatImageView.setImageResource(R.drawable.btnon);
            appCompatImageView.setTag(0);
        }
    }
    }
