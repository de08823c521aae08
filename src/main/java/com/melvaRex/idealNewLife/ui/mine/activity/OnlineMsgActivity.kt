/*
 * Contact-support screen: the user types a message, attaches up to three images, and submits both
 * through RemittancePresenter, which answers through the RemittanceView callbacks below. Attached
 * images live in imageList, which backs the grid adapter. It is refilled from two screens: the
 * picker grid (request 100) appends, and the preview-delete screen (request 101) replaces. The
 * presenter is attached in initViews and detached in onDestroy, and retryLoad asks it to load data
 * again. A successful TYPE_onlingMsg submission toasts the returned message and closes the screen.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.RemittanceView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.home.activity.WebActivity
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WeChatInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.RemittancePresenter
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.GlideImageLoader
import com.melvaRex.idealNewLife.view.ImagePickerAdapter.ImagePickerAdapter
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.lzy.imagepicker.view.CropImageView

import java.io.File
import java.util.ArrayList

/**
 * 联系客服
 */
class OnlineMsgActivity : BaseActivity(), RemittanceView, ImagePickerAdapter.OnItemClickListener {

    /**
     * Created on first use; initViews attaches this activity as its view and onDestroy detaches
     * it.
     */
    private val presenter: RemittancePresenter by lazy { RemittancePresenter() }

    override fun initViews() {
        presenter.attachView(this)
        configImagePicker()
    }

    override fun retryLoad() {
        presenter.loadData()
    }

    override fun initPresenter() {
        // The top-right button opens the message list as a web page and passes the stored login
        // token as a query parameter.
        findViewById<LinearLayout>(R.id.rightLayout).setOnClickListener {
            WebActivity.start(this,"留言列表","https://h5.app.example/#/customerServiceList_android?token=${token}")
        }
        // Taps on grid cells, the add cell included, come back to onItemClick.
        adapter.setOnItemClickListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Three columns, the same number as maxImageCount.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_online_msg
    }

    override fun initData() {
        findViewById<Button>(R.id.btn_pay).setOnClickListener {

            val et_msg = findViewById<EditText>(R.id.et_msg)

            val content = et_msg.text.toString()

            // Messages shorter than six characters get a toast and nothing is uploaded; for
            // example "hello" (5 characters) stops here.
            if (content.length < 6) {
                showToast(this,"留言至少输入6个字")
                return@setOnClickListener
            }

            // Each attached ImageItem becomes a File from its local path, in grid order; with no
            // images attached the list is empty.
            val list = arrayListOf<File>()
            for (i in 0 until imageList.size) {
                val temp = imageList[i]
                list.add(File(temp.path))
            }

            // The message text is the only form field, and the submit type is the one
            // showRemittanceResult checks for.
            val require = hashMapOf(
                    "content" to content as Any
            )

            presenter.uploadFiles(list, require, RemittancePresenter.SubmitType.TYPE_onlingMsg)
        }
    }

    override fun initListeners() {
        val titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "联系客服"

        val right_name = findViewById<TextView>(R.id.right_name)
        right_name.text = "留言列表"


        val backLayout = findViewById<LinearLayout>(R.id.backLayout)
        backLayout.setOnClickListener {
            finish()
        }


        // White status bar with dark icons, not drawn behind the content; apply() commits the
        // settings.
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }


    /**
     * Request codes that let onActivityResult tell picker results (100) apart from preview results
     * (101).
     */
    private val requestPickImages = 100

    private val requestPreviewImages = 101

    /**
     * Images currently attached, in display order; this list feeds both the grid and the upload in
     * initData.
     */
    private val imageList = ArrayList<ImageItem>()

    //点击“添加图片”格子时回调的位置
    private val addPosition = -1

    /**
     * Cap on attached images; onItemClick lowers the picker limit to the free slots, so with 1
     * image attached the picker allows 2 more.
     */
    private val maxImageCount = 3

