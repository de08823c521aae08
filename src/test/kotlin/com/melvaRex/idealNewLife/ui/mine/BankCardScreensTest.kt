/*
 * Adds a bank card on the bank card screen for a signed-in member, picking a bank from the spinner
 * the shop fills. It then checks the listed row and deletes the card, confirming in the shop that
 * the card is marked deleted.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.widget.Spinner
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.activity.BankCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BankCardScreensTest {
    @get:Rule
    val backend = StubBackend()

    /** A card of a bank from the shop's list is added, listed and deleted. */
    @Test
    fun cardIsAddedFromTheBanksAndDeleted() {
        backend.signIn()
        val screen = open<BankCardActivity>()
        val banks = screen.findViewById<Spinner>(R.id.sp_bank_name)
        // The spinner is filled from the shop's banks, so the test waits until all three are
        // present.
        awaitMain("the banks") { banks.adapter?.count == 3 }
        // Index 2 of the three banks is the one the row check expects as the bank name.
        banks.setSelection(2)
        screen.type(R.id.bankcard_user, "王五")
        screen.type(R.id.bankcard_number, "6225880011112222")
        screen.type(R.id.bankcard_location, "文三路支行")
        screen.click(R.id.bankcard_bt_add)
        val cards = screen.list(R.id.bankcard_rl)
        awaitMain("the card") { cards.count() == 1 }
        assertEquals("招商银行" to "6225880011112222", cards.row(0).let { it.text(R.id.tv_bankName) to it.text(R.id.tv_bankAccount) })

        cards.row(0).findViewById<android.view.View>(R.id.delete_card).performClick()
        awaitMain("the card deleted") { cards.count() == 0 }
        // Deleting keeps the card in the shop and marks it deleted: single() shows that it is
        // still stored.
        assertTrue(backend.server.shop.wallet.cards.single().deleted)
    }
}
