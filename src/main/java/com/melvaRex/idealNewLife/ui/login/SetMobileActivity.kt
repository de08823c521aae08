/*
 * Binds a phone number to the current login: the user asks for an SMS code and then submits the
 * number with it, both as JSON bodies sent through LoginPresenter. The same 60-second countdown as
 * on the register screen runs on the code button after onCodeSent. onCheckResult shows the
 * returned message and opens MainActivity in a fresh task. Leaving by the back button or the back
 * key removes the stored token and publishes a null user before finishing, so leaving without
 * binding ends the login state held in Preference and UserLiveData.
 */
package com.melvaRex.idealNewLife.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.login.contract.LoginView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.LoginPresenter
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_set_mobile.*

class SetMobileActivity : BaseActivity(),
    LoginView {
    //region 对象
    private var counting: Boolean = false
    // Kept so onDestroy can cancel a running countdown. counting stays true from the first tick
    // until onFinish.
    private var timer: CountDownTimer? = null
    private val presenter: LoginPresenter by lazy { LoginPresenter() }
//endregion

    override fun getLayoutResId(): Int {
        return R.layout.activity_set_mobile
    }

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        // Keys here are "mobile" and "smsCode", not the "phone" and "msgCode" used on the register
        // screen.
        set_code.setOnClickListener {
            if (TextUtils.isEmpty(set_phone.text)) {
                showToast(this@SetMobileActivity, "请输入手机号")
            } else {
                val map = HashMap<String, Any>().also {
                    it["mobile"] = set_phone.text.toString()//接口请求
                }
                presenter.requestCode(RequestBodyUtils.toJsonBody(map))
            }
        }
        // Unlike the code button, this sends both fields exactly as typed, with no empty check
        // first.
        bt_phone.setOnClickListener {

            val map = HashMap<String, Any>().also {
                it["mobile"] = set_phone.text.toString()//接口请求
                it["smsCode"] = set_et_code.text.toString()//接口请求
            }
            presenter.bindAccount(RequestBodyUtils.toJsonBody(map))


        }

    }

    override fun initListeners() {
        titleName.text = "手机绑定"

        // Same cleanup as the back key in onKeyDown: clear the token, set the user to null, then
        // close.
        backLayout.setOnClickListener {
            Preference.remove("token")
            UserLiveData.updateUser(null)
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

    }

    override fun onBindingSuccess() {

    }

    override fun onCheckResult(msg: String) {
        showToast(this, msg)
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from
        // MainActivity cannot return to this screen.
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun showLoading() {

    }

    override fun retryLoad() {

    }

    override fun showError(msg: String, code: Int) {
        showToast(this, msg)
    }

    override fun hideLoading() {

    }

    override fun showUserInfo(userInfo: UserInfo) {

    }

    override fun onCodeSent() {
        showToast(this, "发送成功")
        // A repeated success during a countdown only shows the toast and does not start a second
        // timer.
        if (!counting) {
            timer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onFinish() {
                    counting = false
                    set_code.text = "重新获取"
                }

                override fun onTick(millisUntilFinished: Long) {
                    counting = true
                    // Whole seconds left; for example, 12800 ms shows as 12S.
                    set_code.text = "${millisUntilFinished / 1000}S"

                }
            }.start()
        }
    }

    override fun onLoginSuccess(bean: UserInfoBean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view and stops any countdown, so ticks no longer update set_code after
        // destruction.
        presenter.detachView()
        timer?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Clears the same login data as the back button. The event still goes on to the default
        // handling after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键：清除登录信息后关闭页面

            Preference.remove("token")
            UserLiveData.updateUser(null)

            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object

}
