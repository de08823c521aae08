/*
 * Stand-in for the shop's backend (see StubServer): the ledger that keeps every change of a member's
 * balance or points as a transaction, in the shape of the app's transaction beans (BalanceList,
 * Transactiondetail, IntegralList, TransferList): flow 0 is money in, 1 money out.
 */
package stubserver

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

class Ledger {
    class Entry(
        val id: Int, val userId: Int, val coinType: Int, val type: Int, val typeName: String, val flow: Int,
        val money: BigDecimal, val orderId: String, val info: String, val deriveUserId: String, val time: String
    )

    val entries = CopyOnWriteArrayList<Entry>()

    /** Keeps one transaction of [member]'s; the caller has changed the balance or points itself. */
    fun record(
        member: Shop.Member, coinType: Int, type: Int, typeName: String, flow: Int, money: BigDecimal,
        orderId: String = "", info: String = "", deriveUserId: String = ""
    ): Entry = Entry(
        entries.size + 1, member.id, coinType, type, typeName, flow, money, orderId, info, deriveUserId,
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    ).also { entries += it }

    fun of(member: Shop.Member) = entries.filter { it.userId == member.id }.reversed()
}
