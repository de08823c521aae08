/*
 * Stand-in for the shop's backend (see StubServer): the home, search, notice and classify paths of the app's api/HomeApi.kt and api/CategoryApi.kt.
 */
package stubserver

import java.io.File
import java.util.concurrent.ConcurrentHashMap

class HomeRoutes(private val shop: Shop) {
    private val catalogue get() = shop.catalogue

    init {
        // The pages the banners link to (pages/ beside this folder), served at pages/<name>.
        File("stubs/server/pages").listFiles()?.forEach { shop.files["pages/${it.name}"] = Shop.StoredFile("text/html; charset=utf-8", it.readBytes()) }
    }

    fun register(routes: MutableMap<String, (StubServer.Call) -> Any?>) {
        routes["api/index/bannerList"] = { banners("banner", "bannercentre", "bannerBottom") }
        routes["api/ad/categoryBanerList"] = { banners("category", "", "") }
        routes["api/catalog/getParentCategory"] = { mapOf("parentCategorys" to catalogue.parents().map(::parentCategory)) }
        routes["api/catalog/childCategoryWithGoods"] = { call -> mapOf("childCategory" to children(call)) }
        routes["api/catalog/findBannerGoods"] = ::categoryGoods
        routes["api/goods/queryGoodsList"] = ::search
        routes["api/index/groupProduct"] = ::groupProducts
        routes["api/index/bestGroupProduct"] = { mapOf("groupProduct" to catalogue.groupGoods().filter { it.group!!.best }.map(::bestGroupGoods)) }
        routes["api/index/generalGroup"] = { mapOf("groupProduct" to catalogue.groupGoods().filter { it.group!!.general }.map(::generalGroupGoods)) }
        routes["api/notice/msgAmount"] = { call -> mapOf("total" to catalogue.unreadNotices(shop.caller(call).phone)) }
        routes["api/notice/messageCenter"] = ::messageCentre
        routes["api/notice/getNoticeInfo"] = ::readNotice
        routes["api/sysnotice/list"] = { call -> page(catalogue.sysNotices, call).map(::sysNotice) }
        routes["api/sysnotice/detail"] = { call -> sysNotice(catalogue.sysNotice(call.int("id") ?: 0) ?: throw refused("公告不存在")) }
    }

    /** BannerBean: the banners of three places, in the bean's three lists. */
    private fun banners(vararg places: String) = listOf("banner", "bannercentre", "bannerBottom").zip(places).associate { (list, place) ->
        list to catalogue.banners.filter { it.position == place }.map {
            // A web page's link (media type 3) is the address the server serves it at.
            val link = if (it.mediaType == 3 && !it.link.startsWith("http")) shop.url(it.link) else it.link
            mapOf("id" to it.id, "name" to it.name, "image_url" to shop.url(it.imageUrl), "link" to link,
                "ad_position_id" to it.position, "media_type" to it.mediaType)
        }
    }

    /** ParentCategory (home) and ClassifyBean (classify tab) in one. */
    private fun parentCategory(c: Catalogue.Category) = mapOf(
        "id" to c.id, "name" to c.name, "icon_url" to shop.url(c.iconUrl), "banner_url" to shop.url(c.bannerUrl), "level" to "L1"
    )

    private fun parent(call: StubServer.Call) =
        catalogue.category(call.int("parentCategoryId") ?: 0)?.takeIf { it.parentId == 0 } ?: throw refused("分类不存在")

    /** TwoClassify: a parent's children, each with its goods (GoodsList). */
    private fun children(call: StubServer.Call) = catalogue.children(parent(call).id).map { child ->
        mapOf("id" to child.id, "name" to child.name, "parentId" to child.parentId, "showIndex" to child.showIndex,
            "goods" to catalogue.goodsIn(child.id).map { mapOf("id" to it.id, "name" to it.name, "primary_pic_url" to shop.url(it.primaryPicUrl)) })
    }

    /** GoodsClassifyBean: a category's name and its goods (those of its children too). */
    private fun categoryGoods(call: StubServer.Call): Any {
        val category = catalogue.category(call.int("parentCategoryId") ?: 0) ?: throw refused("分类不存在")
        return mapOf("title" to category.name, "listGoods" to catalogue.goodsIn(category.id).map {
            mapOf("id" to it.id, "name" to it.name, "prodect_price" to it.retailPrice, "primary_pic_url" to shop.url(it.primaryPicUrl))
        })
    }

    /** CategoryGoodBean: the goods whose name or keywords hold the words searched for. */
    private fun search(call: StubServer.Call): Any {
        val words = call.text("goodsName").trim()
        return mapOf("groupProduct" to catalogue.goods.filter { words in it.name || words in it.keywords }.map(::categoryGood))
    }

