package com.selbetor.luckymom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.utils.qmui.QMUIStatusBarHelper;

/**
 * A BaseActivity with a white status bar (dark icons) and a white top bar with a dark title and
 * back arrow.
 */
public class BaseWhiteActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected int setStatusBarColor() {
        return getResColor(R.color.white);
    }

    @Override
    protected void initTopBar(String title) {
        super.initTopBar(title);
        if (mTopBar != null) mTopBar.setBackgroundColor(getResColor(R.color.white));
        if (mTitleTv != null) mTitleTv.setTextColor(getResColor(R.color.black1));
        if (mBackIv != null) mBackIv.setColorFilter(getResColor(R.color.black1));
    }
}
