package pellavan.in.paladiyadiam.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import pellavan.in.paladiyadiamonds.R;

/**
 * Chainable wrapper around a private Dialog. Dim, colour, radius, labels, max and speed are read
 * only in the inner onCreate. That runs on the first show(), so these must be set before then.
 */
public class CustomProgressDialog {

    private Context mContext;
    private ProgressDialog mProgressDialog;

    private float mDimAmount=0f;
    private int mWindowColor;
    private int mAnimateSpeed;
    private float mCornerRadius;
    private String mLabel;
    private String mDetailsLabel;
    private int mMaxProgress;
    private boolean mIsAutoDismiss;
    private boolean mCancellable;

    public CustomProgressDialog(Context context) {
        this.mContext = context;
        mProgressDialog = new ProgressDialog(context);
        this.mDimAmount = 0f;
        this.mWindowColor = context.getResources().getColor(R.color.custom_progress_default_color);
        this.mAnimateSpeed = 1;
        this.mCornerRadius = 10;
        this.mIsAutoDismiss = true;
        // Installs a SpinView so a dialog shown without calling setStyle still has content.
        setStyle(Style.SPIN_INDETERMINATE);
    }

    public static CustomProgressDialog create(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * Only SPIN_INDETERMINATE creates a view. For other styles view stays null, and the inner
     * setView ignores null, so the previous view is kept.
     */
    public CustomProgressDialog setStyle(Style style) {
        View view = null;
        switch (style) {
            case SPIN_INDETERMINATE:
                view = new SpinView(mContext);
                break;
            default:
                break;
        }
        mProgressDialog.setView(view);

        return this;
    }

    /**
     * Background dim amount (default 0)
     *
     * @param dimAmount Float value in range [0 .. 1]
     * @return this dialog
     */
    public CustomProgressDialog setDimAmount(float dimAmount) {
        // Out-of-range values are ignored and the previous amount stays. For example, 1.5 leaves
        // the default 0.
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.mDimAmount = dimAmount;
        }
        return this;
    }

    /**
     * Set background window color
     *
     * @param windowColor color value
     * @return this dialog
     */
    public CustomProgressDialog setWindowColor(int windowColor) {
        this.mWindowColor = windowColor;
        return this;
    }

    /**
     * Set corner radius (default is 10)
     *
     * @param radius corner radius
     * @return this dialog
     */
    public CustomProgressDialog setCornerRadius(float radius) {
        this.mCornerRadius = radius;
        return this;
    }

    /**
     * Set ProgressDialog's speed
     *
     * @return this dialog
     */
    public CustomProgressDialog setAnimationSpeed(int scale) {
        this.mAnimateSpeed = scale;
        return this;
    }

    /**
     * Set label to be displayed
     *
     * @param label label text
     * @return this dialog
     */
    public CustomProgressDialog setLabel(String label) {
        this.mLabel = label;
        return this;
    }

    /**
     * Set details label to be displayed
     *
     * @param details details text
     * @return this dialog
     */
    public CustomProgressDialog setDetailsLabel(String details) {
        this.mDetailsLabel = details;
        return this;
    }

    /**
     * Max value for use in #setProgress
     *
     * @param maxProgress maximum progress
     * @return this dialog
     */
    public CustomProgressDialog setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
        return this;
    }

    /**
     * Set current progress, can be used with custom loader to visually indicate progress
     *
     * @param progress current progress
     */
    public void setProgress(int progress) {
        // Has an effect only when the current view implements Determinate.
        mProgressDialog.setProgress(progress);
    }

    /**
     * Specify custom view to be used
     *
     * @param view custom view, must not be null
     * @return this dialog
     */
    public CustomProgressDialog setCustomView(View view) {
        if (view != null) {
            mProgressDialog.setView(view);
        } else {
            throw new RuntimeException("Custom view must not be null!");
        }
        return this;
    }

    /**
     * Provide isCancellable flag, to denote if dialog can be cancellable
     *
     * @param isCancellable whether the dialog can be cancelled
     * @return this dialog
     */
    public CustomProgressDialog setCancellable(boolean isCancellable) {
        this.mCancellable = isCancellable;
        return this;
    }

    /**
     * Provide isAutoDismiss flag for dialog to dismiss automatically when it reached max progress.
     *
     * @param isAutoDismiss whether to dismiss at max progress
     * @return this dialog
     */
    public CustomProgressDialog setAutoDismiss(boolean isAutoDismiss) {
        this.mIsAutoDismiss = isAutoDismiss;
        return this;
    }

    /**
     * Will cause dialog to appear
     *
     * @return this dialog
     */
    public CustomProgressDialog show() {
        // Both show() and dismiss() check isShowing(), so repeated calls do nothing.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return this;
    }

    /**
     * Will cause dialog to disappear
     */
    public void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private class ProgressDialog extends Dialog {

        private View mView;
        private Determinate mDeterminateView;
        private Indeterminate mIndeterminateView;

        public ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must come before setContentView; Android rejects window features requested after
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_progress_dialog_layout);

            Window window = getWindow();
            // The transparent background leaves only the rounded BackgroundLayout visible.
            // FLAG_DIM_BEHIND is required for dimAmount to take effect.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = mDimAmount;
            window.setAttributes(layoutParams);

            // A touch outside never dismisses the dialog; the back key does only if mCancellable
            // was set, which defaults to false.
            setCanceledOnTouchOutside(false);
            setCancelable(mCancellable);
            initViews();
        }

        private void initViews() {
            BackgroundLayout backgroundLayout = findViewById(R.id.background);
            backgroundLayout.setBaseColor(mWindowColor);
            backgroundLayout.setCornerRadius(mCornerRadius);

            FrameLayout frameView = findViewById(com.google.android.material.R.id.container);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // mView is non-null here because the constructor always installs a SpinView and
            // setView ignores null.
            frameView.addView(mView, params);

            // mMaxProgress is 0 unless setMaxProgress was called.
            if (mDeterminateView != null) {
                mDeterminateView.setMax(mMaxProgress);
            }

            if (mIndeterminateView != null) {
                mIndeterminateView.setAnimationSpeed(mAnimateSpeed);
            }

            if (mLabel != null) {
                AppCompatTextView labelText = findViewById(R.id.actv_label);
                labelText.setText(mLabel);
                labelText.setVisibility(View.VISIBLE);
            }

            if (mDetailsLabel != null) {
                AppCompatTextView detailText = findViewById(R.id.actv_details_label);
                detailText.setText(mDetailsLabel);
                detailText.setVisibility(View.VISIBLE);
            }
        }

        public void setProgress(int progress) {
            if (mDeterminateView != null) {
                mDeterminateView.setProgress(progress);

                // With max 100, a progress of 99 keeps the dialog open and 100 closes it. With the
                // default max of 0, any progress of 0 or more closes it.
                if (mIsAutoDismiss && progress >= mMaxProgress) {
                    dismiss();
                }
            }
        }

        /**
         * A view can implement both interfaces. It is attached only in initViews on first
         * creation, so calls after the first show() are not displayed.
         */
        public void setView(View view) {
            if (view != null) {
                if (view instanceof Determinate) {
                    mDeterminateView = (Determinate) view;
                }

                if (view instanceof Indeterminate) {
                    mIndeterminateView = (Indeterminate) view;
                }

                mView = view;
            }
        }
    }
}
