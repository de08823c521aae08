/*
 * Lets the user type a numeric group id, sends it to SearchAssemblePresenter as a JSON body, and
 * lists the assemble entries that come back. Tapping an entry opens OrderGoodActivity. The
 * activity and AssembleAdapter share assembleList, so results reach the screen by changing that
 * list in place and then notifying the adapter. The presenter is attached in initViews and
 * detached in onDestroy. statusView is assigned in initPresenter, and every status call uses ?.,
 * so those calls do nothing while it is null.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.home.mvp.contract.AssembleView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.activity.OrderGoodActivity
import com.melvaRex.idealNewLife.ui.goods.adapter.AssembleAdapter
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.SearchAssemblePresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.layout_search_assemble.*

class SearchAssembleActivity : BaseActivity(), AssembleView {
    private val presenter: SearchAssemblePresenter by lazy {
        SearchAssemblePresenter()
    }

    // The adapter holds this same instance. Change its contents in place and never reassign it, or
    // the adapter keeps showing the old list.
    private val assembleList = ArrayList<AssembleBean>()

    // Lazy, so the adapter is built on first use, which is in initPresenter.
    private val mAdapter: AssembleAdapter by lazy {
        AssembleAdapter(this@SearchAssembleActivity,assembleList)
    }


    override fun getLayoutResId(): Int {
        return R.layout.layout_search_assemble
    }

    // Each search replaces the previous results entirely. An empty result switches the status view
    // to showEmpty(), any other result to showContent().
    override fun showAssembles(bean: List<AssembleBean>?) {
        assembleList.clear()
        // orEmpty() turns a null result into an empty list, so null takes the showEmpty() branch.
        assembleList.addAll(bean.orEmpty())
        if(assembleList.isEmpty()){
            statusView?.showEmpty()
        }else{
            statusView?.showContent()
        }
        // The whole list may have changed, so this asks the adapter to rebind every row.
        mAdapter.notifyDataSetChanged()
    }

    override fun initListeners() {
        titleName.text = "搜索"
        backLayout.setOnClickListener {
            finish()
        }
        StatusBarUtil.with(this).run {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    override fun initViews() {
        presenter.attachView(this)

    }

    override fun initData() {
        // A number input type brings up a digits-only keyboard for the group id.
        et_search_good.inputType = EditorInfo.TYPE_CLASS_NUMBER
        bt_search_good.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var map = hashMapOf<String,Any>()
                // Blank input sends no request and shows no message.
                if(et_search_good.text.isNotEmpty()) {
                    // The id goes into the map as text, not as a number. For example, typing 123
                    // puts "123" under groupId.
                    map["groupId"] = et_search_good.text.toString()
                    presenter.screenAssembles(RequestBodyUtils.toJsonBody(map))
                }
            }
        })
    }

    override fun initPresenter() {
        statusView = multipleStatusView
        rl_list.layoutManager = LinearLayoutManager(this@SearchAssembleActivity)
        rl_list.adapter = mAdapter
        // The adapter calls this with the tapped AssembleBean. groupTypeId is converted with
        // toInt(), then passed along with the entry's id and the fixed values 0 and 3.
        mAdapter.detailListener = {
            //商品详情
            OrderGoodActivity.Launcher.startOrder(this, it.groupTypeId.toInt(), 0, it.id, 3)
        }
    }

    // Retry is empty here, so the user must tap search again to reload.
    override fun retryLoad() {

    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    // A network error shows only showNoNetwork(). Any other error shows showError() and also a toast with
    // the message.
    override fun showError(msg: String, code: Int) {
        when(code) {
            ErrorCodes.NETWORK_ERROR -> statusView?.showNoNetwork()
            else -> {
                statusView?.showError()
                showToast(msg)
            }
        }
    }

    // Ending the load switches the status view to content.
    override fun hideLoading() {
        statusView?.showContent()
    }



    companion object {


        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.run {
                val intent = Intent(context, SearchAssembleActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed activity.
        presenter.detachView()
    }
}
