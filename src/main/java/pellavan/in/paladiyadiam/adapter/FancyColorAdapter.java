/*
 * Shows a checkable list of FillMaster names and keeps each row's selection flag on the list entry
 * itself. A tap toggles a flag in one of two ways: with isLocation it is a single choice that
 * clears every other entry, otherwise each entry toggles on its own. The changed rows are then
 * refreshed. After each tap the selected entries are joined into two comma-separated strings and
 * passed to the listener registered with addOnColorChange. The two flags decide whether each
 * string carries codes or names.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pellavan.in.paladiyadiam.model.FillMaster;
import pellavan.in.paladiyadiamonds.R;

public class FancyColorAdapter extends RecyclerView.Adapter<FancyColorAdapter.CustomViewHolder> {
    private Context context;
    private ArrayList<FillMaster> master_list;
    /**
     * Null until addOnColorChange is called. onClick calls it without a check, so it must be
     * registered before the first tap.
     */
    private OnColorSelectionListener onColorSelectionListener = null;
    /**
     * isLocation makes selection single-choice and makes the first callback argument carry codes
     * instead of names; isFromToCarat makes the second argument carry codes instead of names.
     */
    private boolean isLocation;
    private boolean isFromToCarat;

    public FancyColorAdapter(Context context, ArrayList<FillMaster> master_list, boolean isLocation, boolean isFromToCarat) {
        this.context = context;
        this.master_list = master_list;
        this.isLocation = isLocation;
        this.isFromToCarat = isFromToCarat;
    }

    @Override
    public FancyColorAdapter.CustomViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.fancy_color_list_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FancyColorAdapter.CustomViewHolder holder, int position) {
        // The separator is hidden only under the last row; the else branch restores it when a
        // recycled holder is reused for a row higher up.
        if (position == master_list.size() - 1) {
            holder.viewseprater.setVisibility(View.GONE);
        } else {
            holder.viewseprater.setVisibility(View.VISIBLE);
        }
        holder.acctv_name.setText(master_list.get(position).getName());
        if (master_list.get(position).getSelection()) {
            holder.acctv_name.setCheckMarkDrawable(R.drawable.check);
        } else {
            // An unselected row swaps the check drawable for a plain light-background colour
            // drawable rather than clearing the mark.
            holder.acctv_name.setCheckMarkDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.background_light)));
        }
    }

    @Override
    public int getItemCount() {
        if (master_list != null && master_list.size() > 0) {
            return master_list.size();
        }
        return 0;
    }

    public void addOnColorChange(OnColorSelectionListener onColorSelectionListener) {
        this.onColorSelectionListener = onColorSelectionListener;
    }

    public interface OnColorSelectionListener {
        void onColorSelected(String colorID, String colorText);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatCheckedTextView acctv_name;
        public AppCompatTextView actv_company, actv_email, actv_phone_no, actv_address, actv_address_count, actv_name, actv_fax;
        public LinearLayout ll_selection_layout;
        public View viewseprater;

        public CustomViewHolder(View itemView) {
            super(itemView);
            // Views are looked up only when a list was supplied. With a null list these fields
            // stay null, but getItemCount then returns 0, so no row is bound.
            if (master_list != null) {
                acctv_name = itemView.findViewById(R.id.acctv_name);
                acctv_name.setOnClickListener(this);
                viewseprater = itemView.findViewById(R.id.viewseparter);
            }
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.acctv_name:
                    // In single-choice mode, tapping the selected entry clears it and leaves none
                    // selected. Tapping another entry selects it and clears all others, so several
                    // rows can change and the whole list is refreshed. In multi-choice mode only
                    // the tapped entry flips, and only that row is refreshed.
                    if (isLocation) {
                        int size = master_list.size();
                        if (master_list.get(index).getSelection()) {
                            master_list.get(index).setSelection(false);
                        } else {
                            for (int i = 0; i < size; i++) {
                                if (i == index) {
                                    master_list.get(i).setSelection(true);
                                } else {
                                    master_list.get(i).setSelection(false);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        if (master_list.get(index).getSelection()) {
                            master_list.get(index).setSelection(false);
                        } else {
                            master_list.get(index).setSelection(true);
                        }
                        notifyItemChanged(index);
                    }
                    String selectedValueForTextView;
                    if (isFromToCarat) {
                        selectedValueForTextView = getSelectedColorCodes(true);
                    } else {
                        selectedValueForTextView = getSelectedColorCodes(false);
                    }
                    // Example: with isLocation false and isFromToCarat true, selecting entries
                    // named D and E with codes 1 and 2 passes ("D,E", "1,2").
                    onColorSelectionListener.onColorSelected(getSelectedColorCodes(isLocation), selectedValueForTextView);
                    break;
            }
        }
    }

    /**
     * Joins the code (when isToCode is true) or the name of each selected entry, in list order,
     * with commas, then drops the trailing comma. With nothing selected the result is an empty
     * string.
     */
    private String getSelectedColorCodes(boolean isToCode) {
        String codes = "";
        for (int i = 0; i < master_list.size(); i++) {
            if (master_list.get(i).getSelection()) {
                if (isToCode) {
                    codes = codes.concat(master_list.get(i).getCode()).concat(",");
                } else {
                    codes = codes.concat(master_list.get(i).getName()).concat(",");
                }
            }
        }
        if (codes.length() > 0) {
            codes = codes.substring(0, codes.length() - 1);
        }
        return codes;
    }
}
