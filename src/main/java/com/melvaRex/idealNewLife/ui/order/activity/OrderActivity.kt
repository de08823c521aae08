/*
 * Hosts the order list as five swipeable tabs: four OrderFragment pages created with 0 to 3, and
 * an after-sale page last, joined to the tab strip through TabPagerAdapter. The tab that opens
 * first is held in the companion, so start or selectTab must run before the activity is created
 * for the choice to apply. Both the back key and the title-bar back button close the screen and
 * launch MainActivity with 3.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.home.adapter.TabPagerAdapter
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.ui.order.fragment.OrderAfterSaleFragment
import com.melvaRex.idealNewLife.ui.order.fragment.OrderFragment
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_order.*

class OrderActivity : BaseActivity() {

    // Index-aligned with the five pages built in initPresenter; both go to TabPagerAdapter
    // together.
    private val titles = arrayOf("", "", "", "", "")

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_order

    override fun initPresenter() {
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        //状态栏颜色白色
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
        val mTitles = titles
        val mFragments = listOf(OrderFragment.newInstance(0), OrderFragment.newInstance(1), OrderFragment.newInstance(2)
                    , OrderFragment.newInstance(3)
                , OrderAfterSaleFragment.newInstance())
        viewpager.adapter = TabPagerAdapter(supportFragmentManager, mFragments, mTitles)
        // With five pages, a limit of 5 keeps every page alive while swiping.
        viewpager.offscreenPageLimit = 5
        tablaout.setupWithViewPager(viewpager)
        // getTabAt returns null for an index outside 0..4, and the safe call then leaves the first
        // tab selected.
        tablaout.getTabAt(selectedTab)?.select()
    }

    override fun retryLoad() {

    }
    /**
     * 按返回键时关闭当前页并打开 MainActivity
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            MainActivity.launch(this, 3)
        }
        // The back event still goes to super after the relaunch; it is not consumed here.
        return super.onKeyDown(keyCode, event)
    }

    override fun initListeners() {
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        //状态栏颜色白色
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
        titleName.text = ""
        backLayout.setOnClickListener {
            finish()
            MainActivity.launch(this, 3)
        }
    }

    companion object OrderActivityLauncher {
        /**
         * Static, so the value outlives any one screen: the last start or selectTab applies to the
         * next creation.
         */
        private var selectedTab: Int = 0
        fun start(context: Context?, tab: Int? = 0) {
            // A null tab becomes 0, the first page.
            selectTab(tab ?: 0)
            context?.startActivity(Intent(context, OrderActivity::class.java))
        }

         fun selectTab(tab: Int) {
             this.selectedTab = tab
         }
    }

}
