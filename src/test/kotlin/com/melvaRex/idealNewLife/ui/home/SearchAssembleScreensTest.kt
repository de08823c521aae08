/*
 * A Robolectric test of searching group buys by group id. Two groups are placed straight on the
 * stub order book, then the search screen is queried for an existing id and an unknown one, using
 * the shared count, item, text and shows helpers.
 */
package com.melvaRex.idealNewLife.ui.home

import android.view.View
import android.widget.EditText
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.activity.SearchAssembleActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.OrderBook

@RunWith(RobolectricTestRunner::class)
class SearchAssembleScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun searchFindsAGroupByItsIdAndShowsTheEmptyStateForAnUnknownOne() {
        val leader = backend.signIn()
        val shop = backend.server.shop
        // Two groups, for goods 101 and 102. The search for "2" must then list exactly one row,
        // labelled "团ID：2".
        listOf(101, 102).forEach { shop.orders.place(leader, shop.catalogue.goods(it)!!, 2, 3, "", OrderBook.Address(0, "", "", "", "", "", ""), 4) }
        val search = Robolectric.buildActivity(SearchAssembleActivity::class.java).setup().get()
        fun find(groupId: String) {
            search.findViewById<EditText>(R.id.et_search_good).setText(groupId)
            search.findViewById<View>(R.id.bt_search_good).performClick()
        }

        find("2")
        awaitMain("the group") { search.window.decorView.count(R.id.rl_list) == 1 }
        assertEquals("团ID：2", search.window.decorView.item(R.id.rl_list, 0).text(R.id.tv_assemble_groupId))

        // An id with no group must show the empty state, replacing the earlier row.
        find("99")
        awaitMain("the empty state") { search.findViewById<MultipleStatusView>(R.id.multipleStatusView).shows("暂无数据") }
    }
}
