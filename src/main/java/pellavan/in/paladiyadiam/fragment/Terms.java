package pellavan.in.paladiyadiam.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

/**
 * The terms screen opened from the drawer: a scrolling page of fixed text
 * (R.string.terms_screen_text). It makes no request.
 */
public class Terms extends BaseFragment {

    private Activity activity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getBaseActivity();
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is shared with the other screens, so its title, back arrow and back
        // listener are set again each time this screen comes to the top.
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        setToolBarText().setText(getString(R.string.term1));
        getBaseSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        getBaseToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }
}
