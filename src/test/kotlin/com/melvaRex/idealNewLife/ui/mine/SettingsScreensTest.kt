/*
 * Tests the avatar upload on the settings screen, and its nickname and WeChat changes, against the
 * stub backend. The avatar test walks through the album pick, the crop request and its answer,
 * then compares the uploaded bytes with the picked file. The nickname test moves to the nickname
 * screen and back, and unbinding WeChat goes through the confirm dialog.
 */
package com.melvaRex.idealNewLife.ui.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.mine.activity.NickNameActivity
import com.melvaRex.idealNewLife.ui.mine.activity.SetActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun avatarIsPickedCroppedUploadedAndSaved() {
        val member = backend.signIn()
        val settings = open<SetActivity>()
        val picked = pick(settings, R.id.user_img)
        // The crop app writes its picture where the screen asked, then answers.
        val crop = shadowOf(settings).nextStartedActivityForResult.intent
        // Kept only if /sdcard did not exist before, so that the cleanup removes only what this
        // test creates.
        val storage = File("/sdcard").takeUnless { it.exists() }
        // The screen reads the cropped picture from its imagePath, so the bytes must be in place
        // before the crop answer arrives.
        File(settings.imagePath).apply { parentFile!!.mkdirs(); writeBytes(picked.readBytes()) }
        try {
            shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, Intent())
            awaitMain("the avatar saved") { member.avatar.isNotEmpty() }
            assertArrayEquals(picked.readBytes(), backend.served(member.avatar))
        } finally {
            storage?.deleteRecursively()
        }
    }

    @Test
    fun nicknameIsChangedAndWeChatUnbound() {
        // With a non-empty unionId, the WeChat row shows once the user has loaded.
        val member = backend.signIn().apply { unionId = "wx-union" }
        val settings = open<SetActivity>()
        settings.click(R.id.ll_nickname)
        val nickname = settings.next<NickNameActivity>()
        // An empty nickname is refused on the spot, so the toast is checked right after the click.
        nickname.click(R.id.bt_commit)
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        nickname.type(R.id.et_nickname, "小明")
        nickname.click(R.id.bt_commit)
        awaitMain("the nickname saved") { nickname.isFinishing }
        assertEquals("小明", member.nickname)

        awaitMain("the user") { settings.findViewById<View>(R.id.ll_wx).visibility == View.VISIBLE }
        settings.click(R.id.ll_wx)
        settings.confirm()
        awaitMain("unbound") { settings.findViewById<View>(R.id.ll_wx).visibility == View.GONE }
        // Unbinding leaves an empty unionId, and the row is hidden.
        assertEquals("", member.unionId)
    }
}
