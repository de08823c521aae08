/*
 * Screen where the user enters a recharge amount, attaches up to six voucher images and submits
 * both through RemittancePresenter. Picker results are appended to `images`, preview results
 * replace it, and each change is pushed to the grid adapter. Tapping pay checks that an amount and
 * at least one image exist, turns each image path into a File and uploads them with the amount. A
 * successful submit shows the returned message, opens the recharge log and closes this screen. The
 * presenter is attached in initViews and detached in onDestroy, and `images` and `adapter` stay
 * null until initPresenter creates them.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WeChatInfoBean
import com.melvaRex.idealNewLife.mvp.view2.RemittanceView
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.RemittancePresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GlideImageLoader
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GridAdapter
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.lzy.imagepicker.view.CropImageView
import java.io.File

//充值
class RechargeActivity : BaseActivity(), RemittanceView, GridAdapter.OnItemClickListener {
    private var adapter: GridAdapter? = null
    private var images: ArrayList<ImageItem>? = null
    private var selectedImages = ArrayList<ImageItem>()
    private val presenter by lazy { RemittancePresenter() }
    /**
     * Position that onItemClick treats as the add tile: a click with this position opens the
     * picker, and any other position opens the preview.
     */
    private val addTilePosition = -1
    /**
     * Request codes for the picker and the preview; onActivityResult uses a result only when its
     * request code matches the expected result code.
     */
    private val pickImageRequest = 100
    private val previewImageRequest = 101
    /**
     * Cap on voucher images. It is used as the picker's starting select limit, as the adapter's
     * maximum, and to work out how many slots are left.
     */
    private val maxImageCount = 6

    override fun getLayoutResId() = R.layout.activity_recharge

    override fun retryLoad() {
    }

    /**
     * 绑定图片加载器
     */
    private fun bindRetryListener() {
        // Configures the shared ImagePicker instance. These settings stay in effect for later
        // launches, so onItemClick only has to lower the select limit. Crops use an 800x800
        // rectangular focus area and produce a 1000x1000 output.
        with(ImagePicker.getInstance()){
            setImageLoader(GlideImageLoader())
            setShowCamera(true)
            setCrop(true)
            setSaveRectangle(true)
            setSelectLimit(maxImageCount)
            setStyle(CropImageView.Style.RECTANGLE)
            setFocusWidth(800)
            setFocusHeight(800)
            setOutPutX(1000)
            setOutPutY(1000)
        }
    }

    override fun showWeChatInfo(weChatInfo: WeChatInfoBean) {

    }

    override fun initViews() {
        presenter.attachView(this)
        bindRetryListener()
    }

    override fun initData() {
        findViewById<LinearLayout>(R.id.rightLayout).setOnClickListener {
            RechargeLogActivity.start(this)
        }
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // Only the length of the text is checked, so any non-empty input such as "12" passes
            // and is later sent exactly as typed.
            val money = findViewById<EditText>(R.id.et_money).text.toString().length
            if (money == 0) {
                showToast(this, "")
                return@setOnClickListener
            }

            // 检查是否选择图片
            if (images.isNullOrEmpty()) {
                showToast(this, "")
                return@setOnClickListener
            }

            // 转换ImageItem为File
            val files = ArrayList<File>()
            // Each ImageItem's path is wrapped in a File; this step does not check that the file
            // exists.
            images?.forEach {
                files.add(File(it.path))
            }

            // The amount travels as the raw EditText string under "money", separately from the
            // file list.
            val map = HashMap<String, Any>()
            map["money"] = findViewById<EditText>(R.id.et_money).text.toString()

            // The outcome comes back through showRemittanceResult on success or showFailure on
            // error.
            presenter.uploadFiles(
                fileList = files,
                map = map,
                type = RemittancePresenter.SubmitType.TYPE_addRemittanceLog
            )
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = ""

        // 返回按钮
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }

        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()

    }

    override fun initPresenter() {
        // 初始化图片列表
        images = ArrayList()
        adapter = GridAdapter(this, images, maxImageCount)

        // 设置Item点击监听
        adapter?.setOnItemClickListener(this)

        // 设置RecyclerView
        val rvPic: RecyclerView = findViewById(R.id.rvPic)
        // Three-column grid, so six images fill two rows.
        rvPic.layoutManager = GridLayoutManager(this, 3)
        rvPic.setHasFixedSize(true)
        rvPic.adapter = adapter

        findViewById<TextView>(R.id.tv_edit).text = ""
        // The voucher checkbox is forced on and cannot be toggled by the user.
        findViewById<CheckBox>(R.id.CB_voucher).isClickable=false
        findViewById<CheckBox>(R.id.CB_voucher).isChecked=true

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branches on resultCode first and then checks requestCode, so a result from the wrong
        // request is dropped.
        when(resultCode) {
            // 选择图片返回
            ImagePicker.RESULT_CODE_ITEMS -> {
                if (data != null && requestCode==pickImageRequest) {
                    // The picker returns only the newly chosen items, so they are appended to the
                    // existing list. Because onItemClick lowered the limit to the free slots, the
                    // total stays at or below maxImageCount.
                    selectedImages = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    if (selectedImages.isNotEmpty()) {
                        images?.addAll(selectedImages)
                        adapter?.setImages(images)
                    }
                }
            }

            // 预览图片返回
            ImagePicker.RESULT_CODE_BACK -> {
                if (data != null && requestCode == previewImageRequest) {
                    // The preview returns the full list that remains after deletions, so it
                    // replaces `images` instead of being appended.
                    selectedImages = data.getSerializableExtra("extra_image_items") as ArrayList<ImageItem>
                    // Also when the preview deleted every image
                    images?.clear()
                    images?.addAll(selectedImages)
                    adapter?.setImages(images)
                }
            }
        }
    }

    override fun showFailure(msg: String, code: Int) {
        showToast(this, msg)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showRemittanceResult(msg: String, type: RemittancePresenter.SubmitType) {
        // Other submit types are ignored here.
        if (type == RemittancePresenter.SubmitType.TYPE_addRemittanceLog) {
            showToast(this, msg)
            RechargeLogActivity.start(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onItemClick(view: View?, position: Int) {
        if (position == addTilePosition) {
            with(ImagePicker.getInstance()){
                // Limits this pick to the free slots. With 4 images, 6 - 4 = 2 more can be chosen;
                // a null list counts as 0.
                setSelectLimit(maxImageCount - (images?.size ?: 0))
            }
            startActivityForResult(Intent(this, ImageGridActivity::class.java), pickImageRequest)
        } else {
            val intent = Intent(this, ImagePreviewDelActivity::class.java)
            // Passes the adapter's current list and the tapped index. Any deletions made in the
            // preview come back through the RESULT_CODE_BACK branch.
            intent.putExtra("extra_image_items", adapter?.getImages() as ArrayList<ImageItem>)
            intent.putExtra("selected_image_position", position)
            intent.putExtra("extra_from_items", true)
            startActivityForResult(intent, previewImageRequest)
        }
    }
}
