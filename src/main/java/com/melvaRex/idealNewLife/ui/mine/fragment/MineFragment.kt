/*
 * Shows the signed-in user's profile page and routes each of its rows to the matching screen.
 * initViews wires every row, initData attaches the lazily created MinePresenter and styles the
 * status bar, and loadData asks that presenter for user info. A successful reply arrives in
 * showUserInfo, which fills the name, phone, grade and avatar views and then publishes the same
 * UserInfo to UserLiveData; failures only show a toast. User info is requested again when
 * onHiddenChanged(false) is called and on every onResume after the first onPause. Logout goes
 * through LogoutClickListener, whose confirmed dialog removes the stored token, sets
 * UserLiveData's user to null and opens LoginActivity.
 */
package com.melvaRex.idealNewLife.ui.mine.fragment

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.mvp.view2.MineView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.activity.AboutActivity
import com.melvaRex.idealNewLife.ui.mine.activity.AddressActivity
import com.melvaRex.idealNewLife.ui.mine.activity.BalanceActivity
import com.melvaRex.idealNewLife.ui.mine.activity.BankCardActivity
import com.melvaRex.idealNewLife.ui.mine.activity.CertificationActivity
import com.melvaRex.idealNewLife.ui.mine.activity.FansActivity
import com.melvaRex.idealNewLife.ui.mine.activity.IntegralActivity
import com.melvaRex.idealNewLife.ui.mine.activity.LaunchAssembleActivity
import com.melvaRex.idealNewLife.ui.mine.activity.OnlineMsgActivity
import com.melvaRex.idealNewLife.ui.mine.activity.SetActivity
import com.melvaRex.idealNewLife.ui.mine.activity.TrackActivity
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.MinePresenter
import com.melvaRex.idealNewLife.ui.order.activity.OrderActivity
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * Class: [MineFragment]
 * 我的-首页
 */
class MineFragment : BaseFragment(), MineView {

    // Set only after the first onPause() call, so onResume() skips the user-info request until
    // that has happened once and later onResume() calls refresh it.
    private var resumed = false

    // Created lazily and reused for the fragment's lifetime; attached in initData and detached in
    // onDestroy().
    private val presenter by lazy { MinePresenter() }

    companion object {

        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    // Reading presenter here creates a MinePresenter if initData never ran, so detachView always
    // has an instance to act on.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Guarded by resumed so the first onResume() does not request user info before onPause() has run.
        if (resumed) presenter.requestUserInfo()
    }

    // resumed is never reset, so once the fragment has paused, every later onResume issues a fresh
    // user-info request.
    override fun onPause() {
        super.onPause()
        resumed = true
    }

    override fun getLayoutResId() = R.layout.fragment_mine

    // The error code is ignored; only the message text reaches the user.
    override fun showFailure(msg: String, code: Int) {
        showToast(msg)
    }

    // The views are filled before UserLiveData is updated. Glide fetches the avatar from the
    // bean's avatar path with disk caching turned off, and shows the app logo while loading and on
    // error.
    override fun showUserInfo(bean: UserInfo) {
        renderUserInfo(bean)
        UserLiveData.updateUser(bean)
    }

