package pellavan.in.paladiyadiam.fragment;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import pellavan.in.paladiyadiam.AppDriver;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

/** What the dashboard, drawer and result-list tests share: the screen on top, alerts, rows. */
final class Screens {

    static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content_layout);
    }

    static <T extends Fragment> T awaitTop(MainActivity main, Class<T> type) {
        AppDriver.waitUntil(() -> type.isInstance(top(main)));
        return type.cast(top(main));
    }

    /** The newest showing dialog that holds the given view, or null. */
    static Dialog showing(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Waits for a common alert, presses its OK button and returns its message. */
    static String closeAlert() {
        String message = AppDriver.awaitAlert();
        AppDriver.closeAlert();
        return message;
    }

    /** The laid-out holder of a row, scrolled to first. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.advance(50);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            fail("row " + position + " not laid out");
        }
        return row;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Screens() {
    }
}
