/*
 * Shows the current user's group-buy records, split by a status tab (0, 1, 2) and by whether the
 * list covers groups the user leads. The title passed to start() sets regimentalCommander. Each
 * tab selection stores its position in status and calls retryLoad, which sends both values as a
 * JSON body to the presenter. The filter popup sends the same two fields plus optional criteria
 * through filterAssembleList. Results come back through showAssembles or showMoreAssembles into
 * MyAdapter, which reads the shared status field at bind time to choose each row's texts, images
 * and visibility.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.mvp.view2.LaunchAssembleView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.LaunchAssemblePresenter
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.TimeUtils
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.view.popwindow.FilterPopupWindow
import kotlinx.android.synthetic.main.activity_assemble_list.*
import kotlinx.android.synthetic.main.item_assemble.view.*
import java.util.Date

/**
 * 拼团列表
 */
class LaunchAssembleActivity : BaseActivity(), LaunchAssembleView {
    /**
     * Attached in initPresenter and detached in onDestroy, so view callbacks arrive only between
     * those two calls.
     */
    private val presenter: LaunchAssemblePresenter by lazy { LaunchAssemblePresenter() }
    private val mAdapter: MyAdapter by lazy { MyAdapter(this) }

    /**
     * Holds the selected tab position. It is sent as "status" in every request and drives the when
     * branch in MyAdapter.bindItem.
     */
    private var status = 0 //拼团状态
    /**
     * Array order fixes the status values: the first tab sends 0, the second 1 and the third 2.
     */
    private val tabTitles = arrayOf("正在拼团", "已完成", "已失效")

    companion object {
        /**
         * [title] 标题名
         */
        fun start(context: Context?, title: String) {
            val intent = Intent(context, LaunchAssembleActivity::class.java)
            // The key "titles" must match the one read in initViews.
            intent.putExtra("titles", title)
            context?.startActivity(intent)
        }
    }

    private var popWindow: FilterPopupWindow? = null

    /**
     * Sent as isRegimentalCommander: 1 when the title equals the fixed string checked in
     * initViews, otherwise 0.
     */
    private var regimentalCommander = 0
    private var title = ""

    override fun getLayoutResId() = R.layout.activity_assemble_list

    override fun initViews() {
        title = intent.getStringExtra("titles")
        // Only an exact match with that string gives 1; any other title, including different
        // spacing, gives 0.
        regimentalCommander = if (title == "我发起的") 1 else 0
    }

