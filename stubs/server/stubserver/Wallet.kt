/*
 * Stand-in for the shop's backend (see StubServer): the members' wallets, their bank cards, the
 * remittances that recharge a balance once the shop approves them, the withdrawals to a card, held
 * until the shop pays them out, transfers between members, and the points the shop awards and
 * releases. Each change of a balance or of points is kept in the ledger. What the shop does outside
 * the app (approve, payOut, awardPoints, releasePoints) is a plain function here, which tests call.
 */
package stubserver

import stubserver.Ledger.Companion.COIN_BALANCE
import stubserver.Ledger.Companion.COIN_LOCKED_POINTS
import stubserver.Ledger.Companion.COIN_POINTS
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList

class Wallet(private val shop: Shop) {
    private val settings = shop.seed.getAsJsonObject("wallet")
    private fun setting(key: String) = BigDecimal(settings[key].asString)

    class Bank(val id: Int, val bankName: String)

    /** The banks a card may be of (api/wellet/sysBankList). */
    val banks = settings["sysBanks"].asJsonArray.map { Bank(it.asJsonObject["id"].asInt, it.asJsonObject["bankName"].asString) }

    class Card(val id: Int, val member: Shop.Member, val bank: Bank, val code: String, val userName: String, val branch: String) {
        val addTime = System.currentTimeMillis()
        var deleted = false
    }

    class Remittance(val id: Int, val member: Shop.Member, val amount: BigDecimal, val pictures: List<String>) {
        val createdOn = System.currentTimeMillis()
        var approved = false
    }

    class Withdrawal(val id: Int, val member: Shop.Member, val card: Card, val amount: BigDecimal, val fee: BigDecimal) {
        val addTime = System.currentTimeMillis()
        var paidAt = 0L
    }

    val cards = CopyOnWriteArrayList<Card>()
    val remittances = CopyOnWriteArrayList<Remittance>()
    val withdrawals = CopyOnWriteArrayList<Withdrawal>()

    val maxTransfer = setting("maxTransferAmount")
    val totalMaxTransfer = setting("totalMaxTransferAmount")
    val minWithdrawal = settings["minWithdrawal"].asInt
    val maxWithdrawal = settings["maxWithdrawal"].asInt
    /** The fee on what a withdrawal takes beyond the member's free quota, as a fraction. */
    val serviceCharge = setting("withdrawalServiceCharge")
    /** The percentage of the locked points that a release makes available. */
    val releaseRate = setting("pointsReleaseRate")

    fun cards(member: Shop.Member) = cards.filter { it.member === member && !it.deleted }

    fun card(member: Shop.Member, id: String) = cards(member).find { it.id.toString() == id } ?: refuse("银行卡不存在")

    fun addCard(member: Shop.Member, bankId: Int, code: String, userName: String, branch: String): Card {
        val bank = banks.find { it.id == bankId } ?: refuse("请选择银行")
        return Card(cards.size + 1, member, bank, code, userName, branch).also { cards += it }
    }

    /** What [member]'s withdrawals may still take free of the fee. */
    fun freeQuota(member: Shop.Member): BigDecimal =
        (setting("cashFreeQuota") - withdrawals.filter { it.member === member }.sumOf { it.amount }).max(BigDecimal.ZERO)

    /** The part of [member]'s money held by withdrawals not paid out yet. */
    fun held(member: Shop.Member): BigDecimal = withdrawals.filter { it.member === member && it.paidAt == 0L }.sumOf { it.amount }

