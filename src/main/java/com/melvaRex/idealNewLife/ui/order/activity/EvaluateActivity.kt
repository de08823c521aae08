/*
 * Lets the user rate an ordered item, write a review and attach up to nine photos, then submits it
 * through EvaluatePresenter. Photos that are picked or edited in preview go into selectedImages,
 * are shown by the grid adapter and are uploaded right away. The URLs the presenter hands back to
 * showUploadedImages become imagesList in the review. The submit button builds a JSON body from
 * the text, the rating and the ids of the order held in the companion object. initPresenter
 * attaches the view, configures the picker and wires the adapter, so it has to run before the grid
 * or the picker is used.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RatingBar

import androidx.recyclerview.widget.GridLayoutManager

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.ui.order.mvp.contract.EvaluateView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.EvaluatePresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GlideImageLoader
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.ImagePickerAdapter
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.lzy.imagepicker.view.CropImageView
import kotlinx.android.synthetic.main.activity_evaluate.*

import java.io.File

/**
 * It also receives grid clicks: the add cell opens the picker, and any other cell opens preview
 * with delete.
 */
class EvaluateActivity :BaseActivity(),EvaluateView, ImagePickerAdapter.OnItemClickListener{


    private val presenter by lazy { EvaluatePresenter() }
    /**
     * This is lazy, so it is built on first use in initPresenter, after selectedImages exists; it
     * starts from that same list object, and later changes are pushed to it with setData.
     */
    private val adapter by lazy {  ImagePickerAdapter(this@EvaluateActivity, selectedImages,maxSelectNum) }
    private var selectedImages = ArrayList<ImageItem>()
    private val maxSelectNum = 9
    /**
     * onItemClick treats this position as the add-photo cell rather than a picture.
     */
    private val addItemPosition = -1
    //选中,预览图片集合
    private var returnedImages = ArrayList<ImageItem>()


    //请求选择图片
    private val requestSelectImages = 100
    //请求预览图片
    private val requestPreviewImages = 101

    /**
     * Holds the server URLs from the latest upload; they are replaced as a whole on each upload
     * result, cleared when no image is left, and sent as imagesList only when non-empty.
     */
    private var imageUrls = ArrayList<String>()

    //评价信息
    private var praiseCount:Int = 5

    override fun getLayoutResId(): Int {
        return R.layout.activity_evaluate
    }

    override fun initViews() {
        (intent.getSerializableExtra("order") as OrderBean?)?.let { setCurrentOrder(it) }
    }

    override fun retryLoad() {
    }

