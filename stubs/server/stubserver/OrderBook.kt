/*
 * Stand-in for the shop's backend (see StubServer): the members' orders, made at checkout. An order
 * keeps its member, lines (goods, product, spec text, number, price), address, totals, state code
 * (as the app's order screens read it), pay type, times and its group buy. Placing an order takes
 * the stock and, for a group order, a seat in the group; cancelling it unpaid gives both back.
 * A payment through a host that isn't here (WeChat, Alipay) leaves the order unpaid until a
 * payment notice, [markPaid], which a test calls; a balance payment ([payByBalance]) pays at once.
 */
package stubserver

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

class OrderBook(private val shop: Shop) {
    /** A line of an order: [number] of [product] of [goods] at [price] each; [status] is its own (after-sale) state. */
    class Line(val id: Int, val goods: Catalogue.Goods, val product: Catalogue.Product, val number: Int, val price: BigDecimal) {
        val specText get() = goods.specText(product)
        val amount: BigDecimal get() = price * number.toBigDecimal()
        var status = UNPAID
        /** 1 once the member has given up returning it (api/aftersale/applyAfterSale). */
        var isQuit = 0
    }

    /** Where an order goes: the member's address as it was when it was chosen. */
    class Address(
        val id: Int, val consignee: String, val mobile: String, val province: String, val city: String,
        val district: String, val detail: String
    ) {
        val fullRegion get() = province + city + district
    }

    /**
     * An order of [type] 1 (bought at full price), 2 (a group opened) or 3 (a group joined);
     * [payType] as the app sends it: 0 balance, 1 or 4 WeChat, 2 or 3 Alipay.
     */
    class Order(
        val id: Int, val sn: String, val member: Shop.Member, val type: Int, val lines: List<Line>,
        var address: Address, val freight: BigDecimal, val group: GroupBuys.Group?, var payType: Int
    ) {
        val addedAt = System.currentTimeMillis()
        var updatedAt = addedAt
        var paidAt = 0L
        var status = UNPAID
        val goodsPrice: BigDecimal get() = lines.fold(BigDecimal.ZERO) { sum, line -> sum + line.amount }
        val total: BigDecimal get() = goodsPrice + freight
        val paid get() = paidAt > 0
        val statusText get() = STATUS_TEXT[status].orEmpty()

        /** The order in the field names of the app's order beans (Order, ParticipateInGroupOrderInformBean). */
        fun fields(): MutableMap<String, Any?> = linkedMapOf(
            "id" to id, "order_sn" to sn, "user_id" to member.id, "order_status" to status,
            "order_status_text" to statusText, "pay_status" to if (paid) 1 else 0, "payType" to payType,
            "order_type" to type, "consignee" to address.consignee, "mobile" to address.mobile,
            "province" to address.province, "city" to address.city, "district" to address.district,
            "address" to address.detail, "full_region" to address.fullRegion, "addressId" to address.id,
            "goods_price" to money(goodsPrice), "shipping_fee" to money(freight), "freight_price" to money(freight),
            "order_price" to money(total), "actual_price" to money(total), "goodsCount" to lines.sumOf { it.number }.toString(),
            "add_time" to time(addedAt), "orderTime" to time(addedAt), "pay_time" to if (paid) time(paidAt) else "",
            "updated_at" to updatedAt, "orderBody" to lines.joinToString(",") { it.goods.name },
            "primary_pic_url" to lines.first().goods.primaryPicUrl, "list_pic_url" to lines.first().goods.listPicUrl,
            "firstOrder" to 0, "isCalc" to 0
        )

        /** The parcel the shop sent the order in; the time the member confirmed receiving it; deleted from the member's list. */
        var shipment: Shipment? = null
        var receivedAt = 0L
        var deleted = false
    }

    val orders = CopyOnWriteArrayList<Order>()
    private val ids = AtomicInteger()
    private val lineIds = AtomicInteger()

    fun of(member: Shop.Member) = orders.filter { it.member === member }.reversed()

    /** [member]'s order by its number or id; another's or none is refused. */
    fun find(member: Shop.Member, sn: String = "", id: String = ""): Order =
        orders.firstOrNull { it.member === member && ((sn.isNotEmpty() && it.sn == sn) || (id.isNotEmpty() && it.id.toString() == id)) }
            ?: throw StubServer.Refusal(StubServer.REFUSED, "订单不存在")

