/*
 * Exchange-detail screen where the user attaches up to six photos. initPresenter attaches the
 * presenter, sets up the shared ImagePicker and binds a three-column grid adapter backed by
 * selImageList. A tap on the add cell opens the picker with only the slots still free; a tap on a
 * photo opens the preview screen, where photos can be deleted. onActivityResult appends new picks,
 * or replaces the list with what survives the preview, then refreshes the grid and turns the paths
 * into File objects. Presenter loading and error callbacks map to the base loading dialog and a
 * toast.
 */
package com.melvaRex.idealNewLife.ui.order.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterView
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.OrderAfterPresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GlideImageLoader
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.ImagePickerAdapter
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.lzy.imagepicker.view.CropImageView
import java.io.File

/**
 * 换货详情
 */
class BarterActivity : BaseActivity(), OrderAfterView, ImagePickerAdapter.OnItemClickListener {
    /**
     * 使用VP对activity中的数据进行管理
     */
    private val presenter: OrderAfterPresenter by lazy { OrderAfterPresenter() }

    // 最大值6
    private val maxImgCount: Int = 6

    override fun getLayoutResId() = R.layout.activity_barter

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun retryLoad() {
    }

    /**
     * ImagePicker is a singleton, so these settings stay in force for the grid screen opened later
     * from onItemClick.
     */
    private fun configImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())//设置图片加载器
        imagePicker.setShowCamera(true)
        imagePicker.setCrop(true)
        imagePicker.setSaveRectangle(true)
        // Starts at the full 6; onItemClick lowers it to the remaining free slots before each
        // pick.
        imagePicker.setSelectLimit(maxImgCount)
        imagePicker.setStyle(CropImageView.Style.RECTANGLE)//裁剪框的形状
        // The crop frame is 800 by 800 and the saved image is 1000 by 1000, so every crop comes
        // out square.
        imagePicker.setFocusWidth(800)
        imagePicker.setFocusHeight(800)
        imagePicker.setOutPutX(1000)
        imagePicker.setOutPutY(1000)
    }

    override fun initListeners() {
        val titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "换货详情"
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

    /**
     * 已选择的图片
     */
    private val selImageList = ArrayList<ImageItem>()
    //添加图片按钮的相对位置
    private val IMAGE_ITEM_ADD = -1
    //第一个请求值
    private val REQUEST_CODE_SELECT: Int = 100
    // 第二个请求值
    private val REQUEST_CODE_PREVIEW: Int = 101
    // 返回图片的集合
    private var imagePaths = ArrayList<ImageItem>()

    /**
     * Shares selImageList and is capped at maxImgCount cells; onItemClick treats position -1
     * (IMAGE_ITEM_ADD) as the add cell.
     */
    private val adapter: ImagePickerAdapter by lazy { ImagePickerAdapter(this, selImageList, maxImgCount) }

    /**
     * The picker is set up before the adapter gets its click listener, so the first tap already
     * uses these settings.
     */
    override fun initPresenter() {
        presenter.attachView(this )
        configImagePicker()
        adapter.setOnItemClickListener(this)
        val rl_images = findViewById<RecyclerView>(R.id.recyclerView)
        // Three cells per row, so six photos fill two rows.
        rl_images.layoutManager = GridLayoutManager(this, 3)
        rl_images.setHasFixedSize(true)
        rl_images.adapter = adapter
    }

    /**
     * 选中照片后，用来再添加
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The grid screen returns RESULT_CODE_ITEMS with the new picks, and the preview screen
        // returns RESULT_CODE_BACK with the photos still kept; the request-code check makes sure
        // the extra matches the screen that was opened.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//表示选择了图片
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                imagePaths = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                // Appended to the existing photos; because the pick limit was the number of free
                // slots, e.g. 2 held and 4 allowed, the total stays at most 6.
                selImageList.addAll(imagePaths)
                adapter.setImages(selImageList)
                toFiles(selImageList)
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//表示删除了图片
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                imagePaths = data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS) as ArrayList<ImageItem>
                // The preview returns the whole surviving list, so the old list is cleared first
                // instead of being appended to.
                selImageList.clear()
                selImageList.addAll(imagePaths)
                adapter.setImages(selImageList)
                toFiles(selImageList)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showLoading() {
        // The base-class dialog stands in for the presenter's loading state, and hideLoading
        // dismisses it.
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun showSubmitResult(msg: String ) {
    }

    override fun showError(msg: String, code: Int) {
        // Only the message is shown as a toast; the code is ignored.
        showToast(this, msg)
    }

    override fun onItemClick(view: View, position: Int) {
        if (position == IMAGE_ITEM_ADD) {
            val imagePicker = ImagePicker.getInstance()
            // For example, with 2 photos already selected the picker allows 4 more.
            imagePicker.setSelectLimit(maxImgCount - selImageList.size)//减去已经选择的数量
            val intent = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_SELECT)
        } else {
            val intent = Intent(this, ImagePreviewDelActivity::class.java)
            // The preview gets the full current list plus the tapped index, so it can open on that
            // photo and return the remaining set.
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, adapter.getImages() as java.util.ArrayList<ImageItem>)
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position)
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true)
            startActivityForResult(intent, REQUEST_CODE_PREVIEW)
        }
    }

    /**
     * 图片集合转 file 集合
     * @param imgList
     */
    private fun toFiles(imgList: ArrayList<ImageItem>) {
        // An empty list returns at once; otherwise each ImageItem path becomes one File, in the
        // same order.
        if (imgList.isEmpty()) return
        val files = ArrayList<File>()
        for (i in 0 until  imgList.size) {
            val file = File(imgList[i].path)
            files.add(file)
        }
    }

    override fun showAfterCauses(bean: List<AfterCauseBean>) {
    }

    companion object

}
