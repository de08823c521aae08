/*
 * Screen that lists remittance log entries. initPresenter binds a RecyclerView to mAdapter, which
 * wraps the `logs` list, and initViews attaches the presenter. retryLoad asks the presenter for
 * the logs. showRemittanceLogs replaces the contents of `logs` in place and refreshes the adapter.
 * The companion `start` is the entry point that other screens, including RechargeActivity, use to
 * open it.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.bank.adapter.RemittanceLogAdapter
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.RemittanceLogBean
import com.melvaRex.idealNewLife.mvp.view2.RemittanceLogView
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.RemittanceadvicePresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil

//充值记录
class RechargeLogActivity : BaseActivity(), RemittanceLogView {

    override fun getLayoutResId() = R.layout.activity_recharge_log

    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned.
     */
    private val logs = ArrayList<RemittanceLogBean>()
    private val presenter by lazy { RemittanceadvicePresenter() }
    /**
     * Created lazily on first access, which happens when initPresenter sets the RecyclerView's
     * adapter.
     */
    private val mAdapter by lazy { RemittanceLogAdapter(this, logs) }

    override fun initData() {
    }

    override fun initViews() {

        presenter.attachView(this)
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = ""
        //返回
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }
        //适配状态栏
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
    }

    override fun initPresenter() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun retryLoad() {
        // The presenter's answer arrives through showRemittanceLogs or showFailure.
        presenter.loadRemittanceLogs()
    }

    override fun showFailure(msg: String, code: Int) {
        showToast(this,msg)
    }

    override fun showRemittanceLogs(data: List<RemittanceLogBean>) {
        // Clearing before adding replaces the whole list; an empty response leaves the list empty.
        logs.clear()
        logs.addAll(data)
        Log.e("jifen",""+logs.size)
        mAdapter.notifyDataSetChanged()
        // Passes true when at least one entry was received.
        showEmptyView(logs.size > 0)
    }

    fun showEmptyView(hasData: Boolean) {

    }

    companion object {
        fun start(context: Context?) {
            // A null context makes this a no-op.
            context?.startActivity(Intent(context,RechargeLogActivity::class.java))
        }
    }
}
