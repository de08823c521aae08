/*
 * Shows the shipper name, tracking code and tracking events for one shipment. start() stores the
 * id in the companion object, and retryLoad sends it to LogisticePresenter as an "id" field in a
 * JSON body. The result comes back in showLogistics, which fills the header and, in reverse order,
 * the traces list shared with the adapter. The loading and error callbacks drive the status view
 * that initPresenter assigns.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.order.adapter.LogisticsAdapter
import com.melvaRex.idealNewLife.module.order.mvp.contract.LogisticeContractView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.order.mvp.bean.LogisticsBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.TracesList
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.LogisticePresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_logistics.*

class LogisticsActivity : BaseActivity(), LogisticeContractView {


    // The adapter is given this same list object, so filling it and calling notifyDataSetChanged
    // refreshes the display.
    private val traces = ArrayList<TracesList>()


    private  val adapter by lazy {  LogisticsAdapter(this@LogisticsActivity,traces) }

    private  val presenter by lazy {  LogisticePresenter() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_logistics
    }

    override fun initViews() {

    }

    override fun initData() {

    }

    override fun initListeners() {
        titleName.run {
            text="物流信息"
        }
        backLayout.run {
            setOnClickListener {
                finish()
            }
        }
        //设置标题栏颜色
        StatusBarUtil.with(this).run {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    override fun initPresenter() {
        presenter.attachView(this)
        // This must be set before any load callback arrives, because showLoading, hideLoading and
        // showError reach the status view only through statusView.
        statusView = multiply
        logistics_rl.run {
            layoutManager = LinearLayoutManager(this@LogisticsActivity)
            adapter = this@LogisticsActivity.adapter
        }
    }

    override fun retryLoad() {
        presenter.loadLogistics(RequestBodyUtils.toJsonBody(HashMap<String,Any>().apply {
            // The id comes only from the companion, not from the Intent, so it has to be set
            // through start() or setLogisticsId before loading.
            put("id", logisticsId)
        }))
    }

    override fun hideLoading() {
       statusView?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }


    override fun showError(msg: String, errorCode: Int) {
        // With no network the screen switches to the no-network state and shows no toast; every
        // other error shows the error state and the message.
        if (errorCode==ErrorCodes.NO_NETWORK){
            statusView?.showNoNetwork()
        }else{
            statusView?.showError()
            showToast(msg)
        }
    }

    override fun showLogistics(bean: LogisticsBean) {
        shipper_Name.text = bean.ShipperName
        logistic_Code.text = bean.LogisticCode
        if (bean.Traces.isEmpty()){
            multipleStatusView.showEmpty()
        }else{
            // Copies from last to first, so received traces A, B, C are shown as C, B, A.
            var i = bean.Traces.size - 1
            while (i >= 0) {
                traces.add(bean.Traces[i])
                i--
            }
            multipleStatusView.showContent()
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        statusView?.run { showLoading() }
    }

    companion object {
        private var logisticsId = ""

        fun setLogisticsId(logisticsId: String) {
            this.logisticsId = logisticsId
        }

        /**
         * If context is null, the id is still stored but nothing is launched.
         */
        fun start(context: Context?,id:String) {
            LogisticsActivity.setLogisticsId(id)
            context?.startActivity(Intent(context, LogisticsActivity::class.java))
        }
    }

}
