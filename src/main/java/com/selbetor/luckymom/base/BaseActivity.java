package com.selbetor.luckymom.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.manager.AppManager;

/**
 * Base of every screen. Subclasses call super.onCreate, then setContentView, ButterKnife.bind and
 * one of the initTopBar methods; the top bar views (topRl, backIv, titleTv, rightTv, rightIv) are
 * looked up only then, so the base never sets a layout itself.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * 是否横屏. Read in onCreate, so a subclass sets it before calling super.onCreate.
     */
    protected boolean isLandscape = false;

    protected RelativeLayout mTopBar;
    protected ImageView mBackIv;
    protected TextView mTitleTv;
    protected TextView mRightTv;
    protected ImageView mRightIv;

    private Dialog mNetLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initStatusBar();
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismissNetLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucentStatusBar()) {
            // The content is drawn under a transparent status bar; the screens size their own
            // "statusbar" placeholder views (BaseFragment.setStatusBarHeight).
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(setStatusBarColor());
        }
    }

    /**
     * Colour of the status bar when it is not translucent.
     */
    protected int setStatusBarColor() {
        return getColorPrimary();
    }

    /**
     * True lets the content run under a transparent status bar.
     */
    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * The theme's colorPrimary.
     */
    public int getColorPrimary() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    public int getResColor(@ColorRes int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    // ---------------------------------------------------------------- top bar

    private void findTopBar() {
        mTopBar = (RelativeLayout) findViewById(R.id.topRl);
        mBackIv = (ImageView) findViewById(R.id.backIv);
        mTitleTv = (TextView) findViewById(R.id.titleTv);
        mRightTv = (TextView) findViewById(R.id.rightTv);
        mRightIv = (ImageView) findViewById(R.id.rightIv);
        if (mBackIv != null) {
            mBackIv.setVisibility(View.VISIBLE);
            mBackIv.setOnClickListener(v -> toLeft());
        }
        if (mRightTv != null) {
            mRightTv.setVisibility(View.GONE);
            mRightTv.setOnClickListener(v -> toRight());
        }
        if (mRightIv != null) {
            mRightIv.setVisibility(View.GONE);
            mRightIv.setOnClickListener(v -> toRight());
        }
    }

    protected void initTopBar(String title) {
        findTopBar();
        if (mTitleTv != null) mTitleTv.setText(title);
    }

    /**
     * Title with a text button on the right; a tap on it calls toRight().
     */
    protected void initTopBar(String title, String rightText) {
        initTopBar(title);
        if (mRightTv != null) {
            mRightTv.setText(rightText);
            mRightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title with an icon button on the right; a tap on it calls toRight().
     */
    protected void initTopBar(String title, @DrawableRes int rightIcon) {
        initTopBar(title);
        if (mRightIv != null) {
            mRightIv.setImageResource(rightIcon);
            mRightIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title only; showBack false hides the back button.
     */
    protected void initTopBarLeft(String title, boolean showBack) {
        initTopBar(title);
        if (mBackIv != null) mBackIv.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    /**
     * Back button of the top bar.
     */
    protected void toLeft() {
        finish();
    }

    /**
     * Right text or icon of the top bar.
     */
    protected void toRight() {
    }

    // ---------------------------------------------------------------- toasts and loading

    public void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShort(@StringRes int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    public void showNetLoading() {
        if (isFinishing()) return;
        if (mNetLoading == null) {
            mNetLoading = new Dialog(this, R.style.Dialog);
            mNetLoading.setContentView(new ProgressBar(this));
            mNetLoading.setCanceledOnTouchOutside(false);
        }
        if (!mNetLoading.isShowing()) mNetLoading.show();
    }

    public void dismissNetLoading() {
        if (mNetLoading != null && mNetLoading.isShowing()) {
            mNetLoading.dismiss();
        }
    }

    // ---------------------------------------------------------------- navigation

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the screen and closes every screen above an existing instance of it; a running
     * instance gets the extras through onNewIntent.
     */
    public void startActivityClean(Class<?> cls) {
        startActivityClean(cls, null);
    }

    public void startActivityClean(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void startForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
