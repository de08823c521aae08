/*
 * Checks the current user's stored mobile number with an SMS code. The code button asks the
 * presenter to send a code, and onCodeSent starts a 60-second countdown that keeps that button
 * disabled. The next button sends phone and code to the presenter's resetPassword. Results come
 * back through the ForgetPasswordView callbacks, which toast errors, show or hide the loading
 * dialog, or on success open PayPasswordActivity and close this screen. attachView in initViews
 * comes before either button can send a request, and onDestroy cancels the timer and detaches the
 * presenter.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.login.contract.ForgetPasswordView
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.ForgetPasswordPresenter
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import kotlinx.android.synthetic.main.activity_verify_mobile.*

/**
 * 验证手机: a code sent to the user's phone is checked before the pay password is set or changed
 * (PayPasswordActivity opens once the check passes).
 */
class VerifyMobileActivity : BaseActivity(), ForgetPasswordView {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, VerifyMobileActivity::class.java))
        }
    }

    private val presenter by lazy { ForgetPasswordPresenter() }
    private var timer: CountDownTimer? = null
    // Read from UserLiveData on every access, so it follows the current user. It is empty when
    // there is no user info, and the code button checks for that before sending.
    private val mobile: String
        get() = UserLiveData.getUserInfo()?.mobile ?: ""

    override fun getLayoutResId() = R.layout.activity_verify_mobile

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initListeners() {
        titleName.text = "验证手机"
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE).apply()
    }

    override fun initPresenter() {
        tv_mobile.text = mobile
    }

    override fun initData() {
        bt_code.setOnClickListener {
            if (mobile.isEmpty()) {
                showToast(this, "未获取到手机号")
            } else {
                val map = hashMapOf<String, Any>("phone" to mobile)
                presenter.requestCode(RequestBodyUtils.toJsonBody(map))
            }
        }
        bt_next.setOnClickListener {
            // Only emptiness is checked here; whether the code is right is left to the server's
            // answer.
            if (et_code.text.isEmpty()) {
                showToast(this, "请输入验证码")
            } else {
                val map = hashMapOf<String, Any>("phone" to mobile, "msgCode" to et_code.text.toString())
                presenter.resetPassword(RequestBodyUtils.toJsonBody(map))
            }
        }
    }

    override fun retryLoad() {}

    override fun onCodeSent() {
        showToast(this, "发送成功")
        bt_code.isEnabled = false
        // Counts down 60 s in 1 s steps, and integer division drops the fraction: with 42 500 ms
        // left the button reads "42S". onFinish enables the button again for a new code.
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                bt_code.text = "${millisUntilFinished / 1000}S"
            }

            override fun onFinish() {
                bt_code.isEnabled = true
                bt_code.text = "重新获取"
            }
        }.start()
    }

    /** The code was accepted: the pay password is set next. */
    override fun onSetPasswordSuccess() {
        PayPasswordActivity.start(this)
        finish()
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(this, msg)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer write to the button of a destroyed
        // screen.
        timer?.cancel()
        presenter.detachView()
    }
}
