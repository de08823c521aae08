/*
 * Robolectric tests of the home tab and the screens reached from it. These cover the search, a
 * category's goods, general group buys, a banner's web page, and the message centre with system
 * notices. Each test builds MainActivity or a screen directly and waits on the main looper until
 * the stub backend's data fills the lists. It then taps rows and builds the next screen from the
 * Intent it started, through the private open. The file-level helpers count a list's rows, read a
 * view's text, lay out a list to reach a row, and tell which MultipleStatusView state is visible;
 * SearchAssembleScreensTest uses them too.
 */
package com.melvaRex.idealNewLife.ui.home

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.module.home.adapter.GeneralGroupAdapter
import com.melvaRex.idealNewLife.ui.home.activity.GoodGeneralGroupActivity
import com.melvaRex.idealNewLife.ui.home.activity.GoodsClassifyActivity
import com.melvaRex.idealNewLife.ui.home.activity.NoticeActivity
import com.melvaRex.idealNewLife.ui.home.activity.NoticeDetailActivity
import com.melvaRex.idealNewLife.ui.home.activity.SearchActivity
import com.melvaRex.idealNewLife.ui.home.activity.SysNoticeActivity
import com.melvaRex.idealNewLife.ui.home.activity.SysNoticeDetailActivity
import com.melvaRex.idealNewLife.ui.home.activity.WebActivity
import com.melvaRex.idealNewLife.ui.home.fragment.HomeDataFragment
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Catalogue
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun homeTabShowsBannersCategoriesGroupBuysNoticesAndTheUnreadCount() {
        backend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = main.supportFragmentManager.findFragmentByTag("home")!!
        val home = fragment.requireView()
        // Lambdas, so each poll sees the child fragments as they exist at that moment. They are
        // sorted by their "flag" argument, so the counts keep a fixed tab order.
        val tabs = { fragment.childFragmentManager.fragments.filterIsInstance<HomeDataFragment>().sortedBy { it.requireArguments().getInt("flag") } }
        // A tab whose view is not yet created counts 0 rows instead of failing.
        val tabCounts = { tabs().map { it.view?.count(R.id.home_recycler_data) ?: 0 } }
        // Waits for the group-buy list, the unread badge and two filled tabs at once, because they
        // load separately.
        awaitMain("the home tab") { home.count(R.id.home_recycler_3) == 3 && home.text(R.id.notice_num) == "3" && tabCounts().count { it > 0 } == 2 }

        // The Banner's first child is its ViewPager, with one page per banner.
        assertEquals(3, ((home.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager).adapter!!.count))
        assertEquals(2, home.count(R.id.home_recycler_banner_centre))
        assertEquals(1, home.count(R.id.home_recycler_banner_bottom))
        assertEquals(3, home.count(R.id.home_recycler_parent_category))
        assertEquals("系统维护通知", (home.findViewById<ViewGroup>(R.id.tv_sys_notice).getChildAt(0) as TextView).text)
        // 全部: every goods sold in groups; 正在拼团: those whose offer is still open.
        assertEquals(listOf(6, 5), tabCounts())
    }

    @Test
    fun searchFindsGoodsByKeywordAndShowsTheEmptyStateForNoMatch() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.et_search_good).setText("水果")
        search.findViewById<View>(R.id.bt_search_good).performClick()
        // The keyword finds 2 goods rows.
        awaitMain("the goods found") { search.window.decorView.count(R.id.rl_list) == 2 }

        // The same screen is searched again, so the empty state must replace the two rows shown
        // before.
        search.findViewById<EditText>(R.id.et_search_good).setText("钢琴")
        search.findViewById<View>(R.id.bt_search_good).performClick()
        awaitMain("the empty state") { search.findViewById<MultipleStatusView>(R.id.multipleStatusView).shows("暂无数据") }
    }

    @Test
    fun aHomeCategoryListsItsGoodsAndAnUnknownOneIsRefused() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("home")!!.requireView()
        awaitMain("the categories") { home.count(R.id.home_recycler_parent_category) == 3 }
        home.item(R.id.home_recycler_parent_category, 0).findViewById<View>(R.id.ly_container).performClick()
        // Tapping the first category starts the classify screen, which is built from that Intent.
        val goods = open<GoodsClassifyActivity>(main)
        awaitMain("the category's goods") { goods.window.decorView.count(R.id.rl_list) == 4 }
        assertEquals("食品生鲜", goods.findViewById<TextView>(R.id.titleName).text)

        // Called with no context and id 99, which the stub has no category for. The screen, built
        // without an Intent, must show the retry state and the refusing toast.
        GoodsClassifyActivity.start(null, "", 99)
        val unknown = Robolectric.buildActivity(GoodsClassifyActivity::class.java).setup().get()
        awaitMain("the refusal") { unknown.findViewById<MultipleStatusView>(R.id.multipleStatusView).shows("加载失败，点击重试") }
        assertEquals("分类不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBannerOpensTheGeneralGroupBuysWhereAnEndedOneCannotBeJoined() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("home")!!.requireView()
        awaitMain("the banners") { home.count(R.id.home_recycler_banner_centre) == 2 }
        home.item(R.id.home_recycler_banner_centre, 0).findViewById<View>(R.id.ly_container).performClick()
        val groups = open<GoodGeneralGroupActivity>(main)
        val list = groups.window.decorView
        awaitMain("the general group buys") { list.count(R.id.rl_list) == 4 }

        assertEquals("普通拼团", groups.findViewById<TextView>(R.id.titleName).text)
        // The fourth row is the ended group. Its join button is disabled, while the first row's
        // stays enabled.
        val ended = list.item(R.id.rl_list, 3)
        assertEquals("收纳箱三件套", ended.text(R.id.item_tv_name))
        assertEquals("已结束", ended.text(R.id.item_tv_end_time))
        assertFalse(ended.findViewById<View>(R.id.item_bt_go).isEnabled)
        assertTrue(list.item(R.id.rl_list, 0).findViewById<View>(R.id.item_bt_go).isEnabled)

        // A row that showed a running group, bound again to the ended one, opens nothing.
        val rows = list.findViewById<RecyclerView>(R.id.rl_list)
        // Row 0's holder, already bound to a running group.
        val recycled = rows.findViewHolderForAdapterPosition(0)!!
        (rows.adapter as GeneralGroupAdapter).bindViewHolder(recycled, 3)
        recycled.itemView.findViewById<View>(R.id.item_view).performClick()
        // No screen may be started from the row now bound to the ended group.
        assertNull(shadowOf(groups).nextStartedActivity)
    }

    @Test
    fun aBannerOpensTheWebPageTheServerServes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = main.supportFragmentManager.findFragmentByTag("home")!!.requireView().findViewById<Banner>(R.id.banner)
        val pager = banner.getChildAt(0) as ViewPager
        awaitMain("the banners") { pager.adapter?.count == 3 }
        (pager.adapter!!.instantiateItem(pager, 2) as View).performClick()
        val web = open<WebActivity>(main)

        // The shadow WebView records the last URL asked for, without loading it.
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals("新人指南", web.findViewById<TextView>(R.id.titleName).text)
        assertEquals(backend.server.shop.url("pages/guide.html"), url)
        // readText makes a real request to the stub server, showing the URL is served and not just
        // formed.
        assertTrue(URL(url).readText().contains("<h1>新人指南</h1>"))
    }

    @Test
    fun theMessageCentrePagesAndReadingANoticeLowersTheUnreadCount() {
        backend.signIn()
        val notices = backend.server.shop.catalogue.notices
        // 22 unread notices, ids 100 to 121, join the 3 already seeded: 3 + 22 = 25 on the badge.
        repeat(22) { notices += Catalogue.Notice(100 + it, "活动$it", "1", "内容", "", "2026-10-01 08:00") }
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = mainScreen.get().supportFragmentManager.findFragmentByTag("home")!!.requireView()
        awaitMain("the unread count") { home.text(R.id.notice_num) == "25" }
        home.findViewById<View>(R.id.notice).performClick()
        val centre = open<NoticeActivity>(mainScreen.get())
        val list = centre.window.decorView
        // The first page stops at 20 of the 25.
        awaitMain("the first page") { list.count(R.id.news_rl) == 20 }
        pullUp(centre.findViewById(R.id.refreshLayout), centre.findViewById(R.id.news_rl))
        // The pull's animations need the looper clock to run, so this waits with awaitClock.
        awaitClock("the second page") { list.count(R.id.news_rl) == 25 }

        val first = list.item(R.id.news_rl, 0)
        // Row 0 is unread, so reading it should lower the badge from 25 to 24.
        assertEquals("未读", first.text(R.id.notice_type))
        first.performClick()
        val opened = shadowOf(centre).nextStartedActivity
        // Another row tapped before the first detail is built leaves that detail its own notice.
        list.item(R.id.news_rl, 1).performClick()
        // Built from the first tap's Intent after the second tap, and expects row 0's notice.
        val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, opened).setup().get()
        awaitMain("the notice") { detail.findViewById<TextView>(R.id.notice_title).text == "本周上新" }
        // The main screen is stopped and resumed, after which the home tab must show 24.
        mainScreen.pause().stop().restart().resume()
        awaitMain("the lower unread count") { home.text(R.id.notice_num) == "24" }
    }

    @Test
    fun theMessageCentreAsksAGuestToSignIn() {
        // No member is signed in here, so the centre must refuse and list nothing.
        val centre = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        awaitMain("the refusal") { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertEquals(0, centre.window.decorView.count(R.id.news_rl))
    }

    @Test
    fun systemNoticesOpenTheirDetail() {
        val notices = Robolectric.buildActivity(SysNoticeActivity::class.java).setup().get()
        val list = notices.window.decorView
        awaitMain("the system notices") { list.count(R.id.sys_notice_rl) == 2 }
        assertEquals("偏远地区物流时效", list.item(R.id.sys_notice_rl, 1).text(R.id.notice_content))
        list.item(R.id.sys_notice_rl, 1).performClick()
        // Row 1's Intent is taken before row 0 is tapped; the detail must still show row 1's
        // notice.
        val opened = shadowOf(notices).nextStartedActivity
        list.item(R.id.sys_notice_rl, 0).performClick()
        val detail = Robolectric.buildActivity(SysNoticeDetailActivity::class.java, opened).setup().get()
        awaitMain("the notice") { detail.findViewById<TextView>(R.id.notice_title).text == "物流时效说明" }
        // Compared as a String, including the leading spaces the content view holds.
        assertEquals("        偏远地区发货后5至7天送达。", detail.findViewById<TextView>(R.id.notice_content).text.toString())
    }

    /** Builds the screen [from] started last, which must be a [T]. */
    private inline fun <reified T : Activity> open(from: Activity): T {
        // nextStartedActivity takes the last started Intent. The class check makes a wrong screen
        // fail here with a clear message.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        // Built from that Intent, so its extras reach the new screen.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Scrolls [list] to its end and drags [layout] up, as a finger asks for more. */
    private fun pullUp(layout: View, list: RecyclerView) {
        // Scrolls to the last row and lets the looper settle, so the list is at its end before the
        // drag begins.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val x = layout.width / 2f
        val start = SystemClock.uptimeMillis()
        // Each step is 16 ms later and 40 px higher than the last, starting at 80% of the layout's
        // height. Twelve moves drag it 480 px up over 192 ms.
        val touch = { action: Int, step: Int -> layout.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, layout.height * 0.8f - step * 40f, 0)) }
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..12).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 12)
    }

    /** As awaitMain, letting the main looper's clock run (for the pull and load-more animations). */
    private fun awaitClock(what: String, condition: () -> Boolean) = awaitMain(what) {
        // Each poll advances the main looper's clock by 50 ms before checking, so delayed
        // animation steps and loads can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }
}

/**
 * 0 while the list has no adapter, so polling can start before the data arrives.
 */
fun View.count(id: Int) = findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The row at [position] of the list [id], laid out. */
fun View.item(id: Int, position: Int): View {
    val list = findViewById<RecyclerView>(id)
    // Measured 1080 wide and up to 20000 high, so every row gets laid out.
    // findViewHolderForAdapterPosition only finds rows that are laid out; otherwise the !! below
    // throws.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, list.measuredHeight)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Whether the status view shows the state with [text]. */
fun MultipleStatusView.shows(text: String) =
    (0 until childCount).map(::getChildAt).any { it.visibility == View.VISIBLE && it is TextView && it.text == text }
