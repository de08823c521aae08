/*
 * Runs the address book screens through adding, editing, making an address the default, and
 * deleting, for a signed-in member. Each step checks both the list rows and the addresses stored
 * in the shop. fill drives the edit screen, including the region picker dialog, and waits until
 * that screen finishes. Each add opens a fresh list screen and moves on to the edit screen it
 * starts.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.mine.activity.AddressActivity
import com.melvaRex.idealNewLife.ui.mine.activity.AddressEditActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddressScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun addressesAreAddedEditedMadeDefaultAndDeleted() {
        val member = backend.signIn()
        val book = backend.server.shop.addresses
        // The first address picks region index 1 and is not the default; the second picks index 0
        // and is the default.
        fill(open<AddressActivity>().apply { click(R.id.address_bt_add) }.next(), "张三", province = 1)
        fill(open<AddressActivity>().apply { click(R.id.address_bt_add) }.next(), "李四", province = 0, default = true)

        val list = open<AddressActivity>()
        val rows = list.findViewById<RecyclerView>(R.id.address_rl)
        // The list is polled until both saved addresses have arrived as rows.
        awaitMain("the list") { rows.adapter!!.itemCount == 2 }
        // The first row's text is expected to be the chosen region's names followed by the typed
        // detail "路1号".
        assertEquals("广东省广州市天河区路1号", rows.row(0).findViewById<TextView>(R.id.tv_detailInfo).text.toString())
        // The default marker shows on the second row, the address saved with default = true.
        assertEquals(View.VISIBLE, rows.row(1).findViewById<View>(R.id.tv_is_default).visibility)

        rows.row(0).findViewById<View>(R.id.tv_edit).performClick()
        // Passing a null province skips the picker, so the region saved earlier stays as it is.
        fill(list.next(), "张三丰", province = null, default = true)
        // Making the edited address the default clears the flag on the other address, which goes
        // from 1 to 0.
        assertEquals(listOf("张三丰" to 1, "李四" to 0), book.of(member).map { it.userName to it.isDefault })

        rows.row(1).findViewById<View>(R.id.tv_delete).performClick()
        list.confirm()
        // The toast comes first and the shorter list after, so the test waits for each in turn.
        awaitMain("the deletion") { ShadowToast.getTextOfLatestToast() == "删除成功" }
        awaitMain("the list without it") { rows.adapter!!.itemCount == 1 }
        // The deleted address is gone from the shop's book, not only from the screen.
        assertEquals(listOf("张三丰"), book.of(member).map { it.userName })
    }

    /** Fills the edit screen, choosing the region's province at [province] in the picker, and saves. */
    private fun fill(edit: AddressEditActivity, name: String, province: Int?, default: Boolean = false) {
        // The same phone and detail are typed on every call, so only the name and region differ
        // between addresses.
        edit.type(R.id.et_name, name)
        edit.type(R.id.et_phone, "13800000001")
        edit.type(R.id.et_et_detailInfo, "路1号")
        if (province != null) {
            edit.click(R.id.ll_pca)
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            ((shadowOf(dialog).view as ViewGroup).getChildAt(0) as NumberPicker).value = province
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Idling applies the dialog's choice before the form is saved.
            ShadowLooper.idleMainLooper()
        }
        // The box is always set, so a call with default = false also unticks a box that was ticked
        // before.
        edit.findViewById<CheckBox>(R.id.cb_isDefault).isChecked = default
        edit.click(R.id.address_bt_add)
        // The latest toast is added to the description, so a timeout also shows the screen's last
        // message.
        awaitMain("saving $name " + ShadowToast.getTextOfLatestToast()) { edit.isFinishing }
    }
}
