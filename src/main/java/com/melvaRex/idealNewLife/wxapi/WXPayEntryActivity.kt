/*
 * Shows the outcome of a WeChat Pay transaction that the SDK delivers to onResp. BaseActivity
 * drives setup: the layout from getLayoutResId, the title and back button from initListeners, and
 * the presenter from initPresenter. retryLoad and onNewIntent both feed the current intent to the
 * SDK. A cancel (-2) shows the failure state, hides the order button and sends the stored order
 * number to the presenter. Success (0) shows the success state and wires the order button. Any
 * other code leaves the result views unchanged.
 */
package com.melvaRex.idealNewLife.wxapi

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.order.activity.OrderActivity
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.wxapi.contract.WeChatPayView
import com.melvaRex.idealNewLife.wxapi.mvp.presenter.WeChatPayPresenter

class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler,WeChatPayView {

    /**
     * Created lazily, on first use in initPresenter.
     */
    private val presenter by lazy {
        WeChatPayPresenter()
    }

    override fun initListeners() {

        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }
        val title = findViewById<TextView>(R.id.titleName)
        title.text = "支付结果"
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun retryLoad() {
        // Hands the current intent to the SDK, which dispatches back to onResp or onReq.
        MyApplication.wxapi.handleIntent(intent, this)
    }

    private val tag = "MicroMsg.SDKSample.WXPayEntryActivity"

    override fun onResp(resp: BaseResp) {
        presenter.attachView(this)
        com.tencent.mm.opensdk.utils.Log.d(tag, "onPayFinish, errCode = " + resp.errCode)

        // -2 is the SDK's user-cancel code, the same value the login screen treats as cancel.
        if (resp.errCode == -2) {
            findViewById<TextView>(R.id.tv_result).text = getString(R.string.pay_cancel)
            findViewById<ImageView>(R.id.iv_result).setImageResource(R.drawable.icon_fail)
            val btnOder = findViewById<Button>(R.id.btn_order)
            btnOder.visibility = View.GONE
            // Body is {"out_trade_no": stored order_sn}; it is "" if nothing was saved under that
            // key.
            val map = HashMap<String, Any>()
            map["out_trade_no"] = out_trade_no
            presenter.pay(RequestBodyUtils.toJsonBody(map))

        } else if (resp.errCode == 0) {
            findViewById<TextView>(R.id.tv_result).text = getString(R.string.pay_success)
            findViewById<ImageView>(R.id.iv_result).setImageResource(R.drawable.icon_success)
            val btnOder = findViewById<Button>(R.id.btn_order)
            btnOder.visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_order).setOnClickListener {
                OrderActivity.start(this)
                finish()
            }


        }

        // Set for every errCode, including codes with no branch above.
        findViewById<Button>(R.id.btn_home).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Stores the new intent as the current one, so a later retryLoad re-reads the latest callback.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        MyApplication.wxapi.handleIntent(intent, this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_wxpay_entry
    }

    override fun initViews() {

    }

    override fun initData() {

    }

    /**
     * Read-only view of the "order_sn" preference, which defaults to "".
     */
    private val out_trade_no by Preference("order_sn", "")

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String, code: Int) {
    }

    override fun onPaySuccess() {
    }

    override fun onReq(req: BaseReq) {
    }

}
