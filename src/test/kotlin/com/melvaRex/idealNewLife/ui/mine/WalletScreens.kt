package com.melvaRex.idealNewLife.ui.mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.view.dialog.PayPasswordDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import stubserver.Shop
import java.math.BigDecimal

/** Helpers of the wallet screens' tests. */
fun StubBackend.payer(balance: String, phone: String = "13900000009"): Shop.Member =
    signIn(phone).apply { this.balance = BigDecimal(balance); payPassword = "123456" }

/**
 * Read as a string, so comparisons go by the shown text.
 */
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

/**
 * Throws if the list has no adapter yet.
 */
fun RecyclerView.count() = adapter!!.itemCount

/** Gives [password] in the pay password dialog the screen opens. */
fun FragmentActivity.payPassword(password: String) {
    // The dialog is only usable once its view exists; until then the password field cannot be
    // found.
    awaitMain("the pay password dialog") { supportFragmentManager.fragments.any { it is PayPasswordDialog && it.view != null } }
    // last(): each commit opens another dialog, and the newest one is answered. Nothing is clicked
    // afterwards, so the tests rely on the dialog acting on the typed text.
    supportFragmentManager.fragments.filterIsInstance<PayPasswordDialog>().last().requireView().findViewById<EditText>(R.id.password).setText(password)
}

/** Asks the list of [layout] for its next page, as pulling it up past its end does (the layout has no footer here). */
fun Activity.loadMore(layout: Int) {
    val refresh = findViewById<SmartRefreshLayout>(layout)
    // Reads the library's private field by name; if it is renamed this throws
    // NoSuchFieldException.
    val listener = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh)
    (listener as OnLoadMoreListener).onLoadMore(refresh)
}
