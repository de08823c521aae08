/*
 * Drives the real-name certification screen and the online message screen against a stub backend
 * that the rule provides to each test. Each test signs a member in, fills the screen and feeds
 * picked pictures back as activity results. It then checks what the stub server stored, comparing
 * the uploaded bytes with the picked files through served.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.mine.activity.CertificationActivity
import com.melvaRex.idealNewLife.ui.mine.activity.OnlineMsgActivity
import com.lzy.imagepicker.bean.ImageItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun realNameIsSubmittedWithBothPicturesThenShowsCertified() {
        val member = backend.signIn()
        val screen = open<CertificationActivity>()
        screen.type(R.id.et_name, "王五")
        screen.type(R.id.et_number, "110101199001011234")
        val front = pick(screen, R.id.iv_positive)
        val back = pick(screen, R.id.iv_behind)
        // Removing the member from the server makes the next submission fail as signed out. The
        // member is put back before the second submission so that the retry succeeds.
        backend.server.shop.members.remove(member.phone)
        screen.click(R.id.bt_submission)
        awaitMain("the upload refused") { ShadowToast.getTextOfLatestToast() == "请先登录" }
        // Once the upload is refused, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        backend.server.shop.members[member.phone] = member
        screen.click(R.id.bt_submission)
        awaitMain("the certification") { member.realName != null }
        // The two picture URLs come back comma-joined, front first. pick wrote each file as bytes
        // 1, 2, 3 plus the low byte of its view id, so the two files differ and their order is
        // checked as well.
        val pictures = member.realName!!.imgUrl.split(",")
        assertEquals(listOf(front, back).map { it.readBytes().toList() }, pictures.map { backend.served(it).toList() })

        // Once the stored certification has status 1, a freshly opened screen hides the submit
        // button and fills in the saved ID number.
        member.realName!!.status = 1
        val again = open<CertificationActivity>()
        awaitMain("certified") { again.findViewById<View>(R.id.bt_submission).visibility == View.GONE }
        assertEquals("110101199001011234", again.findViewById<EditText>(R.id.et_number).text.toString())
    }

    @Test
    fun messageGoesToTheShopWithItsPicture() {
        val member = backend.signIn()
        val screen = open<OnlineMsgActivity>()
        // The shop's WeChat account appearing shows that the screen's data has arrived.
        awaitMain("the shop's WeChat account") { screen.text(R.id.tv_wcChatNo) == "lixiang-kefu" }
        // The first row of the picture list starts a picker for a result. The reply below, with
        // code 1004 and an extra_result_items list, is what the screen reads as the picked
        // picture.
        screen.findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        val picture = File.createTempFile("message", ".png").apply { deleteOnExit(); writeBytes(byteArrayOf(7, 8, 9)) }
        val picked = Intent().putExtra("extra_result_items", arrayListOf(ImageItem().apply { path = picture.path }))
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, 1004, picked)
        screen.type(R.id.et_msg, "商品什么时候发货")
        screen.click(R.id.btn_pay)
        // Sending finishes the screen. The server then holds exactly one message, with the typed
        // text and the three picture bytes.
        awaitMain("the message sent") { screen.isFinishing }
        val message = member.messages.single()
        assertEquals("商品什么时候发货", message.content)
        assertArrayEquals(byteArrayOf(7, 8, 9), backend.served(message.pictures.single()))
    }
}
