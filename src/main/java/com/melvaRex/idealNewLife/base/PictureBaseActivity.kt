/*
 * Adds photo picking to BaseActivity: showPickerDialog lets the user choose album or camera. Each
 * choice first asks for storage permissions, plus camera for the camera, through RxPermissions,
 * then starts the album or the system camera for a result. cropImage sends an image to the system
 * crop activity. Before starting the camera or the crop it stores the target in photoUri and
 * imagePath, which the subclass's onActivityResult reads together with the request code.
 */
package com.melvaRex.idealNewLife.base

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.utils.DateUtils
import com.melvaRex.idealNewLife.utils.ImageUtils
import com.melvaRex.idealNewLife.view.dialog.ImagePickerDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

abstract class PictureBaseActivity : BaseActivity() {
    private var photoFile: File? = null

    /**
     * Distinct request codes that a subclass's onActivityResult matches against; cropImage takes
     * its code from the caller instead.
     */
    val albumRequestCode: Int = 0xa0
    val cameraRequestCode: Int = 0xa1
    val cropRequestCode: Int = 0xa2

    var photoUri: Uri? = null
        private set
    /**
     * Empty until the first capture or crop prepares a file.
     */
    var imagePath: String = ""
        private set

    private fun startCamera() {
        try {

            //调用系统相机类型
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            //设置拍照的录片的保存地址
            photoUri = createImageUri()
            // createImageUri has just set photoFile and imagePath; its return value is then
            // replaced by one of the two URIs below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果当前系统是android7.0以上则用FileProvider(内容提供器)共享文件,否则用Uri.fromFile
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // The authority is the package name plus .Fileprovider, so it has to match the
                // provider declared for this app.
                photoUri = FileProvider.getUriForFile(this, this.application.packageName + ".Fileprovider", photoFile!!)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                photoUri = Uri.fromFile(photoFile)
            }

            if (photoUri != null) {
                //以Extra的方式告诉相机照片的保存地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                //临时授予写入权限
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // imagePath now names the file the camera writes, so the camera result handler can
                // read the photo from it.
                startActivityForResult(intent, cameraRequestCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a missing photoFile or no activity to handle the capture
            // intent, ends in a toast rather than a crash.
            showToast("无法打开相机")
        }
    }

    fun requestCameraPermission() {
        // RxPermissions emits true only when every requested permission is granted, so a single
        // denial leads to the toast.
        RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                startCamera()
            } else {
                showToast("拒绝将无法正常使用")
            }
        }
    }

    fun requestAlbumPermission() {
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                ImageUtils.startAlbum(this, albumRequestCode)
            } else {
                showToast("拒绝将无法正常使用")
            }
        }
    }

    /**
     * 创建一条图片地址uri,用于保存拍照后的照片
     *
     * @return 得到图片地址uri
     */
    open fun createImageUri(): Uri? {
        // The directory is created even when storage is not mounted. The photo file name is a
        // second-resolution timestamp, so two shots in the same second share a name.
        val status = Environment.getExternalStorageState()
        // 判断是否有SD卡
        val sdCardDir = Environment.getExternalStorageDirectory()
        val distributionPath: String
        val file: File
        distributionPath = sdCardDir.path + "/ZhangSan/uid_icon"
        file = File(distributionPath)
        if (!file.exists()) {
            file.mkdirs()
        }

        if (Environment.MEDIA_MOUNTED == status) {
            val pathName = DateUtils.formatWithType(System.currentTimeMillis(), "yyyyMMddHHmmss")
            photoFile = File(distributionPath + pathName + ".JPEG")
        }
        imagePath = photoFile!!.path//获取图片的路径
        return Uri.fromFile(photoFile)
    }

    /**
     * 检测sd卡是否存在
     *
     * @return true：sd卡存在，false:sd不存在
     */
    val isSdCardMounted: Boolean get() {
        // Same mounted check that createImageUri makes before naming a file.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * 选择编辑图片
     */
    fun showPickerDialog() {
        ImagePickerDialog.show(supportFragmentManager).listener = object : ImagePickerDialog.OnPickListener {
            override fun onAlbumSelected() {
                requestAlbumPermission()
            }

            override fun onCameraSelected() {
                requestCameraPermission()
            }
        }
    }

    /**
     * 裁剪图片的方法
     *
     * @param uri，原文件的uri
     */
    fun cropImage(uri: Uri, requestCode: Int) {

        try {

            //拼装剪切后的照片的存放地址
            val sdCardDir = Environment.getExternalStorageDirectory()
            val distributionPath: String
            val file: File
            distributionPath = sdCardDir.path + "/ZhangSan/uid_icon"
            file = File(distributionPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val pathName = DateUtils.formatWithType(System.currentTimeMillis(), "yyyyMMddHHmmss")

            // The crop output goes to a timestamped JPEG under the storage directory that was just
            // created.
            val fileUri = Uri.parse("file:///sdcard/ZhangSan/uid_icon/$pathName.JPEG")

            //开始对图片进行裁剪处理
            val intent = Intent("com.android.camera.action.CROP")
            intent.setDataAndType(uri, "image/*")//设置要裁剪的图片
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra("crop", "true")
            //裁剪宽高比
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            //裁剪输出大小
            intent.putExtra("outputX", 480)
            intent.putExtra("outputY", 480)
            intent.putExtra("scale", true)
            //设置输出的格式
            intent.putExtra("output", fileUri)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.putExtra("noFaceDetection", false)//是否取消人脸识别功能
            intent.putExtra("return-data", false)

            intent.putExtra("fileurl", ImageUtils.IMAGE_ROOT + pathName + ".JPEG")

            // photoUri and imagePath are set before the crop activity starts, so the crop result
            // can be located from either.
            photoUri = fileUri

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)


            //设置Intent的结果码跟onActivityResult中匹配
            imagePath = (ImageUtils.IMAGE_ROOT + pathName + ".JPEG")
            // Errors here are only printed; unlike the camera path, the user gets no toast.
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
