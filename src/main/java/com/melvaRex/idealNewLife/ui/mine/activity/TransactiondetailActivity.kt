/*
 * Shows a paged list of transactions filtered by a start and end date and by an amount type picked
 * from two tabs, plus summary figures in the header. Tab selection, the query button,
 * pull-to-refresh and load-more all set page first and then call refreshList, which checks the
 * dates and sends a JSON body through TransactiondetailPresenter. Results come back through the
 * XCoinView callbacks: showTransactionDetail replaces or extends the list, while showFailure and
 * hideLoading reset the refresh layout. Callers must set page before calling refreshList, because
 * the request reads the field directly.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.mvp.view2.XCoinView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.MyXCoinInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.Transactiondetail
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransactiondetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.TransactiondetailPresenter
import com.melvaRex.idealNewLife.utils.DateUtils
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.SystemDatePickerDialog
import com.melvaRex.idealNewLife.view.recyclerview.WrapperAdapter
import com.libo.mytab.TabLayout
import kotlinx.android.synthetic.main.activity_xcoin_detail.*
import java.util.Calendar
import java.util.HashMap

class TransactiondetailActivity : BaseActivity(), XCoinView {

    /**
     * Wraps mAdapter. It is set in initPresenter and is the adapter that gets notifyDataSetChanged
     * after new data.
     */
    private var adapter: WrapperAdapter? = null
    /**
     * Sent as the "page" parameter. It is reset to 1 for a new query, raised by one on load-more,
     * and checked against 1 to decide whether pull-to-refresh is disabled.
     */
    var page = 1
    private var datePicker: SystemDatePickerDialog? = null
    /**
     * The default of 2 matches the first tab, so the first query asks for the locked amount.
     */
    var amountType = 2//1：可用 2：锁仓

    /**
     * 重试
     */
    override fun retryLoad() {
        refreshList()
        presenter.reset()
    }

    override fun showFailure(msg: String, code: Int) {
        // Load-more stays off after any failure until a later refreshList sends a request and
        // turns it back on.
        refreshLayout.setEnableLoadMore(false)
        // A network error shows only the no-network view; any other code shows the error view and
        // toasts the message.
        if (code == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }
    }

    override fun showXCoinInfo(bean: MyXCoinInfo) {
        release_rate.text = "今日释放速度：${bean.releaseRate}%"
        tv_lock.text = bean.freezeIntegration
        tv_release.text = bean.totalIntegration
        tv_available.text = bean.integration
    }

    override fun showTransactionDetail(data: TransactiondetailBean) {
        // The page number echoed by the server, not the local page field, decides whether the list
        // is replaced or appended.
        if (data.currPage == 1) {
            if (data.list.isNotEmpty()) {
                refreshLayout.setEnableLoadMore(true)
                mAdapter.setItems(data.list)
                statusView?.showContent()
            } else {
                statusView?.showEmpty()
                refreshLayout.setEnableLoadMore(false)
            }
        } else {
            mAdapter.addItems(data.list)
            // Fewer items than the request limit of 20 marks the last page. For example, 7 items
            // end load-more, while 20 leave it on, and the next page returning 0 items ends it.
            if (data.list.size < 20)
                refreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter?.notifyDataSetChanged()

    }

    override fun hideLoading() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Pulling to refresh, turned off while page 1 loads, works again.
        refreshLayout.setEnableRefresh(true)
    }


    private val presenter: TransactiondetailPresenter by lazy {
        TransactiondetailPresenter()
    }
    private val params = HashMap<String, Any>()
    private fun refreshList() {

        /**
         * 点刷新之前
         */
        if (page == 1) {
            //禁用下拉刷新，false:禁用
            refreshLayout.setEnableRefresh(false)
        }

        // The range covers whole days. Choosing the same day for both ends compares 00:00:00 with
        // 23:59:59, so the check below passes.
        val startTime = start_time.text.toString() + " 00:00:00"
        val endTime = end_time.text.toString() + " 23:59:59"
        // Dashes are turned into slashes so the text parses whichever separator it holds; the
        // dates this screen writes itself use slashes.
        val startD = DateUtils.parseTimeMillis(startTime.replace("-", "/"))
        val endD = DateUtils.parseTimeMillis(endTime.replace("-", "/"))
        if (startD!! >= endD!!) {
            showToast("开始时间不能大于结束时间")
            // No request is sent, so the pull or load-more ends here.
            hideLoading()
        } else {
            // The server receives the dates with dashes, so yyyy/MM/dd text is sent as yyyy-MM-dd.
            params["startTime"] = start_time.text.toString().replace("/", "-")
            params["endTime"] = end_time.text.toString().replace("/", "-")
            params["amountType"] = amountType
            params["page"] = page
            params["limit"] = 20
            // params is one map reused across calls. Every key is written on each call, so no
            // value is left over from an earlier query.
            presenter.loadTransactions(RequestBodyUtils.toJsonBody(params))
            // Load-more is turned on for each request sent; showTransactionDetail or showFailure
            // may turn it off again.
            refreshLayout.setEnableLoadMore(true)
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_xcoin_detail
    }

    override fun initViews() {
    }

    override fun showLoading() {
    }

    override fun initListeners() {

        //设置标题
        titleName.text = "我的CBC"
        //设置返回键
        backLayout.setOnClickListener {
            finish()
        }
        //标题时候有右键
        title_right2.text = "明细"
        title_edit.text = "提现"
        title_right2.visibility = View.VISIBLE
        title_right.visibility = View.VISIBLE
        // Opens the withdrawal detail screen.
        title_right2.setOnClickListener({
            WithdrawDetailActivity.start(this)
        })
        // Opens the withdrawal screen.
        title_right.setOnClickListener({
            WithdrawDepositActivity.start(this)
        })
        /**
         * 设置沉浸式状态栏
         */
        StatusBarUtil.with(this)
            .setTranslucent(false)
            .setLightStatusBar(true)
            .setColor(Color.WHITE)
            .apply()
    }

    override fun initPresenter() {
        statusView = multipleStatusView
        // The tab order sets the mapping: index 0 (locked) gives amountType 2 and index 1
        // (available) gives amountType 1.
        val tabTitles = arrayOf("锁仓", "可用")
        for (i in tabTitles.indices) {
            val tabLayout = tablaout
            //添加tab选项卡
            tabLayout.addTab(tabLayout.newTab())
            //获取每一个tab
            val tab = tabLayout.getTabAt(i)

            tab!!.text = tabTitles[i]

        }
        //创建监听事件

        tablaout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when {
                    // Tabs are matched by their title text, so a changed title must also be
                    // changed in tabTitles.
                    tab.text == tabTitles[0] -> amountType = 2
                    tab.text == tabTitles[1] -> amountType = 1
                }
                page = 1
                refreshList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        val calendar = Calendar.getInstance()
        // The end date defaults to today. Calendar.MONTH counts from zero, hence the +1.
        end_time.text =
            calendar.get(Calendar.YEAR).toString() + "/" + padTwoDigits(
                calendar.get(Calendar.MONTH) + 1
            ) + "/" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))
        // Going back one day rolls over month and year, so on the first of a month the start date
        // becomes the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        start_time.text =
            calendar.get(Calendar.YEAR).toString() + "/" + padTwoDigits(
                calendar.get(Calendar.MONTH) + 1
            ) + "/" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))
        /**
         * 加载列表
         */
        recycler.layoutManager = LinearLayoutManager(this)
        // mAdapter is wrapped, so refreshes go through the wrapper; see the notifyDataSetChanged
        // call in showTransactionDetail.
        adapter = WrapperAdapter(mAdapter)
        recycler.adapter = adapter
    }

    /**
     * Pads to two digits, so 7 gives "07" and 12 stays "12".
     */
    private fun padTwoDigits(day: Int): String {
        return if (day >= 10) "$day" else "0$day"
    }

    override fun initData() {
        /**
         * 加载下拉刷新控件
         */
        presenter.attachView(this)
        refreshLayout.setOnRefreshListener {
            // A pull-to-refresh resets the presenter and starts again at page 1.
            presenter.reset()
            page = 1
            refreshList()
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request, so refreshList sends the next page number.
            page++
            refreshList()
        }


        start_time.setOnClickListener {
            showDatePicker(start_time)
        }
        end_time.setOnClickListener {
            showDatePicker(end_time)
        }
        query.setOnClickListener {
            // Re-runs the query from page 1 with whatever dates the two fields now show.
            page = 1
            refreshList()
        }
    }

    private fun showDatePicker(textView: TextView) {
        //创建日期选择器
        datePicker = SystemDatePickerDialog(this@TransactiondetailActivity)
        // month + 1 and the padding give the same yyyy/MM/dd text that initPresenter writes, which
        // refreshList expects.
        datePicker!!.setOnDateSetListener { year, month, dayOfMonth ->
            textView.text =
                "$year/${padTwoDigits(month + 1)}/${padTwoDigits(dayOfMonth)}"

        }
        datePicker!!.show()
    }

    private val mAdapter: MyAdapter by lazy {
        MyAdapter(this)
    }

    /**
     * Binds one Transactiondetail to each row of transactiondetail_item.
     */
    class MyAdapter(context: Context?) : BaseListAdapter<Transactiondetail>(context!!, R.layout.transactiondetail_item) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val item = items.get(position)
            holder.findView<TextView>(R.id.tv_time)!!.text = item.time
            holder.findView<TextView>(R.id.tv_title)!!.text = item.typeName
            // A flow of 0 is shown with "+" and in green; any other value is shown with "-" and in
            // red.
            holder.findView<TextView>(R.id.tv_num)!!.text = (if (item.flow == 0) "+" else "-") + item.money
            holder.findView<TextView>(R.id.tv_num)!!.setTextColor(
                ContextCompat.getColor(
                    context ?: MyApplication.context,
                    if (item.flow == 0) R.color.green else R.color.red
                )
            )
        }
    }

    companion object

}
