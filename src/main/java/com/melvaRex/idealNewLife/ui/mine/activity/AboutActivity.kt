/*
 * Shows the About screen with the current version name, a link to the user agreement page and a
 * button that asks UpDatePresenter for the latest release. The activity attaches itself as the
 * presenter's UpdateView and receives showUpdateInfo back. It opens AppUpdateDialog only when the
 * server version is newer. Loading and error callbacks are empty, so a failed check shows nothing.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.home.activity.WebActivity
import com.melvaRex.idealNewLife.ui.main.mvp.bean.AppUpdateInfo
import com.melvaRex.idealNewLife.ui.main.mvp.presenter.UpDatePresenter
import com.melvaRex.idealNewLife.ui.main.update.UpdateView
import com.melvaRex.idealNewLife.utils.AppUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.AppUpdateDialog
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity(), UpdateView {
    // Created lazily on first use, which is the attachView call in initViews.
    private val presenter: UpDatePresenter by lazy { UpDatePresenter() }


    override fun getLayoutResId(): Int {
        return R.layout.activity_about
    }

    companion object Navigator {
        fun start(context: Context?) {
            context?.run {
                startActivity(Intent(this, AboutActivity::class.java))
            }
        }
    }
    override fun initViews() {
        presenter.attachView(this)

    }

    override fun retryLoad() {
    }

    override fun initData() {

        bt_check.setOnClickListener {
            // This works only after initViews has attached this activity as the presenter's view.
            presenter.checkUpdate()
        }
        tv_agreement.setOnClickListener {
            WebActivity.start(this,"用户协议","http://h5.shop.example/#/Agreement")
        }

    }

    override fun initListeners() {

        titleName.text = "版本信息"

        backLayout.setOnClickListener{
            finish()
        }
        StatusBarUtil.with(this).run {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    override fun initPresenter() {

        tv_version.text = "版本号："+AppUtils.getVersionName()

    }



    override fun onDestroy() {
        super.onDestroy()
        // After detaching, the presenter has no view, so it drops any response that arrives later.
        presenter.detachView()

    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showUpdateInfo(bean: AppUpdateInfo) {
        val versionName = AppUtils.getVersionName().toFloat()
        // The server version is divided by 100 before it is compared with the parsed local version
        // name. For example, 120 becomes 1.2, which is newer than 1.1, so the dialog opens. A
        // value of 110 against 1.1 opens nothing.
        if (bean.version/100>versionName)
            AppUpdateDialog.newInstance(bean).show(fragmentManager,null)

    }

    override fun showError(msg: String, code: Int) {
    }
}
