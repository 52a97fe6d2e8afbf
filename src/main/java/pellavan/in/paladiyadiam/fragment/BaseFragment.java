package pellavan.in.paladiyadiam.fragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import pellavan.in.paladiyadiam.interfaces.ChangeCurrentFragment;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;

/**
 * Parent of the screens shown inside MainActivity. Everything here is read from the host activity,
 * so these methods work only while the fragment is attached to a MainActivity (from onAttach to
 * onDetach); getBaseActivity() is null before and after.
 */
public class BaseFragment extends Fragment {

    public MainActivity getBaseActivity() {
        return (MainActivity) getActivity();
    }

    public SharedPreferenceUtility getBasePreferenceUtility() {
        return getBaseActivity().getPreferenceUtility();
    }

    /**
     * The activity's toolbar, shared by every screen: a fragment that changes its navigation icon
     * or listener changes it for the next screen too, which is why each one sets them in onResume.
     */
    public Toolbar getBaseToolBar() {
        return getBaseActivity().getToolbar();
    }

    public ActionBar getBaseSupportActionBar() {
        return getBaseActivity().getSupportActionBar();
    }

    /**
     * Returns the title view inside the toolbar (actv_header_name); the caller sets the text.
     */
    public AppCompatTextView setToolBarText() {
        return (AppCompatTextView) getBaseActivity().getToolbarTextView();
    }

    /**
     * The host, as the listener that opens another screen in its content area.
     */
    public ChangeCurrentFragment onChangeCurrentFragment() {
        return getBaseActivity();
    }
}
