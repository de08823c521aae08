/*
 * Lets the user edit their nickname. Commit checks that the field is not empty and sends {"name":
 * text} as JSON to MinePresenter.updateUserInfo. A success message comes back through showMessage,
 * which closes the screen and toasts the message. The other MineView callbacks are empty, so
 * failures and loading states produce no visible feedback.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.MineView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.MinePresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import kotlinx.android.synthetic.main.activity_nickname.*

/**
 * 修改昵称
 */
class NickNameActivity : BaseActivity(), MineView {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, NickNameActivity::class.java))
        }
    }

    // Attached in initPresenter and detached in onDestroy.
    private val presenter: MinePresenter by lazy { MinePresenter() }

    override fun getLayoutResId() = R.layout.activity_nickname

    override fun initViews() {}

    override fun initData() {
        iv_clear.setOnClickListener { et_nickname.text.clear() }
        bt_commit.setOnClickListener {
            // Only a zero-length field is rejected. A nickname made of spaces passes this check.
            if (et_nickname.text.isEmpty()) {
                showToast(this, "昵称不能为空")
            } else {
                val map = HashMap<String, Any>()
                // The text is sent exactly as typed, with no trimming.
                map["name"] = et_nickname.text.toString()
                presenter.updateUserInfo(RequestBodyUtils.toJsonBody(map))
            }
        }
    }

    override fun initListeners() {
        titleName.text = "昵称"
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this).apply {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
        }.apply()
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun retryLoad() {}

    override fun showLoading() {}

    override fun hideLoading() {
    }

    // Failures are ignored, so the screen stays open with no message.
    override fun showFailure(msg: String, errorCode: Int) {
    }

    override fun showUserInfo(bean: UserInfo) {
    }

    override fun showMessage(data: String) {
        // The screen closes only when the presenter reports a message.
        finish()
        showToast(this, data)
    }

}
