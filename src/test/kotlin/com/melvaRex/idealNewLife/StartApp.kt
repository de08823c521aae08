package com.melvaRex.idealNewLife

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's start (README "Start": `mvn -B test -Pstart`), no test: the stub server on the port of
 * api_base_url, the manifest's launcher activity, whose own countdown opens the main screen, and
 * the main screen once the home tab's requests are answered. Pictures of both go to
 * target/screens/; the main screen's visible texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val backend = StubBackend()

    /** The app's Rx work not yet run: its requests and their answers' delivery. */
    private val pending = AtomicInteger()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The host and port come from the app's own base URL, so the app's requests need no
        // change.
        val server = Uri.parse(app.getString(R.string.api_base_url))
        // The picture hosts that the screens name are reached through the stub server on this machine.
        System.setProperty("http.proxyHost", server.host!!)
        System.setProperty("http.proxyPort", server.port.toString())
        // Every task handed to an Rx scheduler is counted until it ends, so pending is zero only
        // when no request or delivery is waiting or running.
        RxJavaPlugins.setScheduleHandler { task ->
            pending.incrementAndGet()
            // finally keeps the count right even when a task throws.
            Runnable { try { task.run() } finally { pending.decrementAndGet() } }
        }

        // The launcher activity is read from the manifest, so this needs no change if the splash
        // class is renamed.
        val splash = build(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        awaitMain("the splash's banner") { splash.findViewById<ImageView>(R.id.iv_advertisement).drawable != null }
        snapshot(splash, "splash")
        // The countdown is a java.util.Timer on real time; the looper's clock keeps step with it.
        awaitMain("the end of the splash's countdown") {
            // Each check moves the looper on by 5ms, so delayed main-thread work comes due while
            // the Timer runs on real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            shadowOf(splash).peekNextStartedActivity() != null
        }

        // This takes the intent that the splash started, the same one peeked above.
        val main = build(shadowOf(splash).nextStartedActivity)
        // Both must hold: no Rx work is left and nothing is due on the main looper, so the answers
        // are bound to views before the picture.
        awaitMain("the home tab's requests") { pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
        snapshot(main, "main")
        println("The main screen (${main.javaClass.simpleName}) shows:")
        texts(main.window.decorView).forEach { println("  $it") }
        // Restores the default schedulers, so later work in the same JVM is not counted.
        RxJavaPlugins.reset()
    }

    private fun build(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun snapshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // The view must be laid out first; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens").apply { mkdirs() }.resolve("$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        // isShown also checks the ancestors, so hidden views and everything under them are
        // skipped.
        !view.isShown -> emptyList()
        // Blank texts are dropped.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
