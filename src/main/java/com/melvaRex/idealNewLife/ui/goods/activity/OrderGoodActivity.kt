/*
 * Order confirmation screen for a single product bought at full price, as a merchant-opened group
 * or by joining a group. It shows the product, delivery address, freight, subtotal and total, lets
 * the user pick balance, WeChat or Alipay payment, and drives OrderGoodPresenter through those
 * flows. The companion object holds the launch parameters: startOrder writes them and every
 * request here reads them. The balance flow chains presenter callbacks before submitOrder sends
 * the order. The Alipay flow runs PayTask on a worker thread and hands the result to payHandler on
 * the main thread, and both gateway flows keep the trade number in the persisted "order_sn"
 * preference.
 */
package com.melvaRex.idealNewLife.ui.goods.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.mvp.view.GroupBuyView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupOrderInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ProductGoodsInfo
import com.melvaRex.idealNewLife.ui.goods.mvp.presenter.OrderGoodPresenter
import com.melvaRex.idealNewLife.ui.mine.activity.AddressActivity
import com.melvaRex.idealNewLife.ui.mine.activity.VerifyMobileActivity
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.utils.DecimalUtils
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.ScreenUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils
import com.melvaRex.idealNewLife.view.dialog.ChoiceDialog
import com.melvaRex.idealNewLife.view.dialog.PayPasswordDialog
import com.melvaRex.idealNewLife.wxapi.WeChatRequestSender
import kotlinx.android.synthetic.main.activity_order_good.*
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap

class OrderGoodActivity: BaseActivity(), GroupBuyView {

    /**
     * 提交订单属性
     */
    var payType = 0   //支付方式
    /**
     * Null until showGroupInform picks the first returned address or the address picker returns
     * one; the commit button refuses to go on while it is null, and the later `!!` uses rely on
     * that.
     */
    private var address: AddressBean? = null
    private var addressPending = false
    /**
     * Passed to startActivityForResult for the address picker and matched in onActivityResult.
     */
    private val addressRequestCode = 0x01
    /**
     * Written only by showTotalPrice, and shown as the amount in both pay-password dialogs.
     */
    private var totalPrice = ""
    /**
     * Taken from the product info in showGroupInform, and shown as the title in the pay-password
     * dialogs.
     */
    private var goodsName = ""

    /**
     * Sets the title and the back button, and gives the status bar a white, non-translucent colour
     * with dark icons.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        titleName.text = "订单提交"
        backLayout.setOnClickListener {
            finish()
        }
        //状态栏
        StatusBarUtil.with(this).apply {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    override fun initListeners() {
        // mAdapter is lazy, so this first access creates the adapter that showGroupInform later
        // fills.
        rv_order.layoutManager = LinearLayoutManager(this)
        rv_order.adapter = mAdapter
    }

    /**
     * Registers the pay-method rows and the commit button. Each row checks its own box, clears the
     * other two, re-enables commit and sets payType: 0 for balance, 4 for WeChat, 3 for Alipay.
     * The commit handler picks its branch from the checkbox that is checked, not from payType.
     */
    override fun initPresenter() {
        // 判断支付方式（默认余额）
        ll_voucher.setOnClickListener{
            CB_voucher.isChecked = true
            CB_wechat.isChecked = false
            CB_alipay.isChecked = false
            bt_commit.isEnabled = true
            payType = 0
        }

        ll_wechat.setOnClickListener {
            CB_voucher.isChecked = false
            CB_wechat.isChecked = true
            CB_alipay.isChecked = false
            bt_commit.isEnabled = true
            payType = 4
        }

        ll_alipay.setOnClickListener{
            CB_voucher.isChecked = false
            CB_wechat.isChecked = false
            CB_alipay.isChecked = true
            bt_commit.isEnabled = true
            payType = 3
        }

        //点击确定支付按钮
        bt_commit.setOnClickListener {
            val map = HashMap<String,Any>()
            val orderSn = PayActivity.orderBatchSn
            map["orderSn"] = orderSn  //订单号
            //验证
            if ( address == null) {
                showToast("请选择地址！")
            } else if (CB_voucher.isChecked) {
                        // Balance payment only asks for the pay-password status here; the order is
                        // sent later, from showPayPasswordChecked, once the password is verified.
                        presenter.requestPasswordStatus()
            } else if (CB_wechat.isChecked) {
                val map = HashMap<String,Any>()

                // With orderType 1, groupId and needNumber are sent empty. With 2, groupId is
                // empty and needNumber is sent. With 3, the stored groupId is sent to join that
                // group. Any other orderType sends only addressId and payType.
                when(orderType){
                    //全价购买
                    1 -> {
                        map["groupId"] = ""
                        map["needNumber"] = ""   //传空
                        map["groupType"] = groupTypeId   //groupTypeId
                    }
                // 商家开团
                    2 -> {
                        map["groupId"] = ""
                        map["needNumber"] = needNumber
                        map["groupType"] = groupTypeId
                     }
                //会员参团
                    3 -> {
                        map["groupId"] = groupId
                        map["needNumber"] = needNumber   //团所需人数
                        map["groupType"] = groupTypeId     //团类型
                    }
                }
                map["addressId"] = address!!.id   //地址ID
                map["payType"] = payType  //支付方式
                // showPayResult is the callback that takes the returned PayReponseBean and sends
                // the WeChat pay request.
                presenter.requestWechatOrder(RequestBodyUtils.toJsonBody(map))

            } else if (CB_alipay.isChecked) {
                //提交支付宝参数
                val map = HashMap<String,Any>()

                when(orderType){
                    //全价购买
                    1 -> {
                        map["groupId"] = ""
                        map["needNumber"] = ""   //传空
                        map["groupType"] = groupTypeId   //groupTypeId
                    }
                    // 商家开团
                    2 -> {
                        map["groupId"] = ""
                        map["needNumber"] = needNumber
                        map["groupType"] = groupTypeId
                    }
                    //会员参团
                    3 -> {
                        map["groupId"] = groupId
                        map["needNumber"] = needNumber   //团所需人数
                        map["groupType"] = groupTypeId     //团类型
                    }
                }
                map["addressId"] = address!!.id   //地址ID
                map["payType"] = payType  //支付方式
                // showPayUrl is the callback that takes the returned Alipay order string and runs
                // PayTask with it.
                presenter.requestAliOrder(RequestBodyUtils.toJsonBody(map))

            }
            // Disabled after any tap, even when validation only showed a toast. It is enabled
            // again by showFailure, onRestart or a new pay method choice.
            it.isEnabled = false
        }
    }