    /**
     * Makes [member]'s unpaid order of one [goods] at full price ([type] 1) or at its group price,
     * opening a group of [need] (2) or joining [groupId] (3); takes the stock and the seat.
     */
    @Synchronized
    fun place(member: Shop.Member, goods: Catalogue.Goods, type: Int, need: Int, groupId: String, address: Address, payType: Int): Order {
        val product = goods.defaultProduct
        if (product.stock < 1) throw StubServer.Refusal(StubServer.REFUSED, "库存不足")
        val group = when (type) {
            2 -> shop.groupBuys.open(goods, need, member.phone)
            3 -> shop.groupBuys.join(shop.groupBuys.group(groupId)?.takeIf { it.goods === goods }, member.phone)
            else -> null
        }
        shop.catalogue.takeStock(product, 1)
        val price = if (group == null) product.retailPrice else group.price
        val line = Line(lineIds.incrementAndGet(), goods, product, 1, price)
        val id = ids.incrementAndGet()
        val sn = SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + String.format("%04d", id)
        return Order(id, sn, member, type, listOf(line), address, FREIGHT, group, payType).also { orders += it }
    }

    /** Pays [order] from its member's balance; no pay password set, or a balance short of the total, is refused. */
    @Synchronized
    fun payByBalance(order: Order) {
        checkUnpaid(order)
        val member = order.member
        if (member.payPassword.isEmpty()) throw StubServer.Refusal(StubServer.REFUSED, "尚未设置支付密码")
        if (member.balance < order.total) throw StubServer.Refusal(StubServer.REFUSED, "余额不足")
        member.balance -= order.total
        shop.ledger.record(member, COIN_BALANCE, LEDGER_ORDER_PAY, "订单支付", 1, order.total, order.sn, order.lines.first().goods.name)
        markPaid(order.sn, 0)
    }

    /**
     * The payment notice: the order [sn] is paid (by [payType], the order's own if not given). It
     * then waits for its group, or for shipping; the last payment of a group completes it.
     */
    @Synchronized
    fun markPaid(sn: String, payType: Int? = null) {
        val order = orders.first { it.sn == sn }
        checkUnpaid(order)
        order.payType = payType ?: order.payType
        order.paidAt = System.currentTimeMillis()
        order.updatedAt = order.paidAt
        order.lines.forEach { it.status = PAID; it.goods.sellVolume += it.number }
        val group = order.group
        order.status = if (group == null) TO_SHIP else GROUPING
        if (group != null) {
            group.paid += order.member.phone
            if (group.full && group.paid.size == group.need) complete(group)
        }
    }

    /**
     * A group whose seats are all paid: in a group purchase (type 1) every member's order waits for
     * shipping; in a group buy (type 0) one member, drawn at random, wins the goods and the others' orders are refunded.
     */
    private fun complete(group: GroupBuys.Group) {
        group.status = GroupBuys.COMPLETE
        group.updatedAt = System.currentTimeMillis()
        if (group.terms.type == 0) group.winner = group.members[Random.nextInt(group.members.size)]
        for (order in orders.filter { it.group === group && it.status == GROUPING }) {
            if (group.terms.type == 0 && order.member.phone != group.winner) {
                order.status = GROUP_LOST_REFUNDING
                refund(order)
            } else {
                order.status = TO_SHIP
            }
        }
    }

    /**
     * Pays [order]'s total back: to the balance, with a ledger entry, if it was paid from there
     * (the refund state moves on to refunded); a host's payment goes back through that host, which isn't here.
     */
    fun refund(order: Order) {
        if (order.payType != 0) return
        order.member.balance += order.total
        shop.ledger.record(order.member, COIN_BALANCE, LEDGER_ORDER_REFUND, "订单退款", 0, order.total, order.sn, order.lines.first().goods.name)
        REFUNDED[order.status]?.let { order.status = it }
        order.updatedAt = System.currentTimeMillis()
    }

    /** Cancels an unpaid order: its stock and group seat come back. */
    @Synchronized
    fun cancel(order: Order) {
        checkUnpaid(order)
        order.status = CANCELLED
        order.updatedAt = System.currentTimeMillis()
        order.lines.forEach { shop.catalogue.returnStock(it.product, it.number) }
        order.group?.let { shop.groupBuys.leave(it, order.member.phone) }
    }