    override fun initData() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to status 0. Every selection triggers a fresh unfiltered
                // load, so any filter criteria are dropped.
                status = tab?.position ?: 0
                retryLoad()
            }
        })

        assemble.setOnClickListener {
            // A new popup is built on every click, and its listener is attached after show.
            popWindow = FilterPopupWindow(this)
            popWindow?.show(parentLayout, Gravity.END, 0, 0)
            // Empty strings and null bounds are left out of the JSON, so only the criteria the
            // user filled in are sent. isRegimentalCommander and status are always added. For
            // example, only groupId "12" gives {groupId, isRegimentalCommander, status}.
            popWindow?.confirmListener = { groupId, memberId, minGroup, maxGroup, minNeedGroup, maxNeedGroup ->
                val map = HashMap<String, Any>()
                if (groupId.isNotEmpty()) map["groupId"] = groupId
                if (memberId.isNotEmpty()) map["userName"] = memberId
                if (minGroup != null) map["minParticipateGroupNumber"] = minGroup
                if (maxGroup != null) map["maxParticipateGroupNumber"] = maxGroup
                if (minNeedGroup != null) map["minNeedGroupNumber"] = minNeedGroup
                if (maxNeedGroup != null) map["maxNeedGroupNumber"] = maxNeedGroup
                map["isRegimentalCommander"] = regimentalCommander
                map["status"] = status
                presenter.filterAssembleList(RequestBodyUtils.toJsonBody(map))
            }
        }
    }

    override fun initListeners() {
        titleName.text = title
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this).apply {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
        }.apply()
    }

    override fun initPresenter() {
        presenter.attachView(this)
        // statusView must be set here because the loading, error and empty callbacks all go
        // through it with safe calls.
        statusView = multipleStatusView
        tabTitles.forEach { r -> tabLayout.addTab(tabLayout.newTab().setText(r)) }
        assemble_rl.layoutManager = LinearLayoutManager(this)
        assemble_rl.adapter = mAdapter
    }

    /**
     * Base request with only the two mandatory fields. It is used on tab selection, on restart and
     * as the retry action.
     */
    override fun retryLoad() {
        val map = HashMap<String, Any>()
        map["isRegimentalCommander"] = regimentalCommander
        map["status"] = status
        presenter.getAssembleList(RequestBodyUtils.toJsonBody(map))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Reloads whenever the activity returns from the stopped state, for example after coming back
     * from AssembleDetailActivity.
     */
    override fun onRestart() {
        super.onRestart()
        retryLoad()
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun showError(msg: String, errorCode: Int) {
        // A network error shows only the no-network state. Every other code shows the error state
        // and also toasts msg.
        if (errorCode == ErrorCodes.NETWORK_ERROR) statusView?.showNoNetwork()
        else {
            statusView?.showError()
            showToast(this, msg)
        }
    }

    /**
     *显示用户拼团列表
     */
    override fun showMoreAssembles(bean: MutableList<AssembleBean>) {
        // An empty result shows the empty view without calling setItems, so the adapter keeps
        // whatever items it held before.
        if (bean.isNotEmpty()) {
            mAdapter.setItems(bean)
        } else {
            statusView?.showEmpty()
        }
    }

    /**
     * Follows the same empty-versus-items rule as showMoreAssembles.
     */
    override fun showAssembles(bean: MutableList<AssembleBean>) {
        if (bean.isNotEmpty()) mAdapter.setItems(bean)
        else statusView?.showEmpty()
    }

    /**
     * Declared inner so that bindItem can read the activity's current status and use it as the
     * context for opening the detail screen.
     */
    inner class MyAdapter(context: Context) : BaseListAdapter<AssembleBean>(context, R.layout.item_assemble) {
        @SuppressLint("SetTextI18n")
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val itemView = holder.itemView
            val item = items[position]
            itemView.tv_groupId.text = "团ID：${item.id}"
            itemView.captain.text = item.regimentalCommander
            itemView.group_type.text = if ((item.type) == 0) "拼团" else "拼购"
            itemView.tv_type.text = "${item.needGroupNumber}人团"
            // Remaining members equal needGroupNumber minus participateGroupNumber, for example 5
            // − 3 gives 2.
            itemView.tv_number.text = "剩余${item.needGroupNumber - item.participateGroupNumber}人成团"

            when (status) {
                0 -> {
                    itemView.tv_number.visibility = View.VISIBLE
                    itemView.tip_img.visibility = View.GONE
                    // endTimeStr is subtracted as epoch milliseconds from the current time. A
                    // group already past its end time yields a negative value.
                    val timestamp = item.endTimeStr - Date().time
                    itemView.tv_time.text = "剩余结束时间：${TimeUtils.formatTimeOfDay(timestamp)}"
                }
                1 -> {
                    // Type 0 rows show an image instead of the count: one image when winner equals
                    // the logged-in member_account, another otherwise, including when no user info
                    // is available.
                    if (item.type == 0) {
                        itemView.tv_number.visibility = View.GONE
                        itemView.tip_img.visibility = View.VISIBLE
                        val winner = item.winner
                        val userInfo = UserLiveData.getUserInfo()
                        if (winner == userInfo?.member_account) itemView.tip_img.setImageResource(R.mipmap.groups28_80)
                        else itemView.tip_img.setImageResource(R.mipmap.groups28_54)
                    } else {
                        itemView.tv_number.visibility = View.VISIBLE
                        itemView.tip_img.visibility = View.GONE
                    }
                    // The text is set even when tv_number was just hidden.
                    itemView.tv_number.text = "已成团"
                    itemView.tv_time.text = "结束时间：${TimeUtils.formatDateTime(item.endTimeStr)}"
                }
                2 -> {
                    // INVISIBLE keeps the view's layout space, unlike the GONE used for tip_img.
                    itemView.tv_number.visibility = View.INVISIBLE
                    itemView.tip_img.visibility = View.GONE
                    itemView.tv_time.text = "失效时间：${TimeUtils.formatDateTime(item.endTimeStr)}"
                }
            }

            itemView.btn_detail.setOnClickListener {
                // Passes both the record id and groupTypeId to the detail screen.
                AssembleDetailActivity.start(this@LaunchAssembleActivity, item.id, item.groupTypeId)
            }
        }
    }
}
