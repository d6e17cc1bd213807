/*
 * Checks how WebviewActivity builds its page address for two page types and how it handles calls
 * the page makes through its "android" bridge. open launches the activity with the type, a title
 * flag and an id; loaded reads the last loaded address from the WebView shadow. js finds bridge
 * methods by name with reflection and runs each on a new thread, joining it and rethrowing any
 * failure as an AssertionError. The share part checks the sheet with and without the client
 * package installed, and what the sent intent carries.
 */
package com.selbetor.luckymom.found;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.WebviewActivity.WebTypeEnum;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.utils.UserSp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebPageTest extends AppTestCase {

    static WebviewActivity open(WebTypeEnum type, String id) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("from", type).putExtra("haveTitle", false).putExtra("id", id);
        // haveTitle is false for every page, yet the report page still shows its top bar, so the
        // bar follows the type.
        return launch(WebviewActivity.class, it);
    }

    static String loaded(Activity a) {
        // The address the activity asked the WebView to load, as recorded by the shadow.
        return Shadows.shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    /** Calls a method of the page's "android" bridge as the page's script would: on the bridge's own thread. */
    static void js(Activity a, String method, Object... args) throws Exception {
        Object bridge = Shadows.shadowOf((WebView) a.findViewById(R.id.mWebView)).getJavascriptInterface("android");
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Every declared method with this name is invoked with the same arguments; a name with no
        // method calls nothing.
        for (Method m : bridge.getClass().getDeclaredMethods())
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                // Running off the main thread mirrors how page script reaches the bridge, so the
                // bridge must post its UI work itself.
                Thread t = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Throwable e) {
                        error.set(e);
                    }
                });
                t.start();
                // join waits for the call to return; work it posts still runs later, so the test
                // waits for its effects.
                t.join();
            }
        // Reflection wraps the bridge's own failure in InvocationTargetException; it is rethrown
        // so the test fails at the call.
        if (error.get() != null) throw new AssertionError(error.get());
    }

    /** Taps the sheet item with this label (the item is the label's parent). */
    static void tapItem(Dialog sheet, String label) {
        ((View) withText(sheet.getWindow().getDecorView(), label).getParent()).performClick();
    }

    static View withText(View v, String text) {
        // Depth-first search returning the first view whose whole text equals the label, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The head of the share JSON; callers append an image address on the test server and close the
     * object.
     */
    static final String SHARE = "{\"title\":\"如何正确数胎动\",\"description\":\"d\",\"url\":\"https://a.example/p\",\"imageUrl\":\"";

    @Test
    public void articleAndPagesGetTheirUrlAndTheBridgeClosesAndShares() throws Exception {
        signIn("13800000001", "123456");
        String host = Urls.getWebHost();
        String token = UserSp.getToken(RuntimeEnvironment.getApplication());

        WebviewActivity article = open(WebTypeEnum.INFORMATION_FOR_DETAILS, "350000000000000003");
        // The article address is the web host's route with the API host, the sign-in token and the
        // article id as query parts.
        assertEquals(host + "#/aniosindex?url=" + Urls.HOST + "&token=" + token + "&id=350000000000000003", loaded(article));
        // Articles hide the native top bar.
        assertEquals(View.GONE, article.findViewById(R.id.topRl).getVisibility());

        WebviewActivity report = open(WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC, null);
        // The report page gets no id part, only host and token.
        assertEquals(host + "#/reportUnscrambleDesc?url=" + Urls.HOST + "&token=" + token, loaded(report));
        assertTrue(visibleTexts(report.findViewById(R.id.topRl)).contains("解读说明"));

        // The share call shows its sheet asynchronously.
        js(article, "share", SHARE + Urls.HOST + "files/img/article_3.png\"}");
        waitUntil("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        tapItem(sheet, "微信好友");
        // With no client package installed, picking an item only toasts.
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installing a package of that name in the shadow package manager is enough for the sheet
        // to send.
        Shadows.shadowOf(article.getPackageManager()).installPackage(wx);
        js(article, "share", SHARE + Urls.HOST + "files/img/article_3.png\"}");
        // Waits for a new sheet instance, not the first one.
        waitUntil("the second share sheet", () -> ShadowDialog.getLatestDialog() != sheet);
        tapItem(ShadowDialog.getLatestDialog(), "朋友圈");
        waitUntil("the share sent to WeChat", () -> Shadows.shadowOf(article).peekNextStartedActivity() != null);
        Intent sent = Shadows.shadowOf(article).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The second item sends scene 1, and the page address from the JSON is passed on
        // unchanged.
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("https://a.example/p", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        byte[] thumb = sent.getByteArrayExtra("_wxobject_thumbdata");
        // The thumbnail comes from the image address and must be non-empty and at most 32 × 1024 =
        // 32768 bytes.
        assertTrue(thumb != null && thumb.length > 0 && thumb.length <= 32 * 1024);

        js(article, "pageClose");
        // pageClose finishes the activity.
        waitUntil("the page closed", article::isFinishing);
    }
}
