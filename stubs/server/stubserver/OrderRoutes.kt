/*
 * Stand-in for the shop's backend (see StubServer): the order and after-sale paths of the app's api/AfterSaleService.kt,
 * over the orders checkout makes (shop.orders) and the after-sale requests on them (shop.afterSales); its picture upload
 * (api/upload/upMemberImg) is MineRoutes', an evaluation's comment goes in the catalogue's comments. The courier's tracking host is not here:
 * api/order/getOrderTracesByJson answers the traces the server holds for the order's parcel (Shipment).
 */
package stubserver

class OrderRoutes(private val shop: Shop) {
    private val afterSales get() = shop.afterSales

    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/order/participateInGroutOrderGoods"] = ::orderList
        routes["api/order/detail"] = ::orderDetail
        routes["api/order/confirmOrder"] = { call -> shop.orders.confirmReceipt(order(call)); message("确认收货成功") }
        routes["api/order/deleteOrder"] = { call -> shop.orders.delete(order(call)); message("删除成功") }
        routes["api/order/getOrderTracesByJson"] = ::traces
        routes["api/comment/post"] = ::evaluate
        routes["api/afterwhy/queryByMap"] = { call -> afterSales.causesOf(call.int("type") ?: 0) }
        routes["api/aftersale/addAfterSale"] = { call ->
            val (order, line) = line(call)
            val afterSale = afterSales.apply(order, line, call.int("applyStatus") ?: 0, call.text("afterWhy"), call.text("content"), call.list("fileUrlStr"))
            message("申请成功", afterSale.id.toString())
        }
        routes["api/aftersale/applyAfterSale"] = { call -> line(call).let { (order, line) -> afterSales.giveUp(order, line) }; message("已放弃退货") }
        routes["api/aftersale/getAfterSaleList"] = { call -> page(afterSales.of(shop.caller(call)), call.int("page"), call.int("pageSize")).map(::afterSaleInfo) }
        routes["api/aftersale/getAfterSaleInfo"] = { call ->
            afterSale(call).let { mapOf("AfterSaleInfo" to afterSaleInfo(it), "AfterSaleLogs" to logInfo(it, it.logs.last())) }
        }
        routes["api/aftersale/aftersale"] = { call -> afterSaleInfo(afterSale(call)) }
        routes["api/aftersale/getAfterLogs"] = { call -> afterSale(call).let { a -> a.logs.reversed().map { logInfo(a, it) } } }
        routes["api/aftersale/cancelAfterSale"] = { call -> afterSales.cancel(afterSale(call)); message("已取消售后申请") }
        routes["api/aftersale/userSendGoods"] = { call ->
            afterSales.sendBack(afterSale(call), call.text("shippingName").ifEmpty { call.text("shippingCompany") }, call.text("shippingNo"))
            message("提交成功")
        }
        routes["api/aftersale/completeReplacement"] = { call -> afterSales.completeReplacement(afterSale(call)); message("已完成换货") }
    }

    /**
     * A page ("page", "size") of the caller's order lines, newest order first, of the orders in the tab's
     * state ("orderStatus"): 1 unpaid, 2 waiting for their group or for shipping, 3 shipped, any other all.
     */
    private fun orderList(call: StubServer.Call): Any {
        val states = TABS[call.int("orderStatus")]
        val orders = shop.orders.of(shop.caller(call)).filter { !it.deleted && (states == null || it.status in states) }
        val rows = page(orders.flatMap { order -> order.lines.map { order to it } }, call.int("page"), call.int("size"))
        return StubServer.Envelope(mapOf("orderGoods" to rows.map { (order, line) -> orderGoods(order, line) }))
    }

    /** An order's lines (goodList) and the order with its shipping. */
    private fun orderDetail(call: StubServer.Call): Any {
        val order = order(call)
        val shipment = order.shipment
        val fields = order.fields() + mapOf(
            "shipping_status" to if (shipment == null) 0 else 1, "shipping_name" to shipment?.shipperName.orEmpty(),
            "shipping_code" to shipment?.shipperCode.orEmpty(), "shipping_no" to shipment?.number.orEmpty(),
            "sendTime" to shipment?.let { OrderBook.time(it.sentAt) }.orEmpty(),
            "confirm_time" to if (order.receivedAt > 0) OrderBook.time(order.receivedAt) else ""
        )
        val lines = order.lines.map {
            mapOf(
                "id" to it.id.toString(), "goods_name" to it.goods.name, "number" to it.number.toString(), "primary_pic_url" to it.goods.primaryPicUrl,
                "actual_price" to OrderBook.money(it.amount), "retail_price" to OrderBook.money(it.price),
                "discount_price" to OrderBook.money(it.product.retailPrice - it.price), "goods_specifition_ids" to it.product.specValueIds.joinToString("_"),
                "good_specification_value" to it.specText, "spec" to it.specText, "categoryId" to it.goods.categoryId.toString(),
                "parentGoodsId" to it.goods.id.toString(), "order_goods_status" to it.status
            )
        }
        return StubServer.Envelope(mapOf("goodList" to lines, "order" to fields))
    }

    /** The tracking of an order's ("id") parcel: an exchange's replacement once sent, else the order's own. */
    private fun traces(call: StubServer.Call): Any {
        val order = order(call, "id")
        val exchange = afterSales.all.lastOrNull { it.order === order && it.replacement != null }
        val shipment = exchange?.replacement ?: order.shipment ?: throw StubServer.Refusal(StubServer.REFUSED, "订单尚未发货")
        val signed = if (exchange != null) exchange.status == AfterSales.EXCHANGE_DONE else order.receivedAt > 0
        return mapOf(
            "EBusinessID" to E_BUSINESS_ID, "Success" to true, "State" to if (signed) "3" else "2", "ShipperName" to shipment.shipperName,
            "ShipperCode" to shipment.shipperCode, "LogisticCode" to shipment.number,
            "Traces" to shipment.traces.map { mapOf("AcceptStation" to it.station, "AcceptTime" to it.time) }
        )
    }

    /** The evaluation of a received order line: at least six characters; its comment goes on the goods' comments. */
    private fun evaluate(call: StubServer.Call): Any {
        val member = shop.caller(call)
        val (order, line) = line(call)
        val content = call.text("content")
        if (content.length < 6) throw StubServer.Refusal(StubServer.REFUSED, "请至少输入6个评语")
        shop.orders.evaluate(order, line)
        shop.catalogue.addComment(line.goods.id, member.nickname, "", content, (call.int("praise_count") ?: 5).coerceIn(1, 5), call.list("imagesList"))
        return message("评价成功", null)
    }

    /** The caller's order by "orderSn" or by id under [key]; a deleted one is gone. */
    private fun order(call: StubServer.Call, key: String = "orderId"): OrderBook.Order =
        shop.orders.find(shop.caller(call), call.text("orderSn"), call.int(key)?.toString().orEmpty()).takeUnless { it.deleted }
            ?: throw StubServer.Refusal(StubServer.REFUSED, "订单不存在")

    /** The caller's order line "orderGoodsId", with its order. */
    private fun line(call: StubServer.Call): Pair<OrderBook.Order, OrderBook.Line> {
        val id = call.int("orderGoodsId")
        for (order in shop.orders.of(shop.caller(call))) order.lines.firstOrNull { it.id == id }?.let { return order to it }
        throw StubServer.Refusal(StubServer.REFUSED, "订单商品不存在")
    }

    /** The caller's after-sale request by "afterSaleId" or "id", or the latest on the order line "orderGoodsId". */
    private fun afterSale(call: StubServer.Call): AfterSales.AfterSale {
        val member = shop.caller(call)
        val id = call.int("afterSaleId") ?: call.int("id")
        return if (id != null) afterSales.find(member, id) else afterSales.ofLine(member, call.int("orderGoodsId"))
    }

    /** An order line in the fields of OrderBean. */
    private fun orderGoods(order: OrderBook.Order, line: OrderBook.Line) = mapOf(
        "orderId" to order.id.toString(), "orderSn" to order.sn, "orderStatus" to order.status, "orderType" to order.type.toString(),
        "addTime" to order.addedAt, "addressId" to order.address.id.toString(), "actualPrice" to OrderBook.money(order.total),
        "groupId" to order.group?.id?.toString(), "groupTypeId" to order.group?.goods?.id?.toString(),
        "orderGoodsId" to line.id.toString(), "goodsId" to line.goods.id.toString(), "productId" to line.product.id.toString(),
        "goodsName" to line.goods.name, "goodsPrice" to OrderBook.money(line.price), "goodsSpecifitionNameValue" to line.specText,
        "number" to line.number.toString(), "primaryPicUrl" to line.goods.primaryPicUrl, "isQuit" to line.isQuit, "orderGoodsStatus" to line.status
    )

    /** A request in the fields of AfterSaleBean and AfterDetail; pictures as paths on this server, as the screens load them. */
    private fun afterSaleInfo(afterSale: AfterSales.AfterSale): Map<String, Any?> {
        val line = afterSale.line
        val member = afterSale.order.member
        return mapOf(
            "id" to afterSale.id, "orderGoodsId" to line.id, "order_goods_id" to line.id, "order_sn" to afterSale.order.sn,
            "apply_status" to afterSale.applyStatus, "aftersale_status" to afterSale.status, "status_desc" to AfterSales.STATUS_DESC[afterSale.status],
            "aftersale_process" to afterSale.logs.last().content, "is_cancel" to if (afterSale.status == AfterSales.CLOSED) "1" else "0",
            "after_why" to afterSale.why, "content" to afterSale.content, "aftersale_imgs" to afterSale.pictures.map { it.removePrefix(shop.baseUrl) },
            "goods_name" to line.goods.name, "goodsSpecifitionName" to line.specText, "primary_pic_url" to line.goods.primaryPicUrl,
            "number" to line.number.toString(), "retail_price" to OrderBook.money(line.product.retailPrice),
            "orderPrice" to OrderBook.money(line.amount), "actual_price" to OrderBook.money(line.amount),
            "created_by" to member.id.toString(), "created_by_name" to member.nickname, "created_time" to afterSale.createdAt,
            "updated_time" to afterSale.updatedAt, "answer" to afterSale.answer,
            "return_goods_shipping_name" to afterSale.returnShipperName, "return_goods_logistics_no" to afterSale.returnNumber,
            "store_consignee" to afterSales.store.consignee, "store_telephone" to afterSales.store.telephone, "store_address" to afterSales.store.address
        )
    }

    /** A step of a request in the fields of AfterSaleLogs: handler 1 the member, 2 the shop. */
    private fun logInfo(afterSale: AfterSales.AfterSale, log: AfterSales.Log): Map<String, Any?> {
        val member = afterSale.order.member
        return mapOf(
            "id" to log.id.toString(), "aftersaleId" to afterSale.id.toString(), "content" to log.content, "createTime" to log.time,
            "createUserId" to if (log.byShop) "0" else member.id.toString(), "createUserName" to if (log.byShop) "商家" else member.nickname,
            "handlerType" to if (log.byShop) "2" else "1", "status" to log.status.toString()
        )
    }

    /** A success with its own message (errmsg and msg, which the screens show) and [data] (none for a call that expects none). */
    private fun message(text: String, data: Any? = text) = StubServer.Envelope(mapOf("errmsg" to text, "msg" to text, "data" to data))

    private fun <T> page(list: List<T>, page: Int?, size: Int?): List<T> {
        val perPage = (size ?: 20).coerceAtLeast(1)
        return list.drop(((page ?: 1).coerceAtLeast(1) - 1) * perPage).take(perPage)
    }

    /** A number of the body, which JSON may carry as a number or as text. */
    private fun StubServer.Call.int(key: String) = text(key).toDoubleOrNull()?.toInt()

    /** A list of texts of the body (picture addresses). */
    private fun StubServer.Call.list(key: String) = (body[key] as? List<*>).orEmpty().map { it.toString() }

    private companion object {
        /** The order states each tab of the order list shows (others show all). */
        val TABS = mapOf(
            1 to setOf(OrderBook.UNPAID), 2 to setOf(OrderBook.GROUPING, OrderBook.TO_SHIP), 3 to setOf(OrderBook.SHIPPED)
        )
        /** This stand-in's account at the tracking host. */
        const val E_BUSINESS_ID = "1000000"
    }
}
