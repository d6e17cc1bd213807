// Stand-in for QBadgeView (q.rorbin.badgeview): a count badge drawn over the target view's top-right corner (in its overlay).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Draws the badge as a Drawable in the target view's overlay, whereas the library's QBadgeView is
 * a View placed over its target. A layout listener keeps the bounds at the target's size. A static
 * weak map allows only one badge per view, so binding a second one detaches the first. Negative
 * counts show nothing here, while the library shows a plain dot for them.
 */
public class QBadgeView extends Drawable implements Badge {
    /** The badge each target shows, so binding again replaces it instead of stacking. */
    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();

    private final DisplayMetrics metrics;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Rect textBounds = new Rect();
    private final View.OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setBounds(0, 0, right - left, bottom - top);
    private View target;
    private int number;

    public QBadgeView(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));
        setShowShadow(true);
    }

    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            backgroundPaint.setShadowLayer(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics),
                    0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidateSelf();
        return this;
    }

    public Badge bindTarget(View view) {
        if (target != null) detach();
        QBadgeView old = BOUND.get(view);
        if (old != null) old.detach();
        target = view;
        BOUND.put(view, this);
        setBounds(0, 0, view.getWidth(), view.getHeight());
        view.addOnLayoutChangeListener(layoutListener);
        view.getOverlay().add(this);
        return this;
    }

    private void detach() {
        target.getOverlay().remove(this);
        target.removeOnLayoutChangeListener(layoutListener);
        BOUND.remove(target);
        target = null;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics) : size);
        invalidateSelf();
        return this;
    }

    /** 0 or less shows no badge; above 99 shows "99+". */
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (number <= 0) return;
        String text = number > 99 ? "99+" : String.valueOf(number);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float pad = textPaint.getTextSize() * 0.4f;
        float height = textBounds.height() + pad * 2;
        float width = Math.max(height, textBounds.width() + pad * 2);
        Rect bounds = getBounds();
        rect.set(bounds.right - width, bounds.top, bounds.right, bounds.top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, rect.centerX(), rect.centerY() - textBounds.exactCenterY(), textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
