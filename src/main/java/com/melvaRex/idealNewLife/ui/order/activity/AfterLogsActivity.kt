/*
 * Shows the after-sale progress log for one after-sale record as a vertical list. start stores the
 * id in the companion object and then launches the screen. initPresenter attaches the presenter
 * and binds the RecyclerView to an adapter that shares the logs list. retryLoad sends the id to
 * the presenter as a JSON body, and showAfterLogs appends the returned entries and refreshes the
 * list. onDestroy detaches the presenter again.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.order.adapter.AfterLogsAdapter
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleLogs
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterLogsView
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.AfterLogsPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil

/**
 * 售后进度
 */
class AfterLogsActivity : BaseActivity(), AfterLogsView {
    companion object {
        /**
         * Kept in the companion object, not in Intent extras, so every instance reads the id from
         * the most recent start call; a null argument is stored as 0.
         */
        private var afterSaleId = 0

        /**
         * 启动当前activity
         * @param context
         * @param afterSaleId
         */
        fun start(context: Context?, afterSaleId: Int?) {
            // Set before startActivity because the new screen reads it later, in retryLoad.
            this.afterSaleId = afterSaleId ?: 0
            context?.startActivity(Intent(context, AfterLogsActivity::class.java))
        }
    }

    override fun getLayoutResId() = R.layout.activity_after_logs

    override fun showLoading() {}

    override fun initViews() {

    }

    override fun hideLoading() {}

    private val presenter: AfterLogsPresenter by lazy { AfterLogsPresenter() }

    /**
     * The same list object is handed to mAdapter, so adding to it and notifying the adapter is how
     * rows appear.
     */
    private val logs: ArrayList<AfterSaleLogs> = ArrayList()

    /**
     * Lazy, so it is built on first use in initPresenter, when the activity can serve as its
     * context.
     */
    private val mAdapter: AfterLogsAdapter by lazy { AfterLogsAdapter(this, logs) }

    override fun initData() {

    }

    override fun initListeners() {
        val titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "售后进度"
        val  backLayout = findViewById<LinearLayout>(R.id.backLayout)

        backLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }

    override fun initPresenter() {
        presenter.attachView(this)
        // The presenter is attached before the list is wired, so results arriving later have a
        // view to report to.
        val rl_chat = findViewById<RecyclerView>(R.id.rl_chat)
        rl_chat.layoutManager = LinearLayoutManager(this)
        rl_chat.setHasFixedSize(true)
        rl_chat.adapter = mAdapter
    }

    override fun retryLoad() {
        // The body is a one-key map, e.g. afterSaleId 12 becomes {"afterSaleId":12} after
        // RequestBodyUtils converts it to JSON.
        val map = HashMap<String, Any>()
        map["afterSaleId"] = afterSaleId
        presenter.loadAfterLogs(RequestBodyUtils.toJsonBody(map))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initPresenter.
        presenter.detachView()
    }

    override fun showAfterLogs(bean: List<AfterSaleLogs>) {
        // Adds to what is already listed without clearing it, so each successful load adds its
        // items after the existing rows.
        logs.addAll(bean)
        mAdapter.notifyDataSetChanged()
    }

    override fun showError(msg: String, code: Int) {
        // Only the message is shown as a toast; the code is ignored.
        showToast(this, msg)
    }
}
