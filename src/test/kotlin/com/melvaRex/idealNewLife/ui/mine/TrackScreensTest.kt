/*
 * Tests the browsing history screen. Footprints recorded in the stub catalogue are listed, one is
 * removed from its row, and then all are removed through the confirm dialog. After each step the
 * test checks both the count in the title and the server's footprint list.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.shows
import com.melvaRex.idealNewLife.ui.mine.activity.TrackActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun historyListsTheGoodsOpenedAndDeletesOneThenAll() {
        val member = backend.signIn()
        val catalogue = backend.server.shop.catalogue
        // The goods detail leaves these as the member opens the goods.
        listOf(101, 104, 102).forEach { catalogue.recordFootprint(member.phone, catalogue.goods(it)!!) }
        val history = open<TrackActivity>()
        val list = history.findViewById<RecyclerView>(R.id.track_rlv)
        val title = history.findViewById<TextView>(R.id.track_title)
        awaitMain("the history") { list.adapter!!.itemCount == 3 }
        // The title gives the count against a cap of 30.
        assertEquals("3条，最多为您保存30条", title.text)
        assertEquals("海南香蕉", list.row(0).findViewById<TextView>(R.id.tv_goodsName).text)

        // The iv_collect view of a row deletes that single footprint.
        list.row(0).findViewById<View>(R.id.iv_collect).performClick()
        awaitMain("one deleted") { title.text == "2条，最多为您保存30条" }
        assertEquals(listOf(104, 101), catalogue.footprints[member.phone]!!.map { it.goods.id })

        history.click(R.id.del_All)
        history.confirm()
        // With nothing left, the status view shows the empty state 暂无数据.
        awaitMain("all deleted") { history.findViewById<MultipleStatusView>(R.id.multipleStatusView).shows("暂无数据") }
        assertEquals(0, catalogue.footprints[member.phone]!!.size)
    }
}
