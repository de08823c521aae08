package com.melvaRex.idealNewLife

import android.net.Uri
import android.os.Looper
import org.junit.rules.ExternalResource
import com.melvaRex.idealNewLife.utils.Preference
import org.robolectric.Shadows.shadowOf
import stubserver.Shop
import stubserver.StubServer

/** The stub server on the port of the app's setting api_base_url, for the length of a test. */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer
    private var running = false
    private var token: String by Preference("token", "")

    override fun before() {
        // The app sends its requests to the port in api_base_url, so the server has to listen on
        // that same port.
        val port = Uri.parse(MyApplication.context.getString(R.string.api_base_url)).port
        server = StubServer(port).start()
        running = true
    }

    override fun after() = stop()

    fun stop() {
        // A test may call stop() before after() runs; running makes sure the server is stopped
        // once.
        if (running) server.stop()
        running = false
    }

    /** A member registered on the server's state and signed in as the app keeps a login: its token stored. */
    fun signIn(phone: String = "13900000009", recommendedMan: String = ""): Shop.Member {
        // The id is one past the member count: with two members registered, this one gets 3.
        val member = Shop.Member(server.shop.members.size + 1, phone, "secret1", recommendedMan)
        server.shop.members[phone] = member
        // The session token goes to the "token" preference, which is what marks the app as signed
        // in.
        token = server.shop.openSession(phone)
        return member
    }

    /** The message code the server sent to [phone], once it has sent one. */
    fun codeSentTo(phone: String): String {
        // The code arrives only after the app's request is answered, so this waits for it.
        awaitMain("a code for $phone") { server.shop.codeSentTo(phone) != null }
        return server.shop.codeSentTo(phone)!!
    }
}

/** Runs the main looper, where the app's callbacks arrive, until [condition] holds. */
fun awaitMain(what: String, condition: () -> Boolean) {
    // Ten seconds at most, then the test fails with the name of what it waited for.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        // Callbacks posted from request threads run only when the main looper is idled here.
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives the request threads time to post their answers.
        Thread.sleep(5)
    }
}
