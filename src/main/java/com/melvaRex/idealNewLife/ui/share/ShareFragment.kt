/*
 * Shows the signed-in user's account and a QR code for it, and lets the user save or send a
 * snapshot of the share card. The presenter is attached in initData and asked for user info in
 * loadData, and again each time the fragment is shown. Its showUserInfo callback stores the user
 * and draws the code. The share button opens a popup whose listener passes a flag: 0 saves a
 * capture to external storage on a worker thread, while 1 and 2 put the capture into the media
 * store and start a chooser aimed at a fixed component.
 */
package com.melvaRex.idealNewLife.ui.share

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.mvp.view2.MineView
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.MinePresenter
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.QrCodeUtil
import com.melvaRex.idealNewLife.view.popwindow.ShareImagePopup
import kotlinx.android.synthetic.main.fragment_share.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements MineView so the presenter can call back into showUserInfo, showFailure and the empty
 * loading hooks.
 */
class ShareFragment : BaseFragment(), MineView {


    /**
     * Created on first use in initData and detached in onDestroy, so callbacks stop once the
     * fragment is gone.
     */
    private val presenter: MinePresenter by lazy { MinePresenter() }

    /**
     * Codes the worker thread sends to the handler to tell success from failure after a save.
     */
    private val successMessageWhat = 0
    private val failureMessageWhat = 1
    companion object {
        fun newInstance() = ShareFragment()
    }

    /**
     * saveImage runs on a worker thread, so it reports through this handler rather than touching
     * views itself. The button is made visible again whatever the outcome. Returning false also
     * lets the plain Handler's own handleMessage run, which does nothing more.
     */
    private val handler = Handler(Handler.Callback { msg ->
        shareBtnVisibility()

        when (msg.what) {
            successMessageWhat -> {
                showToast("")
            }
            failureMessageWhat -> {
                showToast("")
            }
        }
        false
    })

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Drops messages still queued, so a late save result is not handled after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initViews() {

        share_btn.setOnClickListener {

            val sharePopup = ShareImagePopup(context as Activity)
            sharePopup.showPopup(parentLayout, Gravity.BOTTOM, 0, 0)

            // 0 means save to storage, 1 and 2 mean send to the two apps; any other flag does
            // nothing.
            sharePopup.setOnShareListener { flag ->
                if (flag == 0) {
                    // Below API 23 storage permission is granted at install time, so the else
                    // branch saves directly.
                    if (Build.VERSION.SDK_INT >= 23) {//Call some dangerous method require dynamic permission after android 6.0.
                        val mPermissionList = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        //Should check whether this permission has been authorized before request to require.
                        val checkCallPhonePermission = ContextCompat.checkSelfPermission(context as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        // Request code 1 is matched in onRequestPermissionsResult, which carries
                        // out the same save once the user grants it.
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            //Request the permission if it has not been granted yet.
                            ActivityCompat.requestPermissions(context as Activity, mPermissionList, 1)
                        } else {//Has got permission.
                            // Hidden before capture so the button is not drawn into the image; the
                            // handler shows it again when the save ends.
                            shareBtnVisibility(View.INVISIBLE)

                            // The view is drawn into the bitmap here, on the UI thread; only the
                            // file writing moves to the worker thread.
                            val bitmap = captureView(shape_ly)
                            Thread {
                                saveImage(context, bitmap)
                            }.start()


                        }

                    } else {
                        shareBtnVisibility(View.INVISIBLE)

                        val bitmap = captureView(shape_ly)
                        Thread {
                            saveImage(context, bitmap)
                        }.start()
                    }
                } else if (flag == 1) {

                    shareBtnVisibility(View.INVISIBLE)

                    shareImageToWechat(context, captureView(shape_ly))

                    // Both calls in the send path run synchronously and startActivity returns at
                    // once, so the button can be restored right away.
                    shareBtnVisibility()

                } else if (flag == 2) {
                    shareBtnVisibility(View.INVISIBLE)

                    shareImageToQq(context, captureView(shape_ly))

                    shareBtnVisibility()
                }
            }
        }
    }

    override fun initData() {
        presenter.attachView(this)
    }

    override fun loadData() {
        presenter.requestUserInfo()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_share
    }

    override fun showUserInfo(bean: UserInfo) {
        // The bean is stored first and the account is read back from UserLiveData, so a null
        // account shows as empty text but becomes the text "null" inside the URL.
        UserLiveData.updateUser(bean)
        tv_userPhone.text = UserLiveData.getUserInfo()?.member_account
        val url = "http://h5.share.example/#/shareRegister?recommendMan=${UserLiveData.getUserInfo()?.member_account}&erCode=1"
        Log.d("ShareFragment", url)
        // Encodes the URL as a 1200 by 1200 pixel code with the app logo placed in it.
        val bitmap = QrCodeUtil.createQrCode(
                content = url,
                widthPix = 1200,
                heightPix = 1200,
                logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ideal_logo)
        )

