/*
 * Stand-in for the shop's backend (see StubServer): the catalogue it sells from, read from the seed
 * (seed.json): two-level categories, goods with their specifications and products (SKUs), the
 * group-buy terms of the goods sold in groups, banners, member notices, system notices and slogans.
 * Pictures are seed paths ("pictures/<file>.png"); answers carry them as shop.url(path).
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class Catalogue(seed: JsonObject) {
    /** A category; a parent (first level) has parentId 0, its children name it. */
    class Category(
        val id: Int = 0, val name: String = "", val parentId: Int = 0,
        val iconUrl: String = "", val bannerUrl: String = "", val showIndex: Int = 0
    )

    /** One value of a specification (e.g. "10斤装" of "规格"). */
    class SpecValue(val id: Int = 0, val value: String = "", val picUrl: String = "")

    class Specification(val id: Int = 0, val name: String = "", val values: List<SpecValue> = emptyList())

    /**
     * A product (SKU) of a goods: one value of each of the goods' specifications (none for goods
     * without specifications), with its own prices and stock.
     */
    class Product(
        val id: Int = 0, val specValueIds: List<Int> = emptyList(), val retailPrice: BigDecimal = BigDecimal.ZERO,
        val marketPrice: BigDecimal = BigDecimal.ZERO, var stock: Int = 0, val skuCode: String = ""
    )

    /**
     * How a goods is sold in groups: its group type is the goods itself (groupTypeId = goods id),
     * at [groupPrice] per piece, in groups of one of [sizes] members. Type 0 is a group buy (拼团),
     * 1 a group purchase (拼购). The offer ends [endsInDays] days after the server starts
     * ([endTime]); [best] and [general] put it on the home tab's best and general group lists.
     */
    class GroupTerms(
        val type: Int = 0, val groupPrice: BigDecimal = BigDecimal.ZERO, val sizes: List<Int> = emptyList(),
        val endsInDays: Int = 30, val best: Boolean = false, val general: Boolean = false
    ) {
        var endTime = 0L
        val minPeople get() = sizes.minOrNull() ?: 0
        val maxPeople get() = sizes.maxOrNull() ?: 0
    }

    /**
     * A goods. Its stock is its products' stock; [group] is null for goods sold only singly.
     * [pictures]: the first is the primary picture, the second (or the first) the list picture,
     * all of them the detail pictures.
     */
    class Goods(
        val id: Int = 0, val name: String = "", val brief: String = "", val categoryId: Int = 0,
        val retailPrice: BigDecimal = BigDecimal.ZERO, val marketPrice: BigDecimal = BigDecimal.ZERO,
        val couponPrice: BigDecimal = BigDecimal.ZERO, val pv: BigDecimal = BigDecimal.ZERO,
        var sellVolume: Int = 0, val unit: String = "件", val keywords: String = "",
        val pictures: List<String> = emptyList(), val specifications: List<Specification> = emptyList(),
        val products: List<Product> = emptyList(), val group: GroupTerms? = null
    ) {
        val stock get() = products.sumOf { it.stock }
        val primaryPicUrl get() = pictures.firstOrNull().orEmpty()
        val listPicUrl get() = pictures.getOrNull(1) ?: primaryPicUrl
        /** The product a goods is shown and sold in groups by: its first. */
        val defaultProduct get() = products.first()
        fun product(id: Int) = products.firstOrNull { it.id == id }
        fun specValue(id: Int) = specifications.flatMap { it.values }.firstOrNull { it.id == id }
        /** A product's specification text, e.g. "规格:10斤装;口味:原味". */
        fun specText(product: Product) = specifications.mapNotNull { spec ->
            spec.values.firstOrNull { it.id in product.specValueIds }?.let { "${spec.name}:${it.value}" }
        }.joinToString(";")
    }

    /** A banner; [position] is its place ("banner", "bannercentre", "bannerBottom", "category"). */
    class Banner(
        val id: Int = 0, val name: String = "", val imageUrl: String = "", val link: String = "",
        val mediaType: Int = 0, val position: String = ""
    )

    /** A member notice or a system notice; [sendDate] as "yyyy-MM-dd HH:mm". */
    class Notice(
        val id: Int = 0, val title: String = "", val type: String = "", val content: String = "",
        val remark: String = "", val sendDate: String = "", val senderId: String = "",
        val senderName: String = "", val assignId: String = ""
    ) {
        val sentAt get() = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(sendDate).time
    }

    class Slogan(val id: Int = 0, val name: String = "", val content: String = "")

    private class Seed(
        val categories: List<Category> = emptyList(), val goods: List<Goods> = emptyList(),
        val banners: List<Banner> = emptyList(), val notices: List<Notice> = emptyList(),
        val sysNotices: List<Notice> = emptyList(), val slogans: List<Slogan> = emptyList(),
        val goodsPvRate: BigDecimal = BigDecimal.ZERO
    )

    private val data = Gson().fromJson(seed, Seed::class.java)
    val startedAt = System.currentTimeMillis()
    /** The categories; the back office may add or remove some. */
    val categories: MutableList<Category> = data.categories.toMutableList()
    val goods: List<Goods> = data.goods
    val banners: List<Banner> = data.banners
    /** Member notices (the message centre), newest first; the back office may add more. */
    val notices: MutableList<Notice> = data.notices.sortedByDescending { it.sentAt }.toMutableList()
    /** System notices, newest first. */
    val sysNotices: MutableList<Notice> = data.sysNotices.sortedByDescending { it.sentAt }.toMutableList()
    val slogans: List<Slogan> = data.slogans
    /** The rate that turns a goods' pv into the points shown beside it. */
    val goodsPvRate: BigDecimal = data.goodsPvRate
    /** The ids of the member notices each member (by phone) has read. */
    val noticesRead = ConcurrentHashMap<String, MutableSet<Int>>()

    init {
        goods.forEach { g -> g.group?.let { it.endTime = startedAt + it.endsInDays * 24L * 3600 * 1000 } }
    }

    fun goods(id: Int) = goods.firstOrNull { it.id == id }
    fun category(id: Int) = categories.firstOrNull { it.id == id }
    fun parents() = categories.filter { it.parentId == 0 }.sortedBy { it.showIndex }
    fun children(parentId: Int) = categories.filter { it.parentId == parentId }.sortedBy { it.showIndex }
    /** The goods of a category and, for a parent, of its children. */
    fun goodsIn(categoryId: Int) = goods.filter { it.categoryId == categoryId || category(it.categoryId)?.parentId == categoryId }
    /** The goods sold in groups (group types), by group type id (= goods id). */
    fun groupType(id: Int) = goods(id)?.takeIf { it.group != null }
    fun groupGoods() = goods.filter { it.group != null }
    /** The goods and product of a product id. */
    fun product(id: Int) = goods.firstNotNullOfOrNull { g -> g.product(id)?.let { g to it } }
    fun notice(id: Int) = notices.firstOrNull { it.id == id }
    fun sysNotice(id: Int) = sysNotices.firstOrNull { it.id == id }
    fun unreadNotices(phone: String) = notices.count { it.id !in noticesRead[phone].orEmpty() }

    /** A comment on a goods, by a member ([nickname], [avatar]) with [stars] and pictures (seed paths or URLs). */
    class Comment(
        val id: Int = 0, val goodsId: Int = 0, val nickname: String = "", val avatar: String = "",
        val content: String = "", val stars: Int = 5, val pictures: List<String> = emptyList(), val addTime: String = ""
    )

    /** A goods a member opened while signed in ([time] as "yyyy-MM-dd HH:mm:ss"). */
    class Footprint(val id: Int, val goods: Goods, val time: String)

    /** The comments, seeded and written by members, by goods id newest first through [commentsOf]. */
    val comments: MutableList<Comment> = CopyOnWriteArrayList(Gson().fromJson(seed["comments"], Array<Comment>::class.java).orEmpty().toList())
    /** Each member's (by phone) cart: product id to number. */
    val carts = ConcurrentHashMap<String, MutableMap<Int, Int>>()
    /** Each member's (by phone) footprints, newest first, one per goods. */
    val footprints = ConcurrentHashMap<String, MutableList<Footprint>>()
    private val footprintIds = AtomicInteger()

    fun commentsOf(goodsId: Int) = comments.filter { it.goodsId == goodsId }.sortedByDescending { it.addTime }

    fun addComment(goodsId: Int, nickname: String, avatar: String, content: String, stars: Int, pictures: List<String>) =
        Comment(comments.size + 1, goodsId, nickname, avatar, content, stars, pictures, now()).also { comments += it }

    fun recordFootprint(phone: String, goods: Goods) {
        val list = footprints.getOrPut(phone) { CopyOnWriteArrayList() }
        list.removeAll { it.goods.id == goods.id }
        list.add(0, Footprint(footprintIds.incrementAndGet(), goods, now()))
        // The history screen tells the member that it keeps the last 30.
        if (list.size > 30) list.subList(30, list.size).clear()
    }

    /** Puts [number] of [product] in [phone]'s cart; more than the stock (with what the cart holds) is refused. */
    fun addToCart(phone: String, product: Product, number: Int) {
        if (number < 1) throw StubServer.Refusal(StubServer.REFUSED, "数量不正确")
        val cart = carts.getOrPut(phone) { ConcurrentHashMap() }
        val wanted = cart.getOrDefault(product.id, 0) + number
        if (wanted > product.stock) throw StubServer.Refusal(StubServer.REFUSED, "库存不足")
        cart[product.id] = wanted
    }

    fun cartCount(phone: String) = carts[phone]?.values?.sum() ?: 0

    /** Takes [number] of [product] from its stock for an order; more than the stock is refused. */
    @Synchronized
    fun takeStock(product: Product, number: Int) {
        if (number > product.stock) throw StubServer.Refusal(StubServer.REFUSED, "库存不足")
        product.stock -= number
    }

    @Synchronized
    fun returnStock(product: Product, number: Int) {
        product.stock += number
    }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
}
