package com.melvaRex.idealNewLife.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

object ImageUtils {

    /** The folder the cropped photos are written to, as PictureBaseActivity's crop output names it. */
    const val IMAGE_ROOT = "/sdcard/ZhangSan/uid_icon/"

    /** Opens the system album to pick one image; the result comes back under requestCode. */
    fun startAlbum(activity: Activity, requestCode: Int) {
        // ACTION_PICK on the external media store lets the user choose one image from the device's
        // album.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // The picked image's Uri comes back in the activity's onActivityResult data under
        // requestCode.
        activity.startActivityForResult(intent, requestCode)
    }
}
