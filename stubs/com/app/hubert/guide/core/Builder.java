// Stand-in for NewbieGuide (com.app.hubert.guide): collects the pages and shows them once per label.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private OnGuideChangedListener listener;
    private View anchor;
    private Controller controller;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Does nothing while the guide is up or once it has been shown under this label; counts each showing. */
    public void show() {
        // show() here neither checks the label nor returns the Controller, whereas NewbieGuide
        // throws when setLabel was not called and returns the Controller it shows.
        if (controller != null && controller.isShowing()) return;
        SharedPreferences prefs = activity.getSharedPreferences(NewbieGuide.PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(label, 0);
        if (count > 0) return;
        prefs.edit().putInt(label, count + 1).apply();
        View target = anchor != null ? anchor : activity.getWindow().getDecorView();
        controller = new Controller(activity, (ViewGroup) target, pages, listener);
        controller.show();
    }
}
