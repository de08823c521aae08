/*
 * Stand-in for the shop's backend (see StubServer): the ledger that keeps every change of a member's
 * balance or points as a transaction, in the shape of the app's transaction beans (BalanceList,
 * Transactiondetail, IntegralList, TransferList): flow 0 is money in, 1 money out. A coin type names
 * the account (the balance, the points), a type what moved it (the codes below, and OrderBook's).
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
    ) {
        /** The entry as the transaction beans read it; BalanceList spells the order id rderId, its status 1 is settled. */
        fun bean() = mapOf(
            "id" to id, "userId" to userId, "coinType" to coinType, "type" to type, "typeName" to typeName, "flow" to flow,
            "money" to money.toPlainString(), "orderId" to orderId, "rderId" to orderId, "info" to info, "deriveUserId" to deriveUserId,
            "time" to time, "createdAt" to time, "updated_at" to time, "changeTime" to time, "created_by" to "", "update_by" to "",
            "status" to 1, "userGrade" to ""
        )
    }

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

    /** What [member]'s entries of [coinType] (of [type] only, unless 0) add up to, money out taken off. */
    fun sum(member: Shop.Member, coinType: Int, type: Int = 0): BigDecimal = of(member)
        .filter { it.coinType == coinType && (type == 0 || it.type == type) }
        .fold(BigDecimal.ZERO) { sum, it -> if (it.flow == 0) sum + it.money else sum - it.money }

    companion object {
        /** The accounts: the balance, the points (2, available), the travel (4) and car-and-house (5) points, the locked points. */
        const val COIN_BALANCE = 1
        const val COIN_POINTS = 2
        const val COIN_LOCKED_POINTS = 6
        /** What moved them: a transfer between members, a withdrawal, an approved remittance, points awarded and released. */
        const val TRANSFER = 21
        const val WITHDRAWAL = 22
        const val RECHARGE = 23
        const val POINTS_AWARDED = 31
        const val POINTS_RELEASED = 32
    }
}
