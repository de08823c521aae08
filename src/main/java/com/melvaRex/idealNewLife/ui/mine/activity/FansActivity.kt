/*
 * Shows the signed-in user's fan screen: a title bar, a member-grade badge, fan and team counts,
 * and a list of team members fed by FansPresenter. initPresenter wires the status view, attaches
 * the presenter and binds the RecyclerView to teamList before any FansView callback can fill it.
 * Results arrive through showFans, which writes the counts and refills the list, while showLoading
 * and showError switch the status view between its loading, error and no-network states. retryLoad
 * asks the presenter to fetch again, and onDestroy detaches the presenter to close the pair opened
 * in initPresenter.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.bank.adapter.FansAdapter
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.FansBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.FansList
import com.melvaRex.idealNewLife.mvp.view2.FansView
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.FansPresenter
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import kotlinx.android.synthetic.main.activity_fans.*

class FansActivity : BaseActivity(),
    FansView {
    // Backing list handed to mAdapter; showFans refills this same instance in place rather than
    // replacing it, then notifies the adapter.
    private val teamList = ArrayList<FansList>()
    private val mAdapter by lazy { FansAdapter(this, teamList) }
    companion object Launcher {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, FansActivity::class.java))
        }
    }

    override fun initData() {

    }

    override fun initListeners() {
        titleName.text = "我的粉丝"
        backLayout.setOnClickListener { finish() }
        StatusBarUtil
            .with(this)
            .setTranslucent(false)
            .setLightStatusBar(true)
            .setColor(Color.WHITE)
            .apply()
    }

    private val presenter by lazy { FansPresenter() }

    override fun initPresenter() {

        // statusView is set first because showLoading, showError and showFans reach the status
        // layout only through it.
        statusView = multipleStatusView
        presenter.attachView(this)
        fans_rl.layoutManager = LinearLayoutManager(this)
        fans_rl.adapter = mAdapter


        // Picks the badge and label from register_grade; a null user or any value other than 1,
        // 10, 20, 30 or 40 matches no branch and leaves tv_grade as the layout defines it.
        when (UserLiveData.getUserInfo()?.register_grade) {
            1 -> {
                // Grade 1 clears any compound drawable so no badge icon is shown.
                tv_grade.setCompoundDrawables(null, null, null, null)
                tv_grade.text = "普通会员"
            }
            10 -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.zero)
                // 这一步必须要做
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // setCompoundDrawables draws with the drawable's existing bounds, which is why
                // setBounds to its minimum size comes first; a null drawable just shows no icon.
                tv_grade.setCompoundDrawables(drawable, null, null, null)
                tv_grade.text = "预备团长"
            }
            20 -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.little)
                // 这一步必须要做
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tv_grade.setCompoundDrawables(drawable, null, null, null)
                tv_grade.text = "一星团长"
            }
            30 -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.middle)
                // 这一步必须要做
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tv_grade.setCompoundDrawables(drawable, null, null, null)
                tv_grade.text = "二星团长"
            }
            40 -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.three)
                // 这一步必须要做
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tv_grade.setCompoundDrawables(drawable, null, null, null)
                tv_grade.text = "三星团长"
            }
        }
    }

    override fun retryLoad() {
        presenter.loadFans()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun hideLoading() {

    }

    override fun showError(msg: String, errorCode: Int) {
        // A no-network error gets its own state and no toast; every other error shows the error
        // state plus the message.
        if (errorCode == ErrorCodes.NO_NETWORK)
            statusView?.showNoNetwork()
        else {
            statusView?.showError()
            showToast(this, msg)
        }
    }

    override fun showFans(data: FansBean) {
        fans_num.text = data.recommendedNum
        tv_team.text = data.teamPv
        tv_recommend.text = data.recPv
        // An empty team list shows the empty state and leaves the previous list contents as they
        // were.
        if (data.teamList.isEmpty())
             statusView?.showEmpty()
        else {
             statusView?.showContent()
            teamList.clear()
            teamList.addAll(data.teamList)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    override fun getLayoutResId(): Int {
       return  R.layout.activity_fans
    }
    override fun initViews() {
    }
}
