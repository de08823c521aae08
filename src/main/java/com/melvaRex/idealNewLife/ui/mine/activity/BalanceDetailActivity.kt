/*
 * Shows a paged list of balance records filtered by a start and end date. Both date fields default
 * to yesterday and today and can be changed through a date picker. A query is sent only after
 * readClipboard accepts the range and stores it in startDateTime and endDateTime. Query,
 * pull-to-refresh and retry reload with page argument 0, while load-more passes null. The
 * presenter answers through the view callbacks, which switch the status view and the refresh
 * layout and replace or append adapter items.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.ui.mine.mvp.contract.BalanceDetailView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceList
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.BalanceDetailPresenter
import com.melvaRex.idealNewLife.utils.DateUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.DatePickerDialog
import kotlinx.android.synthetic.main.activity_balance_detail.*
import kotlinx.android.synthetic.main.item_balance.view.*
import java.util.Calendar

/**
 *@description: 余额明细页面
 *
 */
class BalanceDetailActivity : BaseActivity() , BalanceDetailView{

    /**
     * Holds the start time in query format. Only readClipboard sets it, and it stays empty until
     * the first accepted query. A rejected range resets it to empty, and refresh, load-more and
     * retry all send whatever is stored here.
     */
    private  var startDateTime:String = "";
    private  var  endDateTime:String = "";
    /**
     * Attached in initPresenter and detached in onDestroy.
     */
    private val presenter : BalanceDetailPresenter by lazy { BalanceDetailPresenter() }
    private val mAdapter : BalanceAdapter  by lazy { BalanceAdapter(this) }




    override fun initViews() {

    }

    override fun getLayoutResId(): Int {
        return  R.layout.activity_balance_detail
    }

