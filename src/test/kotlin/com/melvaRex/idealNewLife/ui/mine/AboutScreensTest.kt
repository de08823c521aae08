/*
 * Checks that the About screen's check button, once the shop's published version is raised to 120,
 * shows an update dialog labelled V1.2. It keeps the normal schedulers and polls the main looper
 * until the dialog's view exists.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.app.DialogFragment
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.mine.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theUpdateCheckOffersANewerVersion() {
        // The back office publishes version 1.2.
        backend.server.shop.seed["appVersion"].asJsonObject.addProperty("version", 120)
        val about = open<AboutActivity>()
        about.click(R.id.bt_check)

        // Waiting for a non-null view matters: a dialog fragment can be added before its view is
        // created, and reading the label then would fail.
        awaitMain("the update dialog") { about.fragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        // single() also fails the test if more than one dialog was added.
        val dialog = about.fragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("发现新版本 V1.2", dialog.view.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
