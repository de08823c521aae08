/*
 * First step of setting a payment password: the user types six digits, which are handed to
 * PayPasswordsActivity for confirmation. This screen stays open underneath and subscribes on
 * RxBus. It finishes when any String event arrives, and the confirm screen posts one after a
 * successful save. The other BaseActivity hooks are left empty here.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.rxbus.RxBus
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.PayPsdInputView

class PayPasswordActivity : BaseActivity() {
    override fun initViews() {

    }

    override fun initData() {
        val password = findViewById<PayPsdInputView>(R.id.password)
        password.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit; once the input reaches six characters the confirm screen opens
            // with that value. Deleting a digit and typing it again launches the confirm screen
            // again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val typedPassword = s.toString()
                if (typedPassword.length == 6) {
                    PayPasswordsActivity.PasswordLauncher.start(this@PayPasswordActivity, typedPassword)
                }
            }
        })

        // 确认页设置成功后会发出事件，本页随之关闭
        RxBus.getInstance().subscribe(this, object : RxBus.Subscriber<String> {
            // The payload is ignored; any String event ends this page.
            override fun onEvent(s: String?) {
                finish()
            }
        })
    }

    override fun initPresenter() {

    }

    override fun retryLoad() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_password
    }

    override fun initListeners() {
        val titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "支付密码设置"

        val backLayout = findViewById<LinearLayout>(R.id.backLayout)
        backLayout.setOnClickListener { finish() }

        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }

    /**
     * Entry point; a null context does nothing.
     */
    companion object Launcher {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PayPasswordActivity::class.java))
        }
    }
}
