/*
 * A screen with a title bar, a back button and a two-column grid of OneClassifyBean items shown
 * through ClassifyAdapter. initListeners puts the companion's titleText in the title bar, makes
 * the back layout close the activity and styles the status bar. initPresenter attaches a grid
 * layout and the adapter to the list. onDestroy detaches the presenter.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.home.adapter.ClassifyAdapter
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.OneClassifyBean
import com.melvaRex.idealNewLife.ui.classify.mvp.presenter.ClassifyPresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil

class ClassifyGoodsActivity : BaseActivity() {

    override fun initViews() {


    }

    override fun initListeners() {
        val textView = this.findViewById<TextView>(R.id.titleName)
        textView.text = titleText
        this.findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        // Sets the status bar to non-translucent, light styling on a white background; apply() is
        // called once, after all the setters.
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }

    override fun initPresenter() {
        val layoutManager = GridLayoutManager(this, 2)
        this.findViewById<RecyclerView>(R.id.classify_rl).layoutManager = layoutManager
        // Reading mAdapter here builds it for the first time over beans, so any later change to
        // beans followed by a notify is what the grid shows.
        this.findViewById<RecyclerView>(R.id.classify_rl).adapter = mAdapter
    }

    override fun initData() {


    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_classify_goods
    }

    override fun retryLoad() {
        val params = HashMap<String, Int>()
        params["attributeCategory"] = attributeCategory

    }

    /**
     * This is the backing list handed to the adapter; it is never replaced, only edited in place.
     */
    private val beans = ArrayList<OneClassifyBean>()

    private val mAdapter: ClassifyAdapter by lazy { ClassifyAdapter(this, beans) }
    private val presenter: ClassifyPresenter by lazy { ClassifyPresenter() }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object {

        /**
         * These are companion fields, so every instance of this activity shares one value.
         */
        private var titleText: String = "标题"
        private var attributeCategory = 0

    }
}
