/*
 * Lets the user choose an after-sale type for one order and shows that order's picture, name and
 * specification. start keeps the order in the companion object, and initPresenter fills the views
 * from it. initData wires the refund and exchange rows to AfterActivity with type codes 2 and 3.
 * It also subscribes to the "order_after" bus event, which closes this screen. When the order's
 * isQuit is 1, the refund row and its divider are hidden.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.rxbus.RxBus

/**
 * 售后入口
 */
class AftermarketActivity : BaseActivity() {
    companion object {
        /**
         * Shared through the companion object and read with ?. everywhere, so a screen opened
         * without start still runs on null values.
         */
        private  var selectedOrder: OrderBean? = null

        /**
         * 启动当前activity
         * @param context
         * @param bean
         */
        fun start(context: Context?, bean: OrderBean) {
            // Stored before launching because initData and initPresenter read it on the new
            // instance.
            selectedOrder = bean
            context?.startActivity(Intent(context, AftermarketActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_aftermarket

    override fun initViews() {
    }

    override fun retryLoad() {
    }

    override fun initData() {
        val refundLy = findViewById<RelativeLayout>(R.id.return_refund_ly)
        refundLy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The refund row passes 2 and the exchange row passes 3 as the third argument,
                // along with the possibly null order.
                AfterActivity.start(this@AftermarketActivity, selectedOrder, 2)
            }

        })
        val barterLy = findViewById<RelativeLayout>(R.id.barter_ly )
        barterLy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AfterActivity.start(this@AftermarketActivity, selectedOrder, 3)
            }

        })
        // 启动就注册一个事件总线监听
        RxBus.getInstance().subscribe(this, "order_after", object : RxBus.Subscriber<String> {
            override fun onEvent(msg: String?) {
                // 关闭自己
                finish()
            }
        })
    }

    override fun initListeners() {
        val titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "选择售后类型"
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
        // The image address is a fixed host prefix joined with primaryPicUrl; a null order or
        // field makes the address end in "null".
        ImageLoader.loadImage(this@AftermarketActivity,"http://admin.shop.example/" + selectedOrder?.primaryPicUrl,
            findViewById(R.id.goods_img)
        )
        // A missing order or a null isQuit counts as 0, so the refund row stays visible; only
        // exactly 1 hides the row and its divider.
        if ((selectedOrder?.isQuit ?: 0) == 1) {
            val refundLy = findViewById<RelativeLayout>(R.id.return_refund_ly)
            refundLy.visibility = View.GONE
            val view=findViewById<View>(R.id.return_refund_view)
            view.visibility =View.GONE
        }
        val goodsName = findViewById<TextView>(R.id.tv_item_goods_name)
        goodsName.text = selectedOrder?.goodsName
        val goodsSpecification = findViewById<TextView>(R.id.goods_specifition)
        // Kotlin string concatenation turns a null value into the text "null" after the label.
        goodsSpecification.text = "规格:" + selectedOrder?.goodsSpecifitionNameValue
    }


}
