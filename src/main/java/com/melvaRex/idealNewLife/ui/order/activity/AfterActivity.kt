/*
 * Runs the after-sales screen for one order item: it shows the item, collects a cause, an optional
 * note and up to three proof images, and then submits a refund, return-and-refund or exchange
 * request. Start stores the order and type in the companion, and the view setup reads them back,
 * so start must be called before the screen opens. Causes arrive through showAfterCauses and build
 * the popup that fills the cause field. The confirm button sends type 1 straight to
 * submitOrderAfter and sends the other types through uploadImages with the picked files. Picker
 * and preview results keep selectedImages and the grid adapter in step.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.lzy.imagepicker.view.CropImageView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterView
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.OrderAfterPresenter
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.rxbus.RxBus
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GlideImageLoader
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.ImagePickerAdapter
import com.melvaRex.idealNewLife.view.popwindow.OrderAfterCausePopupWindow
import kotlinx.android.synthetic.main.activity_order_after.*
import java.io.File

/**
 * 售后
 */
class AfterActivity: BaseActivity(), OrderAfterView,ImagePickerAdapter.OnItemClickListener {
    private val presenter: OrderAfterPresenter by lazy { OrderAfterPresenter() }
    private var causePopup: OrderAfterCausePopupWindow?= null
    /**
     * Position value that onItemClick treats as the add tile; any other position opens the preview
     * of an existing image.
     */
    private val addPosition = -1
    private val pickRequestCode = 100
    private val previewRequestCode = 101
    /**
     * The adapter is lazy, so selectedImages and maxImageCount, which are declared below it, are
     * already set when it is first read in initPresenter; an eager initializer here would read
     * them before they exist.
     */
    private val adapter: ImagePickerAdapter by lazy {
        ImagePickerAdapter(this@AfterActivity, selectedImages, maxImageCount)
    }
    private val selectedImages = ArrayList<ImageItem>()
    private val maxImageCount = 3
    private var pickedImages = ArrayList<ImageItem>()

    companion object Launcher {
        // These fields live in the companion, so they are shared by every instance and keep the
        // last order passed to start until start runs again.
        private var currentOrder: OrderBean? = null
        private var orderType = 0

        /***
         * 售后
         * @param context 上下文
         * @param order 订单信息
         * @param type 1：申请退款 2：申请退货退款 3：申请换货
         */
        fun start(context: Context?,order: OrderBean?,type:Int) {
            currentOrder = order
            orderType = type
            context?.startActivity(Intent(context, AfterActivity::class.java))
        }
    }

    private fun configureImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader() //设置图片加载器

