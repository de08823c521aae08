/*
 * Walks the register screen and the message-code login screen end to end against the stub backend,
 * typing into fields, clicking, and polling the main looper until each activity finishes. Each
 * message code is read back from the backend after the send-code click. The final checks look at
 * the shop's members, the activity started next, and the stored token.
 */
package com.melvaRex.idealNewLife.ui.login

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.utils.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Reads the same "token" preference the app writes, so a non-empty value after login shows
     * that the token was saved.
     */
    private val storedToken: String by Preference("token", "")

    @Test
    fun registerThenLogInWithAMessageCode() {
        val phone = "13900000001"
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.type(R.id.forget_phone, phone)
        register.click(R.id.forget_code)
        // The code is read only after the send-code click, since that click is what has the
        // backend produce it.
        register.type(R.id.login_et_authcode, backend.codeSentTo(phone))
        register.type(R.id.login_et_password, "secret1")
        register.type(R.id.login_et_passwords, "secret1")
        register.findViewById<CheckBox>(R.id.cb_save).isChecked = true
        register.click(R.id.login_bt_login)
        // A finishing register screen is the signal that registration went through.
        awaitMain("registration") { register.isFinishing }
        assertTrue(backend.server.shop.members.containsKey(phone))

        val login = Robolectric.buildActivity(MobileLoginActivity::class.java).setup().get()
        login.type(R.id.forget_phone, phone)
        login.click(R.id.forget_code)
        login.type(R.id.login_et_authcode, backend.codeSentTo(phone))
        login.click(R.id.login_bt_login)
        awaitMain("login") { login.isFinishing }

        // Only once the login screen is finishing is MainActivity expected as its next started
        // activity.
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(storedToken.isNotEmpty())
    }

    /**
     * setText changes the field directly, without key events.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * performClick runs the view's listener synchronously on the test thread.
     */
    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()
}
