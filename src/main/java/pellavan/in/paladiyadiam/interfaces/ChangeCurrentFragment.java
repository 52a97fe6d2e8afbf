/*
 * Callbacks to swap in a Fragment along with a flag, and to report a fancy color selection.
 */
package pellavan.in.paladiyadiam.interfaces;

import androidx.fragment.app.Fragment;

public interface ChangeCurrentFragment {
    void onFragmentChangeListener(Fragment fragment, String flag);

    void onFancyColorSelected(String clr_name, String clr_code);
}
