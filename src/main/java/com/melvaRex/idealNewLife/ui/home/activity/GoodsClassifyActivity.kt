/*
 * Shows the goods of one parent category in a two-column staggered grid, with loading, empty,
 * error and no-network states on a MultipleStatusView. start stores the category id in the
 * companion before launching. initViews then attaches the presenter and sends that id as the
 * request body for loadCategoryGoods. The presenter replies through GoodsClassifyView:
 * showClassify replaces the title bar text with the loaded title and fills beans, the list the
 * adapter holds, while showError picks the no-network or error view. onDestroy detaches the
 * presenter.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.home.adapter.GoodsClassifyAdapter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GoodsClassifyView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsClassify
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsClassifyBean
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.GoodsClassifyPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil

class GoodsClassifyActivity : BaseActivity(), GoodsClassifyView {

    override fun initViews() {

        presenter.attachView(this)
        val params = HashMap<String, Any>()
        // For categoryId 12 the map holds the single entry parentCategoryId=12, which
        // RequestBodyUtils.toJsonBody turns into the request body.
        params["parentCategoryId"] = categoryId
        presenter.loadCategoryGoods(RequestBodyUtils.toJsonBody(params))
    }

    override fun initListeners() {
        val textView = this.findViewById<TextView>(R.id.titleName)
        // Until data arrives, the title bar shows the activity's own title from
        // Activity.getTitle(); showClassify later overwrites it.
        textView.text = this.getTitle()
        this.findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }

    override fun initPresenter() {
        statusView = this.findViewById<MultipleStatusView>(R.id.multipleStatusView)
        // A staggered grid with two vertical columns lets items of different heights pack without
        // aligned rows.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        this.findViewById<RecyclerView>(R.id.rl_list).layoutManager = layoutManager
        this.findViewById<RecyclerView>(R.id.rl_list).adapter = adapter
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_goods_classify
    }

    override fun retryLoad() {


    }

    private val presenter: GoodsClassifyPresenter by lazy { GoodsClassifyPresenter() }
    private val beans = ArrayList<GoodsClassify>()
    private val adapter: GoodsClassifyAdapter by lazy { GoodsClassifyAdapter(this, beans) }
    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * A network error shows only the no-network view; any other code shows the error view and
     * toasts msg.
     */
    override fun showError(msg: String, errorCode: Int) {
        if (errorCode == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }

    }

    override fun showClassify(bean: GoodsClassifyBean) {

        // The title bar takes the title from the loaded data, even when listGoods is empty.
        this.findViewById<TextView>(R.id.titleName).text = bean.title
        // An empty listGoods shows the empty view and keeps any earlier items in beans.
        if (bean.listGoods.isEmpty()) {
            statusView?.showEmpty()
        } else {
            beans.clear()
            beans.addAll(bean.listGoods)
            adapter.notifyDataSetChanged()
        }


    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    companion object {

        /**
         * This stays 0 unless setCategory or start has run, and every instance shares it.
         */
        private var categoryId: Int = 0

        fun setTitle(title: String) {
            setTitleText(title)
        }

        // The title passed in is not kept; the screen shows the title from the loaded data.
        private fun setTitleText(title: String) {

        }

        fun setCategory(categoryId: Int) {
            // The Companion qualifier is needed because the parameter has the same name as the
            // field; without it the assignment would target the parameter.
            Companion.categoryId = categoryId
        }

        fun start(
            context: Context?,
            mTitle: String,
            categoryId: Int
        ) {
            setTitle(mTitle)
            // The category is stored before startActivity so that it is already set when the new
            // screen's initViews builds the request.
            setCategory(categoryId)

            context?.let {
                val intent = Intent(it, GoodsClassifyActivity::class.java)
                it.startActivity(intent)
            }

        }
    }


}
