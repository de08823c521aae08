/*
 * Checks the Mine tab for a signed-in member: name, grade, the order counts held in UserLiveData,
 * and the fans screen. Orders and a fan are written straight into the stub shop before the main
 * screen opens.
 */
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
import com.melvaRex.idealNewLife.user.UserLiveData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.OrderBook

@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun mineTabShowsTheMemberItsOrderCountsAndItsFans() {
        val member = backend.signIn()
        val shop = backend.server.shop
        // The fan's last field is the member's phone, which is what makes the fans screen list
        // this member as one fan.
        val fan = stubserver.Shop.Member(2, "13900000002", "", member.phone).also { shop.members[it.phone] = it }
        val (banana, jerky) = listOf(102, 104).map { shop.catalogue.goods(it)!! }
        val nowhere = OrderBook.Address(0, "", "", "", "", "", "")
        val opened = shop.orders.place(member, banana, 2, 2, "", nowhere, 4)
        listOf(opened, shop.orders.place(fan, banana, 3, 0, "1", nowhere, 4)).forEach { shop.orders.markPaid(it.sn) }
        shop.orders.place(member, jerky, 1, 0, "", nowhere, 4)
        // This order is cancelled, so it stays out of every count.
        shop.orders.cancel(shop.orders.place(member, jerky, 1, 0, "", nowhere, 4))
        val main = open<MainActivity>()
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()

        val name = main.findViewById<TextView>(R.id.user_name)
        // Waiting for the name ensures the user info has loaded before UserLiveData is read.
        awaitMain("the member") { name.text == member.phone }
        assertEquals("普通会员", main.findViewById<TextView>(R.id.tv_grade).text)
        // Its orders (the cancelled one aside), those paid, its fan's paid ones, both paid counts, its complete group buys.
        val counts = UserLiveData.getUserInfo()!!.run { listOf(count, buyNum, childBuyNum, totalPayConut, chuTuanNum) }
        // Two orders in all, one of them paid; one paid order from the fan; two paid in total; and
        // one complete group.
        assertEquals(listOf("2", "1", "1", "2", "1"), counts)

        main.click(R.id.fans_ll)
        val fans = main.next<FansActivity>()
        // The fan count of 1 is the member added above, listed by its phone.
        awaitMain("the fans") { fans.findViewById<TextView>(R.id.fans_num).text == "1" }
        assertEquals("13900000002", fans.findViewById<RecyclerView>(R.id.fans_rl).row(0).findViewById<TextView>(R.id.tv_phone).text)
    }
}
