/*
 * Collapses a text block to a set number of lines and toggles it open or closed when the text or
 * the toggle view is tapped. findViews binds or creates the text view, wires both clicks and
 * labels the toggle. setText and setMaxCollapsedLines set mRelayout, so the next onMeasure
 * measures twice: first at full length to decide mExpandable, then at the collapsed count. onClick
 * flips mCollapsed, applies the line limit and relabels the toggle through updateToggle.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetor.luckymom.R;

/**
 * Text block that shows its first lines and expands on a tap. The layout puts a TextView with id
 * expandable_text and a toggle view with id expand_collapse inside it; the toggle shows only
 * when the text is longer than the collapsed line count.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private View mToggle;
    private int mMaxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean mCollapsed = true;
    /**
     * Set by setText and setMaxCollapsedLines and cleared by onMeasure; lines are recounted only
     * while it is set.
     */
    private boolean mRelayout;
    /** True when the text has more lines than the collapsed count. */
    private boolean mExpandable;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // Runs once, though both onFinishInflate and every setText call it, so a view built in
        // code is set up on its first setText.
        if (mTv != null) return;
        mTv = (TextView) findViewById(R.id.expandable_text);
        // Without the expected child, a plain full-width text view is added first and the toggle
        // stays null.
        if (mTv == null) {
            mTv = new TextView(getContext());
            addView(mTv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mToggle = findViewById(R.id.expand_collapse);
        if (mToggle instanceof ViewGroup && ((ViewGroup) mToggle).getChildCount() == 0) {
            // An empty toggle container gets the "展开"/"收起" label.
            TextView label = new TextView(getContext());
            label.setTextColor(mTv.getCurrentTextColor());
            ((ViewGroup) mToggle).addView(label);
        }
        mTv.setOnClickListener(this);
        if (mToggle != null) mToggle.setOnClickListener(this);
        updateToggle();
    }

    public void setMaxCollapsedLines(int lines) {
        mMaxCollapsedLines = lines;
        mRelayout = true;
        requestLayout();
    }

    public void setText(CharSequence text) {
        findViews();
        mRelayout = true;
        mTv.setText(text);
        requestLayout();
    }

    public CharSequence getText() {
        return mTv == null ? "" : mTv.getText();
    }

    @Override
    public void onClick(View v) {
        // Taps on text that fits within the collapsed count do nothing.
        if (!mExpandable) return;
        mCollapsed = !mCollapsed;
        // mRelayout stays false here, so the next measure applies the new limit without recounting
        // lines.
        mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        updateToggle();
        requestLayout();
    }

    private void updateToggle() {
        if (mToggle == null) return;
        if (mToggle instanceof TextView) {
            ((TextView) mToggle).setText(mCollapsed ? "展开" : "收起");
        } else if (mToggle instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) mToggle;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setText(mCollapsed ? "展开" : "收起");
                } else if (child instanceof ImageView) {
                    // An image in the toggle points one way when collapsed and is turned upside
                    // down when expanded.
                    child.setRotation(mCollapsed ? 0 : 180);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || mTv == null || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first to learn whether it needs collapsing at all.
        if (mToggle != null) mToggle.setVisibility(View.GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the default of 3, a 5-line text is expandable and is cut to 3 lines with the toggle
        // shown. A 3-line text is not expandable and returns just below with the toggle left gone.
        mExpandable = mTv.getLineCount() > mMaxCollapsedLines;
        if (!mExpandable) {
            return;
        }
        if (mCollapsed) mTv.setMaxLines(mMaxCollapsedLines);
        if (mToggle != null) mToggle.setVisibility(View.VISIBLE);
        // A second pass is needed because the line limit and the toggle's visibility changed after
        // the first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
