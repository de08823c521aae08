package com.melvaRex.idealNewLife.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lzy.imagepicker.bean.ImageItem
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.row
import com.melvaRex.idealNewLife.ui.order.activity.OrderActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.OrderBook
import stubserver.Shop
import java.io.File
import java.time.Duration

/** Helpers of the order screens' tests: orders as checkout and the back office leave them, and the order list's tabs. */

/** [member]'s order of the beef jerky (58.00) as checkout places it, paid from the balance unless [paid] is false. */
fun StubBackend.order(member: Shop.Member, paid: Boolean = true): OrderBook.Order {
    val shop = server.shop
    val address = OrderBook.Address(1, "张三", member.phone, "浙江省", "杭州市", "西湖区", "文三路1号")
    val order = shop.orders.place(member, shop.catalogue.goods(104)!!, 1, 0, "", address, 0)
    if (paid) {
        // The balance is topped up by exactly the total, so the payment always goes through and
        // leaves the balance as it was.
        member.balance += order.total
        // The password the payment dialogs in the tests type.
        member.payPassword = "123456"
        shop.orders.payByBalance(order)
    }
    return order
}

/** A paid order the shop has shipped. */
fun StubBackend.shipped(member: Shop.Member) = order(member).also { server.shop.orders.ship(it, "顺丰速运", "SF", "SF1001") }

/** The order list opened on [tab] (4 the after-sale list), as the mine tab opens it: that tab's page. */
fun orderTab(tab: Int): Fragment {
    OrderActivity.start(null, tab)
    // The page is taken from the pager's adapter at the same index as the tab.
    return (open<OrderActivity>().findViewById<ViewPager>(R.id.viewpager).adapter as FragmentPagerAdapter).getItem(tab)
}

/** The tab's list once it shows [count] rows. */
fun Fragment.rows(count: Int): RecyclerView = requireView().findViewById<RecyclerView>(R.id.order_rl).also { list ->
    awaitMain("$count rows") { list.adapter?.itemCount == count }
}

/** Clicks [id] on row [index] of the tab's list. */
fun Fragment.clickRow(index: Int, id: Int) = requireView().findViewById<RecyclerView>(R.id.order_rl).row(index).findViewById<View>(id).performClick()

/** Confirms the dialog the tab shows. */
fun Fragment.confirm() {
    // A dialog's show() commits its fragment on the main looper, so the looper is idled before the
    // fragment is looked up.
    ShadowLooper.idleMainLooper()
    // last(): the newest dialog, when earlier ones remain in the manager.
    childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().findViewById<View>(R.id.tv_confirm).performClick()
}

/** Picks a picture of the device (a small file) through the screen's "+" tile, as the image picker answers it. */
fun Activity.pickPicture() {
    val tiles = findViewById<RecyclerView>(R.id.recyclerView)
    // The last tile is the "+" tile.
    tiles.row(tiles.adapter!!.itemCount - 1).performClick()
    val picked = ImageItem().apply { path = File.createTempFile("picked", ".png").apply { writeBytes(PICTURE) }.path }
    // Answers the picker's request with code 1004 and a result list, as the image picker returns
    // it.
    shadowOf(this).receiveResult(shadowOf(this).peekNextStartedActivityForResult().intent, 1004, Intent().putExtra("extra_result_items", arrayListOf(picked)))
}

/**
 * The evaluation test reads the uploaded picture back and compares it with these bytes.
 */
val PICTURE = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)

/** Scrolls the tab's list to its end and drags it up, as a finger asks for more. */
fun Fragment.pullUp() {
    val layout = requireView().findViewById<View>(R.id.refreshLayout)
    requireView().findViewById<RecyclerView>(R.id.order_rl).apply { scrollToPosition(adapter!!.itemCount - 1) }
    // Lets the scroll settle so the drag starts at the end of the list.
    shadowOf(Looper.getMainLooper()).idle()
    val start = SystemClock.uptimeMillis()
    // Each step is 16 ms later and 40 px higher, from 80% of the height. Step 12 ends 480 px up,
    // after 192 ms.
    val touch = { action: Int, step: Int -> layout.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, layout.width / 2f, layout.height * 0.8f - step * 40f, 0)) }
    touch(MotionEvent.ACTION_DOWN, 0)
    (1..12).forEach { touch(MotionEvent.ACTION_MOVE, it) }
    touch(MotionEvent.ACTION_UP, 12)
}

/** As awaitMain, letting the main looper's clock run (for the list's load-more animation). */
fun awaitClock(what: String, condition: () -> Boolean) = awaitMain(what) {
    // Moves the main looper's clock 50 ms on every poll, so animations can finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    condition()
}
