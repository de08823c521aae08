/*
 * Tests the clipboard check that MainActivity runs on start, against the stub backend. The first
 * test puts a share text on the clipboard and runs the main looper 600ms so the check can happen.
 * It then checks the goods dialog's name, presses its see button, and expects the detail screen
 * with the goods id and an emptied clipboard. The second test puts ordinary text on the clipboard
 * and expects it to stay unchanged.
 */
package com.melvaRex.idealNewLife.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A goods shared as text on the clipboard opens, on the next screen that checks it, the goods dialog. */
@RunWith(RobolectricTestRunner::class)
class SharedGoodsTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun sharedGoodsOnTheClipboardLeadToItsDetail() {
        val clipboard = MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The share text is key=value pairs joined by &: name, retailPrice, imgUrl and goodsId 7.
        // The detail intent should carry goodsId 7 as its id extra.
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "name=茶杯&retailPrice=12.5&imgUrl=cup.png&goodsId=7"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // single() fails if the check opened no dialog or more than one.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("茶杯", dialog.requireView().findViewById<TextView>(R.id.goods_name).text.toString())
        dialog.requireView().findViewById<View>(R.id.btn_see).performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name, started.component!!.className)
        assertEquals(7, started.getIntExtra("id", 0))
        // The handled share text has been replaced on the clipboard by an empty one.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun otherTextOnTheClipboardStays() {
        val clipboard = MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "see you at 5"))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals("see you at 5", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
