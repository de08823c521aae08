/*
 * Account settings screen: it attaches a UserInfoPresenter and routes taps on the nickname,
 * password and balance rows to other screens, and taps on the WeChat row to a confirmed unbind
 * request. The profile the presenter returns is written into the views and cached in UserLiveData.
 * Avatar changes use the picker inherited from PictureBaseActivity: a camera or album result is
 * cropped, then the cropped file is previewed and uploaded through the presenter. showMessage
 * reloads the profile rather than displaying text.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.PictureBaseActivity
import com.melvaRex.idealNewLife.mvp.view2.UserProfileView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.UserInfoPresenter
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.ChoiceDialog
import kotlinx.android.synthetic.main.activity_set.*
import java.io.File

class SetActivity : PictureBaseActivity(), UserProfileView {
    companion object {
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(context, SetActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Created on first use; initViews attaches this view to it before any click handler can send a
     * request.
     */
    private val presenter by lazy { UserInfoPresenter() }

    override fun getLayoutResId() = R.layout.activity_set

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        user_img.setOnClickListener { showPickerDialog() }
        ll_nickname.setOnClickListener { NickNameActivity.start(this) }
        ll_pwd.setOnClickListener {
            VerifyMobileActivity.start(this)
        }
        ll_yue.setOnClickListener {
            BalanceActivity.start(this)
        }
        ll_wx.setOnClickListener {
            ChoiceDialog.show(supportFragmentManager, "是否确认解绑微信").setCallback { result ->
                when (result) {
                    true -> {
                        val parms = hashMapOf<String, Any>()
                        // The union_id field is filled from the cached weixin_openid, or an empty
                        // string when no user or id is cached.
                        parms["union_id"] = UserLiveData.getUserInfo()?.weixin_openid ?: ""
                        presenter.ubindWXAction(RequestBodyUtils.toJsonBody(parms))
                        // The dialog opened here is closed by hideLoading, which calls
                        // dismissLoading.
                        showLoadingDialog()
                    }
                    false -> {}
                }
            }
        }
    }

    override fun initListeners() {
        titleName.text = ""
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE).apply()
    }

    override fun initPresenter() {
        statusView = multipleStatusView
    }

    override fun retryLoad() {
        statusView?.showLoading()
        presenter.retryLoad()
    }

    /**
     * A RESULT_TOKEN_ERROER code switches to the no-network state without a toast; any other code
     * shows the error state and toasts the message.
     */
    override fun showFailure(msg: String, code: Int) {
        when (code) {
            ErrorCodes.RESULT_TOKEN_ERROER -> {
                statusView?.showNoNetwork()
            }
            else -> {
                statusView?.showError()
                this.showToast(msg)
            }
        }
    }

    /**
     * No loading state is shown here; hideLoading still restores the content view and also
     * dismisses any dialog opened by the unbind click.
     */
    override fun showLoading() {}
    override fun hideLoading() {
        statusView?.showContent()
        dismissLoading()
    }

    override fun showUserInfo(bean: UserInfo) {
        // The fresh profile replaces the cached user, so a later unbind reads weixin_openid from
        // this response.
        UserLiveData.updateUser(bean)
        tv_userName.text = bean.username
        tv_suerPhone.text = bean.mobile
        tv_wx.text = bean.nickname
        // The WeChat row, and with it the unbind action, appears only when the profile has a
        // non-empty nickname.
        ll_wx.visibility = if (bean.nickname.isEmpty()) View.GONE else View.VISIBLE
        // Concatenating with an empty string turns a null avatar into the text "null" instead of
        // passing null; disk caching is off, so Glide does not serve the avatar from its disk
        // cache.
        Glide.with(this)
                .load("" + bean.avatar)
                .placeholder(R.mipmap.default2)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.default2)
                .into(user_img)
    }

    override fun showLogout() {
        showToast("")
        ll_wx.visibility = View.GONE
    }

    /**
     * The message text is ignored; receiving one only re-requests the profile.
     */
    override fun showMessage(data: String) {
        presenter.retryLoad()
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled camera, album or crop screen leaves the
     * avatar unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                //拍照后处理
                val uri = photoUri
                if (null != uri) {
                    // The camera result is taken from photoUri, not from the returned intent.
                    cropImage(uri, cropRequestCode)
                }
            } else if (requestCode == albumRequestCode) {
                //图库选择后处理
                val uri: Uri?
                if (isSdCardMounted) {
                    //获取系统返回的照片的Uri
                    uri = data?.data
                    // Album picks are cropped only when the SD card is mounted and the intent
                    // carries a URI; otherwise the result is dropped.
                    uri?.let {
                        cropImage(uri, cropRequestCode)
                    }
                }
            } else if (requestCode == cropRequestCode) {
                //相册选择图片后，进行裁剪后处理
                data?.let {
                    // The crop output is read from imagePath, yet a null intent still skips this
                    // block; a failed decode skips only the preview, and the upload still runs.
                    val bitmap = BitmapFactory.decodeFile(imagePath)
                    if (bitmap != null) {
                        user_img.setImageBitmap(bitmap);
                    }
                    val file = File(imagePath.replace("file://", ""))
                    val files = arrayListOf<File>()
                    files.add(file)
                    presenter.updateAvatarAction(files)
                }

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
