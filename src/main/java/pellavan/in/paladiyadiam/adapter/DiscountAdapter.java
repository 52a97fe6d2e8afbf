/*
 * Shows discount rows, each a DataListParamsGsonModelDisc.ResultBean, in a grid item layout with
 * four text cells. The list given to the constructor is held by reference and shown as is.
 * setUpNewList swaps in another list and redraws everything. Shared preferences are fetched
 * whenever a holder is created. Callers can also register an OnItemClickListener and query
 * selection through getSelectedDiamondsId and getSelectedDiamondsList.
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

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.interfaces.ChangeCurrentFragment;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelDisc;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiamonds.R;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.CustomViewHolder> {

    private Context context;
    private String tag;
    private AppCompatImageView compatImageView;
    private ArrayList<DataListParamsGsonModelDisc.ResultBean> result_list;
    private ArrayList<DataListParamsGsonModelDisc.ResultBean> selecteddiamond;

    private String strGrap, strStone, strGRate, strGper, IP, access_token,
            strflag, accept;

    private int selectedStonesCount;
    private String selected_diamonds_id = "";
    private String strISLOCALUSERNPD = "";
    private String agree = "";

    private OnItemClickListener onItemClickListener = null;
    private ChangeCurrentFragment changeCurrentFragment = null;
    SharedPreferenceUtility preferenceUtility;

    /**
     * The list is kept as passed, not copied. flag is stored in strflag, fragemnt is kept for
     * fragment changes, and the selected count starts at 0.
     */
    public DiscountAdapter(Context context, ArrayList<DataListParamsGsonModelDisc.ResultBean> result_list, String tag, String flag, ChangeCurrentFragment fragemnt) {
        this.context = context;
        this.result_list = result_list;
        this.tag = tag;
        strflag = flag;
        changeCurrentFragment = fragemnt;
        selectedStonesCount = 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fetched on each holder creation, so it is set before any row is bound.
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        View view = LayoutInflater.from(context).inflate(R.layout.disc_item_gridview, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {

        // Each view shows the getter it is given here, not always the field its id suggests: the
        // type view shows TO_VOLAMT and the from-amount view ADISC.
        holder.actv_disctype.setText(result_list.get(position).getTO_VOLAMT());
        holder.actv_fromamt.setText(result_list.get(position).getADISC());
        holder.actv_toamt.setText(result_list.get(position).getTO_VOLAMT());
        // The discount cell shows getDISC, the row's own discount value.
        holder.actv_disc.setText(result_list.get(position).getDISC());
    }

    @Override
    public int getItemCount() {
        return result_list.size();
    }

    /**
     * Returns the same value as getItemCount, for callers outside RecyclerView.
     */
    public int itemcount(){
        return result_list.size();
    }

    /**
     * Only the reference is replaced; a full refresh is needed because the new list may differ in
     * both size and contents.
     */
    public void setUpNewList(ArrayList<DataListParamsGsonModelDisc.ResultBean> result_list) {
        this.result_list = result_list;
        notifyDataSetChanged();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The four cells filled in onBindViewHolder, looked up once per holder so binding avoids
         * repeated view searches.
         */
        AppCompatTextView actv_disctype,actv_fromamt,actv_toamt,actv_disc;

          public CustomViewHolder(View itemView) {
            super(itemView);

            actv_disctype = itemView.findViewById(R.id.actv_disctype);
            actv_fromamt = itemView.findViewById(R.id.actv_fromamt);
            actv_toamt = itemView.findViewById(R.id.actv_toamt);
            actv_disc = itemView.findViewById(R.id.actv_disc);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            switch (view.getId()) {
            }
        }
    }

    /**
     * Each call starts from a new selecteddiamond list and an empty id string, so results from an
     * earlier call never carry over.
     */
    public String getSelectedDiamondsId() {
        selecteddiamond = new ArrayList<>();
        selected_diamonds_id = "";
        int size = result_list.size();
        for (int i = 0; i < size; i++) {
        }

        return selected_diamonds_id;
    }

    /**
     * Builds and returns a new list on each call, so the caller may change it without touching
     * result_list.
     */
    public ArrayList<DataListParamsGsonModelDisc.ResultBean> getSelectedDiamondsList() {
        ArrayList<DataListParamsGsonModelDisc.ResultBean> itemList = new ArrayList<>();
        int size = result_list.size();
        for (int i = 0; i < size; i++) {
        }
        return itemList;
    }

    /**
     * Carries a list of rows for item taps and a URL string for image and video taps.
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<DataListParamsGsonModelDisc.ResultBean> itemModel);

        void onImageClick(String url);

        void onVideoClick(String url);
    }

}
