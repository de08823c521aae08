/*
 * Exercises the recharge flow from the remittance form through its log and the balance details,
 * plus the feedback click of the exchange list. The remittance test moves from screen to screen
 * with next, which checks the class of the started screen. It changes server state directly
 * through the shop's wallet to approve the remittance. Balances are compared as BigDecimal with
 * two decimals, and BigDecimal equality counts scale, so 10.00 and 10 would not match.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.content.Intent
import android.widget.FrameLayout
import com.lzy.imagepicker.bean.ImageItem
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.bank.adapter.ExchangeDetailAdapter
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.activity.ExchangeDetailActivity
import com.melvaRex.idealNewLife.ui.mine.activity.RechargeActivity
import com.melvaRex.idealNewLife.ui.mine.activity.RechargeLogActivity
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeDetail
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RechargeScreensTest {
    @get:Rule
    val backend = StubBackend()

    /** A remittance goes in with the pictures of its transfer, picked one at a time, and waits; once the shop approves it the balance rises. */
    @Test
    fun remittanceWaitsForTheShopThenRaisesTheBalance() {
        // payer signs the member in with a 10.00 balance and the pay password 123456.
        val member = backend.payer("10.00")
        val wallet = backend.server.shop.wallet
        val screen = open<RechargeActivity>()
        screen.type(R.id.et_money, "200")
        val pictures = listOf(listOf<Byte>(4, 5, 6), listOf<Byte>(7, 8))
        // The index is where the add tile sits. With no picture it is row 0; after the first pick,
        // the picture takes row 0 and the tile moves to row 1.
        pictures.forEachIndexed { addTile, bytes ->
            screen.list(R.id.rvPic).row(addTile).performClick()
            val picture = File.createTempFile("transfer", ".png").apply { deleteOnExit(); writeBytes(bytes.toByteArray()) }
            val picked = Intent().putExtra("extra_result_items", arrayListOf(ImageItem().apply { path = picture.path }))
            // The reply with code 1004 and extra_result_items is what the screen reads as the
            // pick. Each call answers the request that the click just started.
            shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, 1004, picked)
        }
        screen.click(R.id.btn_pay)
        // Submitting finishes the form and starts the log screen, which next picks up.
        awaitMain("the remittance") { screen.isFinishing }
        val remittance = wallet.remittances.single()
        assertEquals(pictures, remittance.pictures.map { backend.served(it).toList() })

        val log = screen.next<RechargeLogActivity>().list(R.id.recyclerView)
        awaitMain("the log") { log.count() == 1 }
        assertEquals("+200.00" to "申请中", log.row(0).let { it.text(R.id.tv_fansId) to it.text(R.id.tv_status) })
        // A remittance still pending leaves the balance at 10.00.
        assertEquals(BigDecimal("10.00"), member.balance)

        // Approving on the server adds the amount at once: 10.00 + 200 = 210.00. It also leaves
        // one ledger entry of type 充值.
        wallet.approve(remittance)
        assertEquals(BigDecimal("210.00"), member.balance)
        val details = open<ExchangeDetailActivity>().list(R.id.detail_rl)
        awaitMain("the details") { details.count() == 1 }
        // The details list shows the approved amount as +200.00 with the status 成功.
        assertEquals("+200.00" to "成功", details.row(0).let { it.text(R.id.item_sum) to it.text(R.id.item_status) })
        assertEquals("充值", backend.server.shop.ledger.of(member).single().typeName)
    }

    /** Only a refused exchange opens its feedback, also where its row's holder shows another exchange later. */
    @Test
    fun onlyARefusedExchangeGivesItsFeedback() {
        // Only the status, the last argument, differs between the two exchanges; the feedback text
        // is the same in both.
        fun exchange(status: Int) = ExchangeDetail("", "", "", "", "", 3, "1.00", "图片不清晰", "", status)
        val adapter = ExchangeDetailAdapter(RuntimeEnvironment.getApplication(), listOf(exchange(0), exchange(2)))
        val feedback = ArrayList<String?>()
        adapter.setOnFeedbackListener { feedback += it }
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // The same holder is bound first to the status-0 exchange and then to the status-2 one.
        // This checks that a click follows the current binding: the first click adds nothing, and
        // the second adds the reason.
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        adapter.onBindViewHolder(holder, 1)
        holder.itemView.performClick()
        assertEquals(listOf<String?>("图片不清晰"), feedback)
    }
}
