/*
 * Shows the user's withdrawal records in a vertical RecyclerView. WithdrawDetailPresenter loads
 * them, and showWithdrawInfos replaces the contents of the list the adapter was built on and
 * redraws it. showError toasts a failure. initData does nothing, and the only call to
 * loadWithdrawInfos here is in retryLoad.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.bank.adapter.WithdrawAdapter
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.WithdrawInfoView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.WithdrawDetailPresenter
import kotlinx.android.synthetic.main.activity_withdraw_detail.*

/**
 * 提现明细: every withdrawal with its amount, fee, time, net amount and state.
 */
class WithdrawDetailActivity : BaseActivity(), WithdrawInfoView {

    private val presenter by lazy { WithdrawDetailPresenter() }
    // This is the one list the adapter holds. It is cleared and refilled in place, never replaced,
    // so the adapter always sees the current rows.
    private val infos = ArrayList<WithdrawInfoBean>()
    private val mAdapter by lazy { WithdrawAdapter(this, infos) }

    override fun getLayoutResId() = R.layout.activity_withdraw_detail

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initListeners() {
        titleName.text = "提现明细"
        backLayout.setOnClickListener { finish() }
    }

    override fun initPresenter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun retryLoad() {
        presenter.loadWithdrawInfos()
    }

    override fun showWithdrawInfos(infos: MutableList<WithdrawInfoBean>) {
        this.infos.clear()
        this.infos.addAll(infos)
        // A full redraw, because every row may have changed.
        mAdapter.notifyDataSetChanged()
    }

    override fun showError(errorMsg: String, errorCode: Int) {
        showToast(errorMsg)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, WithdrawDetailActivity::class.java))
        }
    }
}
