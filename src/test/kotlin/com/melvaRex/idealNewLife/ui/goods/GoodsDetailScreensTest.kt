/*
 * Robolectric tests of the goods detail and comment screens against the stub backend rule. Each
 * test first seeds the stub shop with a signed-in member, cart contents or stock, then opens a
 * screen and waits on the main thread for its loaded views. It then checks both the text shown and
 * what the stub server recorded. The detail screen is opened through the detail helper, which
 * already waits for the goods name; the comment screen is started through its own start method and
 * then built with open.
 */
package com.melvaRex.idealNewLife.ui.goods

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.goods.activity.CommentActivity
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.row
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoodsDetailScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theDetailShowsTheGoodsAndLeavesAFootprint() {
        val member = backend.signIn()
        // The member's cart is seeded with 2 of product 1081, keyed by phone, so the detail's cart
        // badge must read "2".
        backend.server.shop.catalogue.carts[member.phone] = mutableMapOf(1081 to 2)
        val screen = detail(101)
        // Reads text as a String, so the comparisons with String literals below do not depend on
        // the CharSequence type the TextView holds.
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        // Waits on both the slogan and the cart count, so the assertions below never run against a
        // half-filled screen.
        awaitMain("the slogans and the cart") { text(R.id.tv_explain).isNotEmpty() && text(R.id.cart_num) == "2" }
        assertEquals(
            listOf("￥29.90", "单买价 ￥39.90", "已售 320", "正品保障 · 七天退换 · 极速发货"),
            listOf(R.id.tv_price, R.id.tv_marketPrice, R.id.tv_salesVolume, R.id.tv_explain).map(::text)
        )
        assertEquals(2, screen.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycler_comment).adapter!!.itemCount)
        // Opening the detail as a signed-in member records exactly one footprint, for goods 101.
        assertEquals(listOf(101), backend.server.shop.catalogue.footprints[member.phone]!!.map { it.goods.id })
    }

    @Test
    fun addingToTheCartCountsUpToTheStock() {
        backend.signIn()
        // With a stock of 1, the first add succeeds and the second asks for more than the stock.
        backend.server.shop.catalogue.goods(104)!!.defaultProduct.stock = 1
        val screen = detail(104)
        val count = screen.findViewById<TextView>(R.id.cart_num)
        screen.click(R.id.tv_add_cart)
        awaitMain("the cart count") { count.text == "1" }
        screen.click(R.id.tv_add_cart)
        // The count must stay at "1" after the refusing toast.
        awaitMain("more than the stock refused") { ShadowToast.getTextOfLatestToast() == "库存不足" }
        assertEquals("1", count.text)
    }

    @Test
    fun commentsComePageByPage() {
        // Started with no context, for goods 101. The first page holds 5 comments, and page 2 adds
        // 2 more, for 7 rows.
        CommentActivity.start(null, 101)
        val screen = open<CommentActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain("the first page") { list.adapter!!.itemCount == 5 }
        assertEquals("米粒", list.row(0).findViewById<TextView>(R.id.comment_name).text)
        // What the screen's load-more listener does (the refresh layout has no footer to pull here).
        screen.setPageNumber(2)
        // The adapter must append the second page to the first; replacing it would leave 2 rows,
        // not 7.
        screen.loadComments()
        awaitMain("the second page") { list.adapter!!.itemCount == 7 }
    }
}
