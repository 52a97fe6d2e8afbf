/*
 * Shows a checkable RecyclerView list of RegistrationFillData items, lets the user narrow it by
 * typed text, and keeps one selection that is reported through OnItemClickListener. The tag string
 * decides the field used: for "Ofc No" and "Cont No" rows show, match and report CON_EXTNO, and
 * for any other tag they use NAME. Two lists share the same item objects: registrationFillData is
 * the full list, and filteredList holds the rows on screen, which CountryFilter replaces after
 * each filter pass. A click updates the selection flags in both lists, redraws, builds a result
 * string and passes it with the tag to the listener, so setOnClickListener must have been called
 * before any row is tapped.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pellavan.in.paladiyadiam.model.RegistrationFillData;
import pellavan.in.paladiyadiamonds.R;

public class RegistrationAdapter extends RecyclerView.Adapter<RegistrationAdapter.CustomViewHolder> implements Filterable {
    /**
     * Rows currently on screen; every adapter position, in binding and in clicks, indexes this
     * list, not the full one.
     */
    private ArrayList<RegistrationFillData> filteredList = null;
    private Context context;
    private OnItemClickListener onClickListener = null;
    private CountryFilter countryFilter = null;
    private String tag;
    /**
     * Full list passed in by the caller and kept by reference; each filter pass starts from it,
     * and selection flags are written back to its items.
     */
    private ArrayList<RegistrationFillData> registrationFillData;

    public RegistrationAdapter(Context context, String tag, ArrayList<RegistrationFillData> registrationFillData) {
        this.context = context;
        this.tag = tag;
        this.registrationFillData = registrationFillData;

        // The copy holds the same item objects, so a flag set through one list is seen through the
        // other.
        filteredList = new ArrayList<>();
        filteredList.addAll(registrationFillData);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fancy_color_list_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        if ((tag.equals("Ofc No") || tag.equals("Cont No")))
            holder.acctv_name.setText(filteredList.get(position).getCON_EXTNO());
        else
            holder.acctv_name.setText(filteredList.get(position).getNAME());

        // Unselected rows get a drawable in the light background colour in place of the check
        // image.
        if (filteredList.get(position).getSelection())
            holder.acctv_name.setCheckMarkDrawable(R.drawable.check);
        else
            holder.acctv_name.setCheckMarkDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.background_light)));
    }

    @Override
    public int getItemCount() {
        // Returns 0 while filteredList is null.
        return filteredList != null ? filteredList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is made on first use and reused for later calls.
        if (countryFilter == null) {
            countryFilter = new CountryFilter(this);
        }
        return countryFilter;
    }

    public class CountryFilter extends Filter {
        private RegistrationAdapter adapter;

        private CountryFilter(RegistrationAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread, so it fills a new list; publishResults swaps it
            // in on the UI thread.
            final ArrayList<RegistrationFillData> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty constraint brings back every item; otherwise the text is lower-cased and
            // trimmed, and items whose tag-chosen field contains it are kept, e.g. "  SUR" becomes
            // "sur" and keeps a NAME of "Surat".
            if (constraint.length() == 0) {
                filteredList.addAll(registrationFillData);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final RegistrationFillData fill : registrationFillData) {
                    if (tag.equals("Ofc No") || tag.equals("Cont No")) {
                        if (fill.getCON_EXTNO().toLowerCase().contains(filterPattern)) {
                            filteredList.add(fill);
                        }
                    } else {
                        if (fill.getNAME().toLowerCase().contains(filterPattern)) {
                            filteredList.add(fill);
                        }
                    }
                }
            }
            System.out.println("Count Number " + filteredList.size());
            // The new list reaches publishResults through results.values, and count is set to its
            // size.
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            @SuppressWarnings("unchecked")
            List<RegistrationFillData> items = (List<RegistrationFillData>) results.values;
            System.out.println("Count Number 2 " + items.size());
            // This assigns the adapter's filteredList field, because the local list in
            // performFiltering only shares its name; every row is then redrawn.
            filteredList = (ArrayList<RegistrationFillData>) items;
            adapter.notifyDataSetChanged();
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatCheckedTextView acctv_name;

        public CustomViewHolder(View view) {
            super(view);
            acctv_name = view.findViewById(R.id.acctv_name);

            // Only the checked text view gets this listener, so onClick only ever sees
            // acctv_name's id.
            acctv_name.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The click is ignored when the holder has no current adapter position.
            if (position == RecyclerView.NO_POSITION)
                return;

            switch (view.getId()) {
                case R.id.acctv_name:
                    String selectedResult = "";
                    // Tapping a selected row deselects it and clears the flag on every full-list
                    // item with the same key (CON_EXTNO or NAME by tag), leaving selectedResult
                    // empty.
                    if (filteredList.get(position).getSelection()) {
                        filteredList.get(position).setSelection(false);
                        if (tag.equals("Ofc No") || tag.equals("Cont No")) {
                            String conExtNo = filteredList.get(position).getCON_EXTNO();
                            for (int i = 0; i < registrationFillData.size(); i++) {
                                if (registrationFillData.get(i).getCON_EXTNO().equals(conExtNo))
                                    registrationFillData.get(i).setSelection(false);
                            }
                        } else {
                            String name = filteredList.get(position).getNAME();
                            for (int i = 0; i < registrationFillData.size(); i++) {
                                if (registrationFillData.get(i).getNAME().equals(name))
                                    registrationFillData.get(i).setSelection(false);
                            }
                        }
                    } else {
                        // Tapping an unselected row walks all visible rows: the tapped one is set
                        // and the rest are cleared.
                        for (int j = 0; j < filteredList.size(); j++) {
                            if (j == position) {
                                filteredList.get(j).setSelection(true);

                                if (tag.equals("Ofc No") || tag.equals("Cont No")) {
                                    String conExtNo = filteredList.get(position).getCON_EXTNO();
                                    // In the full list, items with the tapped key are set and all
                                    // others cleared; selectedResult keeps the index of the last
                                    // match, e.g. matches at 2 and 5 leave "5".
                                    for (int i = 0; i < registrationFillData.size(); i++) {
                                        if (registrationFillData.get(i).getCON_EXTNO().equals(conExtNo)) {
                                            selectedResult = String.valueOf(i);
                                            registrationFillData.get(i).setSelection(true);
                                        } else {
                                            registrationFillData.get(i).setSelection(false);
                                        }
                                    }
                                } else {
                                    String name = filteredList.get(position).getNAME();
                                    for (int i = 0; i < registrationFillData.size(); i++) {
                                        if (registrationFillData.get(i).getNAME().equals(name)) {
                                            selectedResult = String.valueOf(i);
                                            registrationFillData.get(i).setSelection(true);
                                        } else {
                                            registrationFillData.get(i).setSelection(false);
                                        }
                                    }
                                }
                            } else {
                                // Rows before the tapped one clear every full-list flag, since
                                // selectedResult is still empty; rows after it only re-set the
                                // recorded index, e.g. tapping visible row 3 clears all flags for
                                // rows 0 to 2, sets the matches at row 3, and rows 4 onward leave
                                // them set.
                                filteredList.get(j).setSelection(false);

                                for (int i = 0; i < registrationFillData.size(); i++) {
                                    if (TextUtils.isEmpty(selectedResult))
                                        registrationFillData.get(i).setSelection(false);
                                    else if (i == Integer.parseInt(selectedResult))
                                        registrationFillData.get(i).setSelection(true);
                                }
                            }
                        }
                    }
                    // Redraws all rows so the check marks follow the new flags.
                    notifyDataSetChanged();

                    // Stays empty when the tapped row ended unselected, so a deselection reaches
                    // the listener as an empty string.
                    String result = "";
                    // The format follows the tag: the R.string.hintcountryone text and "Business
                    // Type *", "Sales Person", "State" and "City" give NAME:CODE:, "Ofc No" and
                    // "Cont No" give CODE:CON_EXTNO:, and any other tag gives NAME alone; e.g.
                    // NAME "Surat" with CODE "7" gives "Surat:7:".
                    if (filteredList.get(position).getSelection())
                        result = tag.equals(context.getString(R.string.hintcountryone)) ? filteredList.get(position).getNAME().concat(":").concat(filteredList.get(position).getCODE()).concat(":") : tag.equals("Business Type *") || tag.equals("Sales Person") || tag.equals("State") || tag.equals("City") ? filteredList.get(position).getNAME().concat(":").concat(filteredList.get(position).getCODE()).concat(":") : tag.equals("Ofc No") || tag.equals("Cont No") ? filteredList.get(position).getCODE().concat(":").concat(filteredList.get(position).getCON_EXTNO()).concat(":") : filteredList.get(position).getNAME();

                    onClickListener.onItemClick(tag, result);
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; onClick calls it on every tap of a row.
     */
    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the adapter's tag as key and the built result string.
     */
    public interface OnItemClickListener {
        void onItemClick(String key, String result);
    }
}
