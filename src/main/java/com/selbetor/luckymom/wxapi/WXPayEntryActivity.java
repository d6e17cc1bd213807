/*
 * Screen that WeChat opens with the result of a payment. Pay replies are passed to
 * WXPayUtil.payResult with their extData and error code, and any reply or request closes the
 * screen.
 */
package com.selbetor.luckymom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selbetor.luckymom.utils.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：WeChat opens this screen with its answer to a PayReq; the answer goes to the
 * listener WXPayUtil.pay stored under the request's extData, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No app id is passed here.
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Unlike the first intent, a later one that cannot be handled also closes the screen.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // extData is null for a pay-type reply that is not a PayResp, and errCode is passed as
            // received.
            WXPayUtil.payResult(resp instanceof PayResp ? ((PayResp) resp).extData : null, resp.errCode);
        }
        finish();
    }
}
