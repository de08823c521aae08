/*
 * Checks that the share tab of the main screen shows the member's phone and referral picture. It
 * also checks that sharing to WeChat starts an intent aimed at the WeChat package. That package is
 * installed in the shadow package manager first, so that the WeChat choice has an app to target.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun shareTabShowsTheReferralPictureAndSendsItToWeChat() {
        val member = backend.signIn()
        val main = open<MainActivity>()
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // Idling the looper lets the tab switch take effect before the waits below.
        ShadowLooper.idleMainLooper()
        awaitMain("the member's account") { main.findViewById<TextView>(R.id.tv_userPhone).text == member.phone }
        assertNotNull(main.findViewById<ImageView>(R.id.iv_sharecode).drawable)

        main.click(R.id.share_btn)
        shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(R.id.wx_ly).performClick()
        // The started intent carries the share itself in EXTRA_INTENT, and that share's target
        // package must be WeChat's.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.tencent.mm", share.component!!.packageName)
    }
}
