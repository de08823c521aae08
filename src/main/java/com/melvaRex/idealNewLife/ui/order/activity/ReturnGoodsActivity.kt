/*
 * Lets the user attach up to six photos to a return-and-refund request, shown in a three-column
 * grid. initPresenter attaches OrderAfterPresenter, sets up the ImagePicker and binds GridAdapter
 * to selectedImages. Tapping the "+" tile opens ImageGridActivity, limited to the free slots, and
 * tapping an image opens ImagePreviewDelActivity. onActivityResult merges the returned list into
 * selectedImages, refreshes the grid and maps the paths to File objects. Presenter errors appear
 * as toasts.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterView
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.OrderAfterPresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GlideImageLoader
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GridAdapter
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.lzy.imagepicker.view.CropImageView
import kotlinx.android.synthetic.main.activity_return_goods.*
import java.io.File

class ReturnGoodsActivity : BaseActivity() ,OrderAfterView ,GridAdapter.OnItemClickListener{
    override fun getLayoutResId() = R.layout.activity_return_goods
    override fun showLoading() {
        showLoadingDialog()
    }

    private val presenter:OrderAfterPresenter by lazy { OrderAfterPresenter() }
    private var imageAdapter: GridAdapter? = null

    /**
     * This is the one list handed to GridAdapter. onActivityResult changes it in place and then
     * calls setImages, so the grid and the file conversion read the same items.
     */
    private var selectedImages = ArrayList<ImageItem>()
    private val maxSelectCount = 6
    /**
     * onItemClick compares the tapped position with this value to tell the "+" tile from an image
     * tile.
     */
    private val addButtonPosition = -1
    /**
     * onActivityResult checks these request codes together with the picker's result code, so a
     * result is applied only when both match the screen that was opened.
     */
    private val requestCodePick = 100
    private val requestCodePreview = 101
    private var lastSelected = ArrayList<ImageItem>()
    /**
     * This sets the picker defaults, including a limit of maxSelectCount. onItemClick later lowers
     * the limit on the object returned by getInstance() before each pick.
     */
    private fun configImagePicker() {
        var imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())   //设置图片加载器
        imagePicker.setShowCamera(true)      //显示拍照按钮
        imagePicker.setCrop(true)     //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true)      //是否按矩形区域保存
        imagePicker.setSelectLimit(maxSelectCount)    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE)//裁剪框的形状
        imagePicker.setFocusWidth(800)                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800)                         //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000)                        //裁剪保存宽度
        imagePicker.setOutPutY(1000)                        //裁剪保存高
    }

    override fun initData() {
    }

    override fun initViews() {

    }

    override fun retryLoad() {

    }

    /**
     * Besides the back button, this sets the title and a white, non-translucent status bar. All
     * StatusBarUtil settings go on one builder, and apply() is called last.
     */
    override fun initListeners() {
        titleName.text="退货退款"
        backLayout.setOnClickListener {  finish() }
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
    }

    /**
     * The picker is configured before the adapter is bound, so the defaults are in place before
     * any tile can be tapped.
     */
    override fun initPresenter() {
        presenter.attachView(this);
        configImagePicker()
        imageAdapter = GridAdapter(this, selectedImages, maxSelectCount)
        imageAdapter!!.setOnItemClickListener(this)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.setHasFixedSize(true);
        recyclerView.adapter = imageAdapter
    }

    companion object{

    }

    override fun showError(msg: String, code: Int) {
        showToast(this,msg)
    }

    override fun showSubmitResult(msg: String) {
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun showAfterCauses(bean: List<AfterCauseBean>) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // New picks are appended to what is already shown. With 2 images shown and 3 picked, the
        // grid holds 5.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//选图返回
            if (data != null && requestCode == requestCodePick) {
                lastSelected = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                selectedImages.addAll(lastSelected)
                imageAdapter?.setImages(selectedImages)
                convertToFiles(selectedImages)
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览页返回
            if (data != null && requestCode == requestCodePreview) {
                lastSelected =
                        data.getSerializableExtra("extra_image_items") as ArrayList<ImageItem>
                selectedImages.clear()
                selectedImages.addAll(lastSelected)
                imageAdapter?.setImages(selectedImages)
                convertToFiles(selectedImages)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()

    }

    override fun onItemClick(view: View?, position: Int) {
        // The picker limit is the room that is left. With 4 of 6 images chosen, at most 2 more can
        // be picked.
        if (position == addButtonPosition) {//点击“+”
            var imagePicker = ImagePicker.getInstance()
            imagePicker.setSelectLimit(maxSelectCount - selectedImages.size)
            startActivityForResult(Intent(this, ImageGridActivity::class.java), requestCodePick)
        } else {
            // This opens the preview on the adapter's current images at the tapped position. Its
            // result comes back under requestCodePreview.
            val intent = Intent(this, ImagePreviewDelActivity::class.java)
            intent.putExtra(
                "extra_image_items",
                imageAdapter?.getImages() as java.util.ArrayList<ImageItem>
            )
            intent.putExtra(
                "selected_image_position",
                position
            )
            intent.putExtra("extra_from_items", true)
            startActivityForResult(intent, requestCodePreview)
        }
    }

    /**
     * This builds one File from each image's path. An empty list skips the loop.
     */
    private fun convertToFiles(images: ArrayList<ImageItem>) {
        if (images.isNotEmpty()) {
            val files = ArrayList<File>()
            for (i in images.indices) {
                val filePath = images[i].path
                files.add(File(filePath))
            }
        }
    }
}
