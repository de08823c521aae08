/*
 * Supplies banner images by loading each value into its view through Glide and also setting it on
 * the view as a parsed URI.
 */
package com.melvaRex.idealNewLife.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, uri: Any?, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView);
        imageView.setImageURI(Uri.parse(uri.toString()));
    }
}
