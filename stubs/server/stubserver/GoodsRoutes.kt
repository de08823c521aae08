/*
 * Stand-in for the shop's backend (see StubServer): the goods detail, group-buy, checkout and payment paths of the app's api/GoodsApi.kt,
 * the cart count and slogans of api/CartApi.kt, and the order address change of api/MineApi.kt. Orders are kept in shop.orders
 * (OrderBook), groups in shop.groupBuys (GroupBuys). WeChat and Alipay aren't here: their pay parameters are made up here in
 * their shape, and such an order stays unpaid until a payment notice (shop.orders.markPaid).
 */
package stubserver

import java.net.URLEncoder
import java.security.MessageDigest

class GoodsRoutes(private val shop: Shop) {
    private val catalogue get() = shop.catalogue

    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/groupType/detail"] = ::goodsDetail
        routes["api/index/sloganList"] = { mapOf("slogan" to catalogue.slogans.map { mapOf("id" to it.id, "name" to it.name, "content" to it.content, "ad_position_id" to 0) }) }
        routes["api/cart/index"] = { call -> mapOf("cartTotal" to mapOf("checkedGoodsCount" to catalogue.cartCount(shop.caller(call).phone))) }
        routes["api/cart/add"] = { call ->
            val (_, product) = catalogue.product(call.int("productId")) ?: throw StubServer.Refusal(StubServer.REFUSED, "商品不存在")
            catalogue.addToCart(shop.caller(call).phone, product, call.int("number")); null
        }
        routes["api/comment/list"] = ::comments
        routes["api/group/screenGroup"] = ::screenGroup
        routes["api/group/checkGroupOrder"] = ::checkGroupOrder
        routes["api/group/participateInGroupInform"] = ::groupInform
        routes["api/group/participateInGroupOrder"] = ::participate
        routes["api/auth/payPasswordCheck"] = { call -> shop.checkPayPassword(shop.caller(call), call.text("password")); null }
        routes["api/order/submit"] = { call -> mapOf("orderSn" to place(call, shop.caller(call)).sn) }
        routes["api/order/payByOrderSn"] = { call -> mapOf("orderSn" to order(call).also { shop.orders.checkUnpaid(it) }.sn) }
        routes["api/order/blancePay"] = { call -> shop.orders.payByBalance(order(call)); null }
        routes["api/order/payByOrderId"] = { call -> confirmation(order(call)) }
        routes["api/order/cancelOrder"] = { call -> shop.orders.cancel(order(call)); null }
        routes["api/ips/order/query"] = { call -> payState(order(call)) }
        routes["api/order/changeOrderAddress"] = ::changeAddress
    }

    /** The detail of a goods (by its group type id, the goods id); signed in, it leaves a footprint. */
    private fun goodsDetail(call: StubServer.Call): Any {
        val goods = goods(call.int("id"))
        call.phone?.let { catalogue.recordFootprint(it, goods) }
        return goodsInfo(goods)
    }

    /** A page ("page", "size") of a goods' comments, newest first. */
    private fun comments(call: StubServer.Call): Any {
        val all = catalogue.commentsOf(call.int("goodsId"))
        val page = call.int("page").coerceAtLeast(1)
        val size = call.int("size").coerceAtLeast(1)
        return mapOf(
            "count" to all.size, "numsPerPage" to size, "totalPages" to (all.size + size - 1) / size, "currentPage" to page,
            "data" to all.drop((page - 1) * size).take(size).map(::commentInfo)
        )
    }

    /** The open groups of a group type (of every type if the body names none), filtered as [screen]. */
    private fun screenGroup(call: StubServer.Call): Any = screen(shop.groupBuys.openOf(call.int("groupTypeId")), call)

    /** Those of [groups] whose group id, member, members so far and group size are as the body asks, as AssembleBeans. */
    fun screen(groups: List<GroupBuys.Group>, call: StubServer.Call) = groups.filter {
        (call.text("groupId").isEmpty() || it.id.toString() == call.text("groupId")) &&
            (call.text("userName").isEmpty() || call.text("userName") in it.members) &&
            it.members.size in call.range("minParticipateGroupNumber", "maxParticipateGroupNumber") &&
            it.need in call.range("minNeedGroupNumber", "maxNeedGroupNumber")
    }.map(GroupBuys.Group::fields)

    /** Before a balance payment: refuses what placing the order would refuse (no stock, a closed or full group, an ended offer). */
    private fun checkGroupOrder(call: StubServer.Call): Any? {
        val member = shop.caller(call)
        val goods = goods(call.int("groupType").takeIf { it > 0 } ?: call.int("groupTypeId"))
        if (goods.defaultProduct.stock < 1) throw StubServer.Refusal(StubServer.REFUSED, "库存不足")
        when {
            call.text("groupId").isNotEmpty() ->
                shop.groupBuys.checkJoin(shop.groupBuys.group(call.text("groupId"))?.takeIf { it.goods === goods }, member.phone)
            call.int("needNumber") > 0 -> shop.groupBuys.checkOpen(goods, call.int("needNumber"))
        }
        return null
    }

    /** The order confirmation's data: the address given (or the member's, the default first), freight, goods and group. */
    private fun groupInform(call: StubServer.Call): Any {
        val member = shop.caller(call)
        val goods = goods(call.int("groupTypeId"))
        val addresses = if (call.text("addressId").isNotEmpty()) listOf(shop.addresses.find(member, call.int("addressId")))
            else shop.addresses.of(member).sortedByDescending { it.isDefault }
        return mapOf(
            "address" to addresses.map { it.bean() }, "freight" to OrderBook.FREIGHT, "productGoodsInfo" to goodsInfo(goods),
            "groupInfo" to shop.groupBuys.group(call.text("groupId"))?.let(GroupBuys.Group::fields)
        )
    }

    /**
     * Places an order (or takes the member's unpaid order "orderSn") and pays it by the "payType":
     * WeChat (1, 4) and Alipay (2, 3) answer their pay parameters and leave it unpaid; the balance (0)
     * pays it and answers the order, with its group's fields (its "id" the group's) for a group order.
     */
    private fun participate(call: StubServer.Call): Any? {
        val member = shop.caller(call)
        val payType = call.int("payType")
        val order = if (call.text("orderSn").isEmpty()) place(call, member) else order(call).also { shop.orders.checkUnpaid(it); it.payType = payType }
        return when (payType) {
            1, 4 -> weChatPay(order)
            2, 3 -> aliPay(order)
            else -> {
                shop.orders.payByBalance(order)
                order.fields() + order.group?.let(GroupBuys.Group::fields).orEmpty()
            }
        }
    }

    /** An order of one goods ("groupType"): joining "groupId", opening a group of "needNumber", or at full price; to "addressId". */
    private fun place(call: StubServer.Call, member: Shop.Member): OrderBook.Order {
        val goods = goods(call.int("groupType"))
        val type = when {
            call.text("groupId").isNotEmpty() -> 3
            call.int("needNumber") > 0 -> 2
            else -> 1
        }
        val address = orderAddress(shop.addresses.find(member, call.int("addressId")))
        return shop.orders.place(member, goods, type, call.int("needNumber"), call.text("groupId"), address, call.int("payType"))
    }

    private fun changeAddress(call: StubServer.Call): Any {
        val order = order(call)
        shop.orders.checkUnpaid(order)
        order.address = orderAddress(shop.addresses.find(order.member, call.int("addressId")))
        return mapOf("surplusCashCoupon" to "0", "deductionCashCoupon" to "0", "totalPrice" to order.total, "shippingFee" to order.freight)
    }

    /** The caller's order by "orderSn" (or the pay hosts' "out_trade_no") or "orderId". */
    private fun order(call: StubServer.Call) =
        shop.orders.find(shop.caller(call), call.text("orderSn").ifEmpty { call.text("out_trade_no") }, call.text("orderId"))

    private fun goods(id: Int) = catalogue.goods(id) ?: throw StubServer.Refusal(StubServer.REFUSED, "商品不存在")

    private fun orderAddress(address: Addresses.Address) = OrderBook.Address(
        address.id, address.userName, address.telNumber, address.provinceName, address.cityName, address.countyName, address.detailInfo
    )

    /** WeChat's pay request for [order] in the shape of PayReponseBean (the prepay id and signature of this stand-in). */
    private fun weChatPay(order: OrderBook.Order): Any {
        val fields = sortedMapOf(
            "appId" to WECHAT_APP_ID, "nonceStr" to sign(order.sn + order.updatedAt).take(16), "packageValue" to "Sign=WXPay",
            "partnerid" to MERCHANT_ID, "prepayid" to "wx" + order.sn, "timeStamp" to (System.currentTimeMillis() / 1000).toString()
        )
        // paySign is the lowercase MD5 hex of the sorted "key=value" pairs with SIGN_KEY appended
        // directly. WeChat Pay's own MD5 signature adds "&key=" and the merchant's API key, and is
        // uppercase.
        return fields + mapOf("paySign" to sign(fields.entries.joinToString("&")), "out_trade_no" to order.sn)
    }

    /** Alipay's order string for [order]: its parameters, the business content URL-encoded, signed by this stand-in. */
    private fun aliPay(order: OrderBook.Order): String {
        val content = """{"out_trade_no":"${order.sn}","total_amount":"${OrderBook.money(order.total)}","subject":"${order.lines.first().goods.name}","product_code":"QUICK_MSECURITY_PAY"}"""
        val text = "app_id=$ALIPAY_APP_ID&biz_content=${URLEncoder.encode(content, "UTF-8")}&charset=utf-8&method=alipay.trade.app.pay" +
            "&sign_type=RSA2&timestamp=${URLEncoder.encode(OrderBook.time(System.currentTimeMillis()), "UTF-8")}&version=1.0"
        // The string names sign_type RSA2, but its sign is the lowercase MD5 hex digest of the
        // text followed by SIGN_KEY. Alipay itself expects a Base64 RSA signature with SHA-256,
        // made with the merchant's private key, so only this server's own check can take this
        // sign.
        return "$text&sign=${sign(text)}"
    }

    /** What the payment host knows of [order], in the shape of huanxunResultBean: Y paid, N cancelled, P waiting. */
    private fun payState(order: OrderBook.Order) = mapOf(
        "royaltyDetails" to emptyList<String>(), "royaltyAllStatus" to "",
        "trxStatus" to when { order.paid -> "Y"; order.status == OrderBook.CANCELLED -> "N"; else -> "P" },
        "trxId" to order.sn, "ipsTrxId" to if (order.paid) "IPS${order.sn}" else "", "ipsTrxDtTm" to if (order.paid) OrderBook.time(order.paidAt) else "",
        "payType" to order.payType.toString(), "trxCcyCd" to "156", "trxDtTm" to OrderBook.time(order.addedAt),
        "chargeBackAmt" to "0.00", "account" to order.member.phone, "trxAmt" to OrderBook.money(order.total), "refundAmt" to "0.00"
    )

    /** An order's payment data in the shape of ConfirmBean. */
    private fun confirmation(order: OrderBook.Order) = mapOf(
        "orderType" to order.type, "orderSn" to order.sn, "orderId" to order.id.toString(), "totalPrice" to OrderBook.money(order.total),
        "shippingFee" to OrderBook.money(order.freight), "categoryId" to order.lines.first().goods.categoryId.toString(),
        "defaultAddress" to shop.addresses.of(order.member).firstOrNull { it.id == order.address.id }?.bean(),
        "orderGoods" to order.lines.map {
            mapOf(
                "id" to it.id, "order_id" to order.id, "goods_id" to it.goods.id, "product_id" to it.product.id.toString(),
                "number" to it.number, "goods_name" to it.goods.name, "goods_sn" to it.product.skuCode,
                "goods_specifition_name_value" to it.specText, "goods_specifition_ids" to it.product.specValueIds.joinToString("_"),
                "primaryPicUrl" to shop.url(it.goods.primaryPicUrl), "categoryId" to it.goods.categoryId, "payType" to order.payType.toString()
            )
        }
    )

    /** A goods as a group type, in the fields of GoodsInfoBean and ProductGoodsInfo (by its first product). */
    private fun goodsInfo(goods: Catalogue.Goods): Map<String, Any?> {
        val product = goods.defaultProduct
        val terms = goods.group
        return mapOf(
            "goodsId" to goods.id, "groupTypeId" to goods.id, "goodsName" to goods.name, "goodsNumber" to goods.stock,
            "productId" to product.id, "productNumber" to product.stock, "sku_code" to product.skuCode,
            "goodsSpecificationIds" to (product.specValueIds.firstOrNull() ?: 0),
            "retailPrice" to OrderBook.money(product.retailPrice), "groupPrice" to OrderBook.money(terms?.groupPrice ?: product.retailPrice),
            "primaryPicUrl" to shop.url(goods.primaryPicUrl), "listPicUrl" to shop.url(goods.listPicUrl),
            "infoPicUrl" to goods.pictures.joinToString(",") { shop.url(it) },
            "numberList" to terms?.sizes.orEmpty(), "minPeopleNumber" to (terms?.minPeople ?: 0), "maxPeopleNumber" to (terms?.maxPeople ?: 0),
            "type" to (terms?.type ?: 0), "sellVolume" to goods.sellVolume, "pv" to goods.pv, "goodsPvRate" to catalogue.goodsPvRate,
            "commentVos" to catalogue.commentsOf(goods.id).take(2).map(::commentInfo)
        )
    }

    /** A comment in the fields of CommentInfo. */
    private fun commentInfo(comment: Catalogue.Comment): Map<String, Any?> {
        val avatar = picture(comment.avatar)
        return mapOf(
            "id" to comment.id, "status" to 1, "content" to comment.content, "add_time" to comment.addTime,
            "nickname" to comment.nickname, "praise_count" to comment.stars, "avatar" to avatar,
            "pic_list" to comment.pictures.map { mapOf("pic_url" to picture(it)) },
            "user_info" to mapOf("username" to comment.nickname, "nickname" to comment.nickname, "avatar" to avatar)
        )
    }

    /** A seed picture's URL; a picture kept at a URL (an upload) as it is. */
    private fun picture(path: String) = if (path.isEmpty() || path.startsWith("http")) path else shop.url(path)

    private fun sign(text: String) = MessageDigest.getInstance("MD5").digest((text + SIGN_KEY).toByteArray()).joinToString("") { "%02x".format(it) }

    /** A number of the body, which JSON may carry as a number or as text; 0 if none. */
    private fun StubServer.Call.int(key: String) = text(key).toDoubleOrNull()?.toInt() ?: 0

    /** The range a pair of optional bounds of the body allow. */
    private fun StubServer.Call.range(min: String, max: String) =
        (text(min).toDoubleOrNull()?.toInt() ?: 0)..(text(max).toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE)

    private companion object {
        /** This stand-in's merchant ids at the pay hosts and the key it signs pay parameters with. */
        const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
        const val MERCHANT_ID = "1900000109"
        const val ALIPAY_APP_ID = "2021000000000000"
        const val SIGN_KEY = "stub-server-sign-key"
    }
}
