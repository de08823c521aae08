package com.melvaRex.idealNewLife.ui.home

import android.net.Uri
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.main.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class HomeClosedTest {
    @get:Rule
    val backend = StubBackend()

    /** The home's goods tabs, closed while their goods are loading, show the failure that comes after as a toast. */
    @Test
    fun aFailureAfterTheHomeClosedIsAToast() {
        // The stub is stopped so its port is free for the silent socket.
        backend.stop()
        // A server that takes the requests and never answers; closing it fails them.
        ServerSocket(Uri.parse(MyApplication.context.getString(R.string.api_base_url)).port).use {
            Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        }
        // The failure comes after the destroy and must show as a toast.
        awaitMain("the failure's toast") { ShadowToast.getTextOfLatestToast() != null }
    }
}
