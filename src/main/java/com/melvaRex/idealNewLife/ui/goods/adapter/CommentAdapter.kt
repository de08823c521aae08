/*
 * Fills comment rows with user name, time, text, a star rating and a three-column grid of the
 * comment's images. Each bind gives the grid a new inner image adapter over that comment's
 * pic_list, whose images load from a fixed host prefix joined to each pic_url. Tapping an image
 * opens ImageBrowserDialog on the shared fragmentManager with all of that comment's picture paths
 * and the tapped index.
 */
package com.melvaRex.idealNewLife.ui.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.CommentInfo
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.CommentUrl
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.view.dialog.ImageBrowserDialog

/**
 * Lists comments; `fragmentManager` is the host passed to ImageBrowserDialog when an image is tapped.
 */
class CommentAdapter(context: Context?, val fragmentManager: FragmentManager) :
    BaseListAdapter<CommentInfo>(context!!, R.layout.item_comment) {

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // items is force-unwrapped, so the list must be set before rows are bound.
        val item = items!![position]

        holder.findView<TextView>(R.id.comment_name)!!.text = item.user_info.username
        holder.findView<TextView>(R.id.comment_time)!!.text = item.add_time
        holder.findView<TextView>(R.id.comment_content)!!.text = item.content

        val ratingBar = holder.findView<RatingBar>(R.id.comment_rating_bar)!!
        // praise_count is used directly as the star value; for example 4 fills four stars.
        ratingBar.rating = item.praise_count.toFloat()

        val rvImages = holder.findView<RecyclerView>(R.id.rv_images)!!
        // A new three-column layout manager is set on every bind, replacing the one from the row's
        // previous item.
        rvImages.layoutManager = GridLayoutManager(context, 3)

        // The delegate is read on the next line, so a new image adapter is built on every bind.
        val mAdapter by lazy { CommentImageAdapter(context, item.pic_list) }
        rvImages.adapter = mAdapter
    }

    inner class CommentImageAdapter(
        private val context: Context?,
        val list: ArrayList<CommentUrl>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_images, parent, false)
            return CommentImageViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemView = holder.itemView
            // The stored pic_url is a path appended to the host prefix.
            ImageLoader.loadImage(itemView.context, "http://media.example/" + list[position].pic_url, itemView.findViewById(R.id.iv_image))
            itemView.findViewById<ImageView>(R.id.iv_image).setOnClickListener {
                // Collects the raw pic_url values in list order, without the host prefix, so
                // position still points at the tapped image in this list.
                val urlList = arrayListOf<String>()
                for (url in list) {
                    urlList.add(url.pic_url)
                }
                ImageBrowserDialog.show(fragmentManager, urlList, position)
            }
        }

        /**
         * Grid size follows the comment's own pic_list.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        inner class CommentImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
