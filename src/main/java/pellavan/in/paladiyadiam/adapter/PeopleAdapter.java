/*
 * Supplies username suggestions for an autocomplete text field. It filters a snapshot of the users
 * given at construction by case-insensitive substring match and shows the matches in rows inflated
 * from R.layout.memo. Because the snapshot is separate, each search runs over the full original
 * list, even after the adapter's own contents have been cleared and refilled. When a suggestion is
 * picked, convertResultToString puts its username into the text field.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import pellavan.in.paladiyadiam.model.UserList;
import pellavan.in.paladiyadiamonds.R;

public class PeopleAdapter extends ArrayAdapter<UserList.Result> {
    Context context;
    int resource, textViewResourceId;
    List<UserList.Result> items, tempItems, suggestions;
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // A picked suggestion is shown in the text field as its username.
            return ((UserList.Result) resultValue).getUsername();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            if (charSequence != null) {
                // Runs on the filter's worker thread, so each pass fills a new list.
                List<UserList.Result> suggestions = new ArrayList<UserList.Result>();
                for (UserList.Result people : tempItems) {
                    // Both sides are lowercased, so "ab" matches "Abc" and "xAB".
                    if (people.getUsername().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives zero results, so publishResults leaves the current rows
                // as they are.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            List<UserList.Result> filterList = (List<UserList.Result>) filterResults.values;
            // With no matches the previous rows stay on screen rather than being cleared.
            if (filterResults != null && filterResults.count > 0) {
                clear();
                for (UserList.Result userlist : filterList) {
                    add(userlist);
                    notifyDataSetChanged();
                }
            }
        }
    };

    public PeopleAdapter(Context context, int resource, int textViewResourceId, List<UserList.Result> items) {
        // The items are not passed to super, so the adapter starts empty and rows appear only
        // after a filter pass publishes matches.
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.items = items;
        this.textViewResourceId = textViewResourceId;
        // Snapshot taken once; later changes to the caller's list are not searched.
        tempItems = new ArrayList<UserList.Result>(items);
        suggestions = new ArrayList<UserList.Result>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused and a new one inflated only when none is given.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.memo, parent, false);
        }
        UserList.Result people = getItem(position);
        if (people != null) {
            AppCompatTextView name = view.findViewById(R.id.lbl_name);
            if (name != null) {
                name.setText(people.getUsername());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
