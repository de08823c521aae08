package com.melvaRex.idealNewLife.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeUtil {

    /**
     * Encodes content as a black-on-white QR code of widthPix x heightPix (ZXing). A logo, when
     * given, is drawn in the middle at a fifth of the width; the high error correction keeps the
     * code readable under it.
     */
    fun createQrCode(content: String, widthPix: Int, heightPix: Int, logoBitmap: Bitmap?): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1
        )
        // The matrix has exactly the size asked for, with the code scaled into it and a one-module
        // quiet zone.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints)
        val pixels = IntArray(widthPix * heightPix)
        for (y in 0 until heightPix) {
            for (x in 0 until widthPix) {
                // Row-major order: pixel (x, y) is at y * width + x, e.g. (3, 2) in a 100-wide
                // image is index 203.
                pixels[y * widthPix + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)
        if (logoBitmap != null) {
            val logoWidth = widthPix / 5
            // Keeps the logo's aspect: a 300-wide code gives a 60-wide logo, so a 200x100 logo
            // becomes 60x30.
            val logoHeight = logoWidth * logoBitmap.height / logoBitmap.width
            val left = (widthPix - logoWidth) / 2
            val top = (heightPix - logoHeight) / 2
            // A null source rect draws the whole logo, scaled into the target rect.
            Canvas(bitmap).drawBitmap(logoBitmap, null, Rect(left, top, left + logoWidth, top + logoHeight), null)
        }
        return bitmap
    }
}
