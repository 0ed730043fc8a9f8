/*
 * Receives the WeChat Pay result and, on success, records a VIP recharge with the backend. In
 * onCreate, api.handleIntent passes the launching intent to the SDK, which calls onResp with the
 * result code. Code 0 calls submitAutoFill. It builds a JSON body from CommonParams, the user id
 * and the "itemCode" stored in shared preferences, then posts it through ApiClient2. The nested
 * observer turns the server's return code into a toast and closes this activity. On a "0000" code
 * it also marks the user as VIP and closes VipActivity. Codes -1 and -2 just finish.
 */
package com.gartevan.showbar.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gartevan.bean.Success;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.showbar.R;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	private String TAG = "WXPayEntryActivity";
	/**
	 * App id passed to WXAPIFactory in onCreate; the created api handle is only used to dispatch
	 * the launching intent.
	 */
	private String appId = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		api = WXAPIFactory.createWXAPI(this, appId);
		// Dispatches the launching intent to this handler, which is what triggers onResp; without
		// it the payment result never arrives.
		api.handleIntent(getIntent(), this);
	}



	@Override
	public void onReq(BaseReq req) {

	}

	//支付结果回调函数

	/**
	 * COMM_ERR = -1,//支付错误
	 *     SUCCESS = 0,//支付成功
	 *     USER_CANCEL = -2,//用户取消
	 */
	@Override
	public void onResp(BaseResp resp) {
		// Only 0, -1 and -2 have cases. Any other code is logged by the lines below and then falls
		// out of the switch, leaving the activity open.
		int errorCode = resp.errCode;
		Log.i(TAG, "errCode:---->" + errorCode);
		Log.e(TAG, "errsrc:---->" + resp.errStr);
		Log.e(TAG, "transaction:---->" + resp.transaction);
		Log.e(TAG, "openId:---->" + resp.openId);
		switch (errorCode) {
			case 0:

				Log.e(TAG, "onResp:支付成功");
				// The item code comes from shared preferences, so it must have been stored under
				// "itemCode" before payment began.
				submitAutoFill("autoFill",SharedPrefsUtil.getString2(this,"itemCode"));
				break;
			case -1:
				Log.e(TAG, "onResp:支付失败");
				finish();
				break;
			case -2:
				Log.e(TAG, "onResp:用户取消支付");
				finish();
				break;
		}
	}
	/**
	 * 充值
	 */
	private void submitAutoFill(String autoFill, String itemCode) {
		Log.e("itemCode",itemCode);
		String userId = UserManager.getInstance().getUserIdString();
		String json = null;
		Gson mGson = new Gson();
		Map<String, Object> params1 = new HashMap<>();
		params1.put("appID", CommonParams.appPackageName);
		params1.put("timeStamp", CommonParams.timeStamp);
		params1.put("langID", CommonParams.language);
		params1.put("userId", userId);
		params1.put("payChannel", "1");
		// The "autoFill" key is always the string "false". The method's autoFill argument goes
		// under "operation" instead, so the call from onResp sends operation "autoFill".
		params1.put("autoFill", "false");
		params1.put("operation", autoFill);
		params1.put("itemCode", itemCode);
		json = mGson.toJson(params1);
		// Sends the map as a UTF-8 JSON body, e.g.
		// {"payChannel":"1","autoFill":"false","operation":"autoFill",...}.
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

		// bindActivity ties the subscription to this activity's lifecycle, and callbacks land in
		// onNext or onError.
		ApiClient2.api().vipRecharge(body)
				.compose(RxTransformers.bindActivity(this))
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object o) {
						// The response is cast to Success; handleSuccess then decides between the
						// success and failure branches.
						Success success = (Success) o;
						handleSuccess(success);
					}

					@Override
					public void onError(Throwable e) {
						  Log.d("TAG","e:"+e);
						  Toast.makeText(WXPayEntryActivity.this, "VIP充值失败", Toast.LENGTH_SHORT).show();
						  finish();
					}

					@Override
					public void onComplete() {

					}
					public void handleSuccess(Success success) {
						String returnCode = success.getReturnCode();
						// Only the exact code "0000" counts as a completed recharge; any other
						// code shows the failure toast and closes.
						if (returnCode.equals("0000")) {

							UserManager.getInstance().setIsVip("true");
							// Closes the VIP screen through its static instance as well as this
							// activity, so the user returns past both.
							VipActivity.instance.finish();
							finish();
							Toast.makeText(WXPayEntryActivity.this, "VIP充值成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(WXPayEntryActivity.this, "VIP充值失败", Toast.LENGTH_SHORT).show();
							finish();
						}

					}
				});
	}
}