    override fun initData() {
        ratingbar.run {
            onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener{
                override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                    // toInt truncates, so a rating of 3.5 is sent as 3; if the rating is never
                    // changed, the default 5 is sent.
                    praiseCount = rating.toInt()
                }
            }
        }
        comment_btn.run {
            setOnClickListener {
                // Together the two checks reject any text shorter than six characters: five
                // characters only shows the toast, and nothing is sent.
                if (et_evaluate_context.text.isEmpty()||et_evaluate_context.text.length<6)showToast("请至少输入6个评语") else presenter.submitComment(RequestBodyUtils.toJsonBody(HashMap<String, Any>().apply {
                    put("content",et_evaluate_context.text.toString())
                    // Each id is added only when the current order and that field are both
                    // non-null, so missing ids are left out of the body rather than sent as null.
                    getCurrentOrder()?.run {
                        goodsId?.let { put("goodsId", it) }
                    }
                    getCurrentOrder()?.run {
                        orderGoodsId?.let { put("orderGoodsId", it) }
                    }
                    getCurrentOrder()?.run {
                        orderId?.let { put("orderId", it) }
                    }
                    // Only URLs already delivered to showUploadedImages are included here.
                    if (imageUrls.isNotEmpty())put("imagesList",imageUrls)
                    put("praise_count",praiseCount)
                }))
            }
        }
    }

    override fun initListeners() {
        titleName.run {
            text="商品评价"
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
        // Picker settings are applied before the first pick, and the adapter gets its click
        // listener before it is attached to the three-column grid.
        configImagePicker()
        adapter.setOnItemClickListener(this)

        recyclerView.run {
            layoutManager = GridLayoutManager(this@EvaluateActivity,3)
            setHasFixedSize(true)
            adapter = this@EvaluateActivity.adapter
        }
    }
    override fun showCommentSuccess(msg: String) {
        showToast(msg)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == requestSelectImages) {
                // A new pick returns only the newly chosen items, so they are appended; the whole
                // list, old and new, is then uploaded again.
                returnedImages = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                selectedImages.addAll(returnedImages)
                adapter.setData(selectedImages)
                uploadImages(selectedImages)
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == requestPreviewImages) {
                // Preview returns the complete list left after deletions, so it replaces
                // selectedImages instead of being appended to it.
                returnedImages = data.getSerializableExtra("extra_image_items") as ArrayList<ImageItem>
                selectedImages.clear()
                selectedImages.addAll(returnedImages)
                adapter.setData(selectedImages)
                uploadImages(selectedImages)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initPresenter.
        presenter.detachView()
    }

    override fun showUploadedImages(bean: List<String>) {
        // Replaces rather than appends, because every upload sends the full current selection.
        imageUrls.clear()
        imageUrls.addAll(bean)
    }

    override fun hideLoading() {
      dismissLoading()
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }

    override fun showLoading() {
       showLoadingDialog()
    }

    override fun onItemClick(view: View?, position: Int) {
        if (position == addItemPosition) {
            val imagePicker = ImagePicker.getInstance()
            // The limit is what remains of nine: with four images already chosen, the picker
            // allows five more.
            imagePicker.setSelectLimit(maxSelectNum - selectedImages.size)
            startActivityForResult(Intent(this@EvaluateActivity, ImageGridActivity::class.java), requestSelectImages)
        } else {

            val intent = Intent(this@EvaluateActivity, ImagePreviewDelActivity::class.java).apply {
                // The preview gets the adapter's list and the tapped index; its edited result
                // comes back in onActivityResult under requestPreviewImages.
                val list = adapter.data as ArrayList<ImageItem>
                putExtra("extra_image_items", list)
                putExtra("selected_image_position", position)
                putExtra("extra_from_items", true)
            }
            startActivityForResult(intent, requestPreviewImages)
        }
    }
    private fun uploadImages(selectedImages: ArrayList<ImageItem>) {
        // With an empty selection nothing is uploaded, and no earlier upload is sent either.
        if (selectedImages.isNotEmpty()){
            // Builds one File per image path, in grid order, for the multipart request.
            var fileList = ArrayList<File>()
            var i: Int = 0
            val len: Int = selectedImages.size
            while (i < len) {
                val imageItem = selectedImages[i]
                fileList.add(File(imageItem.path))
                i++
            }
            presenter.uploadMemberImg(RequestBodyUtils.toMultipartParts(fileList))
        } else imageUrls.clear()
    }
    /**
     * Applied to the instance from getInstance(): camera on, rectangular crop with an 800 by 800
     * frame saved at 1000 by 1000 pixels, and at most nine picks until onItemClick narrows the
     * limit.
     */
    private fun configImagePicker() {
        val imagePicker: ImagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())   //设置图片加载器
        imagePicker.setShowCamera(true)   //设置是否显示拍照按钮
        imagePicker.setCrop(true)  //设置是否裁剪图片
        imagePicker.setSaveRectangle(true)   //设置是否按矩形区域保存图片
        imagePicker.setSelectLimit(maxSelectNum)   //设置最大选中图片数目
        imagePicker.setStyle(CropImageView.Style.RECTANGLE)  //选中图片的形状
        imagePicker.setFocusWidth(800)  //裁剪框的宽度
        imagePicker.setFocusHeight(800)   //裁剪框的高度
        imagePicker.setOutPutX(1000)   //裁剪后保存到文件中的图片宽度
        imagePicker.setOutPutY(1000)   //裁剪后保存到文件中的图片高度
    }

    companion object {
        /**
         * The order, set by start() and again from the Intent's "order" extra when the screen is
         * created. It stays set after the activity closes.
         */
        private var currentOrder : OrderBean? = null
        fun getCurrentOrder():OrderBean? {
            return currentOrder
        }
        fun setCurrentOrder(bean: OrderBean?) {
            currentOrder = bean
        }

        /**
         * If context is null, the order is still stored but nothing is launched.
         */
        fun start(context: Context?,orderBean: OrderBean) {
            EvaluateActivity.setCurrentOrder(orderBean)
            context?.startActivity(Intent(context, EvaluateActivity::class.java).putExtra("order", orderBean))
        }
    }

}
