package androidx.viewpager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for AndroidX's PagerTabStrip (androidx.viewpager.widget.PagerTabStrip), the title strip
 * placed inside a ViewPager: one title per page from the adapter, the current one underlined; a tap
 * on a title turns the pager to it.
 */
public class PagerTabStrip extends LinearLayout {

    private final Paint indicator = new Paint();
    private int selected;

    public PagerTabStrip(Context context) {
        this(context, null);
    }

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            indicator.setColor(value.data);
        }
    }

    void setPager(ViewPager pager) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // Every page gets a title, unlike AndroidX, whose strip shows only the current title and
        // its neighbours.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, padding, 0, padding);
            final int position = i;
            title.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected < getChildCount()) {
            float thickness = 3 * getResources().getDisplayMetrics().density;
            TextView title = (TextView) getChildAt(selected);
            canvas.drawRect(title.getLeft(), getHeight() - thickness, title.getRight(), getHeight(), indicator);
        }
    }
}
