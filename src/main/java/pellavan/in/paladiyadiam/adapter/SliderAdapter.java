/*
 * Feeds a ViewPager image slider with one page per DataListParamsGsonModelSlideView.ResultBean,
 * each an inflated slider_item whose image is loaded from the item's URL with Glide. Pages are
 * added to the container when created and removed when the pager destroys them, and the inflated
 * view itself serves as the page key.
 */
package pellavan.in.paladiyadiam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

import pellavan.in.paladiyadiam.interfaces.ChangeCurrentFragment;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelMostView;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModelSlideView;
import pellavan.in.paladiyadiamonds.R;

public class SliderAdapter extends PagerAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList<DataListParamsGsonModelSlideView.ResultBean> result_list;

    private ArrayList<DataListParamsGsonModelMostView.ResultBean> selecteddiamond;
    private ChangeCurrentFragment changeCurrentFragment = null;


    public SliderAdapter(Context context, ArrayList<DataListParamsGsonModelSlideView.ResultBean> result_list, String mSearchType, String istype) {
        this.context = context;
        this.result_list = result_list;
        // The inflater is fetched once here and reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One page per list item.
        return result_list.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key from instantiateItem is the page view itself; this cast and the one in
        // destroyItem need slider_item's root to be a LinearLayout.
        return view == (LinearLayout) o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // inflating the slider item layout
        View itemView = layoutInflater.inflate(R.layout.slider_item, container, false);

        // referencing the image view from the slider item layout
        ImageView imageView = itemView.findViewById(R.id.imageView);

        // adding the View
        container.addView(itemView);

        // setting the image using glide
        Glide.with(context)
                .load(result_list.get(position).getURL())
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.pbicon)
                .error(R.drawable.no_image_available)
                .centerCrop()
                .into(imageView);
        // Glide shows pbicon while loading and no_image_available if loading fails, center-cropped
        // at IMMEDIATE priority; the view is returned as the page key.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view when the pager drops that position.
        container.removeView((LinearLayout) object);
    }
}
