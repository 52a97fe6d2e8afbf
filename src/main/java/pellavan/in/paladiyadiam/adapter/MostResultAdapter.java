/*
 * Shows a grid of most-viewed diamond results, with a still image for each stone and its carat,
 * colour and grade fields. Each image is loaded with Glide from a URL built from the stone's PID.
 * Tapping a cell's stone id finds the row by its adapter position and passes the PID to the item
 * click listener. It then asks the host, through ChangeCurrentFragment, to show a DiamondDetail
 * fragment whose arguments carry that PID. setUpNewList swaps the backing list and redraws it, and
 * getSelectedDiamondsId joins every PID in the current list.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.fragment.DiamondDetail;
import pellavan.in.paladiyadiam.interfaces.ChangeCurrentFragment;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelMostView;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

public class MostResultAdapter extends RecyclerView.Adapter<MostResultAdapter.CustomViewHolder> {


    private Context context;
    private String access_token;
    /**
     * Backing list that every bind, click and count reads by index; setUpNewList replaces it
     * wholesale.
     */
    private ArrayList<DataListParamsGsonModelMostView.ResultBean> result_list;
    private OnItemClickListener onItemClickListener = null;
    private AppCompatImageView compatImageView;
    private ChangeCurrentFragment changeCurrentFragment;
    private String strflag,strGrap;
    private String tag,strStone,strGper,strGRate;
    private String strISLOCALUSERNPD="",agree="";
    private int selectedStonesCount;

    private ArrayList<DataListParamsGsonModelMostView.ResultBean> selecteddiamond;

    private String selected_diamonds_id = "";

    private String IP;
    SharedPreferenceUtility preferenceUtility;


    public MostResultAdapter(Context context, ArrayList<DataListParamsGsonModelMostView.ResultBean> result_list
            , String tag, String strflag, ChangeCurrentFragment changeCurrentFragment) {
        this.context = context;
        this.result_list = result_list;
        this.tag = tag;
        this.strflag = strflag;
        this.changeCurrentFragment = changeCurrentFragment;
        selectedStonesCount = 0;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Fetched again from the application loader each time a holder is created, rather than
        // once in the constructor.
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
        View view = LayoutInflater.from(context).inflate(R.layout.most_item_gridview, parent, false);
        return new CustomViewHolder(view);

    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView aciv_image_diamondgrid;
        AppCompatTextView actv_stone_id, actv_shape, actv_amount, actv_carat, actv_color, actv_clarity, actv_cut, actv_flor;

        public CustomViewHolder(View itemView) {
            super(itemView);

            aciv_image_diamondgrid = itemView.findViewById(R.id.aciv_image_diamondgrid);
            actv_stone_id = itemView.findViewById(R.id.actv_stone_id);
            // Only the stone id text is registered, so taps elsewhere in the cell do nothing and
            // onClick only ever sees this view.
            actv_stone_id.setOnClickListener(this);
            actv_shape = itemView.findViewById(R.id.actv_shape);
            actv_amount = itemView.findViewById(R.id.actv_amount);
            actv_carat = itemView.findViewById(R.id.actv_carat);
            actv_color = itemView.findViewById(R.id.actv_color);
            actv_clarity = itemView.findViewById(R.id.actv_clarity);
            actv_cut = itemView.findViewById(R.id.actv_cut);
            actv_flor = itemView.findViewById(R.id.actv_flor);
        }

        @Override
        public void onClick(View view) {
            // Position is read at tap time, not bind time, so it matches the row as it is now
            // after any insertions or removals.
            int pos = getAdapterPosition();
            // NO_POSITION (-1) occurs while the row is being removed or during a relayout after
            // notifyDataSetChanged; indexing the list with it would throw.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            String stoneId = result_list.get(pos).getPID();
            if (view.getId() == R.id.actv_stone_id) {

                Bundle bundle = new Bundle();
                bundle.putString(StaticDataUtility.StoneId, result_list.get(pos).getPID());
                DiamondDetail diamondDetails = new DiamondDetail();
                diamondDetails.setArguments(bundle);
                // The listener is told before the fragment switch, and it is called without a null
                // check, so setOnItemClickListener must run before any stone id can be tapped.
                onItemClickListener.onImageClick(stoneId);
                changeCurrentFragment.onFragmentChangeListener(diamondDetails, context.getString(R.string.diamond_details));
            }


        }
    }


    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, int position) {

        // The URL is the base plus the PID plus "/still.jpg", so PID "123" loads base +
        // "123/still.jpg"; the placeholder shows while loading and the fallback drawable if the
        // load fails.
        Glide.with(context).load(StaticDataUtility.MOSTVIEW_IMAGE_URL + result_list.get(position).getPID()+"/still.jpg")
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.pbicon)
                .error(R.drawable.no_image_available)
                .centerCrop()
                .into(customViewHolder.aciv_image_diamondgrid);
        customViewHolder.actv_stone_id.setText(result_list.get(position).getPID());
        customViewHolder.actv_amount.setText(result_list.get(position).getFINALGRATEAMT());
        String carat = result_list.get(position).getCARAT();
        // CARAT arrives as text and is parsed and rounded to two places, so "0.5" shows "0.50" and
        // "1.234" shows "1.23"; non-numeric text throws NumberFormatException, and the decimal
        // mark follows the default locale.
        customViewHolder.actv_carat.setText(String.format("%.2f", new Double(carat)));
        customViewHolder.actv_color.setText(result_list.get(position).getC_NAME());
        customViewHolder.actv_clarity.setText(result_list.get(position).getQ_NAME());

        // Three name fields are joined with single spaces, so "A", "B" and "C" show as "A B C";
        // concat throws if any of them is null.
        customViewHolder.actv_cut.setText(result_list.get(position).getCT_NAME()
                .concat(" ").concat(result_list.get(position).getPO_NAME())
                .concat(" ").concat(result_list.get(position).getSY_NAME()));
        customViewHolder.actv_flor.setText(result_list.get(position).getFL_NAME());


    }

    @Override
    public int getItemCount() {
        return result_list.size();
    }



    /**
     * Returns the same value as getItemCount.
     */
    public int itemcount() {
        return result_list.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setUpNewList(ArrayList<DataListParamsGsonModelMostView.ResultBean> result_list) {
        this.result_list = result_list;
        notifyDataSetChanged();
    }

    /**
     * Walks the whole current list and appends each PID followed by a comma, so PIDs "A" and "B"
     * give "A,B," with a trailing comma, and an empty list gives "". It also rebuilds
     * selecteddiamond with every bean.
     */
    public String getSelectedDiamondsId() {
        selecteddiamond = new ArrayList<>();
        selected_diamonds_id = "";
        for (int i = 0, t = result_list.size(); i < t; i++) {
            selected_diamonds_id = selected_diamonds_id.concat(result_list.get(i).getPID()).concat(",");
            selecteddiamond.add(result_list.get(i));
        }
        return selected_diamonds_id;
    }

    public ArrayList<DataListParamsGsonModelMostView.ResultBean> getSelectedDiamondsList() {
        ArrayList<DataListParamsGsonModelMostView.ResultBean> selected_diamonds = new ArrayList<>();
        for (int i = 0, t = result_list.size(); i < t; i++) {
        }
        return selected_diamonds;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<DataListParamsGsonModelMostView.ResultBean> selected_diamonds);

        void onImageClick(String stoneId);

        void onVideoClick(String VideoLink);
    }
}
