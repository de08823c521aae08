package com.melvaRex.idealNewLife.wxapi

import android.app.Activity
import android.widget.Toast
import b.c.b.a.d.c_2
import b.c.b.a.e.b_2
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean

class WeChatRequestSender {

    fun sendPayRequest(activity: Activity, payReponse: PayReponseBean) {
        // Checks first, so no request is sent when WeChat is not available.
        if (MyApplication.wxapiDelegate.a()) {
            //发送微信支付请求
            val request = b_2().apply {
                //应用的appid
                c = "YOUR_WECHAT_APP_ID"
                //这里填写服务端返回的商户id
                d = payReponse.partnerid
                //这里填写服务端返回的预支付id
                e = payReponse.prepayid
                //这里填写服务端返回的时间戳
                g = payReponse.timeStamp
                //这里填写服务端返回的随机字符串
                f = payReponse.nonceStr
                //这里填写服务端返回的package值
                h = payReponse.packageValue
                //这里填写服务端返回的支付签名
                i = payReponse.paySign
            }

            //发送微信支付请求
            MyApplication.wxapiDelegate.a(request)
        } else {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_LONG).show()
        }
    }

    fun sendAuthRequest(activity: Activity) {
        if (MyApplication.wxapiDelegate.a()) {
            //发送微信登录请求
            val request = c_2()
            //这里请填写固定值
            request.c = "snsapi_userinfo"
            //这里请填写固定值
            request.d = "wechat_sdk_demo_test"
            //发送微信登录请求
            MyApplication.wxapiDelegate.a(request)
        } else {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_LONG).show()
        }
    }
}
