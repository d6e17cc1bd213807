package com.selbetor.luckymom.widget.qmui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cover for a list that is loading or empty: a spinner while loading, otherwise an image and a
 * line of text. Lies over the list in the layout and hides itself with hide().
 */
public class EmptyView extends LinearLayout {

    private ProgressBar mLoadingView;
    private ImageView mImageView;
    private TextView mDetailTextView;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Swallows taps so the list underneath is not clicked through the cover.
        setClickable(true);
        mLoadingView = new ProgressBar(getContext());
        mImageView = new ImageView(getContext());
        mDetailTextView = new TextView(getContext());
        mDetailTextView.setGravity(Gravity.CENTER);
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = margin;
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mDetailTextView, textParams);
        mImageView.setVisibility(GONE);
        mDetailTextView.setVisibility(GONE);
    }

    /**
     * Shows the cover; loading true shows only the spinner, false hides it (set the image and text
     * next).
     */
    public void show(boolean loading) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            mImageView.setVisibility(GONE);
            mDetailTextView.setVisibility(GONE);
        }
    }

    /**
     * Shows the empty state with this image.
     */
    public void show(@DrawableRes int imageRes) {
        show(false);
        setImageview(imageRes);
    }

    public void setImageview(@DrawableRes int imageRes) {
        mImageView.setImageResource(imageRes);
        mImageView.setVisibility(VISIBLE);
    }

    public void setDetailText(String text) {
        mDetailTextView.setText(text);
        mDetailTextView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
