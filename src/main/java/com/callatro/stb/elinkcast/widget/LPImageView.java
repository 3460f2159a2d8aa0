package com.callatro.stb.elinkcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for keys that repeat while held: after a long press the time-click listener is called
 * at once and then every REPEAT_INTERVAL ms until the finger is lifted. A plain tap still goes to
 * the OnClickListener; a long press does not end in a click.
 */
public class LPImageView extends AppCompatImageView {

    private static final long REPEAT_INTERVAL = 200;

    private View.OnClickListener onTimeClickListener;
    private boolean repeating = false;

    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (repeating && onTimeClickListener != null) {
                onTimeClickListener.onClick(LPImageView.this);
                postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public LPImageView(Context context) {
        super(context);
    }

    public LPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the listener called repeatedly while the view is held after a long press.
     */
    public void setOnTimeClickListener(View.OnClickListener listener) {
        this.onTimeClickListener = listener;
        setOnLongClickListener(v -> {
            stopRepeat();
            repeating = true;
            repeatRunnable.run();
            // Consumed, so lifting the finger does not also click.
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRepeat();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRepeat();
        super.onDetachedFromWindow();
    }

    private void stopRepeat() {
        repeating = false;
        removeCallbacks(repeatRunnable);
    }
}
