/*
 * Shows one order's details: a header of address, prices, status and payment, and a list of the
 * ordered goods. start stores the order id in the companion before launching, and retryLoad sends
 * it to the presenter. The result comes back through showOrderDetail, which fills the header and
 * appends goods to the list the adapter renders. Loading, content, error and no-network states are
 * shown on the multiply status view through the inherited statusView.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.order.adapter.OrderDetailAdapter
import com.melvaRex.idealNewLife.ui.order.mvp.bean.Order
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderDetailBean
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderDetailContractView
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.OrderDetailPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderDetailActivity : BaseActivity(), OrderDetailContractView {

    private val presenter: OrderDetailPresenter by lazy { OrderDetailPresenter() }
    // Backing list handed to the adapter; showOrderDetail adds to it and then notifies the
    // adapter.
    private val goodList = ArrayList<OrderDetailBean>()
    private val mAdapter: OrderDetailAdapter by lazy { OrderDetailAdapter(this, goodList) }

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_order_detail

    override fun initPresenter() {
        presenter.attachView(this)
        // Points the inherited statusView at this layout's status view, so showLoading,
        // hideLoading and showError act on it.
        statusView = multiply
        rv_order_details.layoutManager = LinearLayoutManager(this)
        rv_order_details.adapter = mAdapter
    }

    override fun retryLoad() {
        presenter.loadOrderDetail(RequestBodyUtils.toJsonBody(hashMapOf("orderId" to orderId)))
    }

    override fun showError(msg: String, code: Int) {
        // A network error only switches to the no-network state; any other code shows the error
        // state and a toast.
        when (code) {
            ErrorCodes.NETWORK_ERROR -> statusView?.showNoNetwork()
            else -> {
                statusView?.showError()
                showToast(this, msg)
            }
        }
    }

    override fun showOrderDetail(goodList: MutableList<OrderDetailBean>, order: Order?) {
        bindOrderInfo(order)
        // Rows are appended, not replaced: a second load adds to the rows already shown.
        this.goodList.addAll(goodList)
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("")
    private fun bindOrderInfo(order: Order?) {
        // A null order leaves the header as laid out.
        order?.let {
            // The address row is hidden when address is null, but the region line is still set.
            ll_address.visibility =  if(order?.address != null) View.VISIBLE else View.GONE
            tv_name.text = it.consignee
            tv_suerPhone.text = it.mobile
            tv_full_region.text = "${order?.full_region} ${order?.address}"

            shipping_fee.text = "${it.shipping_fee}"
            order_price.text = "${it.goods_price}"
            // When order_status is 100, the actual price shows a fixed text instead of the amount;
            // the pay time below uses the same test.
            tv_item_detail_actual_price.text = if(it.order_status ==100 ) "" else "${it.actual_price}"

            order_state.text = it.order_status_text
            tv_item_detail_order_sn.text = it.order_sn
            tv_item_detail_add_time.text = it.add_time
            // Pay types 1 and 2 share a branch, while 3, 4 and 0 each have their own; every other
            // value falls to else.
            tv_item_detail_pay_type.text = when (it.payType) {
                1,2->""
                3->""
                4->""
                0->""
                else -> ""
            }
            tv_item_detail_pay_time.text = if(it.order_status ==100 ) "" else it.pay_time.toString()

        }

    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    override fun initListeners() {
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        //状态栏颜色白色
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
        titleName.text = ""
        backLayout.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    companion object OrderDetailActivityCompanion {
        /**
         * Held only here, not in the Intent: the screen loads whatever the last start call stored,
         * or an empty id if start never ran.
         */
        private var orderId : String = ""
        fun start(context: Context?, orderId : String) {
            OrderDetailActivity.orderId = orderId
            context?.startActivity(Intent(context, OrderDetailActivity::class.java))
        }

    }
}
