/*
 * Fills a grid of dashboard tiles, each with a name, an icon glyph drawn from a font, and an
 * optional count. Counts come from shared preferences and are reread on every bind, so redrawing a
 * tile shows the latest stored value. preferenceUtility is fetched in onCreateViewHolder and then
 * used in onBindViewHolder. That order holds because RecyclerView creates a holder before binding
 * it. A tap on a tile hands that item's ID to the OnItemClickListener given to the constructor.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.model.DashBoarditem;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiamonds.R;

public class DashBoarditemAdapter extends RecyclerView.Adapter<DashBoarditemAdapter.ViewHolder> {
    /**
     * Overwritten on every bind, so it only ever holds the item bound last.
     */
    DashBoarditem currentItem;
    private ArrayList<DashBoarditem> itemlist;
    OnItemClickListener onItemClickListener;
    /**
     * These strings hold whatever the preferences return at the latest bind, shared across all
     * tiles.
     */
    private String stockkCount,newarrivalCount,FancyColorCount ;
    private Context context;
    private LayoutInflater mInflater;
    private SharedPreferenceUtility preferenceUtility;

    public DashBoarditemAdapter(Context context, ArrayList<DashBoarditem> itemlist,
                                OnItemClickListener onItemClickListener) {
        this.itemlist = itemlist;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.mInflater = LayoutInflater.from(context);

    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listitem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Bind uses this, so it must be set here before any holder is bound.
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        currentItem = itemlist.get(position);


        holder.actv_name.setText(currentItem.getItenname());
        // The text is the glyph code; the typeface chosen below decides which icon it renders as.
        holder.actv_font.setText(currentItem.getImgfont());
        stockkCount = preferenceUtility.getDashboardCheckStock();
        newarrivalCount = preferenceUtility.getDashboardNewArrival();
        FancyColorCount = preferenceUtility.getDashboardFancyColorCount();




        // The font set is picked by comparing the tile name with string resources, and the first
        // matching branch wins. A name that matches none of them falls to the diamond shapes font.
        if (itemlist.get(position).getItenname().equals(context.getString(R.string.news))) {
            CommonUtility.setPaladiyaFontNew(context, holder.actv_font);

        } else if (itemlist.get(position).getItenname().equals(context.getString(R.string.feature_stone)) || itemlist.get(position).getItenname().equals(context.getString(R.string.new_arrival))) {
            CommonUtility.setPaladiyaFontNew1(context, holder.actv_font);
        } else if (itemlist.get(position).getItenname().equals(context.getString(R.string.myCart_dash)) || itemlist.get(position).getItenname().equals(context.getString(R.string.my_cofirmation)) || itemlist.get(position).getItenname().equals(context.getString(R.string.savesearch)) || itemlist.get(position).getItenname().equals(context.getString(R.string.my_profile))) {
            CommonUtility.setPaladiyaFontNew_Design(context, holder.actv_font);
        } else {
            CommonUtility.setDiamondsShapesFont(context, holder.actv_font);
        }

        // Only the fancy stone tile gets this colour; other tiles get the layout's colour back,
        // so a recycled view does not keep the orange.
        if (itemlist.get(position).getItenname().equals(context.getString(R.string.fancy_stone))) {
            holder.actv_font.setTextColor(Color.parseColor("#f26222"));
        } else {
            holder.actv_font.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }


        // Only the new arrival, fancy stone and live stock tiles show a count. Every other tile
        // gets an empty string, so a recycled view shows no stale number.
        if (itemlist.get(position).getItenname().equals(context.getString(R.string.new_arrival))) {
            holder.actv_text_count.setText(newarrivalCount);
        } else if (itemlist.get(position).getItenname().equals(context.getString(R.string.fancy_stone))) {
            holder.actv_text_count.setText(FancyColorCount);
        } else if (itemlist.get(position).getItenname().equals(context.getString(R.string.checkLiveStock))) {
            holder.actv_text_count.setText(stockkCount);
        } else {
            holder.actv_text_count.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    public interface OnItemClickListener {
        /**
         * Receives the ID of the tapped tile, not its display name.
         */
        void onClick(String itemModel);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {


        private TextView actv_name;
        private TextView actv_font;
        private TextView actv_text_count;

        public ViewHolder(View itemView) {
            super(itemView);
            actv_name = itemView.findViewById(R.id.actv_text);
            actv_font = itemView.findViewById(R.id.actv_font);
            actv_text_count = itemView.findViewById(R.id.actv_text_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in the adapter, which stays
                    // correct after items move. A row being removed or not yet laid out has none.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClickListener.onClick(itemlist.get(getAdapterPosition()).getID());
                }
            });

            // Set once per holder, since every tile uses the same gravity for its name.
            actv_name.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }


}
