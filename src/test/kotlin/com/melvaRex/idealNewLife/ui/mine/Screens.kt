package com.melvaRex.idealNewLife.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Helpers of the account screens' tests: typing, clicking, and following the screens one opens. */
fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/**
 * Clicks without a wait; callers await whatever the click loads.
 */
fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/**
 * Builds the screen with no intent and takes it through setup to resumed.
 */
inline fun <reified T : Activity> open(): T = Robolectric.buildActivity(T::class.java).setup().get()

/** The screen [this] started last, built from its intent. */
inline fun <reified T : Activity> Activity.next(): T {
    // Each call takes the intent off the queue, so one start can be followed only once.
    val intent = shadowOf(this).nextStartedActivity
    // Fails on a different screen, naming the one started.
    check(intent.component!!.className == T::class.java.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** The class of the screen [this] started last. */
fun Activity.started() = shadowOf(this).nextStartedActivity.component!!.className

/** Row [index] of a list, laid out. */
fun RecyclerView.row(index: Int): View {
    // A fixed 1080 by 4000 layout makes the list create its rows; unlaid, no holder is found and
    // !! fails.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(index)!!.itemView
}

/** Confirms the choice dialog the screen shows. */
fun FragmentActivity.confirm() {
    // Runs the dialog's commit first; the last dialog is the one just shown.
    ShadowLooper.idleMainLooper()
    supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().findViewById<View>(R.id.tv_confirm).performClick()
}

/** Picks a picture from the album through the picker dialog that [id] opens; answers the picture's file. */
fun pick(screen: FragmentActivity, id: Int): File {
    // Mounted storage and granted storage permissions are set first so the album can be opened.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    screen.click(id)
    ShadowLooper.idleMainLooper()
    screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().findViewById<View>(R.id.album_tv).performClick()
    // The last byte is id cut to a byte, making pictures picked for different views differ.
    val file = File.createTempFile("picked", ".png").apply { deleteOnExit(); writeBytes(byteArrayOf(1, 2, 3, id.toByte())) }
    // The album answers RESULT_OK with the file's URI as its data.
    shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    return file
}

/** The bytes the server serves at [url]. */
fun StubBackend.served(url: String) = server.shop.files[url.removePrefix(server.shop.baseUrl)]!!.bytes
