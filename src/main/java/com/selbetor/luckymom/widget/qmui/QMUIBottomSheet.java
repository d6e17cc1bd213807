/*
 * Provides a full-width dialog anchored to the bottom of the screen, plus a builder that lays out
 * icon-over-text items in up to two horizontal rows. Items are collected with addItem. build()
 * then creates the dialog, places each item in the row its line value chooses, and skips empty
 * rows. Each item gets its own click handler, which forwards the dialog and the tapped view.
 */
package com.selbetor.luckymom.widget.qmui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetor.luckymom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog sliding in at the bottom of the screen. BottomGridSheetBuilder fills it with rows of
 * icon-and-text items; a tap on one is reported with the item view, whose tag is the item's tag.
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void show() {
        // Width and gravity are written to the window attributes after super.show(), overriding
        // what the dialog style gives, so the sheet spans the screen and sits at the bottom.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public static class BottomGridSheetBuilder {
        public static final int FIRST_LINE = 0;
        public static final int SECOND_LINE = 1;

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }

        /**
         * Plain holder for one addItem call; line keeps the raw style value unchanged.
         */
        private static class Item {
            int icon;
            CharSequence text;
            Object tag;
            int line;
        }

        private final Context mContext;
        private final List<Item> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
        }

        /**
         * @param style FIRST_LINE or SECOND_LINE: the row the item goes in
         */
        public BottomGridSheetBuilder addItem(@DrawableRes int imageRes, CharSequence text, Object tag, int style) {
            Item item = new Item();
            item.icon = imageRes;
            item.text = text;
            item.tag = tag;
            item.line = style;
            mItems.add(item);
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet dialog = new QMUIBottomSheet(mContext);
            // Views are built with the dialog's own context, which carries the dialog theme.
            Context context = dialog.getContext();
            // 16dp converted to pixels, for example 32 on a density-2 screen, used as top and
            // bottom padding.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(0, padding, 0, padding);
            LinearLayout first = newLine(context);
            LinearLayout second = newLine(context);
            // Any line value other than SECOND_LINE, including unknown values, lands in the first
            // row. Zero width with weight 1 splits a row evenly, so four items each take a
            // quarter.
            for (Item item : mItems) {
                LinearLayout itemView = new LinearLayout(context);
                itemView.setOrientation(LinearLayout.VERTICAL);
                itemView.setGravity(Gravity.CENTER);
                itemView.setTag(item.tag);
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.icon);
                TextView text = new TextView(context);
                text.setText(item.text);
                text.setGravity(Gravity.CENTER);
                itemView.addView(icon);
                itemView.addView(text);
                // mListener is read at click time, so a listener set on this builder after build()
                // is still used. The view passed is the item's container, whose tag is the item's
                // tag.
                itemView.setOnClickListener(v -> {
                    if (mListener != null) mListener.onClick(dialog, v);
                });
                (item.line == SECOND_LINE ? second : first).addView(itemView,
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // Empty rows are left out, so a sheet with one row shows no blank strip; with no items
            // the root holds only its padding.
            if (first.getChildCount() > 0) root.addView(first);
            if (second.getChildCount() > 0) root.addView(second);
            dialog.setContentView(root);
            // A tap outside the sheet dismisses it.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        private LinearLayout newLine(Context context) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return line;
        }
    }
}
