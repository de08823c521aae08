/*
 * Entry screen for signing in: it routes taps to the phone-code login, the registration screen or
 * a WeChat authorization request, and shows errors as toasts. LoginPresenter is attached in
 * initViews and detached in onDestroy. The LoginView callbacks other than showError leave the
 * screen unchanged.
 */
package com.melvaRex.idealNewLife.ui.login

import android.content.Context
import android.content.Intent
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.login.contract.LoginView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.LoginPresenter
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.wxapi.WeChatRequestSender
import kotlinx.android.synthetic.main.activity_login.*

/**
 * The sign-in screen that log-out, registration and WeChat binding lead to. It opens the
 * phone-code login, the registration and the WeChat sign-in; each of those finishes the sign-in.
 */
class LoginActivity : BaseActivity(), LoginView {

    private val presenter: LoginPresenter by lazy { LoginPresenter() }

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        mobile_login.setOnClickListener {
            MobileLoginActivity.start(this)
        }
        vip_register.setOnClickListener {
            RegisterActivity.start(this)
        }
        wx_login.setOnClickListener {
            // A fresh sender is built per tap and given this activity for the authorization
            // request.
            WeChatRequestSender().sendAuthRequest(this)
        }
    }

    override fun initListeners() {
        titleName.text = "登录"
        backLayout.setOnClickListener {
            finish()
        }
    }

    override fun initPresenter() {

    }

    override fun retryLoad() {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    // The error code is ignored; only the message is shown.
    override fun showError(msg: String, errorCode: Int) {
        showToast(this, msg)
    }

    override fun onCodeSent() {

    }

    override fun onLoginSuccess(user: UserInfoBean) {

    }

    override fun onBindingSuccess() {

    }

    override fun onCheckResult(resultText: String) {

    }

    override fun showUserInfo(data: UserInfo) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the attach in initViews.
        presenter.detachView()
    }

    companion object {

        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
