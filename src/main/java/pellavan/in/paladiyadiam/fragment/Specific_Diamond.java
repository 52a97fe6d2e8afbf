package pellavan.in.paladiyadiam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The diamond search screen, opened from the drawer's and the dashboard's search entries. Only the
 * class is here for now; the search form is still to be written, so the screen is empty.
 */
public class Specific_Diamond extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
