// Stand-in for in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView (not served): a
// RecyclerView with a letter index bar along its right edge. The letters are the sections of the adapter
// (a SectionIndexer); touching or dragging over a letter scrolls its section's first row to the top.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private int barColor = Color.BLACK;
    private int textColor = Color.WHITE;
    private boolean strokeVisible = true;
    private boolean touching;

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** @param colorRes a color resource id */
    public void setIndexBarColor(int colorRes) {
        barColor = getContext().getColor(colorRes);
        invalidate();
    }

    /** @param colorRes a color resource id */
    public void setIndexBarTextColor(int colorRes) {
        textColor = getContext().getColor(colorRes);
        invalidate();
    }

    public void setIndexBarStrokeVisibility(boolean shown) {
        strokeVisible = shown;
        invalidate();
    }

    private Object[] sections() {
        Object[] sections = getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : null;
        return sections != null && sections.length > 0 ? sections : null;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float margin = 5 * density;
        bar.set(width - margin - 20 * density, margin, width - margin, height - margin);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(barColor);
        canvas.drawRoundRect(bar, 5 * density, 5 * density, paint);
        if (strokeVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(textColor);
            canvas.drawRoundRect(bar, 5 * density, 5 * density, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        float sectionHeight = bar.height() / sections.length;
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(12 * density, sectionHeight * 0.8f));
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(),
                    bar.top + sectionHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return onBar(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = onBar(event);
        }
        if (!touching) {
            return super.onTouchEvent(event);
        }
        Object[] sections = sections();
        if (sections != null) {
            int section = (int) ((event.getY() - bar.top) / (bar.height() / sections.length));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(Math.max(0, Math.min(sections.length - 1, section)));
            if (getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                scrollToPosition(position);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return true;
    }

    private boolean onBar(MotionEvent event) {
        return sections() != null && bar.contains(event.getX(), event.getY());
    }
}
