/*
 * Runs a screen that transfers an amount to another member found by an 11-character phone number.
 * Three fields carry state between the steps: the phone watcher's lookup fills memberAccount
 * through showPhoneResult, showAmountResult sets maxTransferAmount, which caps the amount field,
 * and payPassword holds the password entered in the dialog. The commit button starts a chain of
 * calls: checkPasswordStatus, then showPasswordResult, then verifyPayPassword, then showSuccess,
 * then transfer, then showMessage. Each step is started by the presenter calling back into this
 * view.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.TransferView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferAmountBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferPhoneBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.TransferPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.PayPasswordDialog
import kotlinx.android.synthetic.main.activity_transfer_layout.*

@SuppressLint("SetTextI18n")
class TransferActivity: BaseActivity(), TransferView {
    // Created on first use; initPresenter attaches this view to it, and onDestroy detaches it.
    private val presenter by lazy { TransferPresenter() }
    // Upper limit for one transfer, used by the amount watcher. It stays 0.0 until
    // showAmountResult runs, so until then any positive amount is replaced by "0.0".
    private var maxTransferAmount = 0.0
    // Empty until a lookup succeeds. The commit button refuses to continue while it is empty.
    private var memberAccount = ""
    private var payPassword = ""
    companion object {
        /**
         * Does nothing when given a null context.
         */
        fun start(context: Context?) {
            if (context == null) return
            context.startActivity(Intent(context, TransferActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_transfer_layout

    override fun initViews() { }

    override fun initData() {
        findViewById<LinearLayout>(R.id.title_right).setOnClickListener {
            //转账明细
            TransferDetailActivity.start(this)
        }
        findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // A member lookup is sent only at exactly 11 characters; any other length hides
                // the member line. The member of the number before is dropped.
                memberAccount = ""
                if (p0?.length == 11) {
                    val json = hashMapOf<String, Any>(
                        "phone" to p0.toString()
                    )
                    presenter.getMemberInfo(RequestBodyUtils.toJsonBody(json))
                } else {
                    findViewById<TextView>(R.id.tv_member).visibility = View.GONE
                }
            }
        })
        findViewById<EditText>(R.id.edit_query).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Keeps the amount to two decimals, drops leading zeros and caps it at the single-transfer maximum
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().isNotEmpty()) {
                    if (p0.toString().contains(".")) {
                        // This counts the digits after the point. For "12.345", 6 - 1 - 2 = 3,
                        // which is more than 2, so the text is cut to "12.34". The setText call
                        // runs this listener again with the shorter text, and that text passes
                        // this check.
                        if (p0!!.length - 1 - p0.toString().indexOf(".") > 2) {
                            val text = p0.toString().subSequence(0, p0.toString().indexOf(".") + 3)
                            findViewById<EditText>(R.id.edit_query).setText(text)
                            findViewById<EditText>(R.id.edit_query).setSelection(text.length)
                        }
                    }
                    if (p0.toString().startsWith("0")) {
                        if (p0.toString().trim().length > 1) {
                            // A leading zero followed by another digit, as in "05", is cut back to
                            // "0". The return skips the cap check for this pass.
                            if (p0.toString().substring(1, 2) != ".") {
                                findViewById<EditText>(R.id.edit_query).setText(p0?.subSequence(0, 1))
                                findViewById<EditText>(R.id.edit_query).setSelection(1)
                                return
                            } else {
                                // Four characters starting "0." and below 0.01 can only be "0.00",
                                // which is raised to the smallest amount, "0.01".
                                if (p0.toString().length == 4
                                    && p0.toString().toDouble() < 0.01) {
                                    findViewById<EditText>(R.id.edit_query).setText("0.01")
                                    findViewById<EditText>(R.id.edit_query).setSelection(findViewById<EditText>(R.id.edit_query).text.toString().trim().length)
                                }
                            }
                        }
                    }
                    // A lone "." is no number yet.
                    if ((p0.toString().toDoubleOrNull() ?: 0.0) > maxTransferAmount) {
                        // The cap is written back in Double form, so a limit of 500 appears as
                        // "500.0". The cursor is then moved to the end.
                        findViewById<EditText>(R.id.edit_query).setText(maxTransferAmount.toString())
                        findViewById<EditText>(R.id.edit_query).setSelection(findViewById<EditText>(R.id.edit_query).text.toString().trim().length)
                    }
                }
            }
        })
        findViewById<Button>(R.id.bt_commit).setOnClickListener {
            // The number must be complete and its member found.
            if (findViewById<EditText>(R.id.edit_phone).text.length < 11 || memberAccount.isEmpty()) {
                showToast(this@TransferActivity, "请输入转账手机号")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.edit_query).text.isEmpty()) {
                showToast(this@TransferActivity, "请输入转账金额")
                return@setOnClickListener
            }

            // The transfer is not sent here; it continues through showPasswordResult, password
            // verification and then showSuccess.
            presenter.checkPasswordStatus()
        }
    }

    override fun initListeners() {
        // title_right is made visible here so that the detail link wired in initData can be seen
        // and tapped.
        titleName.text = "转账"
        title_edit.text = "转账明细"
        title_right.visibility = View.VISIBLE
        backLayout.setOnClickListener {
            finish()
        }
        val statusUtil = StatusBarUtil.with(this)
        statusUtil.setTranslucent(false)
        statusUtil.setLightStatusBar(true)
        statusUtil.setColor(Color.WHITE)
        statusUtil.apply()
    }

    override fun initPresenter() {
        presenter.attachView(this)
        // Gives the base class's statusView the layout's multiply view. hideLoading, showFailure
        // and retryLoad drive it through statusView.
        statusView = multiply
    }

    override fun showLoading() { showLoadingDialog() }

    override fun hideLoading() { 
        dismissLoading() 
        // Besides closing the dialog, this switches the status view back to its content. This
        // undoes an earlier error, no-network or loading state.
        statusView?.showContent()
    }

    override fun showFailure(message: String, code: Int) {
        // A network error shows the status view's no-network state; any other error shows its error state together
        // with the server message.
        if (code == ErrorCodes.NETWORK_ERROR){
            statusView?.showNoNetwork()
        }else{
            statusView?.showError()
            showToast(this, message)
        }
    }
    override fun showAmountResult(data: TransferAmountBean) {
        // The same bean fills the limit text, which shows both the single-transfer limit and the
        // total limit.
        maxTransferAmount = data.maxTransferAmount.toDouble()
        findViewById<TextView>(R.id.tv_tip).text =
            "*转账说明：单次最高限额${data.maxTransferAmount}元，累计转出最高限额${data.totalMaxTransferAmount}元。"
    }

    override fun showPhoneResult(bean: TransferPhoneBean) {
        findViewById<TextView>(R.id.tv_member).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_member).text = "会员ID：${bean.memberAccount}"
        // The member line is shown before the account is stored. A later edit to the phone field
        // clears the account again.
        memberAccount = bean.memberAccount
    }

    override fun showPasswordResult(bean: PasswordBean) {
        if (bean.payPassword) {
            // The dialog shows the amount as it is when opened, while showSuccess reads the
            // field again when it runs.
            PayPasswordDialog.show(supportFragmentManager, "转账",
                findViewById<EditText>(R.id.edit_query).text.toString()).setConfirmListener {
                // The entered password is kept because showSuccess sends it again with the
                // transfer request.
                payPassword = it
                presenter.verifyPayPassword(RequestBodyUtils.toJsonBody(hashMapOf<String, Any>("password" to payPassword)))
            }
        } else {
            // No payment password has been set, so the user is sent to VerifyMobileActivity
            // instead of the dialog.
            showToast(this, "尚未设置支付密码")
            VerifyMobileActivity.start(this)
        }
    }

    override fun showSuccess() {
        // The amount is the field's text at the moment verification succeeds, sent as the string
        // the user typed, such as "12.3". It is not parsed to a number.
        val json = hashMapOf<String, Any>(
            "amount" to findViewById<EditText>(R.id.edit_query).text.toString(),
            "memberAccount" to memberAccount,
            "password" to payPassword
        )
        presenter.transfer(RequestBodyUtils.toJsonBody(json))
    }

    // The amount field is cleared after the message. The phone number and the found member stay,
    // so another amount can be sent to the same member.
    override fun showMessage(msg: String) {
        showToast(this@TransferActivity, msg)
        findViewById<EditText>(R.id.edit_query).text.clear()
    }

    override fun retryLoad() {
        // The status view shows its loading state first. The limits come back through
        // showAmountResult, and showFailure handles a failure.
        statusView?.showLoading()
        presenter.getTransferAmount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached so the presenter's later callbacks do not reach a destroyed
        // activity.
        presenter.detachView()
    }
}
