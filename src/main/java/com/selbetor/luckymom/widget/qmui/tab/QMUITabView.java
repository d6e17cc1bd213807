/*
 * One tab drawn as an icon above a single line of text, filled from a Tab by bind. Selection swaps
 * the text colour and the icon between the tab's two drawables. Taps, double taps and long presses
 * are reported to one Callback, and the segment reads the text bounds to size its indicator.
 */
package com.selbetor.luckymom.widget.qmui.tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a QMUITabSegment: an optional icon above the text. Taps go to its Callback, which
 * the segment installs when it creates the view; a screen may replace it to take over the tab.
 */
public class QMUITabView extends LinearLayout {

    public interface Callback {
        void onClick(QMUITabView tabView);

        void onDoubleClick(QMUITabView tabView);

        void onLongClick(QMUITabView tabView);
    }

    private final ImageView mIconView;
    private final TextView mTextView;
    private QMUITabSegment.Tab mTab;
    private Callback mCallback;
    private long mLastClickTime;
    private int mNormalColor;
    private int mSelectedColor;

    public QMUITabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIconView = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // onClick fires on every tap, and a tap that comes within the double-tap timeout of the
        // previous one also fires onDoubleClick, so a double tap gives two onClick calls and one
        // onDoubleClick. mLastClickTime starts at 0, so the first tap is never a double.
        setOnClickListener(v -> {
            if (mCallback == null) return;
            long now = System.currentTimeMillis();
            mCallback.onClick(this);
            if (now - mLastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                mCallback.onDoubleClick(this);
            }
            mLastClickTime = now;
        });
        setOnLongClickListener(v -> {
            if (mCallback == null) return false;
            mCallback.onLongClick(this);
            // Consuming the long press stops a click from firing after it.
            return true;
        });
    }

    void bind(QMUITabSegment.Tab tab, int normalColor, int selectedColor) {
        mTab = tab;
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        mTextView.setText(tab.text);
        // The icon is shown if either drawable exists, and the text shrinks from 14sp to 12sp to
        // make room for it.
        boolean hasIcon = tab.normalDrawable != null || tab.selectedDrawable != null;
        mIconView.setVisibility(hasIcon ? VISIBLE : GONE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasIcon ? 12 : 14);
        // Resets the colours and icon to the unselected state, so a view that is bound again
        // starts unselected.
        setSelected(false);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Views may be selected before bind, when there are no colours or drawables to apply yet.
        if (mTab == null) return;
        mTextView.setTextColor(selected ? mSelectedColor : mNormalColor);
        if (mIconView.getVisibility() == VISIBLE) {
            // With no selected drawable, the normal one is shown in both states.
            mIconView.setImageDrawable(selected && mTab.selectedDrawable != null ? mTab.selectedDrawable : mTab.normalDrawable);
        }
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    /**
     * Left edge of the text, relative to this view.
     */
    int getContentLeft() {
        // The text is centred in its TextView: a TextView 100 wide holding text 60 wide gives its
        // left edge + 20.
        return mTextView.getLeft() + (mTextView.getWidth() - textWidth()) / 2;
    }

    int getContentRight() {
        return getContentLeft() + textWidth();
    }

    private int textWidth() {
        // Capped at the TextView's width, so text that does not fit never gives an indicator wider
        // than the view.
        return Math.min(mTextView.getWidth(), (int) mTextView.getPaint().measureText(mTextView.getText().toString()));
    }
}
