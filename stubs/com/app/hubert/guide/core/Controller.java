// Stand-in for NewbieGuide (com.app.hubert.guide): the shown guide; a dimmed full-screen overlay, one page at a time.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private final Context context;
    private final ViewGroup anchor;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private GuideLayout layout;
    private int index;

    Controller(Context context, ViewGroup anchor, List<GuidePage> pages, OnGuideChangedListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.pages = pages;
        this.listener = listener;
    }

    boolean isShowing() {
        return layout != null;
    }

    void show() {
        layout = new GuideLayout(context);
        anchor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (listener != null) listener.onShowed(this);
    }

    private void showPage(int i) {
        index = i;
        GuidePage page = pages.get(i);
        layout.removeAllViews();
        layout.page = page;
        layout.setOnClickListener(page.isEverywhereCancelable() ? v -> next() : null);
        layout.setClickable(true); // touches never reach the screen below
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(context).inflate(page.getLayoutRes(), layout, false);
            layout.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View button = view.findViewById(id);
                if (button != null) button.setOnClickListener(v -> next());
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        layout.invalidate();
    }

    /**
     * Pages only move forward here, and the guide closes after the last one; NewbieGuide's
     * Controller also has public showPage, showPreviewPage and remove methods so the app can drive
     * the guide itself.
     */
    private void next() {
        if (layout == null) return;
        if (index + 1 < pages.size()) {
            showPage(index + 1);
        } else {
            anchor.removeView(layout);
            layout = null;
            if (listener != null) listener.onRemoved(this);
        }
    }

    /** Dims everything except a circle around each highlighted view of the page. */
    private static class GuideLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] own = new int[2];
        private final int[] target = new int[2];
        GuidePage page;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(0xB3000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(own);
            if (page != null) {
                for (View view : page.getHighLights()) {
                    if (view == null || view.getWidth() == 0) continue;
                    view.getLocationInWindow(target);
                    path.addCircle(target[0] - own[0] + view.getWidth() / 2f,
                            target[1] - own[1] + view.getHeight() / 2f,
                            Math.max(view.getWidth(), view.getHeight()) / 2f, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