    override fun getLayoutResId(): Int =R.layout.activity_order_good

    /**
     * Reloads the screen data with the group type and group id only, without an address;
     * requestFreight sends the same request with addressId added.
     */
    override fun retryLoad() {
        val param = HashMap<String,Any>()
        param["groupTypeId"] = groupTypeId
        if (groupId.isNotEmpty()) {
            param["groupId"] = groupId
        } else {
            param ["groupId"] = ""
        }
        presenter.participateInGroupInform(RequestBodyUtils.toJsonBody(param))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled picker leaves the current address in place; only RESULT_OK replaces it.
        if (requestCode == addressRequestCode && resultCode != Activity.RESULT_CANCELED) {
            when(resultCode) {
                Activity.RESULT_OK -> {
                    // 地址选择回调
                    address = data?.getSerializableExtra("address") as AddressBean
                    // After a new address, the view is redrawn and freight is requested again,
                    // because freight is tied to the addressId that requestFreight sends.
                    updateAddressView()
                    requestFreight()
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initViews, so the presenter stops holding this activity once it
        // is destroyed.
        presenter.detachView()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning from another screen, such as the WeChat pay screen or the phone verification
        // screen, makes commit usable again.
        bt_commit.isEnabled = true
    }

    /**
     * 运费
     */
    private fun requestFreight() {
        // Does nothing until an address is known.
        if (address != null) {
            val param = HashMap<String,Any>()
            param["addressId"] = address!!.id
            if (groupId.isNotEmpty()) {
                param["groupId"] = groupId
            } else {
                param ["groupId"] = ""
            }
            param["groupTypeId"] = groupTypeId
            presenter.participateInGroupInform(RequestBodyUtils.toJsonBody(param))


        }
    }

    /**
     * 提交订单
     */
    private fun submitOrder() {
        // Builds the balance-payment order the same way as the gateway branches in initPresenter.
        // It needs a non-null address, which the commit button checks before the password chain
        // starts.
        val map = HashMap<String,Any>()

        when(orderType){
            //全价购买
            1 -> {
                map["groupId"] = ""
                map["needNumber"] = ""   //传空
                map["groupType"] = groupTypeId   //groupTypeId
            }
        // 商家开团
            2 -> {
                map["groupId"] = ""
                map["needNumber"] = needNumber
                map["groupType"] = groupTypeId
            }
        //会员参团
            3 -> {
                map["groupId"] = groupId
                map["needNumber"] = needNumber   //团所需人数
                map["groupType"] = groupTypeId     //团类型
            }
        }
        map["addressId"] = address!!.id   //地址ID
        map["payType"] = payType  //支付方式

        // Merchant-opened groups go to openGroup; full-price buys and joins share buyOrJoinGroup.
        if (orderType == 2) {     //商家开团
            presenter.openGroup(RequestBodyUtils.toJsonBody(map))
        } else {   //全价购买及会员参团共用
            presenter.buyOrJoinGroup(RequestBodyUtils.toJsonBody(map))
        }

    }



    /**
     * 更新地址显示
     */
    private fun updateAddressView() {
        // With an address, the detail block is shown and the hint is hidden, and the full address
        // is full_region followed by detailInfo. Without one, the name field shows a prompt and
        // the hint is shown instead.
        if (address != null) {
            ll_addres_info.visibility = View.VISIBLE
            tv_tip2.visibility = View.GONE
            tv_userName.text = address?.userName
            tv_userPhone.text = address?.telNumber
            tv_userAddress.text = address?.full_region + address?.detailInfo

        }else {
            tv_userName.text = "请选择地址"
            ll_addres_info.visibility = View.GONE
            tv_tip2.visibility = View.VISIBLE
        }
    }

    /**
     * 商品小计
     */
    @SuppressLint("StringFormatInvalid")
    private fun showSubtotal(price: String) {
        // Formats the price into the string resource, then styles it. Characters 0 to 3 get the
        // scaled size 18. Everything from index 3 to the end gets the scaled size 30 and the
        // accent colour. The formatted string therefore needs at least three characters for these
        // span ranges.
        val string = MyApplication.context.resources?.getString(R.string.order_pay_subtotal)?.let { String.format(it, price) }
        val spannable = SpannableString(string)
        spannable.setSpan(AbsoluteSizeSpan(ScreenUtils.scaleToScreen(this,18)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(ScreenUtils.scaleToScreen(this,30)), 3, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val color = ForegroundColorSpan(ContextCompat.getColor(MyApplication.context, R.color.color_8371d0))
        spannable.setSpan(color, 3, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tv_subtotal.text = spannable

    }

    /**
     * 实付款
     */
    @SuppressLint("StringFormatInvalid")
    private fun showTotalPrice(price: String) {

        val string = MyApplication.context.resources?.getString(R.string.order_pay_total_price)?.let { String.format(it, price) }
        val spannable = SpannableString(string)
        spannable.setSpan(AbsoluteSizeSpan(ScreenUtils.scaleToScreen(this, 18)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(ScreenUtils.scaleToScreen(this, 30)), 3, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val color = ForegroundColorSpan(ContextCompat.getColor(MyApplication.context, R.color.color_8371d0))
        spannable.setSpan(color, 3, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tv_totalPrice.text = spannable
        // Kept so the pay-password dialogs can show the same amount the user sees here.
        totalPrice = price
    }

    /**
     * 运费
     */
    @SuppressLint("StringFormatInvalid")
    private fun showFreight(price: String) {
        // Uses the same three-character split and styling as showSubtotal, with the freight
        // resource.
        val string = MyApplication.context.resources?.getString(R.string.order_pay_freight)?.let { String.format(it, price) }
        val spannable = SpannableString(string)
        spannable.setSpan(AbsoluteSizeSpan(ScreenUtils.scaleToScreen(this, 18)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(ScreenUtils.scaleToScreen(this, 30)), 3, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val color = ForegroundColorSpan(ContextCompat.getColor(MyApplication.context, R.color.color_8371d0))
        spannable.setSpan(color, 3, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tv_freight.text = spannable
    }

    /**
     * 弹出密码输入框
     */
    override fun showPassword(bean: PasswordBean) {
        // The balance flow runs in this order: requestPasswordStatus, then checkGroupOrder here, then the
        // password dialog in showGroupOrderChecked, then payPasswordCheck, then submitOrder.
        // Full-price orders send groupTypeId, while group orders send groupType and needNumber.
        if (bean.payPassword) {   //设置了支付密码
            val map = HashMap<String,Any>()
            map["groupId"] = groupId
            // A full-price order has no group to size, so only groupTypeId is sent, under that
            // key.
            if (orderType == 1) {
                map["groupTypeId"] = groupTypeId
            } else {
                map["groupType"] = groupTypeId
                map["needNumber"] = needNumber
            }
            presenter.checkGroupOrder(RequestBodyUtils.toJsonBody(map))

        } else {  //未设置
            // Without a pay password the flow stops here and sends the user to phone verification;
            // nothing is submitted.
            showToast("尚未设置支付密码")
            VerifyMobileActivity.start(this)
        }
    }

    /**
     * The presenter signals a verified pay password through showPayPasswordChecked(true); only then is the
     * order submitted.
     */
    override fun showPayPasswordChecked(isChecked: Boolean) {
        if (isChecked) {
            submitOrder()
        }
    }

    override fun showFailure(msg: String,status:Int) {
        // Every branch ends with commit enabled again below, so any reported failure lets the user
        // retry.
        when(status){
            -1000 -> {  //地址为空
                // Yes opens the address picker with the same request code, so onActivityResult
                // handles the result. No closes the screen.
                ChoiceDialog.show(supportFragmentManager,"尚未设置地址，是否前往设置？").setCallback {
                    if (it) {
                        addressPending = true
                        startActivityForResult(AddressActivity.createIntent(this,1),addressRequestCode)
                    } else finish()
                }
            }
            601 ->{
                // Shows the server message. Confirming reopens the pay-password dialog, and its
                // entry goes back through payPasswordCheck, so a verified retry still ends in
                // submitOrder.
                ChoiceDialog.show(supportFragmentManager,msg).setCallback {
                    if (it) {
                        PayPasswordDialog.show(supportFragmentManager,goodsName,totalPrice).confirmListener = {password ->
                            val param = HashMap<String, Any>()
                            param["password"] = password
                            presenter.payPasswordCheck(RequestBodyUtils.toJsonBody(param))
                        }
                    }
                }

            }
            -1 ->{
                ToastUtils.showToast(this,msg)
            }
            else -> ToastUtils.showToast(this,msg)
        }
        bt_commit.isEnabled = true

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun showPayCancelled() {
        showToast("已取消支付")
    }

    override fun showGroupInform(data: ParticipateInGroupInformBean) {

        // When an address list comes back, its first entry becomes the selected address. An empty
        // list keeps the current one.
        goodsName = data.productGoodsInfo.goodsName
        //设置默认地址
        if (!data.address.isEmpty()) {
            address = data.address[0]
            updateAddressView()
        }

        // The address row opens the picker only while the companion flag submitting is true.
        // Setting the listener here replaces any one set by an earlier call.
        ll_addres.setOnClickListener {
            if (submitting) {
                startActivityForResult(AddressActivity.createIntent(this,1),addressRequestCode)
            }
        }

        //属性赋值
        val list = ArrayList<ProductGoodsInfo>()
        list.add(data.productGoodsInfo)
        mAdapter.setItems(list)
        showFreight( DecimalUtils.format(data.freight))
        // Full-price orders (orderType 1) are priced at retailPrice, and all others at groupPrice.
        // Freight is not included in this line.
        showSubtotal(
            if (orderType == 1)
                DecimalUtils.format(data.productGoodsInfo.retailPrice)
            else
                DecimalUtils.format(data.productGoodsInfo.groupPrice)
        )
        // The total is DecimalUtils.add of the same price and data.freight. With orderType 3, for
        // example, groupPrice and freight are combined rather than retailPrice.
        showTotalPrice(
            if (orderType == 1)
                DecimalUtils.add(data.productGoodsInfo.retailPrice,data.freight)
            else
                DecimalUtils.add(data.productGoodsInfo.groupPrice,data.freight)
        )


    }

    override fun showPayUrl(bean: String) {
        /**
         * 移除原有的orderSn
         */
        var urlDecoder: String = URLDecoder.decode(bean,"utf-8")
        // The order string is URL-decoded first, so the key and its quotes can be found as plain
        // text.
        var start = urlDecoder.indexOf("out_trade_no", 0, false)
        var end = urlDecoder.indexOf("\",\"", start, false)
        Preference.remove("order_sn")
        // start + 15 skips the 12 characters of "out_trade_no" plus the next three, and end is the
        // first `","` after the key. The value between them becomes the stored trade number.
        urlDecoder = urlDecoder.substring(start + 15, end)
        out_trade_no = urlDecoder
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to payHandler instead of touching views from that thread.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@OrderGoodActivity)
            //  调用支付接口，获取支付结果
            val result = alipay.payV2(bean, true)

            val message = Message()
            message.what = payMessageWhat
            message.obj = result
            payHandler.sendMessage(message)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun showGroupOrderChecked(isChecked: Boolean) {
        if (isChecked) {
            PayPasswordDialog.show(supportFragmentManager,goodsName,totalPrice).confirmListener = {
                val map = HashMap<String, Any>()
                map["password"] = it
                presenter.payPasswordCheck(RequestBodyUtils.toJsonBody(map))
            }
        }
    }

    override fun showPayResult(bean: PayReponseBean) {
        // Clears the previous trade number before the WeChat one is stored under the same
        // "order_sn" key.
        Preference.remove("order_sn")
        //本地保存订单号
        out_trade_no = bean.out_trade_no
        WeChatRequestSender().sendPayRequest(this,bean)


    }

    override fun showGroupOrderInform(data: ParticipateInGroupOrderInformBean) {
        var id = ""
        // Only a member joining a group (orderType 3) passes the returned order id on; other order
        // types pass an empty id.
        if (orderType == 3) id = data.id.toString()
        val groupTypeId2 = groupTypeId.toString()
        PayStatusActivity.start(this,true,id,groupTypeId2,address!!.id,orderType)
        finish()

    }

    override fun showAssemble(data: AssembleBean) {
        // Uses the group id and type the server returned for the new group, not the companion
        // values this screen was launched with.
        val groupId = data.id    //团id
        val groupTypeId2 = data.groupTypeId  //团typeId
        PayStatusActivity.start(this,true,groupId,groupTypeId2,address!!.id,orderType)
        finish()

    }

    /**
     * Backed by the "order_sn" preference with default "", so the trade number is kept outside
     * this activity. The Alipay failure path reads it to cancel the order.
     */
    private var out_trade_no: String by Preference("order_sn", "")

    override fun initViews() {
        // The presenter is lazy, so it is created here on first use and then attached to this
        // view.
        presenter.attachView(this)
    }


    /*adapter class*/
    class OrderItemAdapter(context: Context?): BaseListAdapter<ProductGoodsInfo>(context!!, R.layout.item_order_item) {
        /**
         * Each row shows the product name and loads its picture from a fixed base URL with
         * primaryPicUrl appended. The adapter is built with a non-null context, since the
         * constructor uses context!!.
         */
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val data = items[position]
            holder.itemView.findViewById<TextView>(R.id.goods_name).text = data.goodsName
            ImageLoader.loadImage(holder.itemView.context,"http://admin.mall.example/" +  data.primaryPicUrl,holder.itemView.findViewById<ImageView>(R.id.goods_img))
        }

    }

    private val mAdapter by lazy {
        OrderItemAdapter(this)
    }

    private val presenter by lazy {
        OrderGoodPresenter()
    }

    /**
     * These values are static, so they are shared by every instance of this screen. A later
     * startOrder call overwrites the values for any open order screen.
     */
    companion object Launcher {

        /**
         * 组别参数
         */
        var submitting = false
        var groupTypeId = 0   //想要获取的组id
        var groupId = "" //当参团是用到的是参团id
        /**
         * 商品购买类型
         */
        var orderType = 0

        /**
         * 几个人的
         */
        var needNumber = 0

        /**
         * startActivity only queues the launch. When called on the main thread, the assignments
         * below happen before the new activity's lifecycle callbacks run, so those callbacks see
         * the new values.
         */
        fun startOrder(context: Context?, groupType: Int,number:Int = 0,groupId:String = "",orderType:Int = 0) {
            context?.startActivity(Intent(context,OrderGoodActivity::class.java))
            //状态赋值
            this.groupTypeId = groupType
            this.needNumber = number
            this.groupId = groupId
            this.orderType = orderType
            submitting = true

        }

    }

    /**
     * The message code that marks messages posted by the Alipay worker thread.
     */
    private val payMessageWhat = 1

    /**
     * Built without an explicit Looper, so it binds to the thread that creates the activity, and
     * results from the pay thread are handled there.
     */
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {

            if (msg.what == payMessageWhat) {
                // The payload is the map returned by payV2, and only its "resultStatus" entry is
                // read.
                val map = msg.obj as Map<String, String>
                val status = map["resultStatus"]
                when (status) {
                    "9000" -> {
                        // Only status "9000" opens PayStatusActivity, passing the companion
                        // groupId, and closes this screen.
                        PayStatusActivity.start(this@OrderGoodActivity,true ,groupId,groupTypeId.toString(),address!!.id,orderType)
                        finish()
                    }
                    else -> {
                        val map1 = HashMap<String, Any>()
                        // Any other status asks the presenter to cancel the order under the trade
                        // number stored by showPayUrl.
                        map1["out_trade_no"] = out_trade_no
                        presenter.cancelOrder(RequestBodyUtils.toJsonBody(map1))

                    }
                }
            }

        }

    }

}
