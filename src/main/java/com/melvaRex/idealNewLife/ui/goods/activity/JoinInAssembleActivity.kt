/*
 * Shows the list of AssembleBean entries for the group type that start stored, lets the user
 * narrow it with a filter popup, and opens an order screen for a chosen entry. Every query,
 * filtered or not, goes through presenter.loadScreenGroup with a JSON body that always carries
 * groupTypeId. The presenter answers through showAssembles or showFailure, which refill the shared
 * list and switch the status view. The type id lives in the companion object, so start must run
 * before this screen is created, and a later start call changes it for any instance.
 */
package com.melvaRex.idealNewLife.ui.goods.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view.AssembleView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.adapter.AssembleAdapter
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.goods.mvp.presenter.AssemblePresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.popwindow.FilterPopupWindow

class JoinInAssembleActivity : BaseActivity(), AssembleView {

    companion object Launcher {
        /**
         * Shared by every instance and read by the filter query, retryLoad and the order launch,
         * so it holds whatever the latest start call stored.
         */
        var groupTypeId: Int = 0

        fun start(context: Context?, groupTypeId: Int) {
            this.groupTypeId = groupTypeId
            context?.startActivity(Intent(context, JoinInAssembleActivity::class.java))
        }
    }

    override fun getLayoutResId() = R.layout.activity_join_in_assemble

    override fun initViews() {
    }

    private var popupWindow: FilterPopupWindow? = null
    override fun initData() {
        findViewById<TextView>(R.id.assemble).setOnClickListener {
            // A new popup is built on each tap, so the confirm listener below is attached again to
            // each new instance.
            popupWindow = FilterPopupWindow(this)
            popupWindow?.let {
                val layout = findViewById<LinearLayout>(R.id.parentLayout)
                it.show(layout, Gravity.END, 0, 0)
            }
            // Only criteria the user filled in are sent, because blank ids and null bounds are
            // left out of the map. Confirming an empty form therefore sends the same query as
            // retryLoad, with just groupTypeId.
            popupWindow?.confirmListener = { groupId, memberId, minStartGroupNumber, maxStartGroupNumber, minJoinGroupNumber, maxJoinGroupNumber ->
                val data = hashMapOf<String, Any>()
                data["groupTypeId"] = groupTypeId
                if (groupId.isNotEmpty())
                    data["groupId"] = groupId
                if (memberId.isNotEmpty())
                    data["userName"] = memberId
                if (minStartGroupNumber != null)
                    data["minParticipateGroupNumber"] = minStartGroupNumber
                if (maxStartGroupNumber != null)
                    data["maxParticipateGroupNumber"] = maxStartGroupNumber
                if (minJoinGroupNumber != null)
                    data["minNeedGroupNumber"] = minJoinGroupNumber
                if (maxJoinGroupNumber != null)
                    data["maxNeedGroupNumber"] = maxJoinGroupNumber
                presenter.loadScreenGroup(RequestBodyUtils.toJsonBody(data))
            }

        }
        // Passes the tapped row's position and groupId, together with the shared groupTypeId, to
        // the order screen.
        mAdapter.offerListener = { position, groupId ->
            OrderGoodActivity.startOrder(this@JoinInAssembleActivity,
                    groupTypeId,
                    position, groupId, 3)
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = ""
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }
        with(StatusBarUtil.with(this)) {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    override fun initPresenter() {
        statusView = findViewById(R.id.multipleStatusView)

        presenter.attachView(this)

        findViewById<RecyclerView>(R.id.assemble_rl).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.assemble_rl).adapter = mAdapter
    }

    private val assembleList = ArrayList<AssembleBean>()
    /**
     * Lazy, so initData and initPresenter get the same adapter whichever runs first. It is built
     * over assembleList, which showAssembles refills in place.
     */
    private val mAdapter by lazy { AssembleAdapter(this, assembleList) }
    /**
     * Sends the unfiltered query with only groupTypeId, so any filter chosen in the popup is
     * dropped.
     */
    override fun retryLoad() {
        val data = hashMapOf<String, Any>()
        data["groupTypeId"] = groupTypeId
        presenter.loadScreenGroup(RequestBodyUtils.toJsonBody(data))
    }

    /**
     * Coming back to this screen, for example from the order screen, reloads the unfiltered list.
     */
    override fun onRestart() {
        super.onRestart()
        retryLoad()
    }

    override fun showAssembles(bean: List<AssembleBean>) {
        assembleList.clear()
        assembleList.addAll(bean)
        // An empty result shows the empty state rather than a blank list.
        if (assembleList.isEmpty()) {
            statusView?.showEmpty()
        } else statusView?.showContent()
        mAdapter.notifyDataSetChanged()
    }

    override fun showFailure(msg: String, errorNo: Int) {
        // A network error shows only the no-network view; any other code shows the error view and
        // toasts the server message.
        when (errorNo) {
            ErrorCodes.NETWORK_ERROR -> {
                statusView?.let {
                    it.showNoNetwork()
                }
            }
            else -> {
                statusView?.let {
                    it.showError()
                }
                showToast(msg)
            }
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    private val presenter by lazy { AssemblePresenter() }

}
