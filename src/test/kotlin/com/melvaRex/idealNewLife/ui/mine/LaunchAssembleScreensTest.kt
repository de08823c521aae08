/*
 * Builds group-buy orders for the signed-in member and a second member straight in the stub shop's
 * order book. It then walks from the Mine tab to the member's group buys, switches between their
 * status tabs and opens one group's detail. Last, it opens the list of groups the member joined.
 * Each step polls the main looper until the expected row appears.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.google.android.material.tabs.TabLayout
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.ui.mine.activity.AssembleDetailActivity
import com.melvaRex.idealNewLife.ui.mine.activity.LaunchAssembleActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.OrderBook
import stubserver.Shop

@RunWith(RobolectricTestRunner::class)
class LaunchAssembleScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun myGroupBuysByTabAndAGroupsDetail() {
        val me = backend.signIn()
        // The second member is added to the shop under its phone.
        val other = Shop.Member(2, "13900000001", "", "").also { backend.server.shop.members[it.phone] = it }
        val orders = backend.server.shop.orders
        val (apple, banana) = listOf(101, 102).map { backend.server.shop.catalogue.goods(it)!! }
        val nowhere = OrderBook.Address(0, "", "", "", "", "", "")
        // The group IDs the tabs expect depend on these placements, payments and the cancellation,
        // and on their order.
        orders.place(me, apple, 2, 3, "", nowhere, 4)
        val opened = orders.place(me, banana, 2, 2, "", nowhere, 4)
        listOf(opened, orders.place(other, banana, 3, 0, "2", nowhere, 4)).forEach { orders.markPaid(it.sn) }
        orders.place(other, apple, 2, 5, "", nowhere, 4)
        orders.place(me, apple, 3, 0, "3", nowhere, 4)
        orders.cancel(orders.place(me, apple, 2, 5, "", nowhere, 4))

        val main = open<MainActivity>()
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()
        main.click(R.id.ll_mine_group)
        val led = main.next<LaunchAssembleActivity>()
        val list = led.findViewById<RecyclerView>(R.id.assemble_rl)
        // The tabs keep one row each, so the test watches the first row's group ID, not the row
        // count, to see a tab's data arrive.
        fun shown() = list.row(0).findViewById<TextView>(R.id.tv_groupId).text.toString()
        awaitMain("my open group") { list.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, list.visibility)
        // The open group lists ID 1 with two more members needed.
        assertEquals("团ID：1" to "剩余2人成团", shown() to list.row(0).findViewById<TextView>(R.id.tv_number).text)
        led.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        awaitMain("my failed group") { shown() == "团ID：4" }
        led.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        awaitMain("my complete group") { shown() == "团ID：2" }

        list.row(0).findViewById<View>(R.id.btn_detail).performClick()
        val detail = led.next<AssembleDetailActivity>()
        // The complete group's detail counts two joined members out of the two needed, and shows
        // the member as captain of the banana group.
        awaitMain("the group's detail") { detail.findViewById<TextView>(R.id.tv_members).text == "已参团2人，2人成团" }
        assertEquals("团长：${me.phone}" to "海南香蕉", detail.findViewById<TextView>(R.id.tv_captain).text to detail.findViewById<TextView>(R.id.tv_goods_name).text)

        // This row is expected to open a second LaunchAssembleActivity that lists the group the
        // member joined.
        main.click(R.id.ll_mine_bankcard)
        val joined = main.next<LaunchAssembleActivity>()
        val joinedList = joined.findViewById<RecyclerView>(R.id.assemble_rl)
        awaitMain("the group I joined") { joinedList.adapter!!.itemCount == 1 }
        assertEquals("团ID：3", joinedList.row(0).findViewById<TextView>(R.id.tv_groupId).text)
    }
}