        imagePicker.isMultiMode = true
        imagePicker.isShowCamera = true             //显示拍照按钮
        imagePicker.isCrop = true                   //允许裁剪（单选才有效）
        // This is the starting limit; onItemClick lowers it to the number of slots still free
        // before each pick.
        imagePicker.selectLimit = maxImageCount     //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE//裁剪框的形状
        imagePicker.focusWidth = 800                //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.focusHeight = 800               //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.outPutX = 1000                  //保存文件的宽度。单位像素
        imagePicker.outPutY = 1000                  //保存文件的高度。单位像素
    }

    /**
     * 初始化控件
     */
    override fun initViews() {
        configureImagePicker()
    }

    /**
     * 设置按钮点击事件
     */
    override fun initData() {
        after_cause_ll.setOnClickListener {
            // The popup only exists after showAfterCauses has run, so taps before the causes load
            // do nothing.
            causePopup?.show(parentLayout, Gravity.BOTTOM, 0, 0)
            // The item listener is set again on every tap, after show, and each time it writes the
            // chosen cause into the cause field.
            causePopup?.itemClickListener = {
                after_cause.setText(it)
            }
        }
        bt_order_cancel.setOnClickListener { finish() }
        bt_order_define.setOnClickListener {
            if (after_cause.text.equals("请选择")) {
                showToast(this,"请选择售后原因")
                return@setOnClickListener
            }
            val jsonBody = HashMap<String, Any>()
            // Maps the screen type to the applyStatus code sent to the server: 1 gives 401, 2
            // gives 402, 3 gives 421, and any other type sends 0.
            val logType = when (orderType) {
                1 -> 401
                2 -> 402
                3 -> 421
                else -> 0
            }
            jsonBody["applyStatus"] = logType
            // If no order was stored, 0 is sent as the item id.
            jsonBody["orderGoodsId"] = currentOrder?.orderGoodsId ?: 0
            jsonBody["afterWhy"] = after_cause.text
            if(et_evaluate_context.text.isNotEmpty()){
                jsonBody["content"] = et_evaluate_context.text.toString()
            }
            // Refunds (type 1) need no proof, but the other types must have at least one image.
            // For example, type 2 with two images uploads two file parts together with applyStatus
            // 402.
            if(orderType == 1 || selectedImages.isNotEmpty()){
                if(orderType == 1){
                    presenter.submitOrderAfter(RequestBodyUtils.toJsonBody(jsonBody))
                }else{
                    // Each selected item's path is turned into a File, in the same order as the
                    // grid.
                    val files = ArrayList<File>()
                    selectedImages.indices.forEach { i ->
                        files.add(File(selectedImages[i].path))
                    }
                    presenter.uploadImages(RequestBodyUtils.toMultipartParts(files), jsonBody)
                }
            }else{
                showToast(this,"请上传凭证")
            }
        }
    }

    /**
     * 初始化监听事件
     */
    override fun initListeners() {
        backLayout.setOnClickListener { finish() }
        // Sets a white, non-translucent status bar with light-mode icons; apply is called last,
        // after every setting is in place.
        val status = StatusBarUtil.with(this)
        status.setTranslucent(false)
        status.setLightStatusBar(true)
        status.setColor(Color.WHITE)
        status.apply()
    }

    /**
     * 初始化P显示数据
     */
    override fun initPresenter() {
        presenter.attachView(this)
        // With no stored order, the null picture path is placed into the URL as text.
        ImageLoader.loadImage(this, "http://admin.mall.example/${currentOrder?.primaryPicUrl}", goods_img)
        goods_name.text  = currentOrder?.goodsName
        goods_specifition.text  = "规格:" + currentOrder?.goodsSpecifitionNameValue
        order_price.text = currentOrder?.goodsPrice
        // The proof-image section is hidden for refunds, which matches the submit path skipping
        // images for type 1.
        voucher_ly.visibility = if(orderType == 1) View.GONE else View.VISIBLE
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
        // Only types 1, 2 and 3 change the labels; any other type keeps the layout's defaults.
        when(orderType){
            1 -> {
                titleName.text = "申请退款"
                after_cause_title.text = "*请选择退款原因（必选）："
                evaluate_title.text = "退款说明："
                bt_order_cancel.text = "暂不退款"
                bt_order_define.text = "确定退款"
            }
            2 -> {
                titleName.text = "申请退货退款"
                after_cause_title.text = "*请选择退货原因（必选）："
                evaluate_title.text = "退货退款说明："
                bt_order_cancel.text = "暂不退货"
                bt_order_define.text = "确定退货"
            }
            3 -> {
                titleName.text = "申请换货"
                after_cause_title.text = "*请选择换货原因（必选）："
                // Exchanges hide the price row, while the other two types keep it visible.
                price_ly.visibility = View.GONE
                evaluate_title.text = "换货说明："
                bt_order_cancel.text = "暂不换货"
                bt_order_define.text = "确定换货"
            }
        }
    }

    /**
     * 设置布局界面
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_order_after
    }

    /**
     * 重新加载
     */
    override fun retryLoad() {
        // Cause loading sends the screen type, and the popup built from the reply is what the
        // cause field needs before a request can be chosen.
        val jsonBody = HashMap<String, Any>()
        jsonBody["type"] = orderType
        presenter.loadAfterCause(RequestBodyUtils.toJsonBody(jsonBody))
    }

    override fun showAfterCauses(bean: List<AfterCauseBean>) {
        // Each reply replaces the popup, so a later load discards the causes that were listed
        // before.
        causePopup = OrderAfterCausePopupWindow(this@AfterActivity,bean.toMutableList(),orderType)
    }

    /**
     * 售后申请成功
     */
    override fun showSubmitResult(msg: String) {
        showToast(this,msg)
        // Only return and exchange requests post the order_after event on RxBus, while refunds
        // just close.
        if(orderType != 1){
            RxBus.getInstance().post("order_after","order_after")
        }
        finish()
    }

    /**
     * 售后申请失败
     */
    override fun showError(msg: String, code: Int) {
        // Any error closes the screen after the toast, so the user has to start over from the
        // caller.
        showToast(this,msg)
        finish()
    }

    /**
     * 请求数据读取
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * 请求结束
     */
    override fun hideLoading() {
        dismissLoading()
    }

    /***
     * 添加或预览照片
     */
    override fun onItemClick(view: View?, position: Int) {
        if (position == addPosition) {
            val imagePicker = ImagePicker.getInstance()
            // Limits the next pick to the free slots: with 1 image already chosen, the picker
            // allows 3 − 1 = 2 more.
            imagePicker.selectLimit = maxImageCount - selectedImages.size
            val intent1 = Intent(this@AfterActivity, ImageGridActivity::class.java)
            startActivityForResult(intent1, pickRequestCode)
        } else {
            val intent1 = Intent(this@AfterActivity, ImagePreviewDelActivity::class.java)
            // The preview receives the adapter's full list plus the tapped position, and it hands
            // back the edited list with RESULT_CODE_BACK.
            intent1.putExtra(
                "extra_image_items",
                adapter.data as ArrayList<ImageItem>
            )
            intent1.putExtra("selected_image_position", position)
            intent1.putExtra("extra_from_items", true)
            startActivityForResult(intent1, previewRequestCode)
        }
    }

    /***
     * 选择图片返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode){
            // A picker result appends the new images to those already chosen, and an empty result
            // leaves the grid unchanged.
            ImagePicker.RESULT_CODE_ITEMS -> if (data != null && requestCode == pickRequestCode) {
                pickedImages = data.getSerializableExtra(
                    "extra_result_items"
                ) as ArrayList<ImageItem>
                if (pickedImages.isNotEmpty()) {
                    selectedImages.addAll(pickedImages)
                    adapter.setData(selectedImages)
                }
            }
            // A preview result replaces the whole selection with the returned list, so images
            // deleted in the preview also leave the grid.
            ImagePicker.RESULT_CODE_BACK -> if (data != null && requestCode == previewRequestCode) {
                pickedImages = data.getSerializableExtra(
                    "extra_image_items"
                ) as ArrayList<ImageItem>
                // The list is cleared before the empty check, so an empty return removes every
                // image.
                selectedImages.clear()
                if (pickedImages.isNotEmpty()) {
                    selectedImages.addAll(pickedImages)
                }
                adapter.setData(selectedImages)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching when the screen is destroyed stops the presenter from calling back into this
        // finished screen.
        presenter.detachView()
    }
}
