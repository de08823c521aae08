package com.melvaRex.idealNewLife.ui.mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Helpers of the account screens' tests: typing, clicking, and following the screens one opens. */
fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

inline fun <reified T : Activity> open(): T = Robolectric.buildActivity(T::class.java).setup().get()

/** The screen [this] started last, built from its intent. */
inline fun <reified T : Activity> Activity.next(): T {
    val intent = shadowOf(this).nextStartedActivity
    check(intent.component!!.className == T::class.java.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** Row [index] of a list, laid out. */
fun RecyclerView.row(index: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(index)!!.itemView
}

/** Confirms the choice dialog the screen shows. */
fun FragmentActivity.confirm() {
    ShadowLooper.idleMainLooper()
    supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().findViewById<View>(R.id.tv_confirm).performClick()
}
