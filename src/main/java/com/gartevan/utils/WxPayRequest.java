/*
 * Signs an order and sets the upper-cased sign on it, serializes it with XStream under a root tag
 * named xml, and posts the XML to the WeChat Pay unified-order endpoint. The response, with CDATA
 * markers stripped, or the error text is handed to the caller's PayCallback.
 */
package com.gartevan.utils;

import android.util.Log;

import com.gartevan.bean.OrederSendInfo;
import com.gartevan.network.HttpUtils;
import com.thoughtworks.xstream.XStream;

public class WxPayRequest {

    public static void submitOrder(OrederSendInfo orderSendInfo, final PayCallback callback) {
        final String sign = WxPayUtil.signOrderInfo(orderSendInfo);
        Log.e("sign:", sign.toUpperCase());
        // The sign has to be on the object before toXML runs so that it is serialized as an
        // element.
        orderSendInfo.setSign(sign.toUpperCase());
        XStream serializer = new XStream();
        serializer.alias("xml", OrederSendInfo.class);
        final String xml = serializer.toXML(orderSendInfo);
        // XStream writes an underscore in a field name as a double underscore, so out__trade__no
        // here becomes out_trade_no.
        final String res = xml.replaceAll("__", "_");// 修正xml标签中带有下划线的问题

        final String host = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        HttpUtils.postBody(host, new HttpUtils.TypedCallback<String>() {
            @Override
            public void onSuccess(String response) {
                String responseTemp = response;
                // 去掉微信端返回的xml数据中的CDATA标记
                String res = responseTemp.replaceAll("<!\\[CDATA\\[", "").replaceAll("]]>", "");
                callback.onSuccess(res);
            }

            @Override
            public void onError(Exception e) {
                // Only the exception's string form reaches the caller.
                callback.onFailure(e.toString());
            }
        }, res);
    }

    public interface PayCallback {

        void onSuccess(String response);

        void onFailure(String msg);

    }
}
