/*
 * Stand-in for the shop's backend (see StubServer): the wallet paths of the app's api/MineApi.kt, over
 * the members' Wallet and the Ledger, answered in the shape of the app's beans.
 */
package stubserver

import stubserver.Ledger.Companion.COIN_BALANCE
import stubserver.Ledger.Companion.COIN_LOCKED_POINTS
import stubserver.Ledger.Companion.COIN_POINTS
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date

class WalletRoutes(private val shop: Shop) {
    private val wallet get() = shop.wallet

    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        // The card list reads its answer from the envelope's list.
        routes["api/userbank/queryAll"] = { call -> StubServer.Envelope(mapOf("list" to wallet.cards(shop.caller(call)).map(::card))) }
        // The withdrawal screen sends the chosen card's id under an empty key.
        routes["api/userbank/info"] = { call -> card(wallet.card(shop.caller(call), call.text(""))) }
        routes["api/userbank/save"] = ::saveCard
        routes["api/userbank/updateIsDelet"] = { call -> wallet.card(shop.caller(call), call.text("id").substringBefore('.')).deleted = true; null }
        routes["api/wellet/sysBankList"] = { wallet.banks.map { mapOf("id" to it.id, "bankName" to it.bankName, "addTime" to 0, "isDelet" to "0") } }
        routes["api/wellet/transferAmount"] = { mapOf("maxTransferAmount" to money(wallet.maxTransfer), "totalMaxTransferAmount" to money(wallet.totalMaxTransfer)) }
        routes["api/wellet/transfer"] = { call ->
            wallet.transfer(shop.caller(call), call.text("memberAccount"), amount(call), call.text("password"))
            StubServer.Envelope(mapOf("errmsg" to "转账成功", "data" to "转账成功"))
        }
        routes["api/wellet/checkExchange"] = { call -> withdrawalTerms(shop.caller(call)) }
        routes["api/wellet/exchange"] = { call -> wallet.withdraw(shop.caller(call), call.text("bankId"), amount(call), call.text("password")); "提现申请已提交" }
        routes["api/wellet/exchangeList"] = { call -> shop.caller(call).let { member -> wallet.withdrawals.filter { it.member === member }.reversed().map(::withdrawal) } }
        routes["api/remittanceadvice/addRemittanceLog"] = ::remit
        routes["api/remittanceadvice/queryAll"] = { call -> remittances(shop.caller(call)).map(::remittanceLog) }
        routes["api/remittanceadvice/list"] = ::remittanceDetails
        routes["api/transactiondetails/list"] = ::transactions
        routes["api/transactiondetails/amountList"] = ::pointsAmounts
        routes["api/user/getMyXCoinInfo"] = { call ->
            val member = shop.caller(call)
            mapOf(
                "releaseRate" to wallet.releaseRate.toPlainString(), "integration" to member.points.toString(),
                "totalIntegration" to shop.ledger.sum(member, COIN_POINTS, Ledger.POINTS_RELEASED).toPlainString(),
                "freezeIntegration" to shop.ledger.sum(member, COIN_LOCKED_POINTS).toPlainString()
            )
        }
        routes["api/auth/sendMsgCodeToUser"] = { call -> shop.sendCode(shop.caller(call).phone); null }
        routes["api/auth/checkPayPassword"] = { call -> shop.checkPayPassword(shop.caller(call), call.text("password")); null }
        routes["api/auth/getWeChatInfo"] = {
            val service = shop.seed.getAsJsonObject("customerService")
            mapOf("weChatNo" to service["weChatNo"].asString, "weChatPicUrl" to shop.url(service["weChatPicUrl"].asString))
        }
    }

    private fun saveCard(call: StubServer.Call): String {
        val bankId = call.text("bankId").toDoubleOrNull()?.toInt() ?: 0
        wallet.addCard(shop.caller(call), bankId, call.text("bankCode"), call.text("bankUserName"), call.text("branchBankName"))
        return "添加成功"
    }

    private fun card(card: Wallet.Card) = mapOf(
        "id" to card.id, "bankName" to card.bank.bankName, "bankCode" to card.code, "userId" to card.member.id,
        "addTime" to card.addTime, "bankId" to card.bank.id, "branchBankName" to card.branch, "bankUserName" to card.userName,
        "userBankName" to card.userName, "isDelet" to if (card.deleted) "1" else "0", "mobile" to card.member.phone
    )

    /** The withdrawal screen's terms (WithdrawDepositBean), with the member's latest card. */
    private fun withdrawalTerms(member: Shop.Member): Map<String, Any?> {
        val card = wallet.cards(member).lastOrNull()
        return mapOf(
            // 2: not certified, 3: a card to withdraw to, 4: no card yet.
            "code" to if (member.realName?.status != 1) 2 else if (card == null) 4 else 3,
            "userBankId" to card?.id?.toString(), "userBankName" to card?.bank?.bankName, "bankCode" to card?.code,
            "bankUserName" to card?.userName, "mobile" to member.phone, "banlance" to member.balance,
            "cashFreeQuota" to wallet.freeQuota(member), "minMoney" to wallet.minWithdrawal, "maxMoney" to wallet.maxWithdrawal,
            "serviceCharge" to wallet.serviceCharge.toPlainString(), "remake" to ""
        )
    }

    private fun withdrawal(it: Wallet.Withdrawal) = mapOf(
        "cashReqId" to it.id.toString(), "userId" to it.member.id.toString(), "bankId" to it.card.id.toString(), "addTime" to it.addTime,
        "amount" to money(it.amount), "serviceCharge" to money(it.fee), "zhiChuBonus" to money(it.amount - it.fee),
        "status" to if (it.paidAt == 0L) 0 else 1, "shenpiTime" to if (it.paidAt == 0L) "" else time(it.paidAt)
    )

    /** The recharge screen's remittance: its amount and the addresses of its transfer's pictures. */
    private fun remit(call: StubServer.Call): Any? {
        val pictures = (call.body["imgsurl"] as? List<*>).orEmpty().map { it.toString() }
        wallet.remit(shop.caller(call), amount(call, "money"), pictures)
        return StubServer.Envelope(mapOf("errmsg" to "提交成功"))
    }

    private fun remittances(member: Shop.Member) = wallet.remittances.filter { it.member === member }.reversed()

    /** A remittance as the recharge log reads it (RemittanceLogBean): status 1 pending, 2 done. */
    private fun remittanceLog(it: Wallet.Remittance) = mapOf(
        "id" to it.id, "createdBy" to it.member.phone, "createdOn" to it.createdOn, "userid" to it.member.id.toString(), "content" to "",
        "imgsurl" to it.pictures.joinToString(","), "status" to if (it.approved) 2 else 1, "amount" to money(it.amount)
    )

    /** The remittances of the days asked, by pages of 20 from page 1 (ExchangeDetail: status 1 pending, 2 done). */
    private fun remittanceDetails(call: StubServer.Call): Any {
        val member = shop.caller(call)
        val found = remittances(member).filter { within(time(it.createdOn), call.text("startTime"), call.text("endTime")) }
        return mapOf("list" to page(found, call.int("page") ?: 1, 1, 20).map {
            mapOf(
                "createdBy" to member.phone, "createdOn" to time(it.createdOn), "createdOnStr" to time(it.createdOn),
                "memberAccount" to member.phone, "content" to "", "imgsurl" to it.pictures.joinToString(","), "coinType" to COIN_BALANCE,
                "amount" to money(it.amount), "feedback" to "", "status" to if (it.approved) 2 else 1
            )
        })
    }

    /**
     * One page (from page 0) of the member's transactions of a coin type, of one type unless 0, of
     * one flow if given, between the times given; with the member's points. It answers the balance,
     * transfer and points details alike.
     */
    private fun transactions(call: StubServer.Call): Any {
        val member = shop.caller(call)
        val coinType = call.int("coinType")
        val type = call.int("type") ?: 0
        val flow = call.int("flow")
        val found = shop.ledger.of(member).filter {
            it.coinType == coinType && (type == 0 || it.type == type) && (flow == null || it.flow == flow) &&
                within(it.time, call.text("startDate"), call.text("endDate"))
        }
        val size = call.int("pageSize") ?: 20
        val page = call.int("page") ?: 0
        return mapOf(
            "integration" to member.points.toString(), "educationIntegral" to shop.ledger.sum(member, 4).toPlainString(),
            "garageIntegral" to shop.ledger.sum(member, 5).toPlainString(),
            "page" to mapOf(
                "totalCount" to found.size, "pageSize" to size, "totalPage" to (found.size + size - 1) / size, "currPage" to page,
                "list" to page(found, page, 0, size).map { it.bean() }
            )
        )
    }

    /** The points of one kind (amountType 1 available, 2 locked) between the days given, by pages from page 1. */
    private fun pointsAmounts(call: StubServer.Call): Any {
        val coinType = if (call.int("amountType") == 2) COIN_LOCKED_POINTS else COIN_POINTS
        val found = shop.ledger.of(shop.caller(call)).filter { it.coinType == coinType && within(it.time, call.text("startTime"), call.text("endTime")) }
        val size = call.int("limit") ?: 20
        val page = call.int("page") ?: 1
        return mapOf(
            "totalCount" to found.size, "pageSize" to size, "totalPage" to (found.size + size - 1) / size, "currPage" to page,
            "list" to page(found, page, 1, size).map { it.bean() }
        )
    }

    /** The amount of the body, to the cent; refused unless it is a number. */
    private fun amount(call: StubServer.Call, key: String = "amount"): BigDecimal =
        call.text(key).toBigDecimalOrNull()?.setScale(2, RoundingMode.DOWN) ?: throw StubServer.Refusal(StubServer.REFUSED, "请输入金额")

    private fun <T> page(items: List<T>, page: Int, first: Int, size: Int) = items.drop((page - first).coerceAtLeast(0) * size).take(size)

    /** Whether [time] ("yyyy-MM-dd HH:mm:ss") lies between [from] and [to], given as times or days; an empty bound is open. */
    private fun within(time: String, from: String, to: String) = time >= from && (to.isEmpty() || time.take(to.length) <= to)

    private fun money(amount: BigDecimal) = amount.setScale(2, RoundingMode.HALF_UP).toPlainString()

    private fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))

    /** A number of the body, which JSON may carry as a number or as text. */
    private fun StubServer.Call.int(key: String) = text(key).toDoubleOrNull()?.toInt()
}
