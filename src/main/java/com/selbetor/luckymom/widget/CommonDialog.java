/*
 * Builds a dialog that spans the window's full width from one shared frame layout holding an
 * optional title, a pair of buttons, a single button and a caller-supplied content layout.
 * CommonDialogBuilder collects texts, listeners, a layout resource and cancel flags through
 * chained setters. create() inflates the frame and makes the title and button rows visible when
 * their text is non-empty. It then wires each button to run its listener and dismiss, and applies
 * the cancel flags last. onCreate widens the window to match the parent's width.
 */
package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetor.luckymom.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Touch-outside cancel starts off here, but create() later applies the builder's flag,
        // which defaults to true.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogWidth();
    }


    private void initDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is overridden; the height keeps whatever the theme and content give
            // it.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }


    @Override
    public void show() {
        super.show();
    }


    public static class CommonDialogBuilder {
        private Context mContext;
        private int mLayoutId;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private View.OnClickListener oneListener;
        private CharSequence title;
        private CharSequence left;
        private CharSequence right;
        private CharSequence one;
        private boolean mCancelable = false;
        private boolean mCanceledOnTouchOutside = true;
        /**
         * Kept in a field so the button lambdas can dismiss it; each create() call replaces it
         * with a new dialog.
         */
        private CommonDialog dialog;
        private LinearLayout mRootView;

        public CommonDialogBuilder(Context context) {
            this.mContext = context;
        }

        public CommonDialogBuilder setTilte(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Text alone is enough: the left button still shows and dismisses, since its click handler
         * skips a null listener.
         */
        public CommonDialogBuilder setLeftBt(CharSequence LeftText) {
            this.left = LeftText;
            return this;
        }

        public CommonDialogBuilder setLeftBt(CharSequence LeftText, View.OnClickListener listener) {
            this.left = LeftText;
            this.leftListener = listener;
            return this;
        }

        public CommonDialogBuilder setRightBt(CharSequence RightText, View.OnClickListener listener) {
            this.right = RightText;
            this.rightListener = listener;
            return this;
        }

        public CommonDialogBuilder setOne(CharSequence OneText, View.OnClickListener listener) {
            this.one = OneText;
            this.oneListener = listener;
            return this;
        }

        /**
         * Must be set before create(), because create() always inflates this resource into the
         * content area.
         */
        public CommonDialogBuilder setLayout(@LayoutRes int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CommonDialog create() {
            dialog = new CommonDialog(mContext);
            Context context = dialog.getContext();
            // Inflated with the dialog's themed context and no parent; the frame's size comes from
            // the params passed to addContentView below, not from its XML root.
            mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
            TextView titleTv = (TextView) mRootView.findViewById(R.id.titleTv);
            LinearLayout twoLl = (LinearLayout) mRootView.findViewById(R.id.twoLl);
            Button leftBt = (Button) mRootView.findViewById(R.id.leftBt);
            Button rightBt = (Button) mRootView.findViewById(R.id.rightBt);
            Button oneBt = (Button) mRootView.findViewById(R.id.oneBt);

            if (title != null && title.length() > 0) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }

            // The pair row is shown only when both texts are non-empty; for example left "No" with
            // right unset leaves the row as the layout defines it and wires neither button.
            if (left != null && left.length() > 0 && right != null && right.length() > 0) {
                twoLl.setVisibility(View.VISIBLE);
                leftBt.setText(left);
                leftBt.setOnClickListener(v -> {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    // The dialog closes after every left click, whether or not a listener was
                    // given.
                    dialog.dismiss();
                });
                rightBt.setText(right);
                rightBt.setOnClickListener(v -> {
                    rightListener.onClick(v);
                    dialog.dismiss();
                });
            }

            if (one != null && one.length() > 0) {
                oneBt.setVisibility(View.VISIBLE);
                oneBt.setText(one);
                oneBt.setOnClickListener(v -> {
                    oneListener.onClick(v);
                    dialog.dismiss();
                });
            }

            onCreateContent((LinearLayout) mRootView.findViewById(R.id.contentLl), context);
            dialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(mCancelable);
            // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so with the
            // builder's defaults (false, true) the back key cancels too, despite the false set on
            // the line above.
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }

        private void onCreateContent(ViewGroup contentView, Context context) {
            // attachToRoot is false so the content's XML layout params are resolved against
            // contentLl, then the view is added by hand.
            View view = LayoutInflater.from(context).inflate(mLayoutId, contentView, false);
            contentView.addView(view);

        }


    }
}
