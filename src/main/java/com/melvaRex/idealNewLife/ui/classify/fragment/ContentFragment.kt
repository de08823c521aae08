/*
 * Shows one category page: a banner image and a list of its subcategories, fetched by parent
 * category id through the presenter and drawn by an adapter that shares the twoClassifies list.
 * initData attaches the presenter and reads the page index, page count, category id and banner
 * path from the arguments. loadData needs classifyId to be set already, or the request goes out
 * with an empty id. Pulling at either end does not reload this page. It posts the neighbouring
 * page index on RxBus under "classify_item". The presenter's callbacks switch the status view
 * between loading, content, no-network and error.
 */
package com.melvaRex.idealNewLife.ui.classify.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.classify.adapter.TwoClassifyAdapter
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.ClassifyBean
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.TwoClassify
import com.melvaRex.idealNewLife.module.classify.mvp.contract.ClassifyView
import com.melvaRex.idealNewLife.ui.classify.mvp.presenter.ClassifyPresenter
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.rxbus.RxBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_two_classify.*

class ContentFragment : BaseFragment(), ClassifyView {
    // Total number of category pages, used with selectIndex to tell whether this is the last page.
    private var titleSize = 0
    private var selectIndex = 0
    private var classifyId = ""
    private var bannerUrl = ""

    private val twoClassifies = ArrayList<TwoClassify>()
    // The adapter holds the same list object, so showTwoClassifies changes it in place and only
    // has to notify.
    private val mAdapter by lazy { TwoClassifyAdapter(context, twoClassifies) }
    private val presenter by lazy { ClassifyPresenter() }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initData.
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showClassifies(bean: List<ClassifyBean>) {
    }

    override fun showTwoClassifies(bean: List<TwoClassify>) {
        // The list is cleared first, so an empty response empties the list instead of keeping the
        // old items.
        twoClassifies.clear()
        if (bean.isNotEmpty())
            twoClassifies.addAll(bean)
        mAdapter.notifyDataSetChanged()
    }

    override fun showStatus(status: Int) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_two_classify
    }

    override fun initViews() {
        // Pulling past either end asks the host to switch to the neighbouring category page
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // For example, on page 2 pulling down posts "1". The index is sent as a string.
                RxBus.getInstance().post((selectIndex - 1).toString(), "classify_item")
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                RxBus.getInstance().post((selectIndex + 1).toString(), "classify_item")
            }
        })
    }

    override fun initData() {
        presenter.attachView(this)
        statusView = multiply
        // When the arguments are missing, these fall back to 0 and empty strings, which is treated
        // as the first page.
        titleSize = arguments?.getInt("titleSize") ?: 0
        selectIndex = arguments?.getInt("select") ?: 0
        classifyId = arguments?.getString("classifyId") ?: ""
        bannerUrl = arguments?.getString("banner") ?: ""

        // Page 0 can only move forward and the last page can only move back. Middle pages keep the
        // layout's defaults. With titleSize 3 and select 2, load-more is disabled. With titleSize
        // 1, the first branch wins, so load-more stays on and would post index 1.
        if (selectIndex == 0) {
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setEnableLoadMore(true)
        } else if (selectIndex == (titleSize - 1)) {
            smartRefreshLayout.setEnableRefresh(true)
            smartRefreshLayout.setEnableLoadMore(false)
        }

        ImageLoader.loadImage(
            context,
            "http://media.example/" + bannerUrl,
            advert_img
        )

        // Load-more then fires only on an explicit pull, not on reaching the list's end.
        smartRefreshLayout.setEnableAutoLoadMore(false)

        content_item.layoutManager = LinearLayoutManager(context)
        content_item.adapter = mAdapter

    }

    override fun loadData() {
        val map = HashMap<String, Any>()
        // The request body is JSON with a single parentCategoryId key.
        map["parentCategoryId"] = classifyId
        presenter.loadTwoClassifies(RequestBodyUtils.toJsonBody(map))
    }

    override fun showFailure(msg: String, code: Int) {
        // A network error shows the no-network view without a toast. Any other code shows the
        // error view and toasts the message.
        if (code == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }
    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun showLoading() {
        statusView?.showLoading()
    }


}
