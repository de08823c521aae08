package com.melvaRex.idealNewLife.ui.mine

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.ui.mine.activity.FansActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun mineTabShowsTheMemberAndItsFans() {
        val member = backend.signIn()
        backend.server.shop.members["13900000002"] = stubserver.Shop.Member(2, "13900000002", "", member.phone)
        val main = open<MainActivity>()
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()

        val name = main.findViewById<TextView>(R.id.user_name)
        awaitMain("the member") { name.text == member.phone }
        assertEquals("普通会员", main.findViewById<TextView>(R.id.tv_grade).text)

        main.click(R.id.fans_ll)
        val fans = main.next<FansActivity>()
        awaitMain("the fans") { fans.findViewById<TextView>(R.id.fans_num).text == "1" }
        assertEquals("13900000002", fans.findViewById<RecyclerView>(R.id.fans_rl).row(0).findViewById<TextView>(R.id.tv_phone).text)
    }
}
