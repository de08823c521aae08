/*
 * Shows a category screen with a vertical list of category titles and a child ContentFragment for
 * the chosen category. The presenter is attached in initData and detached in onDestroy. loadData
 * asks it for the top-level categories and, when a token is stored, for the notice count; results
 * come back through showClassifies and showStatus. A category can be chosen by tapping a title, by
 * an RxBus "classify_item" event carrying a list index, or by an RxBus "home_classify" event
 * carrying a category id. Each of these paths ends in showClassifyContent, which swaps in a fresh
 * ContentFragment.
 */
package com.melvaRex.idealNewLife.ui.classify.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.classify.adapter.ClassifyTitleAdapter
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.ClassifyBean
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.TwoClassify
import com.melvaRex.idealNewLife.module.classify.mvp.contract.ClassifyView
import com.melvaRex.idealNewLife.ui.classify.mvp.presenter.ClassifyPresenter
import com.melvaRex.idealNewLife.ui.home.activity.NoticeActivity
import com.melvaRex.idealNewLife.ui.home.activity.SearchActivity
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.rxbus.RxBus
import com.melvaRex.idealNewLife.view.recyclerview.CenterLayoutManager

import kotlinx.android.synthetic.main.fragment_classify.*

class ClassifyFragment : BaseFragment(), ClassifyView{

    private val presenter:ClassifyPresenter by lazy {
        ClassifyPresenter()
    }

    // The adapter holds this same classifyBeans list, so clearing and refilling the list and then
    // notifying is how new data reaches it. requireContext() means its first use must come after
    // the fragment is attached.
    private val mAdapter:ClassifyTitleAdapter by lazy{
        ClassifyTitleAdapter(requireContext(),classifyBeans)
    }
    // An empty token, which is the default, means the notice count is never requested.
    private val token:String by Preference("token","")
    private val classifyBeans = ArrayList<ClassifyBean>()
    private var layoutManager: CenterLayoutManager? =  null
    // Comes from the "mSelect" argument, or 0 when absent, and is compared with each category's id
    // string, not with its position.
    private var selectedIndex = 0
    // Set when the notice screen is opened and consumed by the next onResume.
    private var needsReload = false

    private var contentFragment = ContentFragment()

    companion object {

        fun newInstance(): ClassifyFragment = ClassifyFragment()

    }

