package com.selbetor.luckymom.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetor.luckymom.R;

/**
 * Base of the app's fragments. mContext is set in onAttach, so it is ready when onCreateView runs.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Fills the top bar included in the fragment's layout (topRl, backIv, titleTv), then lets the
     * subclass restyle it through setTopBar.
     */
    protected void initTopBar(View root, String title) {
        RelativeLayout topRl = (RelativeLayout) root.findViewById(R.id.topRl);
        ImageView backIv = (ImageView) root.findViewById(R.id.backIv);
        TextView titleTv = (TextView) root.findViewById(R.id.titleTv);
        if (titleTv != null) titleTv.setText(title);
        if (backIv != null) {
            backIv.setOnClickListener(v -> {
                if (getActivity() != null) getActivity().finish();
            });
        }
        if (topRl != null && backIv != null && titleTv != null) {
            setTopBar(topRl, backIv, titleTv);
        }
    }

    /**
     * Hook to restyle the top bar; the default keeps the layout's look.
     */
    protected void setTopBar(RelativeLayout topRl, ImageView backIv, TextView titleTv) {
    }

    /**
     * Gives the "statusbar" placeholder view the height of the system status bar, for screens
     * drawn under a translucent status bar (MainActivity).
     */
    protected void setStatusBarHeight(View statusBar) {
        if (statusBar == null) return;
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        if (params == null) return;
        params.height = getStatusBarHeight();
        statusBar.setLayoutParams(params);
    }

    /**
     * Same as setStatusBarHeight; used by the detection tabs.
     */
    protected void setStatusBarHeight1(View statusBar) {
        setStatusBarHeight(statusBar);
    }

    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public int getResColor(@ColorRes int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    public void toastShort(String msg) {
        if (mContext != null) Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShort(@StringRes int msgId) {
        if (mContext != null) Toast.makeText(mContext, msgId, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the screen with CLEAR_TOP and SINGLE_TOP, so a running instance (e.g. MainActivity)
     * is brought back and gets the extras through onNewIntent.
     */
    public void startActivityClean(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
