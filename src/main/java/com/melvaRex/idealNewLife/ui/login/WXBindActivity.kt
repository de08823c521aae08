/*
 * Links a WeChat union id to a phone number, either by binding it to an existing account or by
 * registering a new one. The caller must use start, which stores the union id in a static field;
 * the activity later sends that id with the form. Asking for an SMS code also calls checkBind, and
 * setBindingEnabled then shows or hides the referrer and agreement controls. The visibility of the
 * agreement checkbox decides whether the submit button binds or registers. A successful bind
 * stores the token, loads the user and replaces the task with MainActivity.
 */
package com.melvaRex.idealNewLife.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.login.contract.WXBindView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.WXBindPresenter
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.MessageDialog
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean
import kotlinx.android.synthetic.main.wxbind_activity.*

class WXBindActivity : BaseActivity(), WXBindView {
    // Created on first use, which happens when initViews attaches this view.
    private val presenter: WXBindPresenter by lazy {
        WXBindPresenter()
    }

    // Backed by Preference, so assignments are stored under the "token" key.
    private var token: String by Preference("token", "")
    private var timerRunning = false    //一分钟之内无法再次获取
    // Kept so onDestroy can cancel a countdown that is still running.
    private var timer: CountDownTimer? = null
    override fun getLayoutResId(): Int
        = R.layout.wxbind_activity

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        forget_code.setOnClickListener {
            if (forget_phone.text.isEmpty()) {
                showToast(this, "请输入手机号")
            } else {
                // Both requests below are built from this same map, which holds only the phone
                // number.
                val map: HashMap<String, Any> = HashMap()
                map["phone"] = forget_phone.text.toString()
                presenter.sendCode(RequestBodyUtils.toJsonBody(map))
                presenter.checkBind(RequestBodyUtils.toJsonBody(map))
            }
        }

        bt_login.setOnClickListener {
            if (forget_phone.text.isEmpty()) {
                showToast(this, "请输入手机号")
            } else if (login_et_authcode.text.isEmpty()) {
                showToast(this, "请输入验证码")
            } else if (!cb_save.isChecked) {
                showToast(this, "请同意注册协议")
            } else {
                val map: HashMap<String, Any> = HashMap()
                map["phone"] = forget_phone.text.toString()
                map["msgCode"] = login_et_authcode.text.toString()
                // Uses the id stored by start; it stays empty if start was not called in this
                // process.
                map["union_id"] = unionid
                if (tv_Register_referrer.text.isNotEmpty()) {
                    map["recommendedMan"] = tv_Register_referrer.text.toString()
                }
                // The hidden checkbox marks the bind mode set by setBindingEnabled; when it is
                // visible, the form registers instead.
                if (cb_save.visibility == View.GONE) {
                    presenter.bindWeChat(RequestBodyUtils.toJsonBody(map))
                } else {
                    presenter.register(RequestBodyUtils.toJsonBody(map))
                }
            }
        }

        tv_tip.setOnClickListener {
            LoginActivity.start(this)

            finish()
        }
    }

    override fun initListeners() {
        titleName.text = "绑定手机号"
        backLayout.setOnClickListener { finish() }

        with(StatusBarUtil.with(this)) {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    // Despite its name, this only builds the coloured login prompt for tv_tip.
    override fun initPresenter() {
        val ss = SpannableString("已有账号，去登录")
        // Span 5 to 8 covers the last three of the eight characters, so only that part is
        // coloured.
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#FC2521")), 5, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tv_tip.text = ss
    }

    override fun setBindingEnabled(eligible: Boolean) {
        if (eligible) {
            referrer_ll.visibility = View.GONE
            cb_save.visibility = View.GONE
            view_line.visibility = View.GONE
            // Ticks the hidden box so the agreement check in the submit handler still passes in
            // bind mode.
            cb_save.isChecked = true
        } else {
            referrer_ll.visibility = View.VISIBLE
            cb_save.visibility = View.VISIBLE
            view_line.visibility = View.VISIBLE
        }
    }

    override fun onCodeSent() {
        showToast(this, "发送成功")
        // While a countdown runs, another successful send does not start a second timer.
        if (!timerRunning) {
            timer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timerRunning = true
                    // For example, 59 000 ms left gives 59000 / 1000 = 59, shown as "59S".
                    forget_code.text = (millisUntilFinished / 1000).toString() + "S"
                }

                override fun onFinish() {
                    // Clearing the flag lets the next successful send start a new countdown.
                    timerRunning = false
                    forget_code.text = "重新获取"
                }
            }.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Stops the countdown so its callbacks no longer update forget_code after the activity is
        // destroyed.
        timer?.cancel()
    }

    override fun showError(msg: String, code: Int) {
        MessageDialog.show(supportFragmentManager, msg)
    }

    override fun onWeChatBound(bean: WeChatBean) {
        // The token is saved before the user info request is made.
        token = bean.token
        presenter.requestUserInfo()
    }

    override fun onUserInfoLoaded(userInfo: UserInfo) {
        UserLiveData.updateUser(userInfo)
        startActivity(
            Intent(this@WXBindActivity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))

        finish()
    }

    override fun retryLoad() {}
    override fun hideLoading() {
        dismissLoading()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    companion object {
        /**
         * This companion field is shared by every instance and is overwritten by each call to
         * start.
         */
        private var unionid: String = ""

        fun start(context: Context?, union_id: String) {
            unionid = union_id
            // With a null context the union id is still stored, but no activity is started.
            context?.let {
                val intent = Intent(it, WXBindActivity::class.java)
                it.startActivity(intent)
            }
        }
    }
}
