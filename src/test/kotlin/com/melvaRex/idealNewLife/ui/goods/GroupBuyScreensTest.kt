/*
 * Robolectric tests of group buying on the stub backend. In one test a member joins an open group
 * chosen from the filtered list of a goods' groups. In the other, a group opened from the detail
 * screen fills up and completes. Both tests drive the screens to the order confirmation and pay
 * through the balance and the pay password dialog using the payer and payByBalance helpers. They
 * then check the stub shop's groups, orders and balances, while other members' orders are placed
 * and paid straight on the stub order book.
 */
package com.melvaRex.idealNewLife.ui.goods

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.goods.activity.JoinInAssembleActivity
import com.melvaRex.idealNewLife.ui.goods.activity.OrderGoodActivity
import com.melvaRex.idealNewLife.ui.goods.activity.PayStatusActivity
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.next
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.row
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.GroupBuys
import stubserver.OrderBook
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class GroupBuyScreensTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Getters, evaluated on each use, so they always read the current test's backend.
     */
    private val shop get() = backend.server.shop
    private val apple get() = shop.catalogue.goods(101)!!
    /**
     * An empty address for the orders placed directly on the order book.
     */
    private val nowhere = OrderBook.Address(0, "", "", "", "", "", "")

    @Test
    fun theOpenGroupsOfAGoodsAreFilteredBySizeAndOneIsJoined() {
        // The first payer call signs in, because the shop has no members yet; the leader made next
        // is only added to the shop, so the screens act as this member.
        val member = backend.payer(balance = "100")
        val leader = backend.payer("13900000001")
        // The two groups differ only in the fourth argument, 3 and 5. Filtering for 3 members
        // below leaves one row, labelled "3人团".
        shop.orders.place(leader, apple, 2, 3, "", nowhere, 4)
        shop.orders.place(leader, apple, 2, 5, "", nowhere, 4)
        JoinInAssembleActivity.start(null, 101)
        val screen = open<JoinInAssembleActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.assemble_rl)
        awaitMain("the open groups") { list.adapter!!.itemCount == 2 }

        screen.click(R.id.assemble)
        popup.findViewById<EditText>(R.id.et_member_maximum).setText("3")
        // A remaining-places bound too large to exclude anything, so only the member bound
        // filters.
        popup.findViewById<EditText>(R.id.et_surplus_maximum).setText("99999999999")
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        awaitMain("the groups of 3") { list.adapter!!.itemCount == 1 }
        assertEquals("3人团", list.row(0).findViewById<TextView>(R.id.tv_number_count).text)

        list.row(0).findViewById<View>(R.id.tv_assemble_offered).performClick()
        val order = screen.next<OrderGoodActivity>()
        awaitMain("the confirmation") { order.findViewById<RecyclerView>(R.id.rv_order).adapter!!.itemCount == 1 }
        // "123456" is the pay password that payer sets.
        order.payByBalance("123456")
        awaitMain("the payment") { order.isFinishing }
        // The group of 3 placed first lists the leader, then the joiner, in joining order.
        val group = shop.groupBuys.groups.first()
        assertEquals(listOf(leader.phone, member.phone), group.members)
        // The order stays grouping with 2 of 3 members. The balance is 100 - 29.90 = 70.10, and
        // BigDecimal equality also needs its scale of two places.
        assertEquals(OrderBook.GROUPING to BigDecimal("70.10"), shop.orders.of(member).single().status to member.balance)

        // Joining the same group again, through a fresh confirmation carrying its id, must be
        // refused with a toast.
        val again = checkout(101, orderType = 3, number = 3, groupId = group.id.toString())
        again.click(R.id.ll_voucher)
        again.click(R.id.bt_commit)
        awaitMain("joining again refused") { ShadowToast.getTextOfLatestToast() == "您已参加该团" }
    }

    @Test
    fun aGroupOpenedFromTheDetailCompletesWithItsLastPaymentAndDrawsOneWinner() {
        val member = backend.payer(balance = "100")
        val detail = detail(101)
        detail.click(R.id.tv_assemble)
        // Chooses the first option the group popup offers, then confirms it.
        popup.findViewById<android.view.ViewGroup>(R.id.hotLayout).getChildAt(0).performClick()
        popup.findViewById<View>(R.id.confirm).performClick()
        val screen = detail.next<OrderGoodActivity>()
        awaitMain("the confirmation") { screen.findViewById<RecyclerView>(R.id.rv_order).adapter!!.itemCount == 1 }
        screen.payByBalance("123456")
        awaitMain("the payment") { screen.isFinishing }
        val group = shop.groupBuys.groups.single()
        val status = shadowOf(screen).nextStartedActivity
        // The status screen's static groupId and its Intent both belong to the group just opened.
        assertEquals(PayStatusActivity::class.java.name to group.id.toString(), status.component!!.className to PayStatusActivity.groupId)
        // Overwrites the static values with empty ones. The screen rebuilt from the recorded
        // Intent must then take its group from that Intent, which the next assertion checks.
        PayStatusActivity.start(null, false, "", "", 0, 0)
        val recreated = Robolectric.buildActivity(PayStatusActivity::class.java, status).setup().get()
        recreated.click(R.id.btn_order)
        assertEquals("the status screen the system recreates keeps its Intent's group", group.id.toString(), shadowOf(recreated).nextStartedActivity.getStringExtra("groupId"))
        // Only the opener is in the group so far, so it is still open.
        assertEquals(listOf(member.phone) to GroupBuys.OPEN, group.members to group.status)

        for (phone in listOf("13900000001", "13900000002")) {
            val other = backend.payer(phone, balance = "100")
            // Two more members join and pay, bringing the group to its size of 3.
            shop.orders.payByBalance(shop.orders.place(other, apple, 3, 3, group.id.toString(), nowhere, 0))
        }
        assertEquals(GroupBuys.COMPLETE, group.status)
        val orders = shop.orders.orders
        // Exactly one order goes on to shipping, and it belongs to the drawn winner.
        assertEquals(listOf(group.winner), orders.filter { it.status == OrderBook.TO_SHIP }.map { it.member.phone })
        // The two losers are refunded, each balance returning to 100.00.
        assertEquals(2, orders.count { it.status == OrderBook.GROUP_LOST_REFUNDED && it.member.balance == BigDecimal("100.00") })
    }
}
