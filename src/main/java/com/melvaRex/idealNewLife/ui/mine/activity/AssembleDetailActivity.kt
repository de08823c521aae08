/*
 * Shows one group buy, its goods, the first delivery address and the freight, and, when the
 * conditions hold, a button to join it. initViews reads the ids and flags from the extras;
 * retryLoad then asks AssembleDetailPresenter for the group detail and the user info, two requests
 * whose results may come back in either order. Both callbacks store their result and call
 * updateJoin, which decides the join button from whatever has arrived so far. Joining opens
 * OrderGoodActivity with the numeric group type, the group's needed size, this group id and the
 * type extra.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.AssembleDetailView
import com.melvaRex.idealNewLife.ui.goods.activity.OrderGoodActivity
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AssembleDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.AssembleDetailPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.TimeUtils
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import kotlinx.android.synthetic.main.activity_assemble_detail.*
import java.util.Date

/**
 * 拼团详情: the group buy, its goods and the delivery address. Opened from a shared group
 * ([isShare]), an ongoing group the user is not in can be joined as an order of [type].
 */
class AssembleDetailActivity : BaseActivity(), AssembleDetailView {

    companion object {
        /**
         * Keys of the extras; the first two also name the JSON fields of the detail request.
         */
        private const val EXTRA_GROUP_ID = "groupId"
        private const val EXTRA_GROUP_TYPE_ID = "groupTypeId"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_SHARE = "isShare"

        fun start(context: Context?, groupId: String, groupTypeId: String, type: Int = 0, position: Int = 0, isShare: Boolean = false) {
            context?.startActivity(Intent(context, AssembleDetailActivity::class.java)
                    .putExtra(EXTRA_GROUP_ID, groupId)
                    .putExtra(EXTRA_GROUP_TYPE_ID, groupTypeId)
                    .putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_POSITION, position)
                    .putExtra(EXTRA_SHARE, isShare))
        }
    }

    private val presenter by lazy { AssembleDetailPresenter() }
    private var groupId = ""
    private var groupTypeId = ""
    private var type = 0
    private var isShare = false
    private var user: UserInfo? = null
    private var detail: AssembleDetailBean? = null

    override fun getLayoutResId() = R.layout.activity_assemble_detail

    override fun initViews() {
        groupId = intent.getStringExtra(EXTRA_GROUP_ID) ?: ""
        groupTypeId = intent.getStringExtra(EXTRA_GROUP_TYPE_ID) ?: ""
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        isShare = intent.getBooleanExtra(EXTRA_SHARE, false)
        presenter.attachView(this)
    }

    override fun initListeners() {
        titleName.text = "拼团详情"
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE).apply()
    }

    override fun initPresenter() {
        // Hidden until updateJoin finds the group joinable.
        bt_join.visibility = View.GONE
    }

    override fun initData() {
        bt_join.setOnClickListener {
            // Nothing happens before the detail arrives or when the group type id is not a number:
            // "12" gives 12, "12a" gives null.
            val group = detail?.groupInfo ?: return@setOnClickListener
            val typeId = groupTypeId.toIntOrNull() ?: return@setOnClickListener
            OrderGoodActivity.startOrder(this, typeId, group.needGroupNumber, groupId, type)
        }
    }

    override fun retryLoad() {
        val map = hashMapOf<String, Any>(EXTRA_GROUP_ID to groupId, EXTRA_GROUP_TYPE_ID to groupTypeId)
        presenter.loadAssembleDetail(RequestBodyUtils.toJsonBody(map))
        presenter.requestUserInfo()
    }

    override fun showAssembleDetail(detail: AssembleDetailBean?) {
        this.detail = detail
        val goods = detail?.productGoodsInfo
        // Each section is filled only when its part of the detail is present; otherwise it keeps
        // its earlier text.
        if (goods != null) {
            Glide.with(this).load(goods.primaryPicUrl).placeholder(R.mipmap.ideal_logo).into(iv_goods)
            tv_goods_name.text = goods.goodsName
            tv_group_price.text = "￥${goods.groupPrice}"
        }
        val group = detail?.groupInfo
        if (group != null) {
            tv_group_id.text = "团ID：${group.id}"
            tv_captain.text = "团长：${group.regimentalCommander}"
            tv_members.text = "已参团${group.participateGroupNumber}人，${group.needGroupNumber}人成团"
            // endTimeStr is compared with the current time in milliseconds: while it lies ahead,
            // the remaining span is shown, e.g. an end 90000 ms ahead gives
            // formatTimeOfDay(90000); otherwise the end is shown as date and time.
            tv_time.text = if (group.endTimeStr > Date().time)
                "剩余结束时间：${TimeUtils.formatTimeOfDay(group.endTimeStr - Date().time)}"
            else
                "结束时间：${TimeUtils.formatDateTime(group.endTimeStr)}"
        }
        // Only the first address is shown; no address leaves the line empty.
        val address = detail?.address?.firstOrNull()
        tv_address.text = if (address == null) "" else
            "${address.userName} ${address.telNumber}\n${address.provinceName}${address.cityName}${address.countyName}${address.detailInfo}"
        // A null freight or detail leaves just the label.
        tv_freight.text = "运费：${detail?.freight ?: ""}"
        updateJoin()
    }

    override fun showUserInfo(userInfo: UserInfo) {
        user = userInfo
        // Rechecked here because the detail may already have arrived.
        updateJoin()
    }

    /** Joining is offered on a shared, ongoing group that is not full and that the user is not in. */
    private fun updateJoin() {
        val group = detail?.groupInfo
        // With no group or no member list, joined is false; otherwise the check looks for the
        // user's member_account in the member list.
        val joined = group?.leagueMemberList?.contains(user?.member_account) ?: false
        // Open means status 0 and fewer participants than needed: 2 of 3 is open, 3 of 3 is not.
        val open = group != null && group.status == 0 && group.participateGroupNumber < group.needGroupNumber
        bt_join.visibility = if (isShare && open && !joined) View.VISIBLE else View.GONE
    }

    override fun showError(message: String, code: Int) {
        // Only the message is shown.
        showToast(this, message)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
