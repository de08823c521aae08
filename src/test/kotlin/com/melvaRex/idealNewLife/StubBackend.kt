package com.melvaRex.idealNewLife

import android.net.Uri
import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The stub server on the port of the app's setting api_base_url, for the length of a test. */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer
    private var running = false

    override fun before() {
        val port = Uri.parse(MyApplication.context.getString(R.string.api_base_url)).port
        server = StubServer(port).start()
        running = true
    }

    override fun after() = stop()

    fun stop() {
        if (running) server.stop()
        running = false
    }

    /** The message code the server sent to [phone], once it has sent one. */
    fun codeSentTo(phone: String): String {
        awaitMain("a code for $phone") { server.shop.codeSentTo(phone) != null }
        return server.shop.codeSentTo(phone)!!
    }
}

/** Runs the main looper, where the app's callbacks arrive, until [condition] holds. */
fun awaitMain(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
