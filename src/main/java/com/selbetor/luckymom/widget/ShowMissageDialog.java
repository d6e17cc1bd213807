/*
 * Builds a message dialog from chained setters. ShowMissageBuilder only stores the texts, the
 * listeners and the canDissmiss flag. create inflates dialog_layout, shows the title, message and
 * button rows that were set, routes each button through onButton and sets whether the dialog can
 * be cancelled. onButton runs the caller's listener and then dismisses, unless canDissmiss is
 * false.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetor.luckymom.R;

/**
 * Message dialog with a title, a text and either two buttons (left and right) or one button.
 * It uses CommonDialog's window and its dialog_layout, with the message in contentLl.
 */
public class ShowMissageDialog extends CommonDialog {

    public ShowMissageDialog(Context context) {
        super(context);
    }

    /**
     * Setters may be called in any order; nothing is built until create.
     */
    public static class ShowMissageBuilder {
        private final Context mContext;
        private CharSequence title;
        private CharSequence msg;
        private CharSequence left;
        private CharSequence right;
        private CharSequence one;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        /**
         * When false the buttons only run their listeners, and back or an outside tap do not
         * close the dialog: the caller dismisses it itself.
         */
        private boolean canDissmiss = true;

        public ShowMissageBuilder(Context context) {
            this.mContext = context;
        }

        public ShowMissageBuilder setTilte(CharSequence title) {
            this.title = title;
            return this;
        }

        public ShowMissageBuilder setMsg(CharSequence msg) {
            this.msg = msg;
            return this;
        }

        public ShowMissageBuilder setLeftBt(CharSequence left) {
            return setLeftBt(left, null);
        }

        /**
         * A null listener leaves the button with only the dismiss step of onButton.
         */
        public ShowMissageBuilder setLeftBt(CharSequence left, View.OnClickListener listener) {
            this.left = left;
            this.leftListener = listener;
            return this;
        }

        public ShowMissageBuilder setRightBt(CharSequence right, View.OnClickListener listener) {
            this.right = right;
            this.rightListener = listener;
            return this;
        }

        /**
         * A single button that only closes the dialog.
         */
        public ShowMissageBuilder setOne(CharSequence one) {
            this.one = one;
            return this;
        }

        public ShowMissageBuilder setCanDissmiss(boolean canDissmiss) {
            this.canDissmiss = canDissmiss;
            return this;
        }

        public ShowMissageDialog create() {
            return create(true);
        }

        /**
         * @param cancelable whether back and an outside tap close the dialog
         */
        public ShowMissageDialog create(boolean cancelable) {
            // Each call makes a new dialog, so one builder can produce several.
            final ShowMissageDialog dialog = new ShowMissageDialog(mContext);
            Context context = dialog.getContext();
            // Inflated without a parent, so the root's own layout attributes are ignored and
            // addContentView below supplies its size.
            LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
            TextView titleTv = (TextView) root.findViewById(R.id.titleTv);
            LinearLayout twoLl = (LinearLayout) root.findViewById(R.id.twoLl);
            Button leftBt = (Button) root.findViewById(R.id.leftBt);
            Button rightBt = (Button) root.findViewById(R.id.rightBt);
            Button oneBt = (Button) root.findViewById(R.id.oneBt);
            LinearLayout contentLl = (LinearLayout) root.findViewById(R.id.contentLl);

            // A null or empty title leaves titleTv as the layout declares it.
            if (title != null && title.length() > 0) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }
            if (msg != null) {
                TextView msgTv = new TextView(context);
                msgTv.setText(msg);
                // 16dp in pixels: at a density of 2.0 this is 32px on each side.
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                msgTv.setPadding(padding, padding, padding, padding);
                contentLl.addView(msgTv, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The two-button row shows if either text is set; a side with no text is gone, leaving
            // the other alone in the row.
            if (left != null || right != null) {
                twoLl.setVisibility(View.VISIBLE);
                leftBt.setVisibility(left != null ? View.VISIBLE : View.GONE);
                rightBt.setVisibility(right != null ? View.VISIBLE : View.GONE);
                leftBt.setText(left);
                rightBt.setText(right);
                // The lambdas read the builder's listener fields when clicked, so a later
                // setLeftBt or setRightBt on this builder changes what an existing dialog runs.
                leftBt.setOnClickListener(v -> onButton(dialog, leftListener, v));
                rightBt.setOnClickListener(v -> onButton(dialog, rightListener, v));
            }
            if (one != null) {
                oneBt.setVisibility(View.VISIBLE);
                oneBt.setText(one);
                // With canDissmiss false, this button does nothing.
                oneBt.setOnClickListener(v -> onButton(dialog, null, v));
            }
            dialog.addContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both flags must allow it: create(true) with setCanDissmiss(false) gives a dialog
            // that neither back nor an outside tap can close.
            boolean canCancel = cancelable && canDissmiss;
            dialog.setCancelable(canCancel);
            dialog.setCanceledOnTouchOutside(canCancel);
            return dialog;
        }

        private void onButton(ShowMissageDialog dialog, View.OnClickListener listener, View v) {
            if (listener != null) listener.onClick(v);
            // canDissmiss is also read at click time, through the builder.
            if (canDissmiss) dialog.dismiss();
        }
    }
}
