package pellavan.in.paladiyadiam.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress dialog's spinner: twelve spokes drawn in fading white, turned one spoke a frame
 * while the view is attached to a window. Nothing is loaded from resources.
 */
public class SpinView extends View implements Indeterminate {

    private static final int SPOKES = 12;
    /**
     * Size used for wrap_content, in dp.
     */
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Milliseconds a frame is shown; one turn takes SPOKES frames, so about a second at speed 1.
     */
    private int frameTime = 1000 / SPOKES;
    /**
     * Which spoke is brightest, 0 .. SPOKES-1.
     */
    private int step = 0;
    private boolean spinning = false;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % SPOKES;
            invalidate();
            if (spinning) {
                postDelayed(this, frameTime);
            }
        }
    };

    public SpinView(Context context) {
        super(context);
        init();
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * A scale of 2 turns twice as fast as the default 1, and 0.5 half as fast.
     */
    @Override
    public void setAnimationSpeed(float scale) {
        frameTime = (int) (1000 / SPOKES / scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStrokeWidth(radius / 6f);
        float inner = radius * 0.45f;
        float outer = radius - paint.getStrokeWidth() / 2f;
        for (int i = 0; i < SPOKES; i++) {
            // The spoke at step is fully opaque and the ones behind it fade out.
            int age = (step - i + SPOKES) % SPOKES;
            paint.setAlpha(255 - age * 255 / (SPOKES + 2));
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, centerX, centerY);
            canvas.drawLine(centerX, centerY - inner, centerX, centerY - outer, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinning = true;
        postDelayed(nextFrame, frameTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        spinning = false;
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
