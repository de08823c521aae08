/*
 * Registers a new account by phone: the screen checks the form, builds JSON request bodies and
 * hands them to LoginPresenter, which answers through the LoginView callbacks. Asking for a code
 * sends only the phone number. onCodeSent then starts a 60-second countdown on the code button,
 * and counting keeps a second countdown from starting while one runs. The presenter is attached in
 * initViews and detached, with the timer cancelled, in onDestroy.
 */
package com.melvaRex.idealNewLife.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.home.activity.WebActivity
import com.melvaRex.idealNewLife.ui.login.contract.LoginView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.LoginPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.wxapi.WeChatRequestSender
import kotlinx.android.synthetic.main.fragment_login.*

class RegisterActivity : BaseActivity(),
    LoginView {

    //region 对象
    private var counting: Boolean = false
    // Kept so onDestroy can cancel a running countdown. counting is true from the first tick until
    // onFinish.
    private var timer: CountDownTimer? = null
    // Created on first use, which is the attachView call in initViews.
    private val presenter: LoginPresenter by lazy { LoginPresenter() }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_login
    }

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        // Only checks that the phone field is non-empty. The body is a one-entry map keyed
        // "phone", turned into JSON by RequestBodyUtils.
        forget_code.setOnClickListener {
            if (forget_phone.text.isEmpty()) {
                showToast(this, "请输入手机号")
            } else {
                val map = HashMap<String, Any>().also {
                    it["phone"] = forget_phone.text.toString()//接口请求
                }
                presenter.requestCode(RequestBodyUtils.toJsonBody(map))

            }
        }
        tv_agreement.setOnClickListener {//打开用户协议网页
            WebActivity.start(this, "用户协议", "http://h5.site.example/#/Agreement")
        }
        login_bt_login.setOnClickListener {
            // Checks run top to bottom and stop at the first failure, so only one toast shows. For
            // example, a filled phone with an empty code shows the code prompt even when both
            // passwords are also empty. The two passwords must match exactly as text, and the
            // agreement box must be ticked.
            when {
                forget_phone.text.isEmpty() -> showToast(this, "请输入手机号")
                login_et_authcode.text.isEmpty() -> showToast(this, "请输入验证码")
                login_et_password.text.isEmpty() -> showToast(this, "请输入密码")
                login_et_passwords.text.isEmpty() -> showToast(this, "请再次输入密码")
                login_et_passwords.text.toString() != login_et_password.text.toString() -> showToast(this, "请确保输入两次密码相同")
                !cb_save.isChecked -> showToast(this, "请同意注册协议")
                else -> {

                    val map = HashMap<String, Any>().also {
                        it["phone"] = forget_phone.text.toString()//接口请求
                        it["msgCode"] = login_et_authcode.text.toString()//接口请求
                        it["password"] = login_et_password.text.toString()//接口请求
                        // The referrer is sent only when that field has text, so an empty referrer
                        // leaves the key out of the JSON.
                        if (tv_Register_referrer.text.isNotEmpty()) {
                            it["recommendedMan"] = tv_Register_referrer.text.toString()//接口请求
                        }


                    }
                    presenter.register(RequestBodyUtils.toJsonBody(map))
                }
            }
        }
        // Opens the login screen and closes this one, so the two do not stack.
        tv_tip.setOnClickListener {
            LoginActivity.start(this)
            finish()
        }
        wx_login.setOnClickListener {
            WeChatRequestSender().sendAuthRequest(this)
        }
    }

    override fun initListeners() {
        backLayout.setOnClickListener {
            finish()
        }
        //设置状态栏样式，颜色为白色
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
    }

    override fun initPresenter() {

        // The string has eight characters, and span 5 to 8 covers the last three, 去登录, so only
        // that part gets the highlight colour.
        val res = (SpannableString("已有账号，去登录").apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FC2521")),//颜色
                5,
                8,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

        })
        tv_tip.text = res


    }

    override fun onCodeSent() {
        showToast(this, "发送成功")
        // While a countdown runs, another success only shows the toast and does not start a second
        // timer.
        if (!counting) {
            timer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onFinish() {
                    counting = false
                    // Puts back a label so the user can ask for a new code.
                    forget_code.text = "重新获取"
                }

                override fun onTick(millisUntilFinished: Long) {
                    counting = true
                    // Integer division shows whole seconds left; for example, 45300 ms becomes
                    // 45S.
                    forget_code.text = "${millisUntilFinished / 1000}S"

                }
            }.start()
        }
    }

    // Shows a registration-success toast and closes the screen.
    override fun onBindingSuccess() {
        showToast(this, "注册成功")
        finish()
    }

    override fun onCheckResult(msg: String) {

    }

    override fun showLoading() {

    }

    override fun retryLoad() {

    }

    // The message is shown as a toast. code is not used here.
    override fun showError(msg: String, code: Int) {
        showToast(this, msg)
    }

    override fun hideLoading() {

    }

    override fun showUserInfo(userInfo: UserInfo) {

    }

    override fun onLoginSuccess(bean: UserInfoBean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view from the presenter and cancels any countdown, so ticks no longer touch
        // the button after the screen is gone.
        presenter.detachView()
        timer?.cancel()
    }

    companion object {

        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, RegisterActivity::class.java))
            }
        }
    }

}
