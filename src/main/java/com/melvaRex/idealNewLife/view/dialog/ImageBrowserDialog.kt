/*
 * Shows a full-width, bottom-aligned pager of images, built from a list of paths and a starting
 * index passed through the fragment arguments. show() stores both in a Bundle. onCreateView builds
 * the pager and its adapter from the list, and onStart, which runs after the view exists, moves
 * the pager to the stored index. Each page loads its image through ImageLoader and closes the
 * dialog when tapped.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.utils.ImageLoader

/**
 * 图片浏览
 */
class ImageBrowserDialog : DialogFragment() {

    /*******************************************************************************
     * 在DialogFragment启动时调用，设置窗口属性
     */
    override fun onStart() {
        super.onStart()
        // position comes from the arguments. An index outside the image list leaves the pager at
        // its nearest valid page.
        pager?.currentItem = requireArguments().getInt("position")
        val window = dialog?.window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    /*******************************************************************************
     * 绘制Fragment默认的布局
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val v = LayoutInflater.from(activity)
            .inflate(R.layout.image_browser_dialog, container, false)

        // The pager is kept in a field so onStart can set the page after the adapter is attached.
        pager = v.findViewById<ViewPager>(R.id.viewPager)
        // The adapter takes the images this dialog was shown with.
        v.findViewById<ViewPager>(R.id.viewPager).adapter = ImagePagerAdapter(v.context, requireArguments().getStringArrayList("images")!!)
        return v
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    private var pager: ViewPager? = null

    /**
     * Each page is its own view object. instantiateItem returns the inflated view as the page key,
     * isViewFromObject matches by identity, and destroyItem removes that same view.
     */
    private inner class ImagePagerAdapter(
        private val context: Context?,
        private val images: List<String>
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return images.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = View.inflate(context, R.layout.paper_view_item, null)
            // Each stored path is joined to a fixed server prefix with no separator added, so
            // "img/a.jpg" yields the prefix followed directly by img/a.jpg.
            val imgUrl = "http://server.example/" + images[position]
            ImageLoader.loadImage(
                context,
                imgUrl,
                view.findViewById(R.id.iv_image)
            )
            container.addView(view)
            // Both the page and the image dismiss, because the dialog is not cancelable and these
            // taps are its only way to close.
            view.setOnClickListener {
                dismiss()
            }
            view.findViewById<ImageView>(R.id.iv_image).setOnClickListener {
                dismiss()
            }
            return view
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }


    companion object {

        /*******************************************************************************
         * 显示
         */
        fun show(fragmentManager: FragmentManager, list: MutableList<String>, position: Int) =
            ImageBrowserDialog().run {
                // show() commits its transaction asynchronously, so the arguments set just after
                // it are in place before onCreateView and onStart read them.
                show(fragmentManager, "")
                this.isCancelable = false
                // The list is copied into an ArrayList because putStringArrayList accepts only
                // that type.
                arguments = Bundle().apply { putStringArrayList("images", ArrayList(list)); putInt("position", position) }//当前展示图片位置
                this
            }
    }
}
