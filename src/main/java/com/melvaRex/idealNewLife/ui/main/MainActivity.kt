/*
 * Hosts four main tabs, each backed by a fragment placed in flMainContainer, and acts as the
 * UpdateView for an update check. onCreate restores the tab and any fragments found by tag, builds
 * the tab bar, then calls showFragment. That call hides every known fragment and shows or creates
 * the chosen one in one transaction. Other screens reach it through the companion: launch passes a
 * tab index and classify item as extras read in onNewIntent, while launchWithLink stores a link in
 * companion fields that onResume opens once and clears. A back press finishes only if it comes
 * within two seconds of the previous one.
 */
package com.melvaRex.idealNewLife.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.classify.fragment.ClassifyFragment
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.home.activity.GoodGeneralGroupActivity
import com.melvaRex.idealNewLife.ui.home.activity.GoodsClassifyActivity
import com.melvaRex.idealNewLife.ui.home.activity.WebActivity
import com.melvaRex.idealNewLife.ui.home.fragment.HomeFragment
import com.melvaRex.idealNewLife.ui.main.update.UpdateView
import com.melvaRex.idealNewLife.ui.main.mvp.bean.AppUpdateInfo
import com.melvaRex.idealNewLife.ui.main.mvp.presenter.UpDatePresenter
import com.melvaRex.idealNewLife.ui.mine.fragment.MineFragment
import com.melvaRex.idealNewLife.ui.share.ShareFragment
import com.melvaRex.idealNewLife.utils.AppUtils
import com.melvaRex.idealNewLife.utils.TabEntity
import com.melvaRex.idealNewLife.utils.rxbus.RxBus
import com.melvaRex.idealNewLife.view.dialog.AppUpdateDialog
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), UpdateView {

    // Each fragment field stays null until its tab is first shown or a tagged fragment is found in
    // onCreate; hideFragments skips the null ones.
    private var homeFragment: HomeFragment? = null
    private var classifyFragment: ClassifyFragment? = null
    private var shareFragment: ShareFragment? = null
    private var mineFragment: MineFragment? = null
    // Time in milliseconds of the last back press that showed the hint. It starts at 0, so the
    // first press never finishes.
    private var lastBackPressTime: Long = 0

    private val presenter by lazy { UpDatePresenter() }

    // The three tab arrays are read by the same index, so they need equal lengths; positions 0 to
    // 3 match the cases in showFragment.
    private val tabTitles = arrayOf("商品", "分类", "分享", "我的")
    private val tabIconsNormal = intArrayOf(R.mipmap.home_unselect, R.mipmap.find_unselect, R.mipmap.share_unselect, R.mipmap.mine_unselect)
    private val tabIconsSelected = intArrayOf(R.mipmap.home_selected, R.mipmap.find_selected, R.mipmap.share_selected, R.mipmap.mine_selected)
    private val tabEntities = ArrayList<CustomTabEntity>()

    private fun initTabs() {

        tabTitles.indices.forEach {
            // One TabEntity per title, pairing the selected and unselected icon at the same index.
            tabEntities.add(TabEntity(tabTitles[it], tabIconsSelected[it], tabIconsNormal[it]))
        }

        tabLayout.setTabData(tabEntities)
        // Selecting a tab swaps the fragment; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showFragment(position)
            }
            override fun onTabReselect(position: Int) {}
        })

    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    companion object {
        /**
         * Other classes can read this but only this class sets it; launch uses it as the default
         * index, so a relaunch without an index keeps the current tab.
         */
        var currentTab: Int = 0
            private set
        /**
         * Pending classify selection; showFragment consumes it and resets it to 0.
         */
        private var classifyItem: Int = 0
        /**
         * These companion fields last as long as the process and are shared by every MainActivity;
         * launchWithLink fills them and onResume reads them.
         */
        var linkType: Int = 0
        var linkUrl: String = ""
        var linkName: String = ""

        /**
         * The extras are read back in onNewIntent under the same keys. With a null context nothing
         * is started.
         */
        fun launch(context: Context?, index: Int? = currentTab, classifyItem: Int? = 0) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra("classify_item", classifyItem)
            context?.startActivity(intent)
        }

        /**
         * The link goes into companion fields rather than the intent, so it waits for the next
         * onResume of any MainActivity instance.
         */
        fun launchWithLink(context: Context?, link: String, type: Int, name: String) {
            val intent = Intent(context, MainActivity::class.java)
            linkUrl = link
            linkType = type
            linkName = name
            context?.startActivity(intent)
        }
    }
    override fun initData() {

    }

    override fun initListeners() {
    }

    override fun initPresenter() {
    }

    override fun initViews() {
        // Attaching the update presenter lets its results reach showUpdateInfo.
        presenter.attachView(this)
        setClipboardCheckEnabled(true)
    }

    override fun retryLoad() {
        // A retry reruns the update check.
        presenter.checkUpdate()
    }

    override fun showLoading() {

    }

    override fun showError(msg: String, code: Int) {

    }

    override fun hideLoading() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start always opens the first tab. After recreation the tab saved under
        // "currTabIndex" is restored, and so are the tabs' fragments, which are taken up again.
        currentTab = if (savedInstanceState == null) 0 else savedInstanceState.getInt("currTabIndex")
        // These tags must match the ones used by the add calls in showFragment, or restored
        // fragments are not found and new ones are added next to them.
        homeFragment = supportFragmentManager.findFragmentByTag("home") as HomeFragment?
        classifyFragment = supportFragmentManager.findFragmentByTag("discovery") as ClassifyFragment?
        shareFragment = supportFragmentManager.findFragmentByTag("share") as ShareFragment?
        mineFragment = supportFragmentManager.findFragmentByTag("mine") as MineFragment?
        initTabs()
        // The tab bar and the container are set to the same index.
        tabLayout.setCurrentTab(currentTab)
        showFragment(currentTab)

    }

    //退出检测
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed, since returning true stops the default handling.
        // Example: a press at 10000 ms stores the time and shows the hint; one at 11500 ms, 1500
        // apart, finishes; one at 12500 ms instead would show the hint again and restart the
        // window.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime <= 2000)
                finish()
            else {
                lastBackPressTime = System.currentTimeMillis()
                showToast(this, "再按一次退出程序")
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Missing extras or a null intent keep the current values, so the activity stays on the
        // same tab.
        currentTab = intent?.getIntExtra("index", currentTab) ?: currentTab
        classifyItem = intent?.getIntExtra("classify_item", classifyItem) ?: classifyItem
        showFragment(currentTab)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the permission result on to every fragment the manager holds, so the fragment
        // that asked can react.
        val fragments = supportFragmentManager.fragments
        fragments?.filter { it != null }?.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing to do unless launchWithLink stored a link.
        if (linkUrl.isEmpty()) return
        val ids: MutableList<String> = ArrayList()
        // The link is split on commas and trailing empty pieces are dropped; only the first piece
        // is used. Example: "12,34," gives ["12","34"] and ids[0] is "12".
        for (id in linkUrl.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            ids.add(id)
        }
        // Type 0 opens goods detail, 2 a classify list titled linkName, 3 a web page with the
        // first piece as its address, and 4 the group screen only when the first piece is 1; other
        // types open nothing.
        when (linkType) {
            0 ->
                GoodsDetailActivity.start(this, Integer.parseInt(ids[0]))
            2 ->
                GoodsClassifyActivity.start(this, linkName, Integer.parseInt(ids[0]))
            3 ->
                WebActivity.start(this, linkName, ids[0])
            4 -> {
                val type: Int = Integer.parseInt(ids[0])
                if (type == 1)
                    GoodGeneralGroupActivity.start(this, linkName)
            }
        }
        // Cleared so the link opens once, not on every resume.
        linkUrl = ""
    }




    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (tabLayout != null) {
            // The key must match the one read in onCreate.
            outState?.putInt("currTabIndex", currentTab)
        }
    }


    override fun showUpdateInfo(bean: AppUpdateInfo) {
        // The installed version name is parsed as a float and compared with the server version
        // divided by 100; the dialog appears only when the server value is greater.
        val version: Float = java.lang.Float.parseFloat(AppUtils.getVersionName())
        if (bean.version / 100 > version) {
            AppUpdateDialog.newInstance(bean).show(fragmentManager, null)
        }
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (shareFragment != null) {
            transaction.hide(shareFragment!!)
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment!!)
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment!!)
        }
    }

    private fun showFragment(index: Int) {
        // All hides, shows and adds happen in one transaction that is committed at the end.
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (index) {
            0 -> {
                // When the field is null, a new fragment is created and added under the tag that
                // onCreate looks up.
                if (null == homeFragment || transaction.show(homeFragment!!) == null) {
                    homeFragment = HomeFragment.newInstance()
                    transaction.add(R.id.flMainContainer, homeFragment!!, "home")
                }
            }
            1 -> {
                if (null != classifyFragment) {
                    transaction.show(classifyFragment as Fragment)
                    // A classify fragment that already exists gets a pending item through RxBus
                    // under "home_classify" (item 5 is posted as "5"). The item is then reset to
                    // 0, so it is not posted again.
                    if (classifyItem != 0) {
                        RxBus.getInstance().post(classifyItem.toString(), "home_classify")
                        classifyItem = 0
                    }
                } else{
                    classifyFragment = ClassifyFragment.newInstance()
                    /**
                     参数
                     */
                    val bundle = Bundle()
                    // A new classify fragment gets the item in its bundle as "mSelect"; the item is
                    // then reset to 0 so it is not posted again.
                    bundle.putInt("mSelect", classifyItem)
                    classifyItem = 0
                    (classifyFragment as ClassifyFragment).setArguments(bundle)
                    transaction.show(classifyFragment as Fragment)
                    transaction.add(R.id.flMainContainer, classifyFragment as Fragment, "discovery")
                }

            }
            2 -> {
                if (shareFragment == null || transaction.show(shareFragment!!) == null) {
                    shareFragment = ShareFragment.newInstance()
                    transaction.add(R.id.flMainContainer, shareFragment!!, "share")
                }
            }
            3 -> {
                if (null == mineFragment || transaction.show(mineFragment!!) == null) {
                    mineFragment = MineFragment.newInstance()
                    transaction.add(R.id.flMainContainer, mineFragment!!, "mine")
                }
            }
        }
        // The index is stored and pushed to the tab bar, so both stay in step when this is called
        // from onCreate or onNewIntent.
        currentTab = index
        tabLayout.currentTab=currentTab
        transaction.commit()
    }

}
