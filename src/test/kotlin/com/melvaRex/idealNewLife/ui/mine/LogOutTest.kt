/*
 * Checks that confirming log-out on the Mine tab clears the stored token and starts LoginActivity.
 * The test stores a token first, opens the Mine fragment by its tag, clicks exit and confirms in
 * the dialog the fragment shows.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.flyco.tablayout.CommonTabLayout
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.ui.login.LoginActivity
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.utils.Preference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LogOutTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * The same "token" preference the app reads and clears.
     */
    private var token: String by Preference("token", "")

    @Test
    fun confirmedLogOutForgetsTheTokenAndOpensSignIn() {
        // A stored token makes the screen start as signed in.
        token = "signed-in"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        // Idling commits the tab switch so the Mine fragment can be found by its tag.
        ShadowLooper.idleMainLooper()
        val mine = main.supportFragmentManager.findFragmentByTag("mine")!!

        mine.requireView().findViewById<View>(R.id.bt_exit).performClick()
        ShadowLooper.idleMainLooper()
        // The confirm dialog is an androidx DialogFragment in the Mine fragment's child manager,
        // and single() requires exactly one.
        val dialog = mine.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals("", token)
        // The sign-in screen opens only after the confirm click, and the token is empty by then.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