    override fun getLayoutResId(): Int = R.layout.fragment_classify

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes once after the notice screen was opened
        if (needsReload) {
            fetchWhenTokenPresent()
            needsReload = false
        }
    }

    override fun initViews() {

        search_ly.setOnClickListener {
            SearchActivity.launch(requireContext())
        }
        notice.setOnClickListener {
            needsReload = true
            NoticeActivity.launch(requireContext())
        }
        //选择其一级分类
        RxBus.getInstance().subscribe(this@ClassifyFragment,"classify_item",object :RxBus.Subscriber<String>{
            // The event string is used as a list index, so it must be decimal text within
            // classifyBeans; toInt() throws NumberFormatException on other text.
            override fun onEvent(tId: String) {
                showClassifyContent(classifyBeans[tId.toInt()].id,tId.toInt(),classifyBeans.size,classifyBeans[tId.toInt()].banner_url)
                mAdapter.selectPosition(tId.toInt())
                title_rl.scrollToPosition(tId.toInt())
                mAdapter.notifyDataSetChanged()
                layoutManager?.smoothScrollToPosition(title_rl,
                         RecyclerView.State(),
                        tId.toInt())
            }
        })
        // A tap rebinds only the tapped row with the adapter's selected payload and does not call
        // selectPosition, unlike the two bus handlers.
        mAdapter.onItemClick = { layoutPosition ->
            mAdapter.notifyItemChanged(layoutPosition,mAdapter.getSelectedPayload())
            layoutManager?.smoothScrollToPosition(title_rl,
                    RecyclerView.State(),
                    layoutPosition)
            showClassifyContent(classifyBeans[layoutPosition].id,layoutPosition,classifyBeans.size,classifyBeans[layoutPosition].banner_url)
        }
        RxBus.getInstance().subscribe(this,"home_classify",object : RxBus.Subscriber<String>{
            override fun onEvent(t: String?) {
                // Every category whose id matches is applied in turn, so with duplicate ids the
                // last match decides the content shown.
                classifyBeans.forEachIndexed { index, classifyBean ->
                    if (classifyBean.id == t){
                        showClassifyContent(classifyBeans[index].id, index, classifyBeans.size,classifyBeans[index].banner_url)
                        mAdapter.selectPosition(index)
                        title_rl.scrollToPosition(index)
                        mAdapter.notifyDataSetChanged()
                        layoutManager?.smoothScrollToPosition(title_rl,
                                RecyclerView.State(),
                                index)
                    }
                }

            }

        })
    }



    override fun initData() {
        presenter.attachView(this@ClassifyFragment)
        // Points statusView at multiply so showLoading, hideLoading and showFailure switch that
        // view.
        statusView = multiply
        StatusBarUtil.with(requireActivity())
                .setTranslucent(true)
                .setLightStatusBar(true)
                .setColor(-3)
                .apply()
        selectedIndex = arguments?.getInt("mSelect")?:0
        layoutManager = CenterLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        title_rl.layoutManager = layoutManager
        title_rl.adapter = mAdapter
    }

    override fun loadData() {
        presenter.loadOneClassify()
        fetchWhenTokenPresent()
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun showFailure(msg: String, code: Int) {
        // A network error shows only the no-network state; any other code shows the error state
        // and also toasts msg.
        if (code == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }
    }

    override fun showClassifies(bean: List<ClassifyBean>) {
        classifyBeans.clear()
        classifyBeans.addAll(bean)
        mAdapter.notifyDataSetChanged()
        // Index 0 is shown before the loop looks for a match, so content is present whenever the
        // server returns any category.
        if (classifyBeans.isNotEmpty()) {
            showClassifyContent(classifyBeans[0].id,0,classifyBeans.size,classifyBeans[0].banner_url)
        }
        // Example: with ids "3", "7" and "9" and selectedIndex 7, index 0 is shown first, then
        // replaced by index 1, which also becomes the selected row.
        classifyBeans.forEachIndexed { index, classifyBean ->
            if (classifyBean.id == selectedIndex.toString()){
                showClassifyContent(classifyBeans[index].id, index, classifyBeans.size,classifyBeans[index].banner_url)
                mAdapter.selectPosition(index)
                title_rl.scrollToPosition(index)
                mAdapter.notifyDataSetChanged()
                layoutManager?.smoothScrollToPosition(title_rl,
                        RecyclerView.State(),
                        index)
            }
        }
    }

    override fun showTwoClassifies(bean: List<TwoClassify>) {

    }

    override fun showStatus(status: Int) {
        if (status == 0){
            notice_num.visibility = View.GONE
        }else{
            notice_num.visibility = View.VISIBLE
            // Counts of up to two digits are shown as they are, so 99 shows "99" and 100 shows
            // "...".
            notice_num.text = if (status.toString().length <=2) status.toString() else "..."
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Coming back into view through show/hide refetches the notice count.
        if (!hidden){
            fetchWhenTokenPresent()
        }
    }



    // A new ContentFragment is built on every call, and its arguments are set before commit() so
    // the fragment has them when the replace runs.
    private fun showClassifyContent(classifyId: String, select: Int, titleSize: Int,banner: String) {
        contentFragment = ContentFragment()
        val mTransaction = childFragmentManager.beginTransaction()
        mTransaction.replace(R.id.content,contentFragment)
        val bundle = Bundle()
        bundle.putString("classifyId",classifyId)
        bundle.putInt("select",select)
        bundle.putInt("titleSize",titleSize)
        bundle.putString("banner",banner)
        contentFragment.arguments = bundle
        mTransaction.commit()
    }

    private fun fetchWhenTokenPresent() {
        if (token.isNotEmpty()) {
            presenter.loadNoticeSum()
        }
    }

}
