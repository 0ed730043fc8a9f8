/*
 * Handles VIP checkout for one offer. onViewClicked routes clicks by view id. The two channel rows
 * set payWay and their check icons, and submit calls createOrder. createOrder asks the pay server
 * for an order using the item name, the price and the channel chosen at that moment. A "0000"
 * reply is handed to the WeChat SDK or to Alipay. On the Alipay path, a "9000" status leads to
 * recharge, which posts the stored itemCode to vipRecharge. A "0000" from vipRecharge marks the
 * user VIP and closes both this screen and VipActivity.
 */
package com.gartevan.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gartevan.R;
import com.gartevan.bean.CreatePayBean;
import com.gartevan.bean.Success;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Checkout for the VIP offer picked in VipActivity (extras "itemName" and "itemPrice"). Submit
 * creates an order on the pay server and hands it to the WeChat or Alipay SDK. Membership is only
 * recharged once the SDK reports the order paid: for WeChat in WXPayEntryActivity, for Alipay
 * here; any other answer leaves the user unpaid.
 */
public class PayActivity extends AppCompatActivity {

    /**
     * These channel codes go to createPay and, as payChannel, to vipRecharge.
     */
    private static final String PAY_WECHAT = "1";
    private static final String PAY_ALIPAY = "2";

    TextView payNameTx;
    TextView payMoneyTx;
    ImageView wpayImg;
    ImageView alipayImg;
    Button paySubmitBtn;
    ImageView ivBackPay;

    /**
     * Starts as WeChat until the user taps the Alipay row.
     */
    private String payWay = PAY_WECHAT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        payNameTx.setText(getIntent().getStringExtra("itemName"));
        // The price is shown with a yuan sign, but the raw extra is what createOrder sends.
        payMoneyTx.setText("￥" + getIntent().getStringExtra("itemPrice"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_pay:
                finish();
                break;
            case R.id.pay_w_ll:
                selectPayWay(PAY_WECHAT);
                break;
            case R.id.pay_ali_ll:
                selectPayWay(PAY_ALIPAY);
                break;
            case R.id.pay_submit_btn:
                createOrder();
                break;
        }
    }

    /**
     * Both icons are set on every call, so exactly one channel appears checked.
     */
    private void selectPayWay(String way) {
        payWay = way;
        wpayImg.setImageResource(PAY_WECHAT.equals(way) ? R.drawable.ic_round_check_fill : R.drawable.ic_round_check);
        alipayImg.setImageResource(PAY_ALIPAY.equals(way) ? R.drawable.ic_round_check_fill : R.drawable.ic_round_check);
    }

    private void createOrder() {
        // Blocks repeat submits while the order request runs. Both onNext and onError turn it back
        // on.
        paySubmitBtn.setEnabled(false);
        // Captured now, so switching the channel during the request cannot change which SDK
        // receives the order.
        final String way = payWay;
        ApiClient2.api().createPay(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language,
                UserManager.getInstance().getUserIdString(), getIntent().getStringExtra("itemName"),
                getIntent().getStringExtra("itemPrice"), way)
                .compose(RxTransformers.<CreatePayBean>bindActivity(this))
                .subscribe(new Observer<CreatePayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CreatePayBean order) {
                        paySubmitBtn.setEnabled(true);
                        // "0000" is the server's success code; any other code only shows the
                        // server's message.
                        if (!"0000".equals(order.getReturnCode())) {
                            ToastUtil.showShort(order.getReturnMessage());
                        } else if (PAY_WECHAT.equals(way)) {
                            payWithWechat(order);
                        } else {
                            payWithAlipay(order.getOrderInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        paySubmitBtn.setEnabled(true);
                        Log.d("PayActivity", "e:" + e);
                        ToastUtil.showShort("下单失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The result comes back to WXPayEntryActivity, which recharges and closes VipActivity, so this
     * screen closes once WeChat has the request.
     */
    private void payWithWechat(CreatePayBean order) {
        // The order supplies the WeChat app id, so no id is hard-coded here.
        IWXAPI api = WXAPIFactory.createWXAPI(this, order.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("未安装微信");
            return;
        }
        api.registerApp(order.getAppid());
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();
        // sendReq only reports whether WeChat accepted the request, not whether payment succeeded.
        // That result reaches WXPayEntryActivity instead.
        if (api.sendReq(req)) {
            finish();
        } else {
            ToastUtil.showShort("支付未完成");
        }
    }

    /** PayTask blocks until Alipay answers, so it runs off the main thread. */
    private void payWithAlipay(final String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(PayActivity.this).payV2(orderInfo, true);
            // Only resultStatus "9000" counts as paid. A null map or any other status, such as a
            // cancelled payment, leaves the user unpaid.
            final boolean paid = result != null && "9000".equals(result.get("resultStatus"));
            // Back on the UI thread, because the toast and the recharge request's activity binding
            // need it.
            runOnUiThread(() -> {
                if (paid) {
                    recharge();
                } else {
                    ToastUtil.showShort("支付未完成");
                }
            });
        }).start();
    }

    /** Same recharge request as the WeChat callback, with the Alipay channel. */
    private void recharge() {
        Map<String, Object> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", UserManager.getInstance().getUserIdString());
        params.put("payChannel", PAY_ALIPAY);
        // Sent as the string "false", not as a boolean, after Gson serialisation.
        params.put("autoFill", "false");
        params.put("operation", "autoFill");
        // VipActivity saved this when the offer was picked. If the prefs hold another item, that
        // item is the one recharged.
        params.put("itemCode", SharedPrefsUtil.getString2(this, "itemCode"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient2.api().vipRecharge(body)
                .compose(RxTransformers.<Success>bindActivity(this))
                .subscribe(new Observer<Success>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Success success) {
                        // The local VIP flag is set only after the server confirms the recharge.
                        if ("0000".equals(success.getReturnCode())) {
                            UserManager.getInstance().setIsVip("true");
                            ToastUtil.showShort("VIP充值成功");
                            // VipActivity.instance can be null, so it is checked first; the VIP
                            // screen is closed too, so the user does not return to the offers.
                            if (VipActivity.instance != null) {
                                VipActivity.instance.finish();
                            }
                            finish();
                        } else {
                            ToastUtil.showShort(success.getReturnMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("PayActivity", "e:" + e);
                        // A failed recharge only shows a toast. The user stays on this screen even
                        // though Alipay reported a payment.
                        ToastUtil.showShort("VIP充值失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
