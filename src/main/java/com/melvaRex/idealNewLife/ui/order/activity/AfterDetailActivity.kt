/*
 * Shows one after-sale request for an order item: it loads the record through a presenter and
 * renders the result as titles, a status line, store and shipping details, a voucher image grid
 * and the goods summary. The record to load is chosen by the companion `start` method, and
 * `retryLoad` sends the query. The presenter calls back into `showAfterDetail`, `showError` or
 * `showBarterSuccess`. The last loaded record is kept so the buttons can submit a barter
 * confirmation, open the logistics form or open the log list. Each reload runs through the same
 * path, on restart and after a successful confirmation.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterDetailView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterDetail
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterDetailBean
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.AfterDetailPresenter
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.TimeUtils
import com.melvaRex.idealNewLife.view.dialog.ChoiceDialog

import kotlinx.android.synthetic.main.activity_after_detail.*
import kotlinx.android.synthetic.main.item_after_img.view.*

class AfterDetailActivity : BaseActivity(), AfterDetailView {

    // The id and query type are kept in companion fields rather than Intent extras, so every
    // instance reads whatever the most recent `start` call stored.
    companion object {
        private var queryType: Int = 0
        private var detailId = ""
        /**
         * With the default type 0 the id is later sent as `orderGoodsId`; any other type sends it
         * as `id`.
         */
        fun start(mContext: Context?, id: String, type: Int = 0) {
            detailId = id
            queryType = type
            mContext?.startActivity(Intent(mContext, AfterDetailActivity::class.java))
        }
    }

    // Attached in `initPresenter` and detached in `onDestroy`, so it only calls back into this
    // activity between those two points.
    private val presenter: AfterDetailPresenter by lazy { AfterDetailPresenter() }
    private val mAdapter: MyAdapter by lazy { MyAdapter(this) }
    // Replaced on each `showAfterDetail` and read by the click handlers; it stays null until the
    // first load succeeds.
    private var afterDetail: AfterDetail? = null

    override fun getLayoutResId(): Int = R.layout.activity_after_detail

    override fun initViews() {

    }

    override fun initData() {
        barter_goods.setOnClickListener {
            // The dialog callback receives a Boolean, and a request is built only when it is true.
            ChoiceDialog.show(supportFragmentManager, "是否确认完成换货？").setCallback {
                if (it) {
                    // Until the first showAfterDetail() has run, afterDetail is null and the request
                    // goes out with afterSaleId 0.
                    val map = hashMapOf<String, Any>(
                        "afterSaleId" to (afterDetail?.id ?: 0)
                    )
                    // On success the presenter reports through `showBarterSuccess`, which reloads
                    // the record so the new status is shown.
                    presenter.submitBarterOk(RequestBodyUtils.toJsonBody(map))
                }
            }
        }
        deliver_goods.setOnClickListener {
            // Hands over the whole record, which may still be null if no load has completed.
            WriteLogisticsActivity.start(this, afterDetail)
        }
        after_logs.setOnClickListener {
            AfterLogsActivity.start(this, afterDetail?.id)
        }
    }

    // Along with the back button, this sets up a white status bar with dark icons; the setters
    // only take effect when `apply()` runs after them.
    override fun initListeners() {
        backLayout.setOnClickListener { finish() }
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()

    }

    override fun initPresenter() {
        presenter.attachView(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Voucher images are laid out three per row.
        after_detail_recycler.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
        after_detail_recycler.adapter = mAdapter

    }

    // Builds a one-key JSON body from the companion fields. For example, `start(ctx, "12", 1)`
    // leads to `{"id":"12"}`, while `start(ctx, "12")` leads to `{"orderGoodsId":"12"}`.
    override fun retryLoad() {
        val map = hashMapOf<String, Any>()

        // type 0 queries by order goods id, any other type by after-sale id
        if (queryType == 0) {
            map["orderGoodsId"] = detailId
        } else {
            map["id"] = detailId
        }
        presenter.loadAfterDetail(RequestBodyUtils.toJsonBody(map))
    }

    // Reloading after the confirmation lets the `aftersale_status` switch update the status text
    // and buttons.
    override fun showBarterSuccess() {
        showToast(this, "确认换货成功！")
        retryLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // Coming back from another screen, such as the logistics form opened by `deliver_goods`,
    // triggers a fresh load so the status reflects any change made there.
    override fun onRestart() {
        super.onRestart()
        retryLoad()
    }

    // Any error closes the screen after the toast, so a failed load leaves no empty page behind.
    override fun showError(msg: String, code: Int) {
        showToast(this, msg)
        finish()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    @SuppressLint("SetTextI18n")
    override fun showAfterDetail(bean: AfterDetailBean) {
        afterDetail = bean.afterSaleInfo
        when (bean.afterSaleInfo.apply_status) {
            401 -> {
                titleName.text = "退款详情"
                explain_title.text = "退款说明："
            }
            402 -> {
                titleName.text = "退货退款详情"
                explain_title.text = "退货退款说明："
            }
            else -> {
                titleName.text = "换货详情"
                explain_title.text = "换货说明："
            }
        }
        // Each branch sets only the views it names, and the rest keep their layout default or the
        // state left by an earlier call. This matters because this method runs again after
        // `onRestart` and after a confirmation.
        when (bean.afterSaleInfo.aftersale_status) {
            401, 402 -> {
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "等待商家处理"
            }
            403 -> {
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已同意退款"
            }
            404 -> {
                refuse_ly.visibility = View.VISIBLE
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已拒绝退款"
            }
            405 -> {//已同意退货，请寄回商品 退款
                store_ly.visibility = View.VISIBLE
                // `deliver_goods` is made visible only in the 405 and 422 branches, and
                // `barter_goods` only in 424. That keeps each action limited to the status that
                // accepts it.
                deliver_goods.visibility = View.VISIBLE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已同意退货，请寄回商品"
            }
            406 -> {
                deliver_goods.visibility = View.GONE
                store_ly.visibility = View.GONE
                barter_goods.visibility = View.GONE
                Logistics_ly.visibility = View.VISIBLE
                order_after_type.text = "已寄回商品，等待商家确认"
            }
            407 -> {
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已同意退货退款"
            }
            408 -> {
                refuse_ly.visibility = View.VISIBLE
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已拒绝退货退款"
            }
            421 -> {//等待商家处理 换货
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "等待商家处理"
            }
            422 -> {//已同意换货 换货
                store_ly.visibility = View.VISIBLE
                deliver_goods.visibility = View.VISIBLE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已同意换货，请及时寄回商品"
            }
            423 -> {//已拒绝换货 换货
                refuse_ly.visibility = View.VISIBLE
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已拒绝换货"
            }
            424 -> {//商家换货已寄出 换货
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.VISIBLE
                order_after_type.text = "商家换货已寄出"
            }
            425 -> {//已完成换货 换货
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "已完成换货"
            }
            426 -> {//已寄回商品，等待商家确认 换货
                store_ly.visibility = View.GONE
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                Logistics_ly.visibility = View.VISIBLE
                order_after_type.text = "已寄回商品，等待商家确认"
            }
            101 -> {
                refuse_ly.visibility = View.GONE
                deliver_goods.visibility = View.GONE
                barter_goods.visibility = View.GONE
                order_after_type.text = "售后关闭"
            }
            else -> {
                // An unrecognised code changes only the status text; all visibilities stay as they
                // were.
                order_after_type.text = "未知状态码"
            }
        }
        // Only a single log entry is shown here, as content plus formatted creation time; the full
        // list is behind `after_logs`.
        tv_logs.text = bean.afterSaleLogs.content
        tv_logs_time.text = TimeUtils.formatDateTime(bean.afterSaleLogs.createTime)

        store_name.text = bean.afterSaleInfo.store_consignee
        store_phone.text = bean.afterSaleInfo.store_telephone

        store_address.text = bean.afterSaleInfo.store_address

        tv_company.text = "快递公司：${bean.afterSaleInfo.return_goods_shipping_name}"
        tv_numbers.text = "快递单号：${bean.afterSaleInfo.return_goods_logistics_no}"


        tv_refuse.text = bean.afterSaleInfo.answer
        tv_explain.text = bean.afterSaleInfo.content

        // An empty image list hides the whole voucher section. Otherwise the grid gets the paths,
        // and `voucher_ly` is not switched back to visible in this branch.
        if (bean.afterSaleInfo.aftersale_imgs.isEmpty()) {
            voucher_ly.visibility = View.GONE
        } else {
            mAdapter.setItems(bean.afterSaleInfo.aftersale_imgs)
        }

        // The server supplies a relative path, which is appended to a fixed host prefix; the
        // adapter builds its voucher URLs the same way.
        ImageLoader.loadImage(this, "http://admin.mall.example/${bean.afterSaleInfo.primary_pic_url}", iv_goodsImage)
        tv_goods_name.text = bean.afterSaleInfo.goods_name
        tv_goods_specifition.text = "规格：${bean.afterSaleInfo.goodsSpecifitionName}"
        tv_order_sn.text = bean.afterSaleInfo.order_sn
        order_time.text = TimeUtils.formatDateTime(bean.afterSaleInfo.created_time)
        order_price.text = "￥${bean.afterSaleInfo.orderPrice}"


    }

    override fun showLoading() {
        showLoadingDialog()
    }

    // Binds each image-path string to the `voucher_img` view of a grid cell.
    class MyAdapter(mContext: Context?) : BaseListAdapter<String>(mContext, R.layout.item_after_img) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            // `items` comes from `BaseListAdapter` and holds the list last given to `setItems`.
            val s = items[position]
            ImageLoader.loadImage(holder.itemView.context, "http://admin.mall.example/${s}", holder.itemView.voucher_img)
        }

    }
}
