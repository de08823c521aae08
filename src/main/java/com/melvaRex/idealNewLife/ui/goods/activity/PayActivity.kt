/*
 * Lets the user pay for the order whose number and price start stored in the companion object, by
 * voucher, WeChat or Alipay. The three option rows behave as one radio group that enables the
 * commit button. Commit picks the presenter call from the checked box, and the presenter's answers
 * arrive through showOrderNo, showPayUrl, showPayResult or showFailure. An Alipay order string is
 * paid on a worker thread, and its result is posted back through handler, which decides whether to
 * close the screen. Both back paths open OrderActivity before finishing.
 */
package com.melvaRex.idealNewLife.ui.goods.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view.PayView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean
import com.melvaRex.idealNewLife.ui.goods.mvp.presenter.PayPresenter
import com.melvaRex.idealNewLife.ui.order.activity.OrderActivity
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils
import com.melvaRex.idealNewLife.wxapi.WeChatRequestSender

/**
 * 支付页
 */
class PayActivity : BaseActivity(), PayView {
    /**
     * The presenter's order-number answer ends the payment flow here by closing the screen.
     */
    override fun showOrderNo(msg: String) {
        finish()

    }

    override fun getLayoutResId(): Int =
            R.layout.activity_pay

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun initViews() {
        presenter.attachView(this@PayActivity)
    }

    override fun retryLoad() {
    }

    override fun initData() {
        // Each row checks its own box, clears the other two and enables commit, so after any row
        // tap exactly one method is checked.
        findViewById<LinearLayout>(R.id.ll_voucher).setOnClickListener {
            findViewById<CheckBox>(R.id.CB_voucher).isChecked = true
            findViewById<CheckBox>(R.id.CB_wechat).isChecked = false
            findViewById<CheckBox>(R.id.CB_alipay).isChecked = false
            findViewById<Button>(R.id.bt_commit).isEnabled = true
        }
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            findViewById<CheckBox>(R.id.CB_voucher).isChecked = false
            findViewById<CheckBox>(R.id.CB_wechat).isChecked = true
            findViewById<CheckBox>(R.id.CB_alipay).isChecked = false
            findViewById<Button>(R.id.bt_commit).isEnabled = true
        }
        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            findViewById<CheckBox>(R.id.CB_voucher).isChecked = false
            findViewById<CheckBox>(R.id.CB_wechat).isChecked = false
            findViewById<CheckBox>(R.id.CB_alipay).isChecked = true
            findViewById<Button>(R.id.bt_commit).isEnabled = true
        }
        findViewById<Button>(R.id.bt_commit).setOnClickListener { view ->
            val data = HashMap<String, Any>()
            // A voucher payment sends only orderSn. WeChat and Alipay add payType 1 or 2 and go to
            // separate presenter calls.
            data["orderSn"] = orderBatchSn
            if (findViewById<CheckBox>(R.id.CB_voucher).isChecked)
                presenter.requestPay(RequestBodyUtils.toJsonBody(data))
            else if (findViewById<CheckBox>(R.id.CB_wechat).isChecked) {
                data["payType"] = 1
                presenter.requestWechatOrder(RequestBodyUtils.toJsonBody(data))
            } else if (findViewById<CheckBox>(R.id.CB_alipay).isChecked) {
                data["payType"] = 2
                presenter.requestAliOrder(RequestBodyUtils.toJsonBody(data))
            }
            // Disabled after any commit to block a second request. onRestart reads this disabled
            // state to tell a committed voucher payment from one that was never committed.
            view.isEnabled = false
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = ""
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            // Leaving by the title bar's back control goes to OrderActivity rather than simply
            // returning to the previous screen.
            OrderActivity.start(this, 1)
            finish()
        }
        with(StatusBarUtil.with(this)) {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    @SuppressLint("")
    override fun initPresenter() {
        // Shows the price string handed to start as it is, with no formatting.
        findViewById<TextView>(R.id.tv_Price).text = "" + price
    }


    private val presenter by lazy { PayPresenter() }
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key does the same as the title bar's back control, opening OrderActivity before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OrderActivity.start(this, 1)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        super.onRestart()
        val data = HashMap<String, Any>()
        data["orderSn"] = orderBatchSn
        // Only a voucher payment that the user committed (the commit disables the button) is sent
        // again, under the commit's key.
        if (findViewById<CheckBox>(R.id.CB_voucher).isChecked && !findViewById<Button>(R.id.bt_commit).isEnabled)
            presenter.requestPay(RequestBodyUtils.toJsonBody(data))
        else if (findViewById<CheckBox>(R.id.CB_wechat).isChecked)
            data["payChannel"] = "WXPAY"
    }

    override fun showFailure(msg: String, errorNo: Int) {
        when (errorNo) {
            // Code 601 is passed over without a message; every other failure toasts the server
            // text.
            601 -> {
            }
            else -> ToastUtils.showToast(this, msg)
        }
    }

    /**
     * 支付宝返回
     */
    override fun showPayUrl(bean: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to the main thread through handler.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@PayActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(bean, true)
            val msg = Message()
            msg.what = payWhat
            msg.obj = result
            handler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }


    /**
     * 微信支付返回
     */
    override fun showPayResult(bean: PayReponseBean) {
        // The WeChat payment is handed to WeChatRequestSender with this screen as context; nothing
        // in this screen handles its outcome.
        WeChatRequestSender().sendPayRequest(this, bean)

    }

    companion object Launcher {
        /**
         * These are static, so each start call overwrites the order number and price seen by any
         * PayActivity instance.
         */
        var orderBatchSn: String = ""
        var price: String = ""

        fun start(context: Context?, orderBatchSn: String, money: String) {
            context?.startActivity(Intent(context, PayActivity::class.java))
            this.orderBatchSn = orderBatchSn
            price = money
        }
    }

    /**
     * Tag that handler matches to recognise the Alipay result message.
     */
    private val payWhat = 1

    /**
     * Built on the main thread along with the activity, so messages from the payment thread are
     * handled there, where finish and toasts are allowed.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payWhat -> {
                    val map = msg.obj as Map<String, String>
                    // Only a resultStatus of "9000" closes the screen; any other status, or a
                    // missing key, keeps it open and shows a toast.
                    if (map["resultStatus"] == "9000")
                        finish()
                    else this@PayActivity.showToast("")
                }
            }
        }
    }
}
