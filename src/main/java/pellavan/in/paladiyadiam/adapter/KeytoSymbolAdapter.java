/*
 * Lists FillKeyToSymbol names as a searchable single-choice list and reports the chosen entry
 * together with a tag supplied by the caller. Rows are bound from filteredList, which
 * CountryFilter replaces with the entries matching a search text, while registrationFillData stays
 * the full list. A tap sets or clears the selection flag on the visible entry and on the full-list
 * entries with the same name. It then refreshes all rows and passes the result to the listener set
 * with setOnClickListener. Both lists hold the same entry objects, so a flag set through one is
 * seen through the other.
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

import pellavan.in.paladiyadiam.model.FillKeyToSymbol;
import pellavan.in.paladiyadiamonds.R;

public class KeytoSymbolAdapter extends RecyclerView.Adapter<KeytoSymbolAdapter.CustomViewHolder> implements Filterable {
    private Context context;
    /**
     * Echoed back unchanged in every onItemClick call, and compared with the hintcountryone string
     * to decide the format of the reported data.
     */
    private String tag;
    private ArrayList<FillKeyToSymbol> registrationFillData;
    /**
     * Holds the rows currently shown; the RecyclerView positions used in binding and clicks index
     * this list, not registrationFillData.
     */
    private ArrayList<FillKeyToSymbol> filteredList = null;
    private OnItemClickListener onClickListener = null;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private CountryFilter countryFilter = null;

    public KeytoSymbolAdapter(Context context, String tag, ArrayList<FillKeyToSymbol> registrationFillData) {
        this.context = context;
        this.tag = tag;
        this.registrationFillData = registrationFillData;
        // A separate list lets filtering replace filteredList without changing the caller's
        // list. addAll copies references, so both lists share the same entries and their
        // selection flags.
        filteredList = new ArrayList<>();
        filteredList.addAll(this.registrationFillData);
    }

    @Override
    public KeytoSymbolAdapter.CustomViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.fancy_color_list_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeytoSymbolAdapter.CustomViewHolder holder, int position) {
        holder.acctv_name.setText(filteredList.get(position).getName());
        // Both branches set a check drawable, because a recycled holder otherwise keeps the mark
        // from the row it showed before.
        if (filteredList.get(position).getSelection()) {
            holder.acctv_name.setCheckMarkDrawable(R.drawable.check);
        } else {
            holder.acctv_name.setCheckMarkDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.background_light)));
        }
    }

    @Override
    public int getItemCount() {
        return filteredList != null ? filteredList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (countryFilter == null) {
            countryFilter = new CountryFilter(this);
        }
        return countryFilter;
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String tag, String data);
    }

    public class CountryFilter extends Filter {
        /**
         * The adapter to refresh once results are published; the filter reads and replaces the
         * outer adapter's lists directly.
         */
        private KeytoSymbolAdapter adapter;

        private CountryFilter(KeytoSymbolAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // An empty constraint restores the full list. Otherwise the constraint is lowercased
            // and trimmed, and entries whose lowercased name contains it are kept. This runs on
            // the filter's worker thread, so it fills a new list and leaves the shown one alone.
            final ArrayList<FillKeyToSymbol> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // Example: the constraint " Ro " becomes "ro" and keeps names such as "Round" or
            // "EURO", whatever their case.
            if (charSequence.length() == 0) {
                filteredList.addAll(registrationFillData);
            } else {
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final FillKeyToSymbol country : registrationFillData) {
                    if (country.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(country);
                    }
                }
            }
            System.out.println("Count Number " + filteredList.size());
            // publishResults swaps the new list in on the UI thread and refreshes the views.
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            System.out.println("Count Number 2 " + ((List<FillKeyToSymbol>) results.values).size());
            // Only the reference is replaced. The entries are shared with registrationFillData, so
            // selection flags carry across searches.
            filteredList = (ArrayList<FillKeyToSymbol>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatCheckedTextView acctv_name;

        public CustomViewHolder(View itemView) {
            super(itemView);
            acctv_name = itemView.findViewById(R.id.acctv_name);
            acctv_name.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // Stays empty when the tap leaves the row unselected, so the listener then receives an
            // empty data string.
            String data = "";
            switch (v.getId()) {
                case R.id.acctv_name:
                    // Deselecting clears the tapped entry and every full-list entry with the same
                    // name, which covers the shared object as well as any other entry with that
                    // name.
                    if (filteredList.get(index).getSelection()) {
                        filteredList.get(index).setSelection(false);
                        String countryName = filteredList.get(index).getName();
                        for (int i = 0; i < registrationFillData.size(); i++) {
                            if (registrationFillData.get(i).getName().equals(countryName)) {
                                registrationFillData.get(i).setSelection((false));
                            }
                        }
                    } else {
                        // Selects the tapped row and clears the other visible rows. While no
                        // full-list match has been recorded, a pass clears every full-list flag.
                        // The tapped row's pass clears every full-list entry of another name, so a
                        // selection filtered out of view is cleared too. Once the tapped name is
                        // found, its last matching index is kept selected.
                        int size = filteredList.size();
                        // Holds the full-list index as text and stays empty until the tapped name
                        // is found. Example: tap visible row 1 of 3, whose name sits at full-list
                        // index 4. Row 0's pass clears every full-list flag, row 1's pass sets
                        // index 4 and clears the rest, and row 2's pass sets index 4 again,
                        // leaving only it selected.
                        String indexInFillData = "";
                        for (int i = 0; i < size; i++) {
                            if (i == index) {
                                filteredList.get(i).setSelection(true);
                                String countryName = filteredList.get(index).getName();
                                for (int j = 0; j < registrationFillData.size(); j++) {
                                    if (registrationFillData.get(j).getName().equals(countryName)) {
                                        indexInFillData = String.valueOf(j);
                                        registrationFillData.get(j).setSelection(true);
                                    } else {
                                        registrationFillData.get(j).setSelection(false);
                                    }
                                }
                            } else {
                                filteredList.get(i).setSelection(false);
                                for (int j = 0; j < registrationFillData.size(); j++) {
                                    if (TextUtils.isEmpty(indexInFillData)) {
                                        registrationFillData.get(j).setSelection(false);
                                    } else if (j == Integer.parseInt(indexInFillData)) {
                                        registrationFillData.get(j).setSelection(true);
                                    }
                                }
                            }
                        }
                    }
                    // All rows are refreshed because one tap can change several flags at once.
                    notifyDataSetChanged();
                    if (filteredList.get(index).getSelection()) {
                        // For the tag matching hintcountryone the data is name, colon, code,
                        // colon: a name X with code 7 gives "X:7:". Any other tag gets just the
                        // name.
                        if (tag.equals(context.getString(R.string.hintcountryone))) {
                            data = filteredList.get(index).getName().concat(":").concat(filteredList.get(index).getCode()).concat(":");
                        } else {
                            data = filteredList.get(index).getName();
                        }
                    }
                    // onClickListener is called without a null check, so setOnClickListener must
                    // be called before any tap. It is called for deselecting taps too, with empty
                    // data.
                    onClickListener.onItemClick(tag, data);
                    break;
            }
        }
    }
}