        iv_sharecode.setImageBitmap(bitmap)
    }

    override fun showFailure(msg: String, code: Int) {
        showToast(msg)
    }

    override fun showLoading() {
    }

    override fun showMessage(data: String) {
    }

    override fun hideLoading() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Refetching on every show keeps the account and code current when tabs are switched with
        // hide and show.
        if (!hidden)
            loadData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {//requestCode == 1
            // An empty result array, which can happen if the request is cancelled, falls to the
            // denied branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//Get permission after request.


                shareBtnVisibility(View.INVISIBLE)

                val bitmap = captureView(shape_ly)
                Thread {
                    saveImage(MyApplication.context, bitmap)
                }.start()

            } else {//Not get permission.
                showToast("")
            }
        }
    }


    /**
     * The view must already be laid out with a nonzero size, since createBitmap rejects a width or
     * height of zero. At four bytes per pixel, a 1080 by 1500 view needs about 6.5 MB. Filling
     * with white first keeps transparent areas from turning black in the JPEG.
     */
    private fun captureView(mBottomLy: View): Bitmap {
        //通过控件的大小,生成新的Bitmap 的矩阵
        val bmp = Bitmap.createBitmap(mBottomLy.width, mBottomLy.height, Bitmap.Config.ARGB_8888)
        //生成画布对象,将bmp 绘制在画布中
        val canvas = Canvas(bmp)
        //画布对象,画布的内容不为空,白色填充 整个画布的颜色
        canvas.drawColor(Color.WHITE)
        //layout(l,t,r,b) 相对于当前控件的位置 左,上,右,下 的像素
        //这里都是 0,表示全部绘制,与当前控件的大小对应
        mBottomLy.layout(0, 0, mBottomLy.width, mBottomLy.height)
        //绘制当前的控件的大小的视图,背景为白色
        mBottomLy.draw(canvas)
        return bmp
    }

    /**
     * The file is named from the millisecond clock, so two saves in the same millisecond would
     * write to the same file. Either exception posts a failure and returns before the media scan,
     * so no broadcast is sent for a failed write.
     */
    private fun saveImage(context: Context?, bmp: Bitmap?) {
        //获取内置SD卡路径
        val sdCardPath = Environment.getExternalStorageDirectory()
        //图片文件路径
        val filePath = File(sdCardPath, "")
        if (!filePath.exists()) {
            // mkdir creates only the last directory level and returns false without throwing if it
            // fails.
            filePath.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"

        val file = File(filePath, fileName)
        try {
            val fos = FileOutputStream(file)
            bmp?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            handler.obtainMessage(failureMessageWhat).sendToTarget()

            return
        } catch (e: IOException) {
            e.printStackTrace()
            handler.obtainMessage(failureMessageWhat).sendToTarget()

            return
        }

        //保存图片后发送广播通知更新数据库
        val uri = Uri.fromFile(file)
        // The scan broadcast asks the media scanner to index the new file so it shows in the
        // gallery.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        context?.sendBroadcast(intent)

        handler.obtainMessage(successMessageWhat).sendToTarget()
    }

    private fun shareImageToWechat(context: Context?, bitmap: Bitmap?) {
        // The app is checked first so the explicit component is never started when it is absent.
        // Any exception from inserting the image or starting the activity is caught and shown as a
        // toast.
        if (isPackageInstalled(context, wechatPackageName)) {
            try {
                val intent = Intent()
                val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.component = comp
                intent.action = Intent.ACTION_SEND
                intent.type = "image/*"

                // insertImage writes the bitmap into the media store and returns a content URI
                // string, which other apps can read through EXTRA_STREAM.
                val uri = Uri.parse(MediaStore.Images.Media.insertImage(context?.contentResolver, bitmap, null, null))
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(Intent.createChooser(intent, "Share"))
            } catch (e: Exception) {
                showToast("")
            }
        } else {
            showToast("")
        }
    }

    private fun shareImageToQq(context: Context?, bitmap: Bitmap?) {
        // Follows the same steps as the previous method, but inserts the image before building the
        // intent and targets a different component.
        if (isPackageInstalled(context, qqPackageName)) {
            try {
                val uri = Uri.parse(MediaStore.Images.Media.insertImage(context?.contentResolver, bitmap, null, null))
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.type = "image/*"
                intent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                context?.startActivity(Intent.createChooser(intent, "Share"))
            } catch (e: Exception) {
                showToast("")
            }
        } else {
            showToast("")
        }
    }

    /**
     * Defaults to VISIBLE, so a call with no argument restores the button.
     */
    private fun shareBtnVisibility(visibility: Int = View.VISIBLE) {
        share_btn.visibility = visibility
    }

    /**
     * Compared against installed package names in isPackageInstalled; the share methods repeat
     * these strings in their component names.
     */
    private val wechatPackageName = "com.tencent.mm"
    private val qqPackageName = "com.tencent.mobileqq"

    /**
     * Scans every installed package's name one by one. A null context or a null package list gives
     * false.
     */
    private fun isPackageInstalled(context: Context?, packName: String): Boolean {
        //获取所有已安装程序的包信息
        val packageInfoList = context?.packageManager?.getInstalledPackages(0)

        if (packageInfoList != null) {

            for (packageInfo in packageInfoList) {
                if (packName == packageInfo.packageName) return true
            }
        }
        return false
    }
}
