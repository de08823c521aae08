package com.melvaRex.idealNewLife.tmp

import android.app.Activity
import android.content.pm.PackageManager
import com.melvaRex.idealNewLife.MyApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun allActivitiesStart() {
        val ctx = MyApplication.context
        val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
        val out = StringBuilder()
        for (a in info.activities!!) {
            try {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(a.name) as Class<Activity>
                val c = Robolectric.buildActivity(cls).setup()
                shadowOf(Looper.getMainLooper()).idle()
                c.pause().stop().destroy()
                out.append("OK ${a.name}\n")
            } catch (t: Throwable) {
                var e: Throwable = t
                while (e.cause != null && e.cause !== e) e = e.cause!!
                out.append("FAIL ${a.name}: ${e.javaClass.simpleName}: ${e.message?.take(200)} @ ${e.stackTrace.firstOrNull { it.className.startsWith("com.melvaRex") }}\n")
            }
        }
        java.io.File("/tmp/smoke.txt").writeText(out.toString())
    }
}
