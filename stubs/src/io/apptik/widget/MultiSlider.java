// Stand-in for MultiSlider (io.apptik.widget.MultiSlider), which no registry serves: a two-thumb
// range slider drawn on a canvas, with the calls PriceRangeSelector makes.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two thumbs between min and max; the first never passes the second. Every change of a
 * thumb's value, by drag or by {@link Thumb#setValue(int)}, is reported to the listener.
 */
public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        private int value;

        private Thumb(int value) {
            this.value = value;
        }

        public void setValue(int value) {
            int index = thumbs.indexOf(this);
            int low = index > 0 ? thumbs.get(index - 1).value : min;
            int high = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
            int clamped = Math.max(low, Math.min(high, value));
            if (clamped != this.value) {
                this.value = clamped;
                invalidate();
                if (listener != null) {
                    listener.onValueChanged(MultiSlider.this, this, index, clamped);
                }
            }
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int min = 0;
    private int max = 100;
    private OnThumbValueChangeListener listener;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View: thumb count, scale min and max and colours set in XML are
     * ignored here, unlike the library, which reads them, so there are always two thumbs starting
     * at 0 and 100, drawn with fixed grey and black paints.
     */
    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbs.add(new Thumb(min));
        thumbs.add(new Thumb(max));
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.DKGRAY);
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.BLACK);
        setFocusable(true);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setMin(int min) {
        this.min = min;
        for (Thumb thumb : thumbs) {
            thumb.setValue(Math.max(min, thumb.value));
        }
        invalidate();
    }

    /**
     * Sets the upper end. With extendMaxForThumbs the last thumb follows the new maximum; with
     * repositionThumbs the thumbs are spread evenly again from min to max.
     */
    public void setMax(int max, boolean extendMaxForThumbs, boolean repositionThumbs) {
        int oldMax = this.max;
        this.max = max;
        Thumb last = thumbs.get(thumbs.size() - 1);
        if (repositionThumbs) {
            for (int i = thumbs.size() - 1; i >= 0; i--) {
                thumbs.get(i).setValue(min + (int) ((long) (max - min) * i / (thumbs.size() - 1)));
            }
        } else if (extendMaxForThumbs && last.value == oldMax) {
            last.setValue(max);
        } else {
            for (Thumb thumb : thumbs) {
                thumb.setValue(Math.min(max, thumb.value));
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = thumbRadius();
        canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        canvas.drawLine(xOf(thumbs.get(0).value), y, xOf(thumbs.get(thumbs.size() - 1).value), y, rangePaint);
        thumbPaint.setAlpha(isEnabled() ? 255 : 96);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, radius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = nearestThumb(event.getX());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                dragged.setValue(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setValue(valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragged.setValue(valueAt(event.getX()));
                }
                dragged = null;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Thumb nearestThumb(float x) {
        Thumb nearest = thumbs.get(0);
        for (Thumb thumb : thumbs) {
            // On a tie (thumbs on top of each other) the later thumb wins when touched to its right.
            if (Math.abs(xOf(thumb.value) - x) < Math.abs(xOf(nearest.value) - x)
                    || (xOf(thumb.value) == xOf(nearest.value) && x > xOf(thumb.value))) {
                nearest = thumb;
            }
        }
        return nearest;
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(int value) {
        float fraction = max == min ? 0 : (value - min) / (float) (max - min);
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private int valueAt(float x) {
        float width = trackEnd() - trackStart();
        float fraction = width <= 0 ? 0 : (x - trackStart()) / width;
        fraction = Math.max(0, Math.min(1, fraction));
        return min + Math.round(fraction * (max - min));
    }
}
