/*
 * Shows the after-sale record for one order line and, when the order status is "0", a form for the
 * return's courier name and tracking number. start puts both values into the Intent, initViews
 * copies them into companion fields, and retryLoad asks the presenter for the record by
 * orderGoodsId. The presenter answers through showAfterSale, which keeps the record, or through
 * showError. Submitting the form sends the record's id with the two texts, and on success
 * showSubmitResult reloads the record.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterSaleContractView
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.OrderAfterSalePresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_after_sale.*

class OrderAfterSaleActivity : BaseActivity(), OrderAfterSaleContractView {

    // Created on first use, attached to this view in initPresenter and detached in onDestroy.
    private val presenter: OrderAfterSalePresenter by lazy { OrderAfterSalePresenter() }
    // Null until the first showAfterSale; while it is null, a filled-in form submits nothing.
    private var afterSaleBean: AfterSaleBean? = null

    override fun getLayoutResId(): Int = R.layout.activity_after_sale

    override fun initData() {
        bt_step.setOnClickListener {
            // Checks run in order, so only the first empty field is reported. isEmpty means zero
            // length, so a field of spaces passes.
            when {
                et_express_name.text.isEmpty() -> showToast(this, "")
                et_express.text.isEmpty() -> showToast(this, "")
                else -> {
                    afterSaleBean?.let {
                        // Request body, e.g. {afterSaleId: 7, shippingCompany: <name field>,
                        // shippingNo: <number field>}, with the id taken from the loaded record.
                        val params = hashMapOf<String, Any>(
                                "afterSaleId" to (it.id)
                                , "shippingCompany" to et_express_name.text.toString()
                                , "shippingNo" to et_express.text.toString()
                        )
                        presenter.submitAfterSale(RequestBodyUtils.toJsonBody(params))
                    }
                }
            }

        }
        rl_chat.setOnClickListener {
            afterSaleBean?.id
        }
    }

    override fun showError(msg: String, code: Int) {
        showToast(this, msg)
    }

    override fun onResume() {
        super.onResume()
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

    override fun initViews() {
        orderGoodsId = intent.getIntExtra("orderGoodsId", 0)
        orderStatus = intent.getStringExtra("orderStatus").orEmpty()
    }

    override fun initPresenter() {

        presenter.attachView(this)
        if (orderStatus == "0") {
            ll_order_express.visibility = View.VISIBLE
        }
        setpview.setStepCount(12)
                .setDoneTextColor(ContextCompat.getColor(this, R.color.orange))
                .setDoneBackgroundColor(ContextCompat.getColor(this, R.color.orange))
                .setIndicatorTextColor(ContextCompat.getColor(this, R.color.orange))
                .setIndicatorBackgroundColor(ContextCompat.getColor(this, R.color.orange))
                .setCompletedIcon(ContextCompat.getDrawable(this, R.drawable.complete))
                .setDefaultIcon(ContextCompat.getDrawable(this, R.drawable.current))
                .setAttentionIcon(ContextCompat.getDrawable(this, R.drawable.attention))
    }

    override fun retryLoad() {
        // Sends {orderGoodsId: n} with the value initViews stored.
        presenter.loadOrderAfterSale(RequestBodyUtils.toJsonBody(hashMapOf("orderGoodsId" to orderGoodsId)))
    }

    override fun hideLoading() {
    }
    companion object OrderAfterSaleActivityCompanion {
        /**
         * Static and shared by every instance; only initViews writes them, since start's
         * parameters of the same names shadow them.
         */
        private var orderGoodsId : Int = 0
        private var orderStatus  = ""

        /** Opens the after-sale of the order line [orderGoodsId]; an [orderStatus] of "0" asks for the return's express. */
        fun start(context: Context?, orderGoodsId: Int, orderStatus: String) {
            context?.startActivity(Intent(context, OrderAfterSaleActivity::class.java)
                    .putExtra("orderGoodsId", orderGoodsId).putExtra("orderStatus", orderStatus))
        }
    }

    override fun showLoading() {

    }

    override fun showSubmitResult(msg: String) {
        showToast(this, msg)
        // Reload so showAfterSale replaces afterSaleBean with the record as it stands after the
        // submit.
        presenter.loadOrderAfterSale(RequestBodyUtils.toJsonBody(hashMapOf("orderGoodsId" to orderGoodsId)))
    }

    override fun showAfterSale(bean: AfterSaleBean) {
        afterSaleBean = bean
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
