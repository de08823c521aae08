/*
 * Exercises the splash screen and the main screen. The tests cover skipping the splash or waiting
 * out its countdown, switching tabs (including after the activity is recreated), the double
 * back-press exit and the update check. Most tests build an activity, act on it, and then idle or
 * poll the main looper. The update test instead swaps RxJava's io scheduler for trampoline, so
 * requests complete during setup, and resets the plugins afterwards.
 */
package com.melvaRex.idealNewLife.ui.main

import android.app.DialogFragment
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.login.LogoActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartAndMainScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun skippingTheSplashOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(LogoActivity::class.java).setup().get()

        // The skip click starts MainActivity and finishes the splash at once, with no waiting.
        splash.findViewById<View>(R.id.tv_reciprocal).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun eachTabShowsItsScreenAndHidesTheOthers() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        // The tab layout's first child holds the tab views, so its child at index 2 is the third
        // tab.
        val tabs = main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup

        tabs.getChildAt(2).performClick()
        // Idling lets the fragment transaction commit before the fragments are looked up by tag.
        ShadowLooper.idleMainLooper()

        val fragments = main.supportFragmentManager
        assertFalse(fragments.findFragmentByTag("share")!!.isHidden)
        assertTrue(fragments.findFragmentByTag("home")!!.isHidden)
        // currentTab is read from the class, not an instance, and holds the chosen tab's index.
        assertEquals(2, MainActivity.currentTab)

        // Recreated (e.g. turned), the screen takes up its restored tabs and still shows only the chosen one.
        screen.recreate()
        ShadowLooper.idleMainLooper()
        val restored = screen.get().supportFragmentManager.fragments.filter { it.tag in setOf("home", "share") }
        // Only fragments that were added before recreation come back, here home and then share,
        // and the filter keeps the two compared tags.
        assertEquals(listOf("home", "share"), restored.map { it.tag })
        // Exactly one restored fragment may be visible: the one for the tab chosen before
        // recreation.
        assertEquals(listOf("share"), restored.filter { !it.isHidden }.map { it.tag })
    }

    @Test
    fun backLeavesOnlyWhenPressedTwice() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

        // The first press only shows the toast and leaves the activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse(main.isFinishing)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())

        // The same event sent again straight away finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theSplashCountsDownToTheMainScreenByItself() {
        val splash = Robolectric.buildActivity(LogoActivity::class.java).setup().get()

        // The server's first banner links to the group buys, so the splash's picture takes clicks.
        awaitMain("the splash's banner") { splash.findViewById<View>(R.id.iv_advertisement).hasOnClickListeners() }
        // The banner wait comes first, so the countdown check only starts once the server's data
        // has arrived.
        awaitMain("the end of the countdown") { splash.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun theUpdateCheckOffersOnlyANewerVersion() {
        // The requests run as they are made, so each screen has its answer once it is set up.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            // The default seed is expected not to be newer than the app, so no dialog appears.
            assertNull(updateDialogOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()))

            // The back office publishes version 1.2.
            backend.server.shop.seed["appVersion"].asJsonObject.addProperty("version", 120)
            val dialog = updateDialogOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())!!

            assertEquals("发现新版本 V1.2", dialog.view.findViewById<TextView>(R.id.tv_version).text.toString())
        } finally {
            // Resetting in finally keeps the trampoline scheduler from reaching later tests, even
            // after a failed assertion.
            RxJavaPlugins.reset()
        }
    }

    /**
     * Idles the looper so pending commits run, then searches the platform fragment manager for a
     * platform DialogFragment and returns the first one, or null.
     */
    private fun updateDialogOf(main: MainActivity): DialogFragment? {
        ShadowLooper.idleMainLooper()
        return main.fragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
    }
}
