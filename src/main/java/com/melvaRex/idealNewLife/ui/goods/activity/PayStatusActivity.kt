package com.melvaRex.idealNewLife.ui.goods.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.ui.mine.activity.AssembleDetailActivity
import com.melvaRex.idealNewLife.utils.StatusBarUtil

/**
 * Shows the outcome of a payment and offers a way back to the group detail or to the home screen.
 * All state comes from the companion fields, which the screen takes again from the Intent that
 * start() gave it, so a screen the system recreates keeps them.
 */
class PayStatusActivity : BaseActivity() {

    override fun initViews() {
        success = intent.getBooleanExtra("success", success)
        groupId = intent.getStringExtra("groupId") ?: groupId
        groupTypeId = intent.getStringExtra("groupTypeId") ?: groupTypeId
        type = intent.getIntExtra("type", type)
        position = intent.getIntExtra("position", position)
    }

    override fun initData() {
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = "支付状态"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        StatusBarUtil.with(this)
            .setTranslucent(false)
            .setLightStatusBar(true)
            .setColor(Color.WHITE)
            .apply()
    }

    override fun initPresenter() {
        // Reads the flag set by start() or its Intent; if the screen is opened any other way, the
        // last stored value (true by default) is shown.
        if (success) {
            findViewById<TextView>(R.id.tv_result).setText(R.string.pay_success)
            findViewById<ImageView>(R.id.iv_result).setImageResource(R.mipmap.payment_done)
            findViewById<Button>(R.id.btn_order).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_order).setOnClickListener {
                // Opens the group detail with the ids stored by start(), then closes this screen
                // so back does not return to it.
                AssembleDetailActivity.start(this, groupId, groupTypeId, type, position, false)
                finish()
            }
        } else {
            findViewById<TextView>(R.id.tv_result).setText(R.string.pay_failed)
            findViewById<ImageView>(R.id.iv_result).setImageResource(R.mipmap.payment_not)
            findViewById<Button>(R.id.btn_order).visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_home).setOnClickListener {
            // This screen stays in the back stack, unlike the back key path.
            MainActivity.launch(this, 0)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_status
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes this screen and opens the home screen, so the user does not return to the
        // payment flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            MainActivity.launch(this, 0)
        }
        // Still passed on to the base handling after finish() and the launch.
        return super.onKeyDown(keyCode, event)
    }

    override fun retryLoad() {
    }

    companion object {

        // Payment result and group data, set by start() before the screen is opened
        private var success = true

        var groupId = ""

        var groupTypeId = ""

        var type = 0

        var position = 0

        /**
         * Stores the values in companion fields and in the Intent before starting; a null context
         * stores them but opens nothing.
         */
        fun start(context: Context?, success: Boolean, groupId: String, groupTypeId: String, type: Int, position: Int) {
            this.success = success
            this.groupId = groupId
            this.groupTypeId = groupTypeId
            this.type = type
            this.position = position
            context?.startActivity(Intent(context, PayStatusActivity::class.java).putExtra("success", success).putExtra("groupId", groupId)
                .putExtra("groupTypeId", groupTypeId).putExtra("type", type).putExtra("position", position))
        }
    }
}
