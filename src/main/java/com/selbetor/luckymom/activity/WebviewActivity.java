/*
 * Shows one web page picked by the WebTypeEnum in the "from" intent extra, and lets that page
 * close the activity or share a link to WeChat through a script bridge. onCreate first checks that
 * a page can be loaded. initView then sets the title bar and status-bar style from the type, and
 * initWebView configures the WebView and loads the address getWebUrl builds. A share call from the
 * page opens a two-item sheet, and the chosen item's tag goes to toShare, which builds the message
 * off the main thread and sends it through the WeChat API on the main thread.
 */
package com.selbetor.luckymom.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.common.Constants;
import com.selbetor.luckymom.model.ShareMessage;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.HostUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.qmui.QMUIStatusBarHelper;
import com.selbetor.luckymom.widget.qmui.QMUIBottomSheet;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    /**
     * Read once in onCreate from the "from" extra and used by both initView and getWebUrl.
     */
    private WebTypeEnum webType;
    /**
     * Starts as the web host and is then extended with a page path by getWebUrl, or replaced
     * outright for the two legal pages.
     */
    private String url;
    private String title;
    private boolean haveTitle = true;

    /**
     * The two share tags are copied unchanged into the request's scene in toShare, so their values
     * must match the SDK's scene numbers.
     */
    private final static int TAG_SHARE_WECHAT_FRIEND = 0;
    private final static int TAG_SHARE_WECHAT_MOMENT = 1;
    /**
     * Created once per activity in onCreate with the app id, and used by toShare to send the
     * request.
     */
    private IWXAPI api;
    /**
     * Holds the scene of the most recent share; a tag matching neither case leaves the previous
     * scene in place.
     */
    private int mTargetScene = TAG_SHARE_WECHAT_FRIEND;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_webview);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        url = HostUtil.getWebHost();
        webType = (WebTypeEnum) getIntent().getSerializableExtra("from");
        // The legal pages carry fixed addresses and need no host. Any other page needs a non-empty
        // web host unless Util.isWyAppcationId() holds; otherwise the user is asked to log out and
        // pick the hospital again, and the activity closes.
        if (webType == WebTypeEnum.WEB_USER_AGREEMENT || webType == WebTypeEnum.WEB_PRIVACY_POLICY || Util.isWyAppcationId() || !TextUtils.isEmpty(url)) {//登录前的里面也可以去
            initView();
            initWebView();
        } else {
            toastShort("请退出登录，重新选择医院，更新医院配置信息。");
            finish();
        }
    }


    @Override
    protected int setStatusBarColor() {
        // The colour is chosen from the "haveTitle" extra, not from the title initView picks: the
        // primary colour when the extra is true or absent, white when it is false.
        return getIntent().getBooleanExtra("haveTitle", true) ? getColorPrimary() : getResColor(R.color.white);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history, and only when there is no earlier page does
        // the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // Exposes JsIf to page scripts under the name "android", so a page calls
        // android.pageClose() or android.share(json).
        mWebView.addJavascriptInterface(new JsIf(), "android");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Setting a plain WebViewClient makes links open inside this WebView rather than being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources instead of
            // blocking all of them.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.loadUrl(getWebUrl());
    }

    /**
     * One value per page this activity can show; each has its own case in getWebUrl.
     */
    public enum WebTypeEnum {
        WEB_USER_AGREEMENT,
        WEB_PRIVACY_POLICY,
        WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION,
        WEB_FETAL_HEART_OPERATING_INSTRUCTIONS,
        WEB_BAGS_JUST_YET,
        WEB_THE_FETUS_FOR_HEAVY,
        WEB_CAN_YOU_DO,
        INFORMATION_FOR_DETAILS,
        WEB_GUIDE_XT,
        WEB_GUIDE_XY,
        WEB_REPORT_UNSCRAMBLE_DESC,
    }

    /**
     * Builds the address by appending to the web host, e.g. host "H" with WEB_GUIDE_XT gives
     * "Hguide.html?id=xt". The hash-route pages also get the API host and the user's token as
     * query values.
     */
    private String getWebUrl() {
        switch (webType) {
            case WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION:
                url += "guide.html?id=tja";
                break;
            case WEB_FETAL_HEART_OPERATING_INSTRUCTIONS:
                url += "guide.html?id=tx";
                break;
            case WEB_GUIDE_XT:
                url += "guide.html?id=xt";
                break;
            case WEB_GUIDE_XY:
                url += "guide.html?id=xy";
                break;
            case WEB_BAGS_JUST_YET:
                url += "#/pack?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext);
                break;
            case WEB_THE_FETUS_FOR_HEAVY:
                // The "lastMenstrual" extra is passed to the page as its time value.
                url += "#/fetal?time=" + getIntent().getStringExtra("lastMenstrual");
                break;
            case WEB_CAN_YOU_DO:
                url += "#/cando?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext);
                break;
            case WEB_USER_AGREEMENT:
                url = "https://terms.example/user-protocol.html";
                break;
            case WEB_PRIVACY_POLICY:
                url = "https://terms.example/privacyPolicy.html";
                break;
            case INFORMATION_FOR_DETAILS:
                // The "id" extra names the content item whose details the page shows.
                url += "#/aniosindex?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext) + "&id=" + getIntent().getStringExtra("id");
                break;
            case WEB_REPORT_UNSCRAMBLE_DESC:
                url += "#/reportUnscrambleDesc?url=" + HostUtil.getHost() + "&token=" + UserSp.getToken(mContext);
                break;
        }
        UILog.d(url);
        return url;
    }

    private void initView() {
        // Only the types listed below get a native title; any other type hides the top bar.
        title = null;
        if (webType == WebTypeEnum.WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION) {
            title = "胎监操作指引";
        } else if (webType == WebTypeEnum.WEB_FETAL_HEART_OPERATING_INSTRUCTIONS) {
            title = "胎心操作指引";
        } else if (webType == WebTypeEnum.WEB_USER_AGREEMENT) {
            title = "示例医疗用户协议";
        } else if (webType == WebTypeEnum.WEB_PRIVACY_POLICY) {
            title = "示例医疗隐私政策";
        } else if (webType == WebTypeEnum.WEB_GUIDE_XT) {
            title = "操作指引";
        } else if (webType == WebTypeEnum.WEB_GUIDE_XY) {
            title = "操作指引";
        }else if (webType == WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC) {
            title = "解读说明";
        }
        // A title means a visible top bar with dark status-bar mode; without one the bar is hidden
        // and light mode is used.
        if (!TextUtils.isEmpty(title)) {
            topRl.setVisibility(View.VISIBLE);
            initTopBar(title);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } else {
            topRl.setVisibility(View.GONE);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the status bar back into dark mode, since initView may have switched it to light
        // mode.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    private class JsIf {
        @JavascriptInterface
        public void pageClose() { //关闭
            WebviewActivity.this.finish();
        }

        @JavascriptInterface
        public void share(String json) {
            UILog.d(json);
            // The parsed message supplies url, title, description and imageUrl, all read later in
            // toShare.
            ShareMessage message = GsonUtil.GsonToBean(json, ShareMessage.class);
            // Script calls arrive on the bridge thread; the sheet must be shown on the main one.
            runOnUiThread(() -> new QMUIBottomSheet.BottomGridSheetBuilder(WebviewActivity.this)
                    .addItem(R.drawable.discover_btn_sharewechat, "微信好友", TAG_SHARE_WECHAT_FRIEND, 0)
                    .addItem(R.drawable.discover_btn_sharefriends, "朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                    .setOnSheetItemClickListener((dialog, itemView) -> {
                        dialog.dismiss();
                        // The tag read here is the third argument each item was given in addItem,
                        // so it is one of the two share tags.
                        int tag = (int) itemView.getTag();
                        // As for WeChat login: without the client nothing is sent, the user is told.
                        if (!AppUtils.checkApkExist(WebviewActivity.this, "com.tencent.mm")) {
                            toastShort("微信客户端未安装");
                            return;
                        }
                        // The thumbnail is downloaded, so the share is built off the main thread.
                        new Thread(() -> toShare(tag, message)).start();
                    }).build().show());
        }
    }

    /**
     * Runs on a worker thread. It wraps the shared link in a webpage message and fills the
     * thumbnail with bytes fetched from imageUrl, then picks the scene from the tag before
     * building the request.
     */
    private void toShare(int tag, ShareMessage message) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = message.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = message.title;
        msg.description = message.description;
        msg.thumbData = Util.getHtmlByteArray(message.imageUrl);

        switch (tag) {
            case TAG_SHARE_WECHAT_FRIEND:
                mTargetScene = TAG_SHARE_WECHAT_FRIEND;
                break;
            case TAG_SHARE_WECHAT_MOMENT:
                mTargetScene = TAG_SHARE_WECHAT_MOMENT;
                break;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        // Only the sendReq call goes back to the main thread; building the message stays on the
        // worker.
        runOnUiThread(() -> api.sendReq(req));
    }

    /**
     * Makes a request label from the type plus the millisecond clock, e.g. "webpage" and 12345
     * give "webpage12345"; a null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
