/*
 * Builds WeChat SDK requests and sends them through the shared MyApplication.wxapi. One method
 * builds a pay request from a server payment response; the other builds a login authorization
 * request. Both methods first check that WeChat is installed; if not, they show a long toast and
 * send nothing. The SDK returns results to the entry activities in this package.
 */
package com.melvaRex.idealNewLife.wxapi

import android.app.Activity
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean

class WeChatRequestSender {

    /**
     * Copies partnerid, prepayid, timeStamp, nonceStr, packageValue and paySign unchanged from the
     * server response. The sign covers these values, so none may be altered on the client.
     */
    fun sendPayRequest(activity: Activity, payReponse: PayReponseBean) {
        if (MyApplication.wxapi.isWXAppInstalled()) {
            //发送微信支付请求
            val request = PayReq().apply {
                //应用的appid
                appId = "YOUR_WECHAT_APP_ID"
                //这里填写服务端返回的商户id
                partnerId = payReponse.partnerid
                //这里填写服务端返回的预支付id
                prepayId = payReponse.prepayid
                //这里填写服务端返回的时间戳
                timeStamp = payReponse.timeStamp
                //这里填写服务端返回的随机字符串
                nonceStr = payReponse.nonceStr
                //这里填写服务端返回的package值
                packageValue = payReponse.packageValue
                //这里填写服务端返回的支付签名
                sign = payReponse.paySign
            }

            //发送微信支付请求
            MyApplication.wxapi.sendReq(request)
        } else {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Requests the snsapi_userinfo scope. On approval, the response carries the code that
     * WXEntryActivity sends to its login call.
     */
    fun sendAuthRequest(activity: Activity) {
        if (MyApplication.wxapi.isWXAppInstalled()) {
            //发送微信登录请求
            val request = SendAuth.Req()
            //这里请填写固定值
            request.scope = "snsapi_userinfo"
            //这里请填写固定值
            request.state = "wechat_sdk_demo_test"
            //发送微信登录请求
            MyApplication.wxapi.sendReq(request)
        } else {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_LONG).show()
        }
    }
}
