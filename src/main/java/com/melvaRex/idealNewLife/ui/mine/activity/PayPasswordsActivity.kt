/*
 * Second step of setting a payment password: the user retypes six digits, which are compared with
 * the first entry held in the companion's key. A match is sent as a JSON body through
 * PayPasswordPresenter, and a mismatch only shows a toast. On success the screen posts an empty
 * String on RxBus, which closes the first-step screen, and then finishes itself. The presenter is
 * attached in initViews and detached in onDestroy. Loading states are shown through the
 * MultipleStatusView that initPresenter looks up.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView

import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.PayPasswordView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.PayPasswordPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.rxbus.RxBus
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.view.PayPsdInputView

/**
 * 确认支付密码页面
 */
class PayPasswordsActivity : BaseActivity(), PayPasswordView {
    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initPresenter() {
        statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
    }

    override fun initData() {
        val password = findViewById<PayPsdInputView>(R.id.password)
        password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Checks only once the input reaches six characters: with a first entry of 123456,
            // retyping 123456 submits, while 123465 shows a mismatch toast and submits nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val typedPassword = s.toString()

                if (typedPassword.length == 6) {
                    if (typedPassword == key) {
                        // The body carries a single "password" field holding the confirmed value.
                        val map = hashMapOf<String, Any>(
                                "password" to typedPassword
                        )

                        presenter.submitPassword(RequestBodyUtils.toJsonBody(map))
                    } else {
                        showToast(this@PayPasswordsActivity, "两次密码不一致")
                    }


                }
            }
        })
    }

    override fun retryLoad() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_passwords
    }

    override fun initListeners() {
        val titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "确认支付密码"

        val backLayout = findViewById<LinearLayout>(R.id.backLayout)
        backLayout.setOnClickListener { finish() }

        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }

    /**
     * key is lateinit, so start must run before this page reads it; start is the only place that
     * writes it.
     */
    companion object PasswordLauncher {
        // 第一次输入的支付密码，用于与本页输入的密码比对
        lateinit var key: String


        /**
         * Stores the first entry, then launches this page; with a null context only key is
         * updated.
         */
        fun start(context: Context?, pwd: String) {
            key = pwd
            context?.startActivity(Intent(context, PayPasswordsActivity::class.java))
        }
    }


    private val presenter: PayPasswordPresenter by lazy { PayPasswordPresenter() }


    /**
     * Switches the status view back to content; with ?. nothing happens while statusView is null.
     */
    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The empty payload tells listeners such as the first-step screen to close.
     */
    override fun onSetPasswordSuccess() {
        showToast(this,"设置成功")
        RxBus.getInstance().post("")
        finish()
    }

    override fun showFailure(msg: String, code: Int) {
        showToast(this,msg)
    }

    override fun showLoading() {
        statusView?.showLoading()
    }


    /**
     * The verification and message callbacks of PayPasswordView need no action on this page.
     */
    override fun onVerifySuccess() {

    }

    override fun showMessage(msg: String) {

    }
}
