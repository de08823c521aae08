/*
 * Signs a user in with a phone number and an SMS code. Clicks on the code button and the login
 * button check the input fields, build a JSON body and pass it to LoginPresenter. Results arrive
 * through the LoginView callbacks: onCodeSent starts a 60-second countdown on the code button, and
 * onLoginSuccess stores the token and opens the main screen in a fresh task.
 */
package com.melvaRex.idealNewLife.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.login.contract.LoginView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.LoginPresenter
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_mobile_login.*

class MobileLoginActivity : BaseActivity(), LoginView {
    override fun showError(msg: String, errorCode: Int) {
        showToast(this, msg)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun retryLoad() {

    }

    override fun onCodeSent() {
        showToast(this, "发送成功")
        // isCounting is true from the first tick until onFinish, so a repeated onCodeSent during
        // the count starts no second timer. onTick shows whole seconds left, for example 59999 ms
        // gives 59S.
        if (!isCounting) {
            //防止重复启动多个倒计时
            timer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
                override fun onFinish() {
                    isCounting = false
                    forget_code.text = "重新获取"
                }

                override fun onTick(i: Long) {
                    isCounting = true
                    forget_code.text = "${i / 1000}S"
                }
            }.start()
        }
    }


    override fun onLoginSuccess(bean: UserInfoBean) {

        saveToken(bean.token)
        // NEW_TASK together with CLEAR_TASK drops this screen and everything below it from the
        // back stack, so Back from the main screen does not return here.
        startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun showUserInfo(userInfo: UserInfo) {
    }

    override fun onBindingSuccess() {

    }

    override fun onCheckResult(msg: String) {

    }


    companion object {

        /**
         * A null context makes this a no-op because of the safe call.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MobileLoginActivity::class.java))

        }
    }

    override fun getLayoutResId(): Int
        = R.layout.activity_mobile_login

    override fun initViews() {


    }


    private fun saveToken(token: String) {
        // The assignment goes to the setter of the Preference delegate, which was built with the
        // key token and an empty default.
        this.token = token
    }

    private var token: String by Preference("token", "")
    override fun initData() {
        forget_code.setOnClickListener {

            // Only the phone number is sent when asking for a code, and an empty field stops the
            // request with a toast.
            if (forget_phone
                            .text.isEmpty()) {
                showToast(this, "请输入手机号")
            } else {

                val hashMap=HashMap<String,Any>()
                hashMap["phone"]=forget_phone.text.toString()
                presenter.requestCode(RequestBodyUtils.toJsonBody(hashMap))
            }


        }

        login_bt_login.setOnClickListener {

            // Fields are checked in order, phone then code, so only the first empty one is
            // reported.
            if (forget_phone
                            .text.isEmpty()) {
                showToast(this, "请输入手机号")
            } else if (login_et_authcode.text.isEmpty()) {
                showToast(this, "请输入验证码")
            } else {
                val hashMap=HashMap<String,Any>()
                hashMap["phone"]=forget_phone.text.toString()
                hashMap["msgCode"]=login_et_authcode.text.toString()
                hashMap["type"]=1
                presenter.login(RequestBodyUtils.toJsonBody(hashMap))
            }


        }
    }

    override fun initListeners() {
        backLayout.setOnClickListener {
            finish()
        }

        StatusBarUtil.with(this)
            .setTranslucent(false)
            .setLightStatusBar(true)
            .setColor(Color.WHITE)
            .apply()
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    // Detaches the presenter so a late response does not call back into this destroyed view, and
    // stops the countdown for the same reason.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        timer?.cancel()
    }

    private val presenter: LoginPresenter by lazy { LoginPresenter() }

    // Changed only by the countdown's own callbacks, not by onCodeSent itself.
    private var isCounting: Boolean = false
    // Null until the first code is sent, hence the safe call when cancelling in onDestroy.
    private var timer: CountDownTimer? = null

}
