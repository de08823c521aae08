/*
 * Tests MainActivity's classify tab against the stub backend's catalogue. The first test taps the
 * tab's second entry and waits for the parent list and the first parent's ContentFragment. It
 * opens goods 101 from the first child, then picks the second parent and checks that the content
 * fragment now carries classifyId 2 and that parent's banner address. The second test empties the
 * catalogue's categories and checks that the tab shows no parents and raises no toast.
 */
package com.melvaRex.idealNewLife.ui.classify

import android.view.ViewGroup
import com.flyco.tablayout.CommonTabLayout
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.classify.fragment.ContentFragment
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.home.count
import com.melvaRex.idealNewLife.ui.home.item
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ClassifyScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theClassifyTabShowsParentsAndTheChosenParentsBannerChildrenAndGoods() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val classify = main.supportFragmentManager.findFragmentByTag("discovery")!!
        // Written as a lambda rather than a value because picking another parent brings a
        // different ContentFragment, so each call finds the current one.
        val content = { classify.childFragmentManager.fragments.filterIsInstance<ContentFragment>().single() }
        // Three parents and two children under the first are expected from the stub catalogue;
        // both lists load asynchronously, so the test waits for them.
        awaitMain("the first parent's children") { classify.requireView().count(R.id.title_rl) == 3 && content().view?.count(R.id.content_item) == 2 }

        val fruit = content().requireView().item(R.id.content_item, 0)
        assertEquals("水果", fruit.text(R.id.classify_name))
        assertEquals(2, fruit.count(R.id.item_classify_rl))
        fruit.item(R.id.item_classify_rl, 0).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(101, detail.getIntExtra("id", 0))

        classify.requireView().item(R.id.title_rl, 1).performClick()
        awaitMain("the second parent's children") { content().requireArguments().getString("classifyId") == "2" && content().view?.count(R.id.content_item) == 2 }
        assertEquals("收纳", content().requireView().item(R.id.content_item, 1).text(R.id.classify_name))
        // The banner reaches ContentFragment through its arguments, as a full address on the stub
        // server.
        assertEquals(backend.server.shop.url("pictures/cat-home-banner.png"), content().requireArguments().getString("banner"))
    }

    @Test
    fun theClassifyTabOfAShopWithoutCategoriesShowsNoneAndNoFailure() {
        backend.signIn()
        backend.server.shop.catalogue.categories.clear()
        // The requests run as they are made, so the tab has its answers once the looper is idle.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The handler is reset in finally, so the trampoline does not carry into later tests even
        // when an assertion fails.
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
            ShadowLooper.idleMainLooper()

            // A failure would show a toast (its error view is hidden again by the unread count's answer).
            assertNull(ShadowToast.getTextOfLatestToast())
            assertEquals(0, main.supportFragmentManager.findFragmentByTag("discovery")!!.requireView().count(R.id.title_rl))
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
