/*
 * Receives the WeChat SDK callback for a payment. The activity passes its intent to
 * IWXAPI.handleIntent, which calls onResp, and it finishes if the SDK does not handle that intent.
 * A successful payment is announced with the ACTION_PAY_SUCCESS local broadcast, while
 * cancellation and failure only show a toast.
 */
package com.solrazo.chh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.p.lib.app.BaseApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：支付成功时发送 ACTION_PAY_SUCCESS，其他结果只提示
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest callback when the running activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                BaseApplication.getLocalBroadcastManager().sendBroadcast(new Intent(BaseApplication.ACTION_PAY_SUCCESS));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                BaseApplication.toast("支付已取消");
            } else {
                BaseApplication.toast("支付失败");
            }
        }
        // Finishes for every response type, not only for payments.
        finish();
    }
}
