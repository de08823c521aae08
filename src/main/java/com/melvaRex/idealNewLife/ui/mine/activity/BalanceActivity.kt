/*
 * Shows the user's balance and a list of balance records filtered by a date range, and links to
 * the detail, withdraw and transfer screens. BalancePresenter does the requests and reports back
 * through the BalanceView callbacks: showUserInfo fills the balance, showBalanceDetail fills
 * BalanceAdapter, and showFailure resets the loading views. initPresenter must run first, because
 * it attaches the view, wires the list and seeds both date fields. Two status views are kept
 * apart: statusView covers the page and the one with id multiply covers only the list.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.mvp.view2.BalanceView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceList
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.BalancePresenter
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.DateUtils
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.DatePickerDialog

import java.util.Calendar

class BalanceActivity : BaseActivity(), BalanceView {


    /**
     * Created on first use; attached in initPresenter and detached in onDestroy.
     */
    private val presenter by lazy { BalancePresenter() }

    private val mAdapter by lazy { BalanceAdapter(this) }



    /**
     * start does nothing when given a null context.
     */
    companion object Navigator {

        fun start(context: Context?) {
            context?.let {
                context.startActivity(Intent(context, BalanceActivity::class.java))
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_balance
    }

    override fun initViews() {

    }

    /**
     * Sets the title texts, shows the right-hand title area, makes back close the screen, and sets
     * a white status bar with light icons.
     */
    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = "余额"
        findViewById<TextView>(R.id.title_edit).text = "余额明细"
        findViewById<LinearLayout>(R.id.title_right).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }

        val window = StatusBarUtil.with(this)
        window.setTranslucent(false)
        window.setLightStatusBar(true)
        window.setColor(Color.WHITE)
        window.apply()

    }

    override fun initData() {
        findViewById<LinearLayout>(R.id.title_right).setOnClickListener {
            BalanceDetailActivity.launch(this)
        }

        findViewById<Button>(R.id.bt_commit).setOnClickListener {
            WithdrawDepositActivity.start(this)
        }

        findViewById<Button>(R.id.bt_transfer).setOnClickListener {
            TransferActivity.start(this)
        }

        // The picked date is written as year/MM/dd, the same form initPresenter sets, so queryData
        // can read it back.
        findViewById<TextView>(R.id.start_time).setOnClickListener {
            DatePickerDialog.show(supportFragmentManager).setListener { year, month, day ->
                findViewById<TextView>(R.id.start_time).text = "$year" + "/" + "${(month + 1).padTwoDigits()}" + "/" + "${day.padTwoDigits()}"
            }
        }

        findViewById<TextView>(R.id.end_time).setOnClickListener {
            DatePickerDialog.show(supportFragmentManager).setListener { year, month, day ->
                findViewById<TextView>(R.id.end_time).text = "$year" + "/" + "${(month + 1).padTwoDigits()}" + "/" + "${day.padTwoDigits()}"
            }
        }

        findViewById<TextView>(R.id.query).setOnClickListener {
            // An empty map means queryData rejected the range and already showed a toast, so no
            // request is sent. When the range is valid, queryData is called again to get the map
            // that is filled and sent.
            if (!queryData().isNullOrEmpty()) {
                findViewById<MultipleStatusView>(R.id.multiply).showLoading()
                val params = queryData()
                // Fixed filter values; retryLoad and onRestart send the same three.
                params["coinType"] = 3
                params["flow"] = 0
                params["type"] = 0
                presenter.requestBalanceList(RequestBodyUtils.toJsonBody(params))
            }
        }
    }


    /**
     * Suppresses the lint warning for the date strings built by concatenation below.
     */
    @SuppressLint("SetTextI18n")
    override fun initPresenter() {
        // Page-level status view used by showLoading, hideLoading and showFailure.
        statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
        presenter.attachView(this)
        findViewById<RecyclerView>(R.id.balance_rl).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.balance_rl).adapter = mAdapter

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        // Calendar.MONTH counts from 0, so 1 is added when formatting. A day of 3 in month index 4
        // becomes "05/03".
        val day = calendar.get(Calendar.DATE)
        findViewById<TextView>(R.id.end_time).text = "$year" + "/" + "${(month + 1).padTwoDigits()}" + "/" + "${day.padTwoDigits()}"
        // Adding -1 day rolls over month and year ends, so the default range is yesterday through
        // today.
        calendar.add(Calendar.DATE, -1)
        val year2 = calendar.get(Calendar.YEAR)
        val month2 = calendar.get(Calendar.MONTH)
        val day2 = calendar.get(Calendar.DATE)
        findViewById<TextView>(R.id.start_time).text = "$year2" + "/" + "${(month2 + 1).padTwoDigits()}" + "/" + "${day2.padTwoDigits()}"

    }

    /**
     * Sends no startDate or endDate, so the date fields on screen do not filter this list request.
     */
    override fun retryLoad() {
        presenter.requestUserInfo()
        val params = HashMap<String, Any>()
        params["coinType"] = 3
        params["flow"] = 0
        params["type"] = 0
        presenter.requestBalanceList(RequestBodyUtils.toJsonBody(params))

    }


    /**
     * Also pushes the fresh user into UserLiveData before showing the balance string as received.
     */
    override fun showUserInfo(bean: UserInfo) {
        UserLiveData.updateUser(bean)
        findViewById<TextView>(R.id.balance).text = bean.banlance
    }

    /**
     * 校验输入的数据转换为请求接口的实体类
     */
    private fun queryData(): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()

        // Each field is parsed with a start-of-day or end-of-day time. Both parses must succeed,
        // because !! throws on null.
        val startMills = DateUtils.parseTimeMillis("${findViewById<TextView>(R.id.start_time).text.toString()} 00:00:00".replace("-", "/"))
        val endMills = DateUtils.parseTimeMillis("${findViewById<TextView>(R.id.end_time).text.toString()} 23:59:59".replace("-", "/"))

        when {

            // Because the times differ, picking the same day for both fields gives start < end and
            // passes. A start one day after the end is rejected and the map stays empty.
            startMills!! >= endMills!! -> showToast("开始时间不能大于结束时间")
            else -> {
                // The request expects hyphens, so "2/03" style slashes become "-" here, giving
                // yyyy-MM-dd HH:mm:ss.
                params["startDate"] = "${findViewById<TextView>(R.id.start_time).text.toString().replace("/", "-")} 00:00:00"
                params["endDate"] = "${findViewById<TextView>(R.id.end_time).text.toString().replace("/", "-")} 23:59:59"
            }
        }

        return params


    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Refetches the balance and the unfiltered list each time the stopped activity comes back to
     * the front.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.requestUserInfo()
        val params = HashMap<String, Any>()
        params["coinType"] = 3
        params["flow"] = 0
        params["type"] = 0
        presenter.requestBalanceList(RequestBodyUtils.toJsonBody(params))

    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun showFailure(msg: String, errorCode: Int) {
        // The list's own loading, shown by the query button, ends too.
        findViewById<MultipleStatusView>(R.id.multiply).showContent()
        // A network error shows only the no-network page. Any other error shows the error page and
        // toasts the server message.
        when (errorCode) {
            ErrorCodes.NETWORK_ERROR -> statusView?.showNoNetwork()
            else -> {
                statusView?.showError()
                showToast(msg)
            }
        }
    }

    override fun showBalanceDetail(bean: BalanceDetailBean) {
        when {
            // setItems is called only for a non-empty list. An empty result switches the list area
            // to its empty state instead.
            bean.page.list.isEmpty() -> findViewById<MultipleStatusView>(R.id.multiply).showEmpty()
            else -> {
                mAdapter.setItems(bean.page.list)
                findViewById<MultipleStatusView>(R.id.multiply).showContent()
            }
        }

    }

    /**
     * Left-pads with a zero: 5 gives "05" and 12 gives "12". Only values below 10 are padded.
     */
    private fun Int.padTwoDigits(): String {
        return when (this < 10) {
            true -> "0$this"
            false -> "$this"
        }
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    class BalanceAdapter(context: Context) : BaseListAdapter<BalanceList>(context, R.layout.item_balance_list) {
        /**
         * Runs on the row's itemView, so each findViewById looks only inside that row.
         */
        override fun bindItem(holder: BaseViewHolder, i: Int) = holder.itemView.run {
            val bean = items[i]
            findViewById<TextView>(R.id.tv_time).text = bean.createdAt
            findViewById<TextView>(R.id.tv_type).text = bean.typeName
            // Always prefixed with "+", whatever the sign of money.
            findViewById<TextView>(R.id.tv_price).text = "+" + bean.money
            // Codes 0 to 3 map to fixed labels, and any other code shows the unknown-status label.
            findViewById<TextView>(R.id.tv_status).text = when (bean.status) {
                0 -> "未转正"
                1 -> "已转正"
                2 -> "已取消"
                3 -> "待发放"
                else -> "未知状态码"
            }
        }


    }
}
