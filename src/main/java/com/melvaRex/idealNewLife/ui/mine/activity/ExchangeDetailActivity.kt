/*
 * Shows a date-filtered list of exchange records, loaded page by page through
 * ExchangeDetailPresenter. The activity picks start and end dates, turns them into a query map
 * with readClipboard, and asks the presenter for the first page or the next page. The presenter
 * answers through the ExchangeDetailView callbacks. Those callbacks fill the shared details list
 * that the adapter draws from, and they switch statusView and refreshLayout between loading,
 * content, empty and error states. The loadingShown flag ties a query-button load to the
 * statusView reset in hideLoading.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.bank.adapter.ExchangeDetailAdapter
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeDetail
import com.melvaRex.idealNewLife.mvp.view2.ExchangeDetailView
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.ExchangeDetailPresenter
import com.melvaRex.idealNewLife.utils.DateUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.DatePickerDialog
import com.melvaRex.idealNewLife.view.dialog.NoticeDialog
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_exchange_detail.*
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class ExchangeDetailActivity : BaseActivity(), ExchangeDetailView {

    /**
     * Backing list shared with the adapter. It is replaced by showExchangeDetails and extended by
     * showMoreExchangeDetails, so the adapter sees every change.
     */
    private val details = ArrayList<ExchangeDetail>()

    /**
     * Created on first use through the presenter delegate declared at the end of the class.
     */
    private val presenterLazy = lazy { ExchangeDetailPresenter() }

    /**
     * Passes the same details instance, so list changes made here only need a notify call.
     */
    private val adapterLazy = lazy { ExchangeDetailAdapter(this, details) }



    @SuppressLint("SetTextI18n")
    override fun initData() {
        start_time.setOnClickListener {
            // The picked month is shown as month+1, the same shift initPresenter applies to
            // Calendar.MONTH, and both fields use the Y/MM/DD form that readClipboard later
            // parses.
            DatePickerDialog.show(supportFragmentManager).setListener { year, month, dayOfMonth ->
                run {
                    start_time.text = "$year/${(month+1).doubleStr()}/${dayOfMonth.doubleStr()}"
                }
            }
        }
        end_time.setOnClickListener {
            DatePickerDialog.show(supportFragmentManager).setListener { year, month, dayOfMonth ->
                run {
                    end_time.text = "$year/${(month+1).doubleStr()}/${dayOfMonth.doubleStr()}"
                }
            }
        }
        query.setOnClickListener {
            // An empty map means readClipboard rejected the range and already showed a toast, so
            // no request is sent.
            if (readClipboard().isNotEmpty()){
                statusView?.showLoading()
                // Marks this load as started by the query button, so hideLoading only touches
                // statusView for it.
                loadingShown = true
                presenter.loadDetails(readClipboard(), 1)
            }
        }

        refreshLayout.setOnRefreshListener(OnRefreshListener {
            // A pull-to-refresh always reloads with page 1, while load-more below passes null
            // instead.
            presenter.loadDetails(readClipboard(), 1)
        })
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            presenter.loadDetails(readClipboard(), null)
        })
        mAdapter.setOnFeedbackListener {
            NoticeDialog.show(supportFragmentManager, it)
        }
    }

    override fun initListeners() {
        titleName.text = "兑换记录"
        backLayout.setOnClickListener {
            finish()
        }
        StatusBarUtil.with(this).run {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initPresenter() {
        presenter.attachView(this)
        statusView = multipleStatusView



        // Defaults the range to yesterday through today. Calendar.add rolls across month and year,
        // so on the first of a month the start field shows the last day of the previous month.
        val date = Calendar.getInstance()
        val endYear = date.get(Calendar.YEAR)
        val endMonth = date.get(Calendar.MONTH)+1
        val endDay = date.get(Calendar.DAY_OF_MONTH)
        end_time.text = "$endYear/${endMonth.doubleStr()}/${endDay.doubleStr()}"


        date.add(Calendar.DAY_OF_MONTH,-1)

        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH)+1
        val day = date.get(Calendar.DAY_OF_MONTH)
        start_time.text = "$year/${month.doubleStr()}/${day.doubleStr()}"


        detail_rl.layoutManager = LinearLayoutManager(this)
        detail_rl.adapter = mAdapter
    }

    override fun retryLoad() {
        statusView?.showLoading()
        presenter.loadDetails(readClipboard(), 1)
    }

    // Builds the query time range from the two date fields; stays empty when the start is not before the end.
    private fun readClipboard(): HashMap<String, Any>{
        val map = hashMapOf<String, Any>()
        val startTime = "${start_time.text}"+" 00:00:00"
        val endTime = "${end_time.text}"+" 23:59:59"
        // Start is padded to 00:00:00 and end to 23:59:59, so picking the same day for both still
        // passes, and only a start day after the end day is rejected.
        if(DateUtils.parseTimeMillis(startTime.replace("-","/"))!!>=DateUtils.parseTimeMillis(endTime.replace("-","/"))!!){
            showToast(this@ExchangeDetailActivity, "开始时间不能大于结束时间")
            return map
        }
        // Sends the plain dates with dashes, so Y/MM/DD becomes Y-MM-DD.
        map["startTime"] = "${start_time.text}".replace("/","-")
        map["endTime"] = "${end_time.text}".replace("/","-")
        return map
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {

    }

    override fun showExchangeDetails(bean: List<ExchangeDetail>) {
        statusView?.showContent()
        // Load-more is enabled again here because showEmpty and showError turn it off.
        refreshLayout.setEnableLoadMore(true)
        // Clearing before adding replaces the first page and drops any rows added by earlier
        // load-more calls.
        details.clear()
        details.addAll(bean)
        mAdapter.notifyDataSetChanged()
    }

    // Pads a date part to two digits.
    private fun Int.doubleStr():String{
        // For example, 7 becomes "07" and 12 stays "12".
        return if (this < 10) "0${this}" else "$this"
    }


    override fun showLoading() {

    }
    private var loadingShown = false

    override fun showEmpty() {
       statusView?.showEmpty()
        refreshLayout.setEnableLoadMore(false)
    }

    override fun showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun hideLoading() {
        // Both refresh and load-more indicators are finished on every call, whichever gesture
        // started the load.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (loadingShown){
            statusView?.showContent()
            loadingShown = false
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        refreshLayout.setEnableLoadMore(false)
        // A network error shows the no-network view without a toast, and any other code shows the
        // error view plus the message.
        if (errorCode == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(this,msg)
        }
    }

    override fun showMoreExchangeDetails(bean: List<ExchangeDetail>) {
        // Appends to the current rows instead of replacing them, so paging keeps what is already
        // on screen.
        details.addAll(bean)
        mAdapter.notifyDataSetChanged()
    }


    override fun showLoadMoreError(msg: String, code: Int) {
        // A failed next page only shows a toast and leaves the loaded list and the status view as
        // they are.
        showToast(this, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so the presenter stops calling back into a destroyed activity.
        presenter.detachView()
    }

    override fun getLayoutResId() = R.layout.activity_exchange_detail

    private val mAdapter: ExchangeDetailAdapter by adapterLazy
    private val presenter: ExchangeDetailPresenter by presenterLazy

    companion object {
        fun start(context: Context?) {
            // Does nothing when context is null.
            context?.let { context.startActivity(Intent(context, ExchangeDetailActivity::class.java)) }
        }
    }
}
