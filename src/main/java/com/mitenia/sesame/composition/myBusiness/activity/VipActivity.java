/*
 * Shows the account's VIP state and its orders, and starts a WeChat payment for VIP. onResume asks
 * for the order info each time it runs, so the text is refreshed when the screen first appears and
 * again when it comes back after paying. The pay button sends an order request. Its reply arrives
 * as MSG_PAY_ORDER and becomes a WeChat PayReq; a failed request comes back as -10000 and is shown
 * as an error.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Message;
import android.widget.TextView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.util.ShareUtis;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * VIP: what the account's orders say, and paying for VIP with WeChat. WeChat hands the result to
 * wxapi.WXPayEntryActivity; the orders, asked again on return, tell whether VIP came.
 */
public class VipActivity extends WeakReferenceHandlerActivity {
    /**
     * Passed only from the pay callback to handleMessage; 10026 and -10000 are the other codes
     * this handler reacts to.
     */
    private static final int MSG_PAY_ORDER = 1;
    private TextView mTvOrders;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {
        mTvOrders = findViewById(R.id.tvOrders);
    }

    @Override
    public void initData() {
    }

    @Override
    public void addClick() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvPay).setOnClickListener(v -> pay());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume rather than in initData, so the orders are asked for again on
        // return from WeChat.
        TcpUtil.getOrderInfo(mSuperHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -10000:
                hideLoading();
                showError(msg);
                break;
            // obj carries a NetAccountInfo; showOrders also copes with null.
            case 10026:
                showOrders((NetAccountInfo) msg.obj);
                break;
            case MSG_PAY_ORDER:
                hideLoading();
                sendPayReq((JSONObject) msg.obj);
                break;
        }
    }

    private void showOrders(NetAccountInfo info) {
        StringBuilder lines = new StringBuilder();
        // The header says VIP if any order has type "vip"; orders of any other type are listed as
        // basic hours.
        boolean vip = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (info != null && info.getOrder() != null) {
            // One line per order: its VIP name or basic, then getVnumber() + getVocr(), then the
            // expiry. An expdt of 0 shows as permanent; any other value is in seconds, and
            // multiplying by 1000L turns it into the milliseconds Date takes.
            for (NetAccountOrder order : info.getOrder()) {
                vip |= "vip".equals(order.getType());
                lines.append("vip".equals(order.getType()) ? "VIP课时（" + order.getName() + "）" : "基础课时")
                        .append("：").append(order.getVnumber() + order.getVocr())
                        .append(order.getExpdt() == 0 ? "，永久" : "，" + format.format(new Date(order.getExpdt() * 1000L)) + "到期")
                        .append('\n');
            }
        }
        // Monthly hours are added after the orders, so an account that has only these still shows
        // a line.
        if (info != null && info.getVipMonthInfo() != null) {
            lines.append("包月课时：").append(info.getVipMonthInfo().vnumber + info.getVipMonthInfo().vocr).append('\n');
        }
        // With no lines the body reads "暂无订单"; the VIP header is shown either way.
        mTvOrders.setText((vip ? "VIP会员" : "未开通VIP") + "\n\n" + (lines.length() == 0 ? "暂无订单" : lines));
    }

    /**
     * Asks the server for a WeChat prepay order for VIP.
     */
    private void pay() {
        showLoading();
        // Builder type 2, the type MatchPersenter's doc gives for POST, with goods=vip; the reply
        // is the prepay order that sendPayReq reads.
        SessionRequest.builder(2, "https://api.vendor.example/zuowen/pay", "goods", "vip")
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        DispatchUtil.sendMessage(MSG_PAY_ORDER, new JSONObject(json), mSuperHandler);
                    }

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(-10000, msg, mSuperHandler);
                    }
                });
    }

    private void sendPayReq(JSONObject order) {
        IWXAPI api = ShareUtis.getIWXAPI();
        // When WeChat is not installed, no request is sent and only a toast appears.
        if (!api.isWXAppInstalled()) {
            CToast.showCustomToast(this, "您还没有安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.optString("appid");
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.packageValue = order.optString("package");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.sign = order.optString("sign");
        // A false from sendReq means WeChat did not take the request.
        if (!api.sendReq(req)) {
            CToast.showCustomToast(this, "支付失败");
        }
    }
}
