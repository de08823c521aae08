/*
 * Shows one row per image path, loading each into the row's iv_image after joining the path to a
 * fixed host prefix. Rows get no click handling.
 */
package com.melvaRex.idealNewLife.ui.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.utils.ImageLoader

/**
 * list is held as given; its entries are paths relative to the host prefix.
 */
class ImageListAdapter(private val context: Context, private val list: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_images_list, parent, false)
        return ImageListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        // For example, an entry a.jpg is loaded from the prefix followed by a.jpg.
        ImageLoader.loadImage(
            itemView.context,
            "http://media.example/" + list[position],
            itemView.findViewById<ImageView>(R.id.iv_image)
        )
    }

    class ImageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
