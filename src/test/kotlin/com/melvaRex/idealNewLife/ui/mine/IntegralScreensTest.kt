/*
 * Checks the points screens against points awarded and released straight in the stub wallet. The
 * IntegralActivity title picks which kind of points is shown and listed. The transaction detail
 * screen splits locked and available points into tabs. Each check polls the main looper until the
 * expected sums or row counts appear.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.view.ViewGroup
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.activity.IntegralActivity
import com.melvaRex.idealNewLife.ui.mine.activity.TransactiondetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Ledger

@RunWith(RobolectricTestRunner::class)
class IntegralScreensTest {
    @get:Rule
    val backend = StubBackend()

    /** Points awarded arrive locked and a release makes a tenth available; each kind of points has its own details. */
    @Test
    fun pointsAreListedByKind() {
        val member = backend.signIn()
        val wallet = backend.server.shop.wallet
        // The 200 points are awarded locked; the release then frees a tenth of them, so 20 become
        // available and 180 stay locked.
        wallet.awardPoints(member, Ledger.COIN_POINTS, 200, "购物奖励")
        wallet.releasePoints(member)
        wallet.awardPoints(member, 4, 50, "旅游奖励")

        // start runs with a null context before each open, and the title it gets decides which
        // points the next screen shows.
        IntegralActivity.start(null, "我的积分")
        val points = open<IntegralActivity>()
        awaitMain("my points") { points.text(R.id.user_integration) == "20" }
        // Only the release's +20 is listed for these points; the locked award does not appear.
        assertEquals(listOf("+20"), points.list(R.id.title_rl).let { list -> (0 until list.count()).map { list.row(it).text(R.id.integral_sum) } })
        IntegralActivity.start(null, "旅游积分")
        val travel = open<IntegralActivity>()
        // The kind 4 award of 50 shows as its own total, with a single detail row.
        awaitMain("the travel points") { travel.text(R.id.user_integration) == "50" && travel.list(R.id.title_rl).count() == 1 }
    }

    /** The coin's sums, and its locked and available transactions under their tabs; pulling refreshes once they are loaded. */
    @Test
    fun transactionsAreFilteredByTheirTab() {
        val member = backend.signIn()
        backend.server.shop.wallet.apply { awardPoints(member, Ledger.COIN_POINTS, 200, "购物奖励"); releasePoints(member) }
        val screen = open<TransactiondetailActivity>()
        // 180 locked is the 200 awarded minus the 20 released.
        awaitMain("the sums") { screen.text(R.id.tv_lock) == "180" }
        // A 10% release rate over 200 gives the 20 released, which is also all that is available.
        assertEquals(listOf("今日释放速度：10%", "20", "20"), listOf(R.id.release_rate, R.id.tv_release, R.id.tv_available).map { screen.text(it) })
        val list = screen.list(R.id.recycler)
        // The locked tab lists both the award and the release.
        awaitMain("the locked points") { list.count() == 2 }
        // autoRefresh returns true only when a refresh can start, which is the check that pulling
        // works once the list is loaded.
        assertTrue("pulling refreshes", screen.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh())
        // Newest first: the release, shown as -20, comes before the award.
        assertEquals("释放" to "-20", list.row(0).let { it.text(R.id.tv_title) to it.text(R.id.tv_num) })

        // The second tab shows the available points, here only the +20 from the release.
        screen.findViewById<ViewGroup>(R.id.tablaout).getChildAt(1).performClick()
        awaitMain("the available points") { list.count() == 1 }
        assertEquals("+20", list.row(0).text(R.id.tv_num))
    }
}
