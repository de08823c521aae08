/*
 * Searches goods by name and shows the matches in a two-column staggered grid. Tapping the search
 * button sends the typed text to SearchPresenter as a JSON body. The result comes back through
 * showCategoryGoods, which refills the goods list behind CategoryGoodAdapter. Loading, empty,
 * error and no-network states are drawn on the MultipleStatusView bound in initPresenter. The
 * presenter is attached in initViews and detached in onDestroy.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.module.home.adapter.CategoryGoodAdapter
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGood
import com.melvaRex.idealNewLife.module.home.mvp.contract.CategoryGoodView
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.SearchPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil

//搜索结果回显界面
class SearchActivity : BaseActivity() , CategoryGoodView {
    override fun getLayoutResId(): Int = R.layout.activity_home_search

    private val presenter by lazy { SearchPresenter() }
    /**
     * Backing list handed to CategoryGoodAdapter when the adapter is created; it is changed in
     * place and the adapter is then told to redraw.
     */
    private val goods = ArrayList<CategoryGood>()
    private val adapter by lazy { CategoryGoodAdapter(this ,goods) }
    companion object {
        fun launch(context: Context?){
            if(context !=null){
                context.startActivity(Intent(context, SearchActivity::class.java))
            }
        }
    }
    override fun initViews() {
        presenter.attachView(this)

    }
    override fun initData() {
        findViewById<Button>(R.id.bt_search_good).setOnClickListener {
            val  param = HashMap<String ,Any>()
            // Empty input sends nothing, while any non-empty text, including spaces alone, is sent
            // unchanged as goodsName.
            if (findViewById<EditText>(R.id.et_search_good).text.length > 0){
                param["goodsName"] =  findViewById<EditText>(R.id.et_search_good).text.toString()
                presenter.loadCategoryGoods(RequestBodyUtils.toJsonBody(param))
            }
        }

    }
    override fun initListeners() {
        val  backLayout = findViewById<LinearLayout>(R.id.backLayout)
        val  titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "搜索"
        backLayout.setOnClickListener {
            finish()
        }
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()

    }
    override fun initPresenter() {
        this.statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
        // Two columns laid out vertically, and items in a row may have different heights.
        findViewById<RecyclerView>(R.id.rl_list).layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rl_list).adapter = adapter
    }

    override fun retryLoad() {

    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    override fun showError(msg: String, code: Int) {
        // No network gets its own page with no toast; any other code shows the error page and also
        // toasts the message.
        if (code == ErrorCodes.NO_NETWORK) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }
    }
    override fun showCategoryGoods(bean: List<CategoryGood>?) {
        // Null and empty results are handled alike: the empty page is shown and the goods list is
        // left as it was.
        if (bean.isNullOrEmpty()){
            statusView?.showEmpty()
        }else{
            // Clearing first makes each search replace the previous results instead of adding to
            // them.
            goods.clear()
            goods.addAll(bean)
            adapter.notifyDataSetChanged()
        }

    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    override fun hideLoading() {
        // Ending a load switches the status view back to the content page, whatever the result
        // turns out to be.
        statusView?.showContent()
    }
}
