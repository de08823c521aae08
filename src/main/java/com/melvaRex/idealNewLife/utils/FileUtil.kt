package com.melvaRex.idealNewLife.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

object FileUtil {
    /**
     * The file behind uri: a file:// uri is the file itself; content (e.g. an album pick) is copied
     * into the app's cache folder and that copy is returned.
     */
    fun getFileFromUri(context: Context, uri: Uri): File {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(uri.path!!)
        }
        // The millisecond stamp gives each pick its own file; the name ends in .jpg whatever the
        // content's type is.
        val file = File(context.cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return file
    }
}
