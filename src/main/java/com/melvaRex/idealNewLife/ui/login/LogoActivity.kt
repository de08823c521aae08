/*
 * Shows a splash screen that counts down once per second and then opens the main screen, with a
 * skip label that goes there at once. A java.util.Timer scheduled in initPresenter drives the
 * count. The skip click, the end of the count and onDestroy each cancel that timer. Banner data
 * from the attached LogoPresenter is shown through showBanner.
 */
package com.melvaRex.idealNewLife.ui.login

import android.view.View
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.login.contract.LogoView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.LogoBanner
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.LogoPresenter
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.utils.ImageLoader
import kotlinx.android.synthetic.main.activity_logo.*
import java.util.Timer
import java.util.TimerTask

class LogoActivity : BaseActivity(), LogoView {


    override fun showError(msg: String, errorCode: Int) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun retryLoad() {
      presenter.requestBanner()

    }

    private val presenter: LogoPresenter by lazy { LogoPresenter() }

    override fun getLayoutResId(): Int = R.layout.activity_logo

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {

        // Skipping cancels the timer so the pending task cannot call openMainScreen a second time
        // after this click has already launched the main screen.
        tv_reciprocal.setOnClickListener {
            MainActivity.launch(this)
            timer.cancel()
            tv_reciprocal.visibility= View.GONE
            finish()
        }

    }

    override fun initListeners() {

    }

    override fun initPresenter() {
        // The first tick comes after one second, then one every second. With countdown starting at
        // 6 the label reads 5 down to 0, and the seventh tick, about seven seconds in, takes it to
        // -1 and opens the main screen.
        timer.schedule(countdownTask, 1000, 1000)

    }

    override fun showBanner(bean: LogoBanner) {
        // With an empty list the view stays as laid out. Otherwise only the first banner is used,
        // and it becomes clickable only when it has a non-empty link.
        if (bean.banner.isEmpty())
            return
        ImageLoader.loadImage(this, "http://admin.shop.example/" + bean.banner[0].image_url, iv_advertisement)
        if (bean.banner[0].link.isNotEmpty()) {
            iv_advertisement.setOnClickListener {
                MainActivity.launchWithLink(
                        this@LogoActivity,
                        bean.banner[0].link,
                        bean.banner[0].media_type,
                        bean.banner[0].name
                )

            }

        }


    }

    private var countdown: Int = 6
    val timer = Timer()

    // 每秒倒计时一次，结束后进入主页
    private val countdownTask: TimerTask = object : TimerTask() {
        override fun run() {
            // TimerTask runs on the timer's own thread, so the counter and the views are changed
            // on the UI thread.
            this@LogoActivity.runOnUiThread {
                countdown--
                tv_reciprocal.text = "跳过 " + countdown
                tv_reciprocal.visibility= View.VISIBLE
                if (countdown < 0) {
                    timer.cancel()
                    tv_reciprocal.visibility= View.GONE
                    openMainScreen()
                }

            }


        }
    }

    private fun openMainScreen() {
        MainActivity.launch(this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks so the task never touches views or launches the main screen after
        // the activity is gone.
        timer.cancel()
        countdownTask.cancel()
    }
}
