/*
 * Receives WeChat SDK login callbacks and turns an approved authorization into an app session. The
 * SDK passes the launch or new intent to onResp. On success, the authorization code goes to the
 * presenter's login. onLoginSuccess stores the token and requests the profile, and showUserInfo
 * publishes it and opens MainActivity on a fresh task. onBindRequired hands the union_id to
 * WXBindActivity. Denial, cancellation and presenter errors close the screen. onCreate and onResp
 * share the presenter and the loading dialog.
 */
package com.melvaRex.idealNewLife.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.ui.login.WXBindActivity
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.view.loadingDialog.LoadingDialogController
import com.melvaRex.idealNewLife.wxapi.contract.WeChatView
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean
import com.melvaRex.idealNewLife.wxapi.mvp.presenter.WeChatPresenter

class WXEntryActivity : Activity(), IWXAPIEventHandler, WeChatView {
    override fun onReq(req: BaseReq?) {
    }

    override fun onLoginSuccess(bean: WeChatBean) {
        // Written through the Preference delegate under "token" before the profile request starts.
        token = bean.token
        presenter.requestUserInfo()
    }

    override fun onBindRequired(bean: WeChatBean) {
        // No linked account: the bind screen receives union_id, and this screen closes.
        WXBindActivity.start(this,bean.union_id)
        finish()

    }
    /**
     * Created on first use, which is the attachView call in onCreate.
     */
    private val presenter by lazy {
        WeChatPresenter()
    }
    override fun showUserInfo(userInfo: UserInfo) {
        UserLiveData.updateUser(userInfo)

        // CLEAR_TASK with NEW_TASK removes every earlier screen in the task, so MainActivity
        // becomes its root.
        startActivity(
            Intent(this, MainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
        )
        finish()

    }



    /**
     * Each read or write goes to the "token" preference, which defaults to "".
     */
    private var token:String by Preference("token","")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transparent)
        // Hands the launching intent to the SDK, which calls onReq or onResp.
        MyApplication.wxapi.handleIntent(intent, this)
        // onResp attaches the view again itself, so login does not depend on this call running
        // before handleIntent dispatches.
        presenter.attachView(this)
        // Dialog with empty text; onResp replaces it with one showing a login message.
        loadingDialog = LoadingDialogController(this@WXEntryActivity, "")

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }


    /**
     * A running instance gets its new intent stored as the current one and passed to the SDK
     * again, so later callbacks still arrive.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        MyApplication.wxapi.handleIntent(intent, this)
    }



    private var loadingDialog: LoadingDialogController? = null
    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Any presenter error shows msg as a toast and ends the flow; code is not used.
     */
    override fun showError(msg: String, code: Int) {
        showToast(context = this, text = msg)
        finish()
    }



    /**
     * 微信授权回调：授权成功时用返回的 code 请求登录，用户拒绝或取消授权时关闭页面
     * */
    override fun onResp(resp: BaseResp) {
        presenter.attachView(this)
        this@WXEntryActivity.loadingDialog = LoadingDialogController(this@WXEntryActivity, "登录中")

        // Codes other than 0, -4 and -2 match no branch and leave the transparent screen open.
        when (resp.errCode) {
            0 -> {
                //用户同意
                val authResp = resp as com.tencent.mm.opensdk.modelmsg.SendAuth.Resp
                // The login body is a JSON object whose only field is "code".
                val map = HashMap<String, Any>()
                map["code"] = authResp.code
                presenter.login( RequestBodyUtils.toJsonBody(map))
            }
            -4 -> {
                //用户拒绝授权
                finish()
            }
            -2 -> {
                //用户取消
                finish()
            }

        }




    }

}
