/*
 * Feeds a navigation drawer's RecyclerView. Position 0 is a header showing the stored login ID and
 * email, and positions 1 to 14 are menu rows built from the DashBoarditem at the same index.
 * getItemViewType picks the layout by position, and onCreateViewHolder inflates it. The ViewHolder
 * looks up only the views that layout holds, and onBindViewHolder then fills them. The preference
 * utility fetched in the constructor supplies the header text and the category read on each bind
 * and type lookup. A tap on any row reports that position's item ID through OnItemsClickListener.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.model.DashBoarditem;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiamonds.R;

public class DrawerItemAdapter extends RecyclerView.Adapter<DrawerItemAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    public static final int TYPE_MENU = 1;    // IF the view under inflation and population is header or Item
    public static final int TYPE_LOGOUT = 2;
    /**
     * Fetched once in the constructor from the application loader. Both onBindViewHolder and
     * getItemViewType read its category, and the header reads the login ID and email from it.
     */
    private SharedPreferenceUtility preferenceUtility = null;
    Context context;
    private OnItemsClickListener onItemsClickListener;
    /**
     * Indexed directly by adapter position, including position 0. The header row takes no text
     * from the list, but entry 0's ID is still reported when the header is tapped.
     */
    private ArrayList<DashBoarditem> itemlist;
    private OnItemSelecteListener mListener;

    /**
     * The list is kept by reference, so later changes to it show only after a notify call on this
     * adapter.
     */
    public DrawerItemAdapter(Context context, ArrayList<DashBoarditem> itemlist, OnItemsClickListener onItemsClickListener) {
        this.context = context;
        this.itemlist = itemlist;
        this.onItemsClickListener = onItemsClickListener;
        preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
    }

    public void setOnItemClickLister(OnItemSelecteListener listener) {
        this.mListener = listener;
    }

    public interface OnItemSelecteListener {
        void onItemSelected(View view, int Position);
    }

    @Override
    public DrawerItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header, parent, false);
        } else if (viewType == TYPE_MENU) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    // This method will set the name resource for each items from our title list
    // according to the position.
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Either category branch ("A" or "S", or any other) binds rows the same way: position 0
        // gets the header, 1 to 14 get menu text and icon, and rows from 15 on are left unbound
        // here.
        if (preferenceUtility.getCategory().equals("A") || preferenceUtility.getCategory().equals("S")) {
            if (position == 0) {
                String name = preferenceUtility.getLoginID();
                String email = preferenceUtility.getEmailId();
                holder.actv_user_fname.setText(name);
                holder.actv_email.setText(email);
                holder.tv_userprofile.setImageResource(R.drawable.profilemenu);
            } else if (position >= 0 && position < 15) {
                // Name and icon both come from the entry at the same position; the icon is text
                // drawn in whichever icon font is set below.
                holder.actv_text.setText(itemlist.get(position).getItenname());
                holder.actv_icon.setText(itemlist.get(position).getImgfont());
                // Only row 2 shows actv_actvice, and the else branch hides it again because a
                // recycled holder may still carry the visible state from row 2.
                if (position == 2) {
                    holder.actv_actvice.setVisibility(View.VISIBLE);
                } else {
                    holder.actv_actvice.setVisibility(View.GONE);
                }
                // The font is chosen by position: row 1 uses the diamond shapes font, row 8 the
                // Iconmoon font, row 13 the notification font, and every other menu row the PB
                // icons font. Each branch sets a font, so a recycled view never keeps a stale one.
                if (position == 1) {
                    CommonUtility.setDiamondsShapesFont(context, holder.actv_icon);
                } else if (position == 8) {
                    CommonUtility.setPaladiyaFontoperation_font_Iconmoon(context, holder.actv_icon);
                } else if (position == 13) {
                    CommonUtility.setOperationFontNotificatoion(context, holder.actv_icon);
                } else {
                    CommonUtility.setPaladiyaFontoperation_font_PB_Icons(context, holder.actv_icon);
                }
            }

        } else {
            if (position == 0) {
                String name = preferenceUtility.getLoginID();
                String email = preferenceUtility.getEmailId();
                holder.actv_user_fname.setText(name);
                holder.actv_email.setText(email);
                holder.tv_userprofile.setImageResource(R.drawable.profilemenu);
            } else if (position >= 0 && position < 15) {
                holder.actv_text.setText(itemlist.get(position).getItenname());
                holder.actv_icon.setText(itemlist.get(position).getImgfont());
                if (position == 2) {
                    holder.actv_actvice.setVisibility(View.VISIBLE);
                } else {
                    holder.actv_actvice.setVisibility(View.GONE);
                }
                if (position == 1) {
                    CommonUtility.setDiamondsShapesFont(context, holder.actv_icon);
                } else if (position == 8) {
                    CommonUtility.setPaladiyaFontoperation_font_Iconmoon(context, holder.actv_icon);
                } else if (position == 13) {
                    CommonUtility.setOperationFontNotificatoion(context, holder.actv_icon);
                } else {
                    CommonUtility.setPaladiyaFontoperation_font_PB_Icons(context, holder.actv_icon);
                }
            }
        }


    }


    @Override
    public int getItemCount() {
        return itemlist.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and 1 to 14 are menu rows under either category. Any position
        // from 15 on falls through to TYPE_HEADER, so it gets the header layout, which
        // onBindViewHolder leaves unfilled.
        if (preferenceUtility.getCategory().equals("A") || preferenceUtility.getCategory().equals("S")) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position >= 0 && position < 15) {
                return TYPE_MENU;
            }
        } else {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position >= 0 && position < 15) {
                return TYPE_MENU;
            }
        }
        return TYPE_HEADER;
    }

    // Creating a ViewHolder which extends the RecyclerView View Holder
    // ViewHolder are used to to store the inflated views in order to recycle them
    protected class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the fields for the holder's view type are assigned and the others stay null, so
         * binding code must touch only the fields that match the row's type.
         */
        private TextView actv_icon, actv_text, actv_actvice;
        private TextView actv_user_fname, actv_email;
        private CircleImageView tv_userprofile;
        private LinearLayout ll_my_basket;


        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            if (ViewType == TYPE_HEADER) {
                actv_user_fname = itemView.findViewById(R.id.actv_user_fname);
                tv_userprofile = itemView.findViewById(R.id.tv_userprofile);
                actv_email = itemView.findViewById(R.id.actv_email);
            } else if (ViewType == TYPE_MENU) {
                actv_icon = itemView.findViewById(R.id.actv_icon);
                actv_text = itemView.findViewById(R.id.actv_text);
                actv_actvice = itemView.findViewById(R.id.actv_actvice);
            }
            // Looked up for both view types; findViewById returns null when the inflated layout
            // has no view with this ID.
            ll_my_basket = itemView.findViewById(R.id.ll_my_basket);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place in the adapter. NO_POSITION
                    // means the holder has none at the moment, so the tap is ignored rather than
                    // indexing the list.
                    int position = ViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // onItemsClickListener comes from the constructor and is called without a null
                    // check, so a listener must be supplied. Tapping the header reports the ID of
                    // itemlist entry 0.
                    onItemsClickListener.onClick(itemlist.get(position).getID());

                }
            });
        }
    }

    public interface OnItemsClickListener {
        void onClick(String itemId);
    }
}
