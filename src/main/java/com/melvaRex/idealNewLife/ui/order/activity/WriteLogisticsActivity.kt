/*
 * Collects the courier company and tracking number for an after-sale return and sends them through
 * WriteLogisticsPresenter. start stores the AfterDetail in a companion field before launching the
 * screen, and initPresenter reads it back to show the goods image, name and specification. start
 * should therefore be used to open this screen. The submit button checks both fields, then sends
 * the after-sale id and both inputs as a JSON body.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.order.mvp.contract.WriteLogisticsView
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterDetail
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.WriteLogisticsPresenter
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_write_logistics.*

class WriteLogisticsActivity : BaseActivity(), WriteLogisticsView {
    override fun showLoading() {
        showLoadingDialog()
    }

    private val presenter:WriteLogisticsPresenter by lazy {
        WriteLogisticsPresenter()
    }

    companion object {
        /**
         * The companion field is shared by every instance. If the activity is opened without
         * start, it keeps the value from the last start call, or null.
         */
        private  var afterDetail: AfterDetail ?= null
        /**
         * The detail is stored even when context is null, in which case no activity is started.
         */
        fun start(context: Context?,detail:AfterDetail?){
            afterDetail = detail
            context?.startActivity(Intent(context,WriteLogisticsActivity::class.java))
        }
    }

    override fun initListeners() {
        titleName.text = "填写快递单号"
        backLayout.setOnClickListener {
            finish()
        }
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
    }

    @SuppressLint("SetTextI18n")
    override fun initPresenter() {
        presenter.attachView(this)
        // The image URL is the fixed host followed by the detail's primary_pic_url.
        ImageLoader.loadImage(this, "http://admin.mall.example/"+afterDetail?.primary_pic_url,iv_primary_pic)//商品图片路径
        tv_item_goods_name.text = afterDetail?.goods_name//商品名称
        tv_item_goods_specifition.text = "规格："+afterDetail?.goodsSpecifitionName
    }

    override fun initData() {
        submit_btn.setOnClickListener{
            // The company is checked first, so at most one toast appears for each tap and nothing
            // is sent until both fields have text.
            if (et_company.text.isEmpty()){
                showToast(this,"请输入快递公司")
            }else if (et_numbers.text.isEmpty()){
                showToast(this,"请输入快递单号")
            }else{
                val map = HashMap<String, Any>()
                // The id falls back to 0 when afterDetail or its id is null.
                map["afterSaleId"] = afterDetail?.id ?: 0
                map["shippingName"] = et_company.text.toString()
                map["shippingNo"] = et_numbers.text.toString()
                // The map is serialized to a JSON request body. showSendBackSuccess closes the screen,
                // and failures arrive through showError.
                presenter.sendBack(RequestBodyUtils.toJsonBody(map))
            }
        }
    }

    override fun initViews() {

    }

    override fun getLayoutResId() = R.layout.activity_write_logistics

    override fun retryLoad() {
    }

    override fun showError(msg: String, code: Int) {
        showToast(this,msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    // Success shows a toast, then closes the screen.
    override fun showSendBackSuccess() {
        showToast(this,"发货成功！")
        finish()
    }
}