    /**
     * GroupProductBean: the goods sold in groups, best sellers first ("全部"), and those whose
     * group-buy offer is still open ("正在拼团"); a page of each when the request names one.
     */
    private fun groupProducts(call: StubServer.Call): Any {
        val all = catalogue.groupGoods().sortedByDescending { it.sellVolume }
        val open = all.filter { it.group!!.endTime > System.currentTimeMillis() }
        return mapOf("groupProduct" to page(all, call).map(::categoryGood), "goods" to page(open, call).map(::categoryGood),
            "noticeAccepter" to emptyList<Any>(), "goodsPvRate" to catalogue.goodsPvRate)
    }

    /** CategoryGood: a goods as the home lists and the search show it. */
    private fun categoryGood(g: Catalogue.Goods) = mapOf(
        "id" to g.id, "goodsName" to g.name, "listPicUrl" to shop.url(g.listPicUrl), "goodsNumber" to g.stock, "goodsNum" to g.stock,
        "retailPrice" to g.retailPrice.toPlainString(), "market_price" to g.marketPrice.toPlainString(),
        "coupon_price" to g.couponPrice.toPlainString(), "one_agency_price" to g.couponPrice.toPlainString(),
        "yoke_price" to (g.group?.groupPrice ?: g.retailPrice).toPlainString(),
        "groupPrice" to (g.group?.groupPrice ?: g.retailPrice).toPlainString(), "cartNumber" to 0, "restriction_cout" to 0,
        "pv" to g.pv, "goodsPvRate" to catalogue.goodsPvRate, "type" to (g.group?.type ?: 0)
    )

    /** bean: a goods of the home tab's best group buys. */
    private fun bestGroupGoods(g: Catalogue.Goods) = mapOf(
        "id" to g.id, "goodsName" to g.name, "productId" to g.defaultProduct.id, "createTime" to catalogue.startedAt,
        "groupPrice" to g.group!!.groupPrice.toPlainString(), "retailPrice" to g.retailPrice.toPlainString(), "goodsNumber" to g.stock,
        "primaryPicUrl" to shop.url(g.primaryPicUrl), "listPicUrl" to shop.url(g.listPicUrl),
        "infoPicUrl" to g.pictures.joinToString(",") { shop.url(it) }, "status" to 1
    )

    /** GoodsGeneralGroup: a goods of the general group buys, with the end of its offer. */
    private fun generalGroupGoods(g: Catalogue.Goods) = mapOf(
        "id" to g.id, "goodsName" to g.name, "endTime" to g.group!!.endTime, "groupPrice" to g.group.groupPrice,
        "retailPrice" to g.retailPrice.toPlainString(), "goodsNumber" to g.stock, "primaryPicUrl" to shop.url(g.primaryPicUrl)
    )

    /** NoticeBean list: the caller's member notices, a page of them; isRead 1 is unread, as the list shows it. */
    private fun messageCentre(call: StubServer.Call): Any {
        val read = catalogue.noticesRead[shop.caller(call).phone].orEmpty()
        return page(catalogue.notices, call).map {
            mapOf("id" to it.id, "title" to it.title, "content" to it.content, "sendDate" to it.sentAt, "isRead" to if (it.id in read) 0 else 1)
        }
    }

    /** NoticeInfoBean: a member notice, which the caller has read from now on. */
    private fun readNotice(call: StubServer.Call): Any {
        val member = shop.caller(call)
        val notice = catalogue.notice(call.int("noticeId") ?: 0) ?: throw refused("消息不存在")
        catalogue.noticesRead.getOrPut(member.phone) { ConcurrentHashMap.newKeySet() }.add(notice.id)
        return mapOf("data" to mapOf("notice" to mapOf(
            "id" to notice.id.toString(), "title" to notice.title, "type" to notice.type, "content" to notice.content,
            "sendDate" to notice.sentAt, "senderId" to notice.senderId, "senderName" to notice.senderName
        )))
    }

    /** SysNoticeBean. */
    private fun sysNotice(n: Catalogue.Notice) = mapOf(
        "id" to n.id, "title" to n.title, "type" to n.type, "content" to n.content, "sendDate" to n.sentAt,
        "senderId" to n.senderId, "senderName" to n.senderName, "assignId" to n.assignId, "remark" to n.remark
    )

    /** The page the request asks for (page from 1, size), or the whole list when it names none. */
    private fun <T> page(list: List<T>, call: StubServer.Call): List<T> {
        val page = call.int("page") ?: return list
        val size = call.int("size")?.takeIf { it > 0 } ?: return list
        return list.drop((page - 1).coerceAtLeast(0) * size).take(size)
    }

    /** A number of the request, sent as a JSON number or a string. */
    private fun StubServer.Call.int(key: String) = text(key).toDoubleOrNull()?.toInt()

    private fun refused(message: String) = StubServer.Refusal(StubServer.REFUSED, message)
}
