/*
 * Shows the stored phone number and an invitation QR code, both set once in initPresenter when the
 * screen initialises.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.graphics.BitmapFactory
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.QrCodeUtil
import kotlinx.android.synthetic.main.activity_share.*

class ShareActivity : BaseActivity() {
    companion object

    // Read through the Preference delegate under the key "phone", with an empty default.
    private var phone: String by Preference("phone", "")

    override fun getLayoutResId() = R.layout.activity_share

    override fun initViews() {}
    override fun initData() {}
    override fun initListeners() {}
    override fun initPresenter() {
        tv_userPhone.text = phone
        //获取分享二维码
        val s = "http://admin.shop.example/statics/h5/down.html?recommendMan=" + UserLiveData.getUserInfo()?.member_account
        val logo = BitmapFactory.decodeResource(this.resources, R.mipmap.ideal_logo)
        // Encoded as a 1200 by 1200 bitmap, with the app logo passed in.
        val bitmap = QrCodeUtil.createQrCode(s, 1200, 1200, logo)
        iv_sharecode.setImageBitmap(bitmap)
    }


    override fun retryLoad() {}
}
