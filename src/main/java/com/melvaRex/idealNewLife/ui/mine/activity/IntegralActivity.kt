/*
 * Shows a paged, pull-to-refresh list of points records for one points category chosen at launch.
 * The category label stored in the companion's currentType drives the title, the type code (2, 4
 * or 5) passed to IntegralDetailPresenter, and which balance field of IntegralDetailBean is
 * displayed. Refresh and retry request with 0 as the second argument and replace the list through
 * showIntegralDetail, while load-more passes null and results are appended through
 * showMoreIntegralDetails. hideLoading closes both the refresh and load-more indicators, and
 * showEmpty, showError and showIntegralDetail switch load-more off or back on.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.bank.adapter.IntegralAdapter
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.IntegralDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.IntegralList
import com.melvaRex.idealNewLife.mvp.view2.IntegralView
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.IntegralDetailPresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_integral.*

class IntegralActivity : BaseActivity(), IntegralView {
    private val presenter by lazy { IntegralDetailPresenter() }
    private val integralList = ArrayList<IntegralList>()
    // The adapter is built over integralList, so the show methods change that list in place and
    // then notify it.
    val mAdapter by lazy { IntegralAdapter(this, integralList) }

    override fun initData() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A label other than the three listed matches no branch, so no request is made.
                when (currentType) {
                    "我的积分" -> {
                        presenter.loadIntegralDetails(2, 0)
                    }
                    "旅游积分" -> {
                        presenter.loadIntegralDetails(4, 0)
                    }
                    "车房积分" -> {
                        presenter.loadIntegralDetails(5, 0)
                    }
                }
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                when (currentType) {
                    "我的积分" -> {
                        // Load-more sends null where refresh and retryLoad send 0, with the same
                        // type code for each label.
                        presenter.loadIntegralDetails(2, null)
                    }

                    "旅游积分" -> {
                        presenter.loadIntegralDetails(4, null)
                    }
                    "车房积分" -> {
                        presenter.loadIntegralDetails(5, null)
                    }
                }
            }
        })
    }

    override fun initListeners() {
        titleName.text = currentType
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this)
            .setTranslucent(true)
            .setLightStatusBar(true)
            .setColor(0xFFFFFFFD.toInt())
            .apply()
    }

    override fun initPresenter() {
        presenter.attachView(this)
        statusView = multipleStatusView
        title_rl.layoutManager = LinearLayoutManager(this)
        title_rl.adapter = mAdapter
    }

    companion object IntegralLauncher {
        // 当前积分类型，决定标题和请求哪类积分明细
        var currentType = ""
        fun start(context: Context?, type: String) {
            // Stored before startActivity so the new instance reads the right category in
            // initListeners and in every request; being a companion var, it is shared by all
            // instances and keeps its value after this screen closes.
            currentType = type
            context?.startActivity(Intent(context, IntegralActivity::class.java))
        }
    }

    override fun retryLoad() {
        // The loading state is shown here directly, since this class's showLoading does nothing.
        statusView?.showLoading()
        when (currentType) {
            "我的积分" -> {
                presenter.loadIntegralDetails(2, 0)
            }

            "旅游积分" -> {
                presenter.loadIntegralDetails(4,  0)
            }
            "车房积分" -> {
                presenter.loadIntegralDetails(5,  0)
            }
        }
    }
    override fun getLayoutResId(): Int = R.layout.activity_integral


    override fun initViews() {

    }

    override fun showEmpty() {
        multiply.showEmpty()
        // Passing false to setEnableLoadMore tells the layout that no more pages can be loaded;
        // showIntegralDetail passes true to re-enable it.
        refreshLayout.setEnableLoadMore(false)
    }

    override fun showNoMoreData() {
        // Ends paging without disabling load-more, unlike showEmpty.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showError(msg:String, errorCode: Int) {
        // Load-more is switched off on any error; only showIntegralDetail turns it back on.
        refreshLayout.setEnableLoadMore(false)
        if (errorCode == ErrorCodes.NO_NETWORK)
            statusView?.showNoNetwork()
        else {
            statusView?.showError()
            showToast(this, msg)
        }
    }

    override fun showIntegralDetail(data: IntegralDetailBean) {
        multiply.showContent()
        refreshLayout.setEnableLoadMore(true)
        // Any other label, including an empty one, falls to else and shows garageIntegral.
        user_integration.text =  when (currentType) {
            "我的积分" -> {
                data.integration
            }

            "旅游积分" -> {
                data.educationIntegral
            }

            else -> {
                data.garageIntegral
            }
        }
        // A refresh replaces the whole list; showMoreIntegralDetails below appends instead, so its order
        // depends on pages arriving in sequence.
        integralList.clear()
        integralList.addAll(data.page.list)
        mAdapter.notifyDataSetChanged()
    }

    override fun showMoreIntegralDetails(data: IntegralDetailBean) {
        integralList.addAll(data.page.list)
        mAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
        // Finishing both indicators lets this one callback serve refresh, load-more and retry
        // alike.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        statusView?.showContent()
    }
}
