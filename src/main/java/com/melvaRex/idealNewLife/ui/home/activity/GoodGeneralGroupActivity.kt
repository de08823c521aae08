/*
 * Shows a vertical list of general goods groups loaded by GoodGeneralGroupPresenter, with loading,
 * empty, error and no-network states on a MultipleStatusView. Callers open it through start, which
 * stores the title in the companion before launching, and initListeners later copies that title
 * into the title bar. The activity serves as GoodsGroupView: initViews attaches it and requests
 * the groups, and the presenter answers through showLoading, showGoodsGroups, hideLoading or
 * showError. Results are copied into beans, the list the adapter holds, and then the adapter is
 * notified; onDestroy detaches the view.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.home.adapter.GeneralGroupAdapter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GoodsGroupView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsGeneralGroup
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.GoodGeneralGroupPresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil

class GoodGeneralGroupActivity : BaseActivity(), GoodsGroupView {

    override fun initViews() {
        // The view is attached before the load call so that the presenter's callbacks have a
        // target.
        presenter.attachView(this)
        presenter.loadGoodsGroups()
    }

    override fun initListeners() {
        val textView = this.findViewById<TextView>(R.id.titleName)
        textView.text = titleText
        this.findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }

    override fun initPresenter() {
        // The callbacks reach statusView through safe calls, so any callback that runs while it is
        // still null changes nothing.
        statusView = this.findViewById<MultipleStatusView>(R.id.multipleStatusView)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        this.findViewById<RecyclerView>(R.id.rl_list).layoutManager = layoutManager
        this.findViewById<RecyclerView>(R.id.rl_list).adapter = adapter
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_good_general_group
    }

    override fun retryLoad() {


    }

    private val presenter: GoodGeneralGroupPresenter by lazy { GoodGeneralGroupPresenter() }
    private val beans = ArrayList<GoodsGeneralGroup>()

    private val adapter: GeneralGroupAdapter by lazy { GeneralGroupAdapter(this, beans) }

    override fun hideLoading() {
        statusView?.showContent()

    }

    override fun showGoodsGroups(bean: List<GoodsGeneralGroup>?) {
        // A null or empty result shows the empty view and leaves earlier rows in beans untouched.
        // With three groups, beans is cleared and refilled with those three, and the adapter
        // redraws every row. A non-empty result does not switch the status view itself.
        if (bean.isNullOrEmpty()) {
            statusView?.showEmpty()
        } else {
            beans.clear()
            beans.addAll(bean)
            adapter.notifyDataSetChanged()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showError(msg: String, errorCode: Int) {
        // A network error shows only the no-network view; every other code shows the error view
        // and also toasts msg.
        if (errorCode == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }


    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    companion object {

        /**
         * Each start() call overwrites this shared value, and the screen reads it when its
         * listeners are set up.
         */
        private var titleText: String = "标题"

        fun setTitle(title: String) {
            titleText = title
        }

        fun start(context: Context?, title: String) {
            setTitle(title)
            // If context is null the title is still stored, but nothing is launched. The intent
            // carries no extras, so the title travels only through the companion.
            context?.let {
                val intent = Intent(it, GoodGeneralGroupActivity::class.java)
                it.startActivity(intent)
            }

        }
    }


}
