/*
 * Confirmation screen shown after a refund. It sets the title, wires the back button and styles
 * the status bar white with dark icons. Its button opens WithdrawDetailActivity and closes this
 * screen, and the companion `start` launches it.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.StatusBarUtil

//退款成功
class RefundSuccessActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_refund_success

    override fun retryLoad() {
    }

    override fun initViews() {
    }

    override fun initData() {

        findViewById<Button>(R.id.btn_info).setOnClickListener {
            WithdrawDetailActivity.start(this)
            // Finishing here means pressing back on the detail screen does not return to this
            // confirmation.
            finish()
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = ""
        //返回
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }
        //适配状态栏
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
    }

    override fun initPresenter() {

    }

    companion object {
        fun start(context: Context?) {
            // A null context makes this a no-op.
            context?.startActivity(Intent(context,RefundSuccessActivity::class.java))
        }
    }
}
