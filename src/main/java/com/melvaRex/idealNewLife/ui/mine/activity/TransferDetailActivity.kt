/*
 * Shows the transfer records in a list that TransferDetailPresenter fills page by page. retryLoad
 * and pull to refresh ask for page 0, whose result replaces the list through showTransferList;
 * loading more passes null, and its result is appended through showMoreTransfers. The presenter
 * ends the refresh or load-more spinner through finishRefresh and hideListLoading, and failures of
 * either kind are shown as toasts.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.mvp.view2.TransferListView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferList
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.TransferDetailPresenter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_transfer_detail.*
import kotlinx.android.synthetic.main.item_balance.view.*

/**
 * 转账明细: the transfers page by page, pull to refresh, and more on scrolling to the end.
 */
class TransferDetailActivity : BaseActivity(), TransferListView {

    private val presenter by lazy { TransferDetailPresenter() }
    private val mAdapter by lazy { TransferAdapter(this) }

    override fun getLayoutResId() = R.layout.activity_transfer_detail

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initListeners() {
        titleName.text = "转账明细"
        backLayout.setOnClickListener { finish() }
    }

    override fun initPresenter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        // Refresh restarts at page 0.
        refreshLayout.setOnRefreshListener(OnRefreshListener { presenter.loadTransfers(0) })
        // null carries no page number; which page follows is left to the presenter.
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { presenter.loadTransfers(null) })
    }

    override fun retryLoad() {
        presenter.loadTransfers(0)
    }

    override fun showTransferList(list: List<TransferList>) {
        // Replaces all rows.
        mAdapter.setItems(list)
    }

    override fun showMoreTransfers(list: List<TransferList>) {
        // Appends after the rows already shown.
        mAdapter.addItems(list)
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun hideListLoading() {
        refreshLayout.finishLoadMore()
    }

    override fun showRefreshFailure(message: String, code: Int) {
        // Refresh failures and other failures look the same here: only the message is shown.
        showToast(message)
    }

    override fun showFailure(message: String, code: Int) {
        showToast(message)
    }

    // No dialog here; progress shows only in refreshLayout.
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the binding made in initViews.
        presenter.detachView()
    }

    /** One transfer a row: its kind, time and signed amount, as in the balance detail. */
    class TransferAdapter(ctx: Context) : BaseListAdapter<TransferList>(ctx, R.layout.item_balance) {
        /**
         * Fills the balance item views: the type name as title, the creation time, and the amount
         * with its sign.
         */
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.tv_title.text = item.typeName
            holder.itemView.tv_time.text = item.createdAt
            // A flow of 0 is money in, shown with "+"; any other flow with "-".
            holder.itemView.tv_type.text = if (item.flow == 0) "+${item.money}" else "-${item.money}"
        }
    }

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, TransferDetailActivity::class.java))
        }
    }
}