    /**
     * Configures the shared ImagePicker singleton: camera option, rectangular crop with an 800x800
     * focus box, and 1000x1000 output. onItemClick later changes the select limit on the same
     * instance.
     */
    private fun configImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())
        imagePicker.setShowCamera(true)
        imagePicker.setCrop(true)
        imagePicker.setSaveRectangle(true)
        imagePicker.setSelectLimit(maxImageCount)
        imagePicker.setStyle(CropImageView.Style.RECTANGLE)
        imagePicker.setFocusWidth(800)
        imagePicker.setFocusHeight(800)
        imagePicker.setOutPutX(1000)
        imagePicker.setOutPutY(1000)
    }

    /**
     * Scratch copy of the last list returned by the picker or the preview screen; imageList holds
     * the real state.
     */
    private var images = ArrayList<ImageItem>()

    /**
     * Built on first use with imageList and the three-image cap.
     */
    private val adapter by lazy { ImagePickerAdapter(this, imageList, maxImageCount) }

    /**
     * Backed by the Preference delegate under key "token"; used in the message list URL.
     */
    private var token by Preference("token", "")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results are appended to the current list, so 1 attached plus 2 picked gives 3.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) { //选图回调
            if (data != null && requestCode == requestPickImages) {
                images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                if (images.isNotEmpty()) {
                    imageList.addAll(images)
                    adapter.data = imageList
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览回调
            // The preview screen returns the whole remaining list after deletions, so the current
            // list is replaced rather than appended; an empty result clears all images.
            if (data != null && requestCode == requestPreviewImages) {
                images = data.getSerializableExtra("extra_image_items") as ArrayList<ImageItem>
                imageList.clear()
                if (images.isNotEmpty()) {
                    imageList.addAll(images)
                }
                adapter.data = imageList
            }
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // The add cell opens the picker, limited to the free slots.
        if (position == addPosition) {
            val imagePicker = ImagePicker.getInstance()
            imagePicker.setSelectLimit(maxImageCount - imageList.size)
            startActivityForResult(Intent(this, ImageGridActivity::class.java), requestPickImages)
        } else {
            // Any image cell opens the preview at that position with the whole list, so deletions
            // made there come back under requestPreviewImages.
            val intent = Intent(this, ImagePreviewDelActivity::class.java)
            intent.putExtra("extra_image_items", adapter.data as ArrayList<ImageItem>)
            intent.putExtra("selected_image_position", position)
            intent.putExtra("extra_from_items", true)
            startActivityForResult(intent, requestPreviewImages)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Only message submissions close this screen; results of other types are ignored.
     */
    override fun showRemittanceResult(msg: String, type: RemittancePresenter.SubmitType) {
        if (type == RemittancePresenter.SubmitType.TYPE_onlingMsg) {
            showToast(this,msg)
            finish()
        }
    }

    /**
     * Shows the contact number and its picture; the copy button puts the number on the clipboard
     * as plain text and confirms with a toast.
     */
    override fun showWeChatInfo(weChatInfo: WeChatInfoBean) {
        val tv_wcChatNo = findViewById<TextView>(R.id.tv_wcChatNo)
        tv_wcChatNo.text = weChatInfo.weChatNo
        val iv_weChatPicUrl = findViewById<ImageView>(R.id.iv_weChatPicUr)
        ImageLoader.loadImage(this,weChatInfo.weChatPicUrl,iv_weChatPicUrl)

        val bt_copy = findViewById<Button>(R.id.bt_copy)
        bt_copy.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", weChatInfo.weChatNo)
            clipboard.primaryClip = clip
            showToast(this,"复制成功")
        }
    }

    override fun hideLoading() {
        dismissLoading()
    }

    /**
     * A failure only shows a toast; the screen and the typed message stay as they are.
     */
    override fun showFailure(msg: String, code: Int) {
        showToast(this,msg)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * Entry point; a null context does nothing.
     */
    companion object Launcher {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, OnlineMsgActivity::class.java))
        }
    }
}