    // Every handler calls requireContext() at click time, which throws if the fragment is no
    // longer attached. The address and bank card screens start from the intent their createIntent
    // returns, and the rest use their own start helpers. educate_ll, garage_ll and wallet_ll get
    // listeners here, but renderUserInfo sets them to GONE on each render.
    override fun initViews() {
        //账号点击不做处理
        user_account.setOnClickListener(EmptyClickListener.listener)
        //订单
        rl_all_order.setOnClickListener { OrderActivity.start(requireContext()) }
        // The three order shortcuts pass the fixed values 3, 1 and 2 to OrderActivity.start, while
        // the all-orders row above passes none.
        one_order.setOnClickListener { OrderActivity.start(requireContext(), 3) }
        two_order.setOnClickListener { OrderActivity.start(requireContext(), 1) }
        three_order.setOnClickListener { OrderActivity.start(requireContext(), 2) }
        //设置
        user_img.setOnClickListener { SetActivity.start(requireContext()) }
        //在线客服
        ll_call.setOnClickListener { OnlineMsgActivity.start(requireContext()) }
        //地址
        address_ll.setOnClickListener { startActivity(AddressActivity.createIntent(requireContext())) }
        //粉丝
        fans_ll.setOnClickListener { FansActivity.start(requireContext()) }
        //我的积分
        integral_ll.setOnClickListener { IntegralActivity.start(requireContext(), "我的积分") }
        //旅游积分
        educate_ll.setOnClickListener { IntegralActivity.start(requireContext(), "旅游积分") }
        //车房积分
        garage_ll.setOnClickListener { IntegralActivity.start(requireContext(), "车房积分") }
        //银行卡
        bankcard_ll.setOnClickListener { startActivity(BankCardActivity.createIntent(requireContext())) }
        //我的钱包
        wallet_ll.setOnClickListener { BalanceActivity.start(requireContext()) }
        //足迹
        track_ll.setOnClickListener { TrackActivity.start(requireContext()) }
        //实名认证
        certification_ll.setOnClickListener { CertificationActivity.start(requireContext()) }
        //关于
        about_ll.setOnClickListener { AboutActivity.start(requireContext()) }
        //我发起的
        ll_mine_group.setOnClickListener { LaunchAssembleActivity.start(requireContext(), "我发起的") }
        //我参与的
        ll_mine_bankcard.setOnClickListener { LaunchAssembleActivity.start(requireContext(), "我参与的") }
        //退出登录
        bt_exit.setOnClickListener(LogoutClickListener(this))
    }

    // Attaches the presenter, then collects the transparency, light-icon and mine_status_bar
    // colour settings on one StatusBarUtil instance and commits them together with apply().
    override fun initData() {
        presenter.attachView(this)
        val statusBar = StatusBarUtil.with(requireActivity())
        statusBar.setTransparent(true)
        statusBar.setLightStatusBar(true)
        //状态栏颜色
        statusBar.setColor(ContextCompat.getColor(requireContext(), R.color.mine_status_bar))
        statusBar.apply()
    }

    // Shared by onHiddenChanged(false); onResume calls the presenter directly instead.
    override fun loadData() {
        presenter.requestUserInfo()
    }

    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        // Reloads user info whenever onHiddenChanged(z) is called with false.
        if (!z) loadData()
    }

    // Messages and loading state are ignored; these three MineView callbacks do nothing.
    override fun showMessage(message: String) {

    }

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    /**
     * 显示用户信息
     */
    private fun renderUserInfo(info: UserInfo) {
        //用户名称
        user_name.text = info.username
        //手机号码
        user_account.text = info.mobile
        //会员等级
        ll_grade.visibility = View.VISIBLE
        // Only grades 1, 10, 20, 30 and 40 are handled. Any other value leaves ic_grade and
        // tv_grade as the layout or a previous render left them, while ll_grade is still made
        // visible. Grade 1 hides the icon, and each of the others shows its own mipmap.
        when (info.register_grade) {
            1 -> {
                ic_grade.visibility = View.GONE
                tv_grade.text = "普通会员"
            }
            10 -> {
                ic_grade.visibility = View.VISIBLE
                ic_grade.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, R.mipmap.ic_grade))
                tv_grade.text = "预备团长"

            }
            20 -> {
                ic_grade.visibility = View.VISIBLE
                ic_grade.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, R.mipmap.ic_one_star))
                tv_grade.text = "1星团长"
            }
            30 -> {
                ic_grade.visibility = View.VISIBLE
                ic_grade.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, R.mipmap.ic_two_star))
                tv_grade.text = "2星团长"
            }
            40 -> {
                ic_grade.visibility = View.VISIBLE
                ic_grade.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, R.mipmap.ic_three_star))
                tv_grade.text = "3星团长"
            }
        }
        //旅游积分
        educate_ll.visibility = View.GONE
        //车房积分
        garage_ll.visibility = View.GONE
        //我的钱包
        wallet_ll.visibility = View.GONE
        //头像
        Glide.with(this@MineFragment)
                .load("http://admin.example/${info.avatar}")
                .placeholder(R.mipmap.ideal_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ideal_logo)
                .into(user_img)
    }

}
