/*
 * Checks the wallet's balance and its paged details, using ledger entries written straight into
 * the stub shop. It also checks that a failed query ends the list's loading. Each step polls the
 * main looper until the screen shows the expected text or row count.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.view.View
import android.view.ViewGroup
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.activity.BalanceActivity
import com.melvaRex.idealNewLife.ui.mine.activity.BalanceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Ledger
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class BalanceScreensTest {
    @get:Rule
    val backend = StubBackend()

    /** The wallet shows the balance; its details, newest first, come by pages of 20 and leave the points out. */
    @Test
    fun balanceAndItsDetailsByPages() {
        // The member is set up with a balance of 30.00, the text the wallet is expected to show.
        val member = backend.payer("30.00")
        val ledger = backend.server.shop.ledger
        // Records 21 balance entries with amounts 0.00 to 20.00. The first page holds 20 of them
        // and the second page 1.
        repeat(21) { ledger.record(member, Ledger.COIN_BALANCE, 11, "订单支付", 1, BigDecimal("$it.00"), "sn$it") }
        // A points entry, which must not appear among the balance details: the count stops at 21.
        ledger.record(member, Ledger.COIN_POINTS, Ledger.POINTS_RELEASED, "释放", 0, BigDecimal(5))
        val wallet = open<BalanceActivity>()
        awaitMain("the balance") { wallet.text(R.id.balance) == "30.00" }

        wallet.click(R.id.title_right)
        val details = wallet.next<BalanceDetailActivity>()
        val list = details.list(R.id.balance_rl)
        awaitMain("the first page") { list.count() == 20 }
        // Newest first means the last entry recorded, amount 20, comes first and reads "-20.00".
        assertEquals("订单支付" to "-20.00", list.row(0).let { it.text(R.id.tv_title) to it.text(R.id.tv_type) })
        details.loadMore(R.id.refreshLayout)
        awaitMain("the second page") { list.count() == 21 }
        // The 21st row is the first entry recorded, amount 0, shown as "-0.00".
        assertEquals("-0.00", list.row(20).text(R.id.tv_type))
    }

    /** A query that fails ends the list's loading with the screen's failure. */
    @Test
    fun failedQueryEndsTheListsLoading() {
        backend.payer("30.00")
        val wallet = open<BalanceActivity>()
        awaitMain("the balance") { wallet.text(R.id.balance) == "30.00" }
        // The backend is stopped only after the balance has loaded, so only the query fails.
        backend.stop()
        wallet.click(R.id.query)
        // The status view's first child is hidden once loading has ended, while the list itself
        // stays visible.
        awaitMain("the failure") { wallet.findViewById<ViewGroup>(R.id.multipleStatusView).getChildAt(0).visibility == View.GONE }
        assertEquals(View.VISIBLE, wallet.findViewById<View>(R.id.balance_rl).visibility)
    }
}
