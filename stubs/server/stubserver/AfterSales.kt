/*
 * Stand-in for the shop's backend (see StubServer): the members' after-sale requests on the lines of their
 * orders, a refund before shipping (apply status 401), a return with refund (402) or an exchange (421) after
 * it, each with its cause (the seed's afterSaleCauses), text, pictures and log. A line's state follows its
 * request's (the app's orderGoodsStatus). What the shop does outside the app (accepting or refusing a request,
 * taking returned goods back, sending a replacement) is [accept], [refuse], [receiveReturn] and
 * [sendReplacement], which tests call. An accepted refund goes back through shop.orders.refund: to the balance,
 * with a ledger entry, for a balance payment (the order then refunded); a host's payment waits for that host.
 */
package stubserver

import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class AfterSales(private val shop: Shop) {
    /** A cause to give for a request of type [afterStatus] ("1" refund, "2" return, "3" exchange), in the fields of AfterCauseBean. */
    class Cause(
        val id: String = "", val name: String = "", val afterStatus: String = "", val afterStatusName: String = "",
        val isOpen: String = "1", val isDelete: String = "0"
    )

    /** Where returned goods go. */
    class Store(val consignee: String = "", val telephone: String = "", val address: String = "")

    /** A step of a request, by the member or by the shop, and the state it left. */
    class Log(val id: Int, val content: String, val byShop: Boolean, val status: Int) {
        val time = System.currentTimeMillis()
    }

    class AfterSale(
        val id: Int, val order: OrderBook.Order, val line: OrderBook.Line, val applyStatus: Int,
        val why: String, val content: String, val pictures: List<String>
    ) {
        val createdAt = System.currentTimeMillis()
        var updatedAt = createdAt
        var status = applyStatus
        /** The line's state before the request, which it returns to if the member cancels it. */
        val lineStatusBefore = line.status
        /** The shop's answer to a refused request. */
        var answer = ""
        var returnShipperName = ""
        var returnNumber = ""
        var replacement: Shipment? = null
        val logs = CopyOnWriteArrayList<Log>()
    }

    val causes: List<Cause> = Gson().fromJson(shop.seed["afterSaleCauses"], Array<Cause>::class.java).toList()
    val store: Store = Gson().fromJson(shop.seed["afterSaleStore"], Store::class.java)
    val all = CopyOnWriteArrayList<AfterSale>()
    private val ids = AtomicInteger()
    private val logIds = AtomicInteger()

    init {
        OrderBook.STATUS_TEXT[REFUNDING] = "售后退款-退款中"
        OrderBook.STATUS_TEXT[REFUNDED] = "售后退款-已退款"
        OrderBook.REFUNDED[REFUNDING] = REFUNDED
    }

    /** The open causes of a request of [type] (1 refund, 2 return, 3 exchange). */
    fun causesOf(type: Int) = causes.filter { it.afterStatus == type.toString() && it.isOpen == "1" && it.isDelete == "0" }

    /** [member]'s requests, newest first. */
    fun of(member: Shop.Member) = all.filter { it.order.member === member }.reversed()

    fun find(member: Shop.Member, id: Int?): AfterSale =
        all.firstOrNull { it.order.member === member && it.id == id } ?: throw StubServer.Refusal(StubServer.REFUSED, "售后不存在")

    /** The latest request on [member]'s order line [lineId]. */
    fun ofLine(member: Shop.Member, lineId: Int?): AfterSale =
        of(member).firstOrNull { it.line.id == lineId } ?: throw StubServer.Refusal(StubServer.REFUSED, "售后不存在")

    /**
     * The member asks for a refund (before shipping), a return with refund (shipped) or an exchange
     * (shipped or received) of [line]; the cause must be an open one of that type, a return or an exchange needs pictures.
     */
    @Synchronized
    fun apply(order: OrderBook.Order, line: OrderBook.Line, applyStatus: Int, why: String, content: String, pictures: List<String>): AfterSale {
        val type = TYPES.indexOf(applyStatus) + 1
        if (type == 0) throw StubServer.Refusal(StubServer.REFUSED, "售后类型不正确")
        if (causesOf(type).none { it.name == why }) throw StubServer.Refusal(StubServer.REFUSED, "请选择售后原因")
        if (applyStatus != REFUND_APPLIED && pictures.isEmpty()) throw StubServer.Refusal(StubServer.REFUSED, "请上传凭证")
        val allowed = when (applyStatus) {
            REFUND_APPLIED -> order.status == OrderBook.TO_SHIP && line.status == OrderBook.PAID && line.isQuit == 0
            RETURN_APPLIED -> order.status == OrderBook.SHIPPED && line.status == OrderBook.SHIPPED && line.isQuit == 0
            else -> order.status in AFTER_SHIPPING && line.status in AFTER_SHIPPING
        }
        if (!allowed) throw StubServer.Refusal(StubServer.REFUSED, "该商品不能申请${NAMES[type - 1]}")
        val afterSale = AfterSale(ids.incrementAndGet(), order, line, applyStatus, why, content, pictures)
        line.status = applyStatus
        order.updatedAt = afterSale.createdAt
        afterSale.logs += Log(logIds.incrementAndGet(), "用户申请${NAMES[type - 1]}，原因：$why", false, applyStatus)
        all += afterSale
        return afterSale
    }

    /** The member gives up returning [line] (to be shipped, or shipped with no request open): no refund or return after that. */
    fun giveUp(order: OrderBook.Order, line: OrderBook.Line) {
        val allowed = (order.status == OrderBook.TO_SHIP && line.status == OrderBook.PAID) ||
            (order.status == OrderBook.SHIPPED && line.status == OrderBook.SHIPPED)
        if (!allowed || line.isQuit == 1) throw StubServer.Refusal(StubServer.REFUSED, "该商品不能放弃退货")
        line.isQuit = 1
    }

    /** The member cancels a request the shop hasn't answered, or one whose goods aren't sent back yet: its line is as before. */
    fun cancel(afterSale: AfterSale) = move(afterSale, CANCELLABLE.associateWith { CLOSED }, STATUS_DESC.getValue(CLOSED), false)

    /** The member sends the goods of an accepted return or exchange back with a courier. */
    fun sendBack(afterSale: AfterSale, shipperName: String, number: String) {
        if (shipperName.isEmpty()) throw StubServer.Refusal(StubServer.REFUSED, "请输入快递公司")
        if (number.isEmpty()) throw StubServer.Refusal(StubServer.REFUSED, "请输入快递单号")
        move(afterSale, mapOf(RETURN_AGREED to RETURN_SENT, EXCHANGE_AGREED to EXCHANGE_SENT), "用户已寄回商品：$shipperName $number", false)
        afterSale.returnShipperName = shipperName
        afterSale.returnNumber = number
    }

    /** The member has received the replacement. */
    fun completeReplacement(afterSale: AfterSale) =
        move(afterSale, mapOf(REPLACEMENT_SENT to EXCHANGE_DONE), STATUS_DESC.getValue(EXCHANGE_DONE), false)

    /** The back office accepts a request: a refund is paid back at once, a return or an exchange waits for the goods. */
    fun accept(afterSale: AfterSale) {
        move(afterSale, mapOf(REFUND_APPLIED to REFUND_AGREED, RETURN_APPLIED to RETURN_AGREED, EXCHANGE_APPLIED to EXCHANGE_AGREED), null, true)
        if (afterSale.status == REFUND_AGREED) refund(afterSale)
    }

    /** The back office refuses a request, with its [answer]. */
    fun refuse(afterSale: AfterSale, answer: String) {
        move(afterSale, mapOf(REFUND_APPLIED to REFUND_REFUSED, RETURN_APPLIED to RETURN_REFUSED, EXCHANGE_APPLIED to EXCHANGE_REFUSED), null, true, "：$answer")
        afterSale.answer = answer
    }

    /** The back office has the returned goods back and refunds them. */
    fun receiveReturn(afterSale: AfterSale) {
        move(afterSale, mapOf(RETURN_SENT to RETURN_REFUNDED), null, true)
        refund(afterSale)
    }

    /** The back office has the exchanged goods back and sends the replacement with a courier. */
    fun sendReplacement(afterSale: AfterSale, shipperName: String, shipperCode: String, number: String): Shipment {
        move(afterSale, mapOf(EXCHANGE_SENT to REPLACEMENT_SENT), null, true, "：$shipperName $number")
        return Shipment(shipperName, shipperCode, number).also { afterSale.replacement = it }
    }

    /** Moves [afterSale] (and its line) on by [next] from its state, logging [content] (the new state's text if null, with [detail]). */
    @Synchronized
    private fun move(afterSale: AfterSale, next: Map<Int, Int>, content: String?, byShop: Boolean, detail: String = "") {
        val status = next[afterSale.status] ?: throw StubServer.Refusal(StubServer.REFUSED, "售后${STATUS_DESC[afterSale.status]}")
        afterSale.status = status
        afterSale.line.status = if (status == CLOSED) afterSale.lineStatusBefore else status
        afterSale.updatedAt = System.currentTimeMillis()
        afterSale.order.updatedAt = afterSale.updatedAt
        afterSale.logs += Log(logIds.incrementAndGet(), (content ?: STATUS_DESC.getValue(status)) + detail, byShop, status)
    }

    /** The order's goods come back to the stock and its money to the member; the line is refunded once the money is back. */
    private fun refund(afterSale: AfterSale) {
        val order = afterSale.order
        shop.catalogue.returnStock(afterSale.line.product, afterSale.line.number)
        order.status = REFUNDING
        shop.orders.refund(order)
        if (order.status == REFUNDED) afterSale.line.status = REFUNDED
    }

    companion object {
        const val CLOSED = 101
        const val REFUND_APPLIED = 401
        const val RETURN_APPLIED = 402
        const val REFUND_AGREED = 403
        const val REFUND_REFUSED = 404
        const val RETURN_AGREED = 405
        const val RETURN_SENT = 406
        const val RETURN_REFUNDED = 407
        const val RETURN_REFUSED = 408
        const val EXCHANGE_APPLIED = 421
        const val EXCHANGE_AGREED = 422
        const val EXCHANGE_REFUSED = 423
        const val REPLACEMENT_SENT = 424
        const val EXCHANGE_DONE = 425
        const val EXCHANGE_SENT = 426
        /** An order's states while its after-sale refund is paid back, and once it is. */
        const val REFUNDING = 433
        const val REFUNDED = 436
        /** The apply status of each request type, 1 to 3, and their names. */
        val TYPES = listOf(REFUND_APPLIED, RETURN_APPLIED, EXCHANGE_APPLIED)
        val NAMES = listOf("退款", "退货退款", "换货")
        val AFTER_SHIPPING = setOf(OrderBook.SHIPPED, OrderBook.RECEIVED)
        val CANCELLABLE = setOf(REFUND_APPLIED, RETURN_APPLIED, EXCHANGE_APPLIED, RETURN_AGREED, EXCHANGE_AGREED)
        /** Each state's text, as the after-sale screens word it. */
        val STATUS_DESC = mapOf(
            CLOSED to "售后关闭", REFUND_APPLIED to "等待商家处理", RETURN_APPLIED to "等待商家处理", REFUND_AGREED to "已同意退款",
            REFUND_REFUSED to "已拒绝退款", RETURN_AGREED to "已同意退货，请寄回商品", RETURN_SENT to "已寄回商品，等待商家确认",
            RETURN_REFUNDED to "已同意退货退款", RETURN_REFUSED to "已拒绝退货退款", EXCHANGE_APPLIED to "等待商家处理",
            EXCHANGE_AGREED to "已同意换货，请及时寄回商品", EXCHANGE_REFUSED to "已拒绝换货", REPLACEMENT_SENT to "商家换货已寄出",
            EXCHANGE_DONE to "已完成换货", EXCHANGE_SENT to "已寄回商品，等待商家确认"
        )
    }
}
