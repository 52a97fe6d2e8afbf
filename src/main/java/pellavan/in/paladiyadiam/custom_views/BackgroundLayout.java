package pellavan.in.paladiyadiam.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The progress dialog's box: a LinearLayout whose background is a rounded rectangle of one colour.
 * Colour and radius are set from code; each setter redraws the background.
 */
public class BackgroundLayout extends LinearLayout {

    private float mCornerRadius;
    private int mBackgroundColor;

    public BackgroundLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBackgroundColor = Color.parseColor("#B0000000");
        mCornerRadius = dpToPx(10);
        updateBackground();
    }

    /**
     * @param radius corner radius in dp
     */
    public void setCornerRadius(float radius) {
        mCornerRadius = dpToPx(radius);
        updateBackground();
    }

    public void setBaseColor(int color) {
        mBackgroundColor = color;
        updateBackground();
    }

    private void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(mBackgroundColor);
        drawable.setCornerRadius(mCornerRadius);
        setBackground(drawable);
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