    /** The back office ships [order] with a courier: its lines go out with it; one with a refund not yet answered holds it back. */
    @Synchronized
    fun ship(order: Order, shipperName: String, shipperCode: String, number: String): Shipment {
        if (order.status != TO_SHIP) throw StubServer.Refusal(StubServer.REFUSED, "订单${order.statusText}")
        if (order.lines.any { it.status == AfterSales.REFUND_APPLIED }) throw StubServer.Refusal(StubServer.REFUSED, "有待处理的退款申请")
        order.lines.forEach { it.status = SHIPPED }
        order.status = SHIPPED
        order.updatedAt = System.currentTimeMillis()
        return Shipment(shipperName, shipperCode, number).also { order.shipment = it }
    }

    /** The member has received shipped [order]: its lines with no after-sale open (or a return refused) are received. */
    @Synchronized
    fun confirmReceipt(order: Order) {
        if (order.status != SHIPPED) throw StubServer.Refusal(StubServer.REFUSED, "订单${order.statusText}")
        order.lines.filter { it.status == SHIPPED || it.status == AfterSales.RETURN_REFUSED }.forEach { it.status = RECEIVED }
        order.status = RECEIVED
        order.receivedAt = System.currentTimeMillis()
        order.updatedAt = order.receivedAt
    }

    /** [line] of received [order] evaluated; the order is once all its lines are. */
    @Synchronized
    fun evaluate(order: Order, line: Line) {
        if (order.status != RECEIVED || line.status !in EVALUABLE) throw StubServer.Refusal(StubServer.REFUSED, "该商品不能评价")
        line.status = EVALUATED
        if (order.lines.all { it.status == EVALUATED }) order.status = EVALUATED
        order.updatedAt = System.currentTimeMillis()
    }

    /** Takes a closed order (cancelled, evaluated, refunded) off its member's list. */
    fun delete(order: Order) {
        if (order.status !in CLOSED) throw StubServer.Refusal(StubServer.REFUSED, "订单${order.statusText}，不能删除")
        order.deleted = true
    }

    fun checkUnpaid(order: Order) {
        if (order.status != UNPAID) throw StubServer.Refusal(StubServer.REFUSED, "订单${order.statusText}")
    }

    companion object {
        const val UNPAID = 100
        const val CANCELLED = 101
        /** A line's state once paid, while no after-sale is open. */
        const val PAID = 201
        const val GROUPING = 201
        const val TO_SHIP = 202
        const val SHIPPED = 300
        const val RECEIVED = 301
        const val EVALUATED = 302
        const val GROUP_LOST_REFUNDING = 432
        const val GROUP_LOST_REFUNDED = 435
        val STATUS_TEXT = mutableMapOf(
            UNPAID to "待付款", CANCELLED to "已取消", GROUPING to "拼团中", TO_SHIP to "待发货", SHIPPED to "待收货",
            RECEIVED to "已完成", EVALUATED to "已评价", GROUP_LOST_REFUNDING to "拼团未中奖退款-退款中",
            GROUP_LOST_REFUNDED to "拼团未中奖退款-已退款"
        )
        /** The state a refunding order moves to once the money is back. */
        val REFUNDED = mutableMapOf(GROUP_LOST_REFUNDING to GROUP_LOST_REFUNDED)
        /** A line's states that may be evaluated: received, or its exchange refused or completed. */
        val EVALUABLE = setOf(RECEIVED, AfterSales.EXCHANGE_REFUSED, AfterSales.EXCHANGE_DONE)
        val CLOSED = setOf(CANCELLED, EVALUATED, GROUP_LOST_REFUNDED, AfterSales.REFUNDED)
        /** Orders are sent free of charge. */
        val FREIGHT: BigDecimal = BigDecimal("0.00")
        /** The ledger's coin type of the balance, and the types of an order's payment and refund. */
        const val COIN_BALANCE = 1
        const val LEDGER_ORDER_PAY = 11
        const val LEDGER_ORDER_REFUND = 12

        fun money(amount: BigDecimal) = amount.setScale(2).toPlainString()
        fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))
    }
}
