/*
 * Shows a fragment's after-sale list, which AfterSalePresenter fills and a SmartRefreshLayout
 * pages with pull-to-refresh and load-more. initData attaches the presenter and sets isPrepared,
 * and lazyLoad requests page 1 only once the fragment is both added and prepared. The presenter
 * answers through the view callbacks: showAfterSales replaces afterSaleList, appendAfterSales
 * extends it, and showEmpty, showNoMoreData and showError update the status view and paging. The
 * adapter wraps that same list, so every change ends with notifyDataSetChanged.
 */
package com.melvaRex.idealNewLife.ui.order.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.order.activity.AfterDetailActivity
import com.melvaRex.idealNewLife.ui.order.adapter.AfterSaleAdapter
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterSaleView
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.AfterSalePresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * describe: 售后列表管理fragment
 *
 */
class OrderAfterSaleFragment : BaseFragment(), AfterSaleView {

    override fun getLayoutResId(): Int = R.layout.fragment_order_list

    private val presenter by lazy { AfterSalePresenter() }
    /**
     * Set only in initData, after the status view exists and the presenter is attached, so an
     * earlier visibility change cannot start a request.
     */
    private var isPrepared: Boolean = false
    private val afterSaleList = arrayListOf<AfterSaleBean>()
    /**
     * The adapter holds this same list instance, so callbacks change its contents in place rather
     * than replacing it.
     */
    private val adapter by lazy { AfterSaleAdapter(requireContext(), afterSaleList) }

    companion object {
        fun newInstance() = OrderAfterSaleFragment()
    }

    override fun loadData() {
    }

    private fun lazyLoad() {
        // setUserVisibleHint can arrive before the fragment is added or before initData has run,
        // and then nothing loads; initData calls lazyLoad again once prepared.
        if (!isAdded || !isPrepared) {
            return
        }
        statusView?.showLoading()
        // Results come back through showAfterSales, showEmpty or showError.
        presenter.loadAfterSale(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view reference that initData attached.
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showEmpty() {
        statusView?.showEmpty()
        // Turning load-more off stops an empty list from paging; showAfterSales turns it back on.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    override fun showNoMoreData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad()
        }
    }

    /**
     * Replaces the whole list, while appendAfterSales only adds to the end.
     */
    override fun showAfterSales(bean: List<AfterSaleBean>) {
        statusView?.showContent()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        afterSaleList.clear()
        afterSaleList.addAll(bean)
        adapter.notifyDataSetChanged()
    }

    override fun initViews() {
        // Pull-to-refresh always asks for page 1, while load-more passes null instead of a page
        // number.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener { presenter.loadAfterSale(1) })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            presenter.loadAfterSale(null)
        })
        adapter.onItemClickListener = {
            AfterDetailActivity.start(requireContext(), it, 1)
        }
    }

    override fun initData() {
        statusView = requireView().findViewById(R.id.multipleStatusView)
        presenter.attachView(this)
        isPrepared = true
        lazyLoad()

        requireView().findViewById<RecyclerView>(R.id.order_rl).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.order_rl).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.order_rl).adapter = adapter
    }

    override fun showLoading() {
    }

    override fun showError(msg: String, code: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // A missing network gets its own status screen and no toast; any other error shows the
        // error screen plus the message.
        if (code == ErrorCodes.NO_NETWORK) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }
    }

    /**
     * A failed load-more leaves the current list and status view as they are and only shows the
     * message.
     */
    override fun showLoadMoreError(msg: String, code: Int) {
        showToast(msg)
    }

    override fun hideLoading() {
        // Both finish calls run because this one callback serves refresh and load-more requests
        // alike.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun appendAfterSales(bean: List<AfterSaleBean>) {
        // With 10 items shown, appending 10 more leaves 20 rows, the new ones after the old.
        afterSaleList.addAll(bean)
        adapter.notifyDataSetChanged()
    }
}