    override fun initData() {
        start_time.setOnClickListener {
           // The picked month is shifted by one before display, so month 0 and day 5 give
           // "yyyy/01/05", which is the slash format readClipboard expects.
           DatePickerDialog.show(supportFragmentManager)
                   .setListener { year, month, dayOfMonth ->
                       start_time.text = "$year/${padTwoDigits(month+1)}/${padTwoDigits(dayOfMonth)}"
                   }
        }
        end_time.setOnClickListener {
           DatePickerDialog.show(supportFragmentManager).setListener { year, month, dayOfMonth ->
                            end_time.text = "$year/${padTwoDigits(month+1)}/${padTwoDigits(dayOfMonth)}"
                        }
        }

        query.setOnClickListener {
            // Nothing is loaded unless the range passes validation, which also stores the query
            // strings used on the next line.
            if( readClipboard())
            {
                    presenter.loadBalanceDetail(startDateTime, endDateTime, 0)
                statusView?.showLoading()
            }
       }


        refreshLayout.setOnRefreshListener(com.scwang.smart.refresh.layout.listener.OnRefreshListener {
            presenter.loadBalanceDetail(startDateTime, endDateTime, 0)
        })//下拉刷新
        refreshLayout.setOnLoadMoreListener(com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
            // Passes null instead of the 0 used by every reload path, so the presenter can
            // continue from the current page.
            presenter.loadBalanceDetail(startDateTime, endDateTime, null)
        })//上拉加载


    }

    //校验开始、结束时间,并生成查询用的时间:开始日期+" 00:00:00",结束日期+" 23:59:59"
    private fun readClipboard():Boolean {
        //把获取到的时间格式转换成和本地时间相同的格式
        val startTimes:String = start_time!!.text.toString()+" 00:00:00"
        val endTimes:String=end_time!!.text.toString()+" 23:59:59"
        // Dashes are turned into slashes before parsing. The non-null assertion throws if the text
        // cannot be parsed.
        val startdate = DateUtils.parseTimeMillis(startTimes.replace("-", "/"))!!
        val enddate =  DateUtils.parseTimeMillis(endTimes.replace("-", "/"))!!
        // Equal instants are rejected too. Because the start gets 00:00:00 and the end gets
        // 23:59:59, a single-day range such as 05 to 05 still passes, while a start one day after
        // the end fails.
        if(startdate>=enddate){
            showToast(this,"开始时间不能大于结束时间")
            startDateTime = ""
            endDateTime = ""
            return false
        }
        // Query strings use dashes, so "yyyy/03/05" becomes "yyyy-03-05 00:00:00".
        startDateTime =  start_time!!.text.toString().replace("/","-")+" 00:00:00"
        endDateTime =  end_time!!.text.toString().replace("/","-")+" 23:59:59"
        return true
    }
    override fun initListeners() {
        titleName.text = "余额明细"
        backLayout.setOnClickListener { finish() }
        // 设置沉浸式状态栏
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE)
                .apply()
    }

    override fun initPresenter() {
        presenter.attachView(this)
        statusView = multipleStatusView
        // 获取当前系统时间
    val calendar  = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR);
        val month = calendar.get(Calendar.MONTH);
        val day = calendar.get(Calendar.DAY_OF_MONTH);
        end_time!!.text = "$year/${padTwoDigits(month+1)}/${padTwoDigits(day)}"
        // Calendar.add handles rollover, so on the first day of a year the start field shows the
        // 31st of December of the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        val lastyear = calendar.get(Calendar.YEAR);

        val lastmonth = calendar.get(Calendar.MONTH);
        val lastday = calendar.get(Calendar.DAY_OF_MONTH);
        start_time!!.text = "$lastyear/${padTwoDigits(lastmonth+1)}/${padTwoDigits(lastday)}"
        balance_rl!!.layoutManager = LinearLayoutManager(this)
        // Sets the same lazy adapter instance that the append and show callbacks fill.
        balance_rl!!.setAdapter(bindRetryListener())


    }

    override fun retryLoad() {
       statusView?.showLoading()
        // Reloads the first page with the last accepted range.
        presenter.loadBalanceDetail(startDateTime,endDateTime,0)
    }

    override fun showEmpty() {
        statusView?.showEmpty()
        // Load-more stays off until showBalanceDetails turns it back on.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun showLoadMoreError(msg: String, code: Int) {
        showToast(this, msg)
    }

    override fun showError(msg: String, code: Int) {
        refreshLayout.setEnableLoadMore(false)
        // A network error shows only the no-network view; any other code shows the error view plus
        // a toast with the message.
        if (code == ErrorCodes.NETWORK_ERROR) {
          statusView?.showNoNetwork()
        }else{
            statusView?.showError()
            showToast(this, msg)
        }

    }

    override fun showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun hideLoading() {
        // Ends both the refresh and load-more indicators, whichever one was running.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    private fun bindRetryListener():  BalanceAdapter {
        return mAdapter
    }
    override fun showLoading() {

    }

    override fun appendBalanceDetails(bean: List<BalanceList>) {
        // Adds the next page after the existing items, unlike setItems, which replaces them.
        bindRetryListener().addItems(bean)
    }

    override fun showBalanceDetails(bean: List<BalanceList>) {
        statusView?.showContent()
        // The refresh layout's state is set to true only after a successful refresh; showEmpty
        // and showError set it back to false.
        refreshLayout.setEnableLoadMore(true)
        bindRetryListener().setItems(bean)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The non-null assertion throws if the context is null.
     */
    class BalanceAdapter(ctx:Context?) : BaseListAdapter<BalanceList>(ctx!!, R.layout.item_balance) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val item:BalanceList = items[position]
            holder.itemView!!.tv_title.setText(item.typeName)
            holder.itemView!!.tv_time.text =item.createdAt
            // A flow of 0 is shown as an income with "+"; any other flow value gets "-".
            holder.itemView!!.tv_type.text =if(item.flow==0)"+${item.money}" else "-${item.money}"

        }
    }

    //转换成"01"样式
    private fun padTwoDigits(n: Int): String {
        // Pads single digits, so 3 gives "03" while 12 stays "12".
        return if (n < 10) "0$n" else "$n"
    }


    companion object Launcher {

        /**
         * 跳转到余额明细页面
         * @param cxt Context可为null,但是当前上下文一般都有
         */
        fun launch(cxt: Context?) {

            // Does nothing when the context is null.
            cxt?.startActivity(Intent(cxt, BalanceDetailActivity::class.java))
        }

    }
}
