/*
 * Shows the user's address list, lets them add or delete entries and, when the companion's
 * sourceType is 1, pick one to hand back to the caller. AddressListPresenter is attached in
 * initViews and detached in onDestroy. It answers through the AddressView callbacks, which switch
 * multipleStatusView states and refill the addresses list that the adapter displays.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.bank.adapter.AddressAdapter
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean
import com.melvaRex.idealNewLife.mvp.view2.AddressView
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.AddressListPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.view.dialog.ChoiceDialog
import kotlinx.android.synthetic.main.activity_address.*
import java.io.Serializable

/**
 * 地址管理界面
 *
 */
class AddressActivity : BaseActivity(), AddressView {

    companion object {

        // 为1时，点击地址会将其返回给调用方
        private var sourceType = 1

        fun setSourceType(type: Int) {
            sourceType = type
        }

        /**
         * A null or omitted type becomes 0, which turns off picking.
         */
        fun createIntent(context: Context, type: Int? = 0): Intent {
            setSourceType(type ?: 0)
            return Intent(context, AddressActivity::class.java)
        }
    }

    private var selectedAddress: AddressBean? = null
    private val addresses = ArrayList<AddressBean>()
    private val mAdapter by lazy { AddressAdapter(this, addresses) }
    private val presenter by lazy { AddressListPresenter() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_address
    }

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        address_bt_add.setOnClickListener {
            AddressEditActivity.start(this, 1)
        }

        // Read once here, so changing sourceType after initData does not affect this screen.
        if (AddressActivity.sourceType == 1) {
            mAdapter.setOnItemClickListener {
                selectedAddress = it
                // The chosen address goes back on the intent that started this activity, under the
                // "address" key.
                intent.putExtra("address", selectedAddress as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        mAdapter.setOnDeleteListener { id ->
            ChoiceDialog.show(supportFragmentManager, "确定删除该地址？")
                    .setCallback { action ->
                        if (action) {
                            // 确认删除
                            val map = HashMap<String, Any>()
                            // The request body is a JSON object holding only the id that the
                            // adapter passes in.
                            map["id"] = id
                            presenter.deleteAddress(RequestBodyUtils.toJsonBody(map))
                        }
                    }
        }
    }

    override fun initListeners() {
        titleName.text = "地址管理"

        backLayout.setOnClickListener {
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
        // 设置多种状态布局
        statusView = multipleStatusView

        // 设置列表
        address_rl.layoutManager = LinearLayoutManager(this)
        address_rl.adapter = mAdapter
    }

    override fun showAddress(bean: AddressBean) {
    }

    override fun retryLoad() {

        // 刷新地址
        presenter.requestAddressList()

    }

    /**
     * An empty result only shows the empty view. A non-empty result replaces the whole backing
     * list.
     */
    override fun showAddressList(bean: List<AddressBean>) {
        if (bean.isEmpty()) {
            statusView?.showEmpty()
        } else {
            addresses.clear()
            addresses.addAll(bean)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Reached for server messages such as a delete result, so the list is fetched again after each
     * one.
     */
    override fun showMessage(data: String) {
        showToast(this, data)

        presenter.requestAddressList()
    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun showError(msg: String, code: Int) {
        // A network failure shows the no-network view without a toast. Any other code shows the
        // error view and the message.
        if (code == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()

            showToast(this, msg)
        }
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    /**
     * Reloads when returning to this screen, for example after adding an address in
     * AddressEditActivity.
     */
    override fun onRestart() {
        super.onRestart()

        // 刷新地址
        presenter.requestAddressList()
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }
}
