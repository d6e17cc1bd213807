package com.selbetor.luckymom.model;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

/**
 * One tab of the order list: the fragment it shows and its title.
 */
public class OrderTab {

    private Class<? extends Fragment> fragment;
    private int title;

    public OrderTab(Class<? extends Fragment> fragment, @StringRes int title) {
        this.fragment = fragment;
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getFragment() {
        return fragment;
    }
}
