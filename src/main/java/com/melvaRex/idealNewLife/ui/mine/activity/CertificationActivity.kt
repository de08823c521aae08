/*
 * Runs the identity certification screen: it loads any existing record through the presenter, lets
 * the user pick a front and a back document photo by camera or album, and uploads them with the
 * entered name and ID number. initViews attaches the presenter and requests the record.
 * showCertification then writes the server status and id into this activity's fields. Each picker
 * click sets currentImageIndex, and onActivityResult uses that index to choose both the ImageView
 * and the selectedFiles slot it fills. The submit handler reads both slots.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.PictureBaseActivity
import com.melvaRex.idealNewLife.mvp.view2.CertificationView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.Certification
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.CertificationPresenter
import com.melvaRex.idealNewLife.utils.FileUtil
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import java.io.File

class CertificationActivity : PictureBaseActivity(), CertificationView {

    // 状态管理
    var currentImageIndex = 0
    /**
     * Set only by showCertification. A value of 1 locks the text fields and hides the submit
     * button. The listeners in initData are installed only while it is still 0.
     */
    private var status = 0
    /**
     * Replaced by the server record's id in showCertification. The submit handler adds it to the
     * request only when it is non-null.
     */
    var certificationId: String? = ""

    // 文件存储 - 固定大小数组
    val selectedFiles = arrayOfNulls<File?>(2)

    companion object Launcher {
        // Does nothing when context is null, because of the safe call.
        fun start(context: Context?) {
            context?.startActivity(Intent(context, CertificationActivity::class.java))
        }
    }

    // 懒加载 Presenter
    private val presenter by lazy { CertificationPresenter() }

    override fun getLayoutResId(): Int = R.layout.activity_certification

    override fun initPresenter() {

    }

    override fun initViews() {
        // The view is attached before loading, so the response can reach showCertification and
        // showFailure.
        presenter.attachView(this)
        presenter.loadCertification()
    }

    override fun initData() {
        // This check reads status at the moment initData runs. If status is already 1 by then, no
        // picker or submit listener is set.
        if (status == 0) {
            // 图片点击
            findViewById<ImageView>(R.id.iv_positive).setOnClickListener {
                // Index 0 is the front image and slot 0; index 1 is the back image and slot 1.
                currentImageIndex = 0
                showPickerDialog()
            }

            findViewById<ImageView>(R.id.iv_behind).setOnClickListener {
                currentImageIndex = 1
                showPickerDialog()
            }

            // 提交按钮
            findViewById<Button>(R.id.bt_submission).setOnClickListener {
                // 格式验证
                when {
                    findViewById<EditText>(R.id.et_name).text.isEmpty() -> showToast(this, "")
                    findViewById<EditText>(R.id.et_number).text.isEmpty() -> showToast(this, "")
                    // Rejects fewer than 18 characters and accepts 18 or more. For example, 17
                    // characters shows a toast, while 18 reaches the photo check.
                    findViewById<EditText>(R.id.et_number).text.length < 18 -> showToast(this, "")
                    // Both photo slots must be filled, so filterNotNull below passes exactly two
                    // files, front first.
                    selectedFiles[0] == null || selectedFiles[1] == null -> showToast(this, "")
                    else -> {
                        // 构建请求
                        val map = HashMap<String, Any>().apply {
                            put("userName", findViewById<EditText>(R.id.et_name).text.toString())
                            put("userIdNumber", findViewById<EditText>(R.id.et_number).text.toString())
                            certificationId?.let { put("", it) }
                        }
                        presenter.uploadImages(selectedFiles.filterNotNull(), map)
                    }
                }
            }
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = ""
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        // Translucency, icon style and colour are configured first and applied in one call at the
        // end.
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }

    override fun retryLoad() {}

    /**
     * 处理拍照或相册选图的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the previous image and file slot unchanged.
        if (resultCode != RESULT_OK) return

        // 取得相机或相册返回的图片 Uri
        val imgUri = when (requestCode) {
            // A camera result ignores the intent and uses photoUri from the base activity.
            cameraRequestCode -> photoUri ?: throw NullPointerException()
            albumRequestCode -> {
                // An album result is dropped when no SD card is mounted or no intent came back.
                if (!isSdCardMounted || data == null) return
                data.data ?: throw NullPointerException()
            }
            else -> return
        }

        // 加载位图
        contentResolver.let { resolver ->
            val bitmap = MediaStore.Images.Media.getBitmap(resolver, imgUri)

            if (bitmap != null) {
                // 根据当前索引选择目标 ImageView 并设置图片
                if (currentImageIndex == 0) {
                    findViewById<ImageView>(R.id.iv_positive).setImageBitmap(bitmap)
                } else {
                    findViewById<ImageView>(R.id.iv_behind).setImageBitmap(bitmap)
                }

                // 处理文件路径 - 根据图片来源选择处理方式
                selectedFiles[currentImageIndex] = when (requestCode) {
                    cameraRequestCode -> File(imagePath.replace("file://", ""))
                    else -> FileUtil.getFileFromUri(this, imgUri)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops later presenter callbacks from reaching a destroyed activity.
        presenter.detachView()
    }

    override fun showFailure(msg: String, code: Int) {
        showToast(this,msg)
        findViewById<TextView>(R.id.tv_result).text = ""
    }

    override fun showCertification(data: Certification) {
        // 保存数据和状态
        certificationId = data.id
        status = data.status

        findViewById<EditText>(R.id.et_name).setText(data.userName)
        findViewById<EditText>(R.id.et_number).setText(data.userIdNumber)

        // 已认证时加载证件图片
        if (data.imgUrl != null && status == 1) {
            // imgUrl holds comma-separated URLs; the first loads into the front view and the
            // second into the back view.
            data.imgUrl.split(",").let {
                // Disk caching is turned off, so each load fetches the image again.
                Glide.with(this).load("${it[0]}").diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.iv_positive))
                Glide.with(this).load("${it[1]}").diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.iv_behind))
            }
        }

        // 设置结果文本
        findViewById<TextView>(R.id.tv_result).text =if(data.status == 1) "" else ""

        // A certified record becomes read-only.
        if (status == 1) {
            findViewById<EditText>(R.id.et_name).isEnabled = false
            findViewById<EditText>(R.id.et_number).isEnabled = false
            showToast(this, "")
        }

        findViewById<Button>(R.id.bt_submission).apply {
            // The submit button is hidden only for status 1 and shown for any other status.
            visibility = if(data.status == 1) View.GONE else View.VISIBLE
        }
    }

    override fun hideLoading() = dismissLoading()
    override fun showLoading() = showLoadingDialog()
}
