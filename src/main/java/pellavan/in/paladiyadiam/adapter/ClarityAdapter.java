/*
 * Shows clarity options as tappable text cells in a RecyclerView and tracks which ones the user
 * picks. The selection state is kept on each FillMaster in the list passed to the constructor, so
 * the caller's items change as the user taps. A row is drawn only when the type string equals the
 * clarity string resource. A tap goes through the holder's onClick into changeSelections, which
 * flips flags and counts, and then either that row or the whole list is redrawn. getSelectedItems
 * later reads the same flags back as a comma-joined code string.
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

public class ClarityAdapter extends RecyclerView.Adapter<ClarityAdapter.CustomViewHolder> {

    private ArrayList<FillMaster> shadesList;
    private ArrayList<FillMaster> cutList;
    private ArrayList<FillMaster> polishList;
    private ArrayList<FillMaster> symmetryList;
    private ArrayList<FillMaster> labList;
    private ArrayList<FillMaster> flourescenceList;
    private ArrayList<FillMaster> colorList;
    private ArrayList<FillMaster> clarityList;
    private ArrayList<FillMaster> lusterList;

    /**
     * type gates everything: binding, item count and selection all act only when it matches the
     * clarity string. tag "0" switches taps into all-or-none mode in changeSelections.
     */
    private String type = "";
    private String tag = "";
    private Context context;

    private AppCompatImageView imageView;

    public ClarityAdapter(Context context, ArrayList<FillMaster> clarityList, String type, String tag) {
        this.context = context;
        this.clarityList = clarityList;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_textview_search, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // For any other type nothing is set, but getItemCount returns 0 then, so no row is bound.
        if (type.equals(context.getString(R.string.clarity))) {
            holder.actv_general_text.setText(clarityList.get(position).getName());
            changeSelection(clarityList, position, holder, tag);
        }
    }

    @Override
    public int getItemCount() {
        if (type.equals(context.getString(R.string.clarity))) {
            return clarityList.size();
        } else {
            return 0;
        }

    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView actv_general_text;

        public CustomViewHolder(View itemView) {
            super(itemView);

            actv_general_text = itemView.findViewById(R.id.actv_general_text);
            actv_general_text.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // A row that is being removed or not yet laid out has no adapter position, and
            // indexing the list with it would fail.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (view.getId() == R.id.actv_general_text) {
                Boolean isAll = false;
                if (type.equals(context.getString(R.string.clarity))) {
                    isAll = changeSelections(clarityList, position, tag);
                }
                // changeSelections returns true when rows other than the tapped one may have
                // changed, so the whole list is redrawn; otherwise only the tapped row is.
                if (!isAll) {
                    notifyItemChanged(position);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Both branches set text colour and background, so a recycled view never keeps the look of the
     * row it showed before.
     */
    private void changeSelection(ArrayList<FillMaster> selectiveData, int position, CustomViewHolder holder, String tag) {
        if (selectiveData.get(position).getSelection()) {
            holder.actv_general_text.setTextColor(context.getResources().getColor(R.color.dimiconcolor));
            holder.actv_general_text.setBackgroundResource(R.drawable.dropdown_squre_selection);
        } else {
            holder.actv_general_text.setTextColor(context.getResources().getColor(R.color.fonttxtcolor));
            holder.actv_general_text.setBackgroundResource(R.drawable.diamond_edit_box_square_border);
        }
    }

    /**
     * Returns true when the caller should refresh every row rather than only the tapped one.
     */
    public boolean changeSelections(ArrayList<FillMaster> selectiveData, int position, String tag) {
        boolean isAll = false;
        if (tag.equals("0")) {
            int size = selectiveData.size();
            // Clicking a selected row clears all rows and stores 0 as the count on each.
            // Clicking an unselected row selects all and stores the list size. With 5 rows,
            // selecting gives each count 5.
            if (selectiveData.get(position).getSelection()) {
                for (int i = 0; i < size; i++) {
                    selectiveData.get(i).setSelection(false);
                    selectiveData.get(i).setSelectionCount(0);
                }
            } else {
                for (int i = 0; i < size; i++) {
                    selectiveData.get(i).setSelection(true);
                    selectiveData.get(i).setSelectionCount(size);
                }
            }
            // In all-or-none mode every row's flag has changed, so this is always true here.
            isAll = true;
            notifyDataSetChanged();
        } else {
            // The count is taken before the toggle, and the new count is stored only on the tapped
            // row. With 2 of 5 selected, tapping an unselected row stores 3 on it.
            int selectionCount = getSelectedItemsCount(selectiveData);
            if (selectiveData.get(position).getSelection()) {
                selectiveData.get(position).setSelection(false);
                selectiveData.get(position).setSelectionCount(selectionCount - 1);
                // Deselecting also reports true, so the caller redraws the full list.
                isAll = true;
            } else {
                selectiveData.get(position).setSelection(true);
                selectiveData.get(position).setSelectionCount(selectionCount + 1);
            }
            // When the tapped row's stored count equals the list size, for example 4 of 5 already
            // selected and the fifth tapped giving 5, every row is selected and true is returned.
            if (selectiveData.get(position).getSelectionCount() == selectiveData.size()) {
                isAll = true;
            }
        }
        return isAll;
    }

    /**
     * Counts rows whose selection flag is set; an empty list gives 0.
     */
    private int getSelectedItemsCount(ArrayList<FillMaster> selectiveData) {
        int count = 0;
        int size = selectiveData.size();
        for (int i = 0; i < size; i++) {
            if (selectiveData.get(i).getSelection()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Joins the codes of selected rows in list order with commas. With codes A and B selected the
     * result is "A,B"; with none selected it is "".
     */
    public String getSelectedItems(String type) {
        String selectedCodes = "";
        ArrayList<FillMaster> selectiveData = null;
        if (type.equals(context.getString(R.string.clarity))) {
            selectiveData = clarityList;
        }
        int size = selectiveData.size();
        for (int i = 0; i < size; i++) {
            if (selectiveData.get(i).getSelection()) {
                selectedCodes = selectedCodes.concat(selectiveData.get(i).getCode()).concat(",");
            }
        }
        if (!selectedCodes.isEmpty() && selectedCodes.length() > 0) {
            // Each code is followed by a comma, so the last character is dropped to remove the
            // trailing one.
            selectedCodes = selectedCodes.substring(0, selectedCodes.length() - 1);
        }
        return selectedCodes;
    }

}
