package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's SwipeRefreshLayout (androidx.swiperefreshlayout.widget.SwipeRefreshLayout):
 * hosts one child; pulling the content down from its top (when the child cannot scroll up) shows the
 * refresh circle in the scheme's first colour and calls the refresh listener.
 */
public class SwipeRefreshLayout extends FrameLayout {

    /** The refresh listener of the training and statistics tabs. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Runnable listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        circle.setStyle(Paint.Style.STROKE);
        circle.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        circle.setColor(0xff808080);
    }

    /**
     * Only the first colour is used, and the circle is drawn still, unlike AndroidX, whose spinner
     * cycles through all the given colours.
     */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            circle.setColor(getContext().getColor(colorResIds[0]));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // A null listener throws NullPointerException here, unlike AndroidX, which stores null.
        this.listener = listener::onRefresh;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (refreshing || (child != null && child.canScrollVertically(-1))) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A pull of a sixth of the height or more starts the refresh.
            if (ev.getY() - downY > getHeight() / 6f && !refreshing) {
                setRefreshing(true);
                if (listener != null) {
                    listener.run();
                }
            }
            pulling = false;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            float r = 12 * getResources().getDisplayMetrics().density;
            canvas.drawArc(getWidth() / 2f - r, r, getWidth() / 2f + r, 3 * r, -90, 270, false, circle);
        }
    }
}