    @Synchronized
    fun transfer(from: Shop.Member, account: String, amount: BigDecimal, payPassword: String) {
        shop.checkPayPassword(from, payPassword)
        val to = shop.member(account)
        if (to === from) refuse("不能转账给自己")
        if (amount.signum() <= 0) refuse("请输入转账金额")
        if (amount > maxTransfer) refuse("单次最高限额${maxTransfer}元")
        val sent = shop.ledger.of(from).filter { it.type == Ledger.TRANSFER && it.flow == 1 }.sumOf { it.money }
        if (sent + amount > totalMaxTransfer) refuse("累计转出最高限额${totalMaxTransfer}元")
        if (amount > from.balance) refuse("余额不足")
        from.balance -= amount
        to.balance += amount
        shop.ledger.record(from, COIN_BALANCE, Ledger.TRANSFER, "转账转出", 1, amount, info = to.phone, deriveUserId = to.id.toString())
        shop.ledger.record(to, COIN_BALANCE, Ledger.TRANSFER, "转账转入", 0, amount, info = from.phone, deriveUserId = from.id.toString())
    }

    /** Takes [amount] off the balance for card [cardId]: held until paid out; a certified member only. */
    @Synchronized
    fun withdraw(member: Shop.Member, cardId: String, amount: BigDecimal, payPassword: String): Withdrawal {
        shop.checkPayPassword(member, payPassword)
        if (member.realName?.status != 1) refuse("请先实名认证")
        val card = card(member, cardId)
        if (amount < BigDecimal(minWithdrawal) || amount > BigDecimal(maxWithdrawal)) refuse("提现金额须在${minWithdrawal}元到${maxWithdrawal}元之间")
        if (amount > member.balance) refuse("余额不足")
        val fee = ((amount - freeQuota(member)).max(BigDecimal.ZERO) * serviceCharge).setScale(2, RoundingMode.HALF_UP)
        member.balance -= amount
        val withdrawal = Withdrawal(withdrawals.size + 1, member, card, amount, fee).also { withdrawals += it }
        shop.ledger.record(member, COIN_BALANCE, Ledger.WITHDRAWAL, "提现", 1, amount, withdrawal.id.toString(), card.bank.bankName)
        return withdrawal
    }

    /** The shop has paid [withdrawal] out to its card: the money is no longer held. */
    fun payOut(withdrawal: Withdrawal) {
        withdrawal.paidAt = System.currentTimeMillis()
    }

    /** A recharge by a remittance to the shop, shown by the pictures of its transfer; pending until approved. */
    fun remit(member: Shop.Member, amount: BigDecimal, pictures: List<String>): Remittance {
        if (amount.signum() <= 0) refuse("请输入充值金额")
        if (pictures.isEmpty()) refuse("请上传转账凭证")
        return Remittance(remittances.size + 1, member, amount, pictures).also { remittances += it }
    }

    /** The shop has received [remittance]: its amount goes to the balance. */
    @Synchronized
    fun approve(remittance: Remittance) {
        if (remittance.approved) return
        remittance.approved = true
        remittance.member.balance += remittance.amount
        shop.ledger.record(remittance.member, COIN_BALANCE, Ledger.RECHARGE, "充值", 0, remittance.amount, remittance.id.toString())
    }

    /** The shop awards [member] [amount] points of [coinType]; the points (type 2) arrive locked, to be released. */
    fun awardPoints(member: Shop.Member, coinType: Int, amount: Int, typeName: String) {
        shop.ledger.record(member, if (coinType == COIN_POINTS) COIN_LOCKED_POINTS else coinType, Ledger.POINTS_AWARDED, typeName, 0, BigDecimal(amount))
    }

    /** A day's release: [releaseRate] percent of [member]'s locked points become available. */
    @Synchronized
    fun releasePoints(member: Shop.Member) {
        val amount = (shop.ledger.sum(member, COIN_LOCKED_POINTS) * releaseRate).divide(BigDecimal(100), 0, RoundingMode.DOWN)
        if (amount.signum() == 0) return
        shop.ledger.record(member, COIN_LOCKED_POINTS, Ledger.POINTS_RELEASED, "释放", 1, amount)
        member.points += amount.toInt()
        shop.ledger.record(member, COIN_POINTS, Ledger.POINTS_RELEASED, "释放", 0, amount)
    }

    private fun refuse(message: String): Nothing = throw StubServer.Refusal(StubServer.REFUSED, message)
}
