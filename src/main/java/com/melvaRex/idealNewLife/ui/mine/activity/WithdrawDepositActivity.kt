/*
 * Runs a withdrawal screen: it shows the user's balance, limits and fee, and lets them pick a bank
 * card and submit an amount guarded by a pay password. The presenter loads withdrawal info, and
 * showWithdrawDeposit caches it in the companion's currentBean; every later check and the fee text
 * read that cached bean. A card picked on BankCardActivity comes back as an id in extras, and the
 * next info load turns it into a card lookup whose reply sets the bank id on the bean. Submitting
 * goes through local checks, checkPayPassword, then the password dialog and withdraw, whose
 * success reply opens the success screen.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.WithdrawDepositView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawDepositBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.WithdrawDepositPresenter
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.DecimalUtils
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.PayPasswordDialog
import kotlinx.android.synthetic.main.activity_withdraw_deposit.*

import java.util.HashMap

class WithdrawDepositActivity :
    BaseActivity(),
    WithdrawDepositView {

    // ===== Presenter =====
    private val presenter by lazy {
        WithdrawDepositPresenter()
    }

    // ===== 状态 =====
    private val requestCode = 1
    /**
     * Holds the picked bank id until the next info load sends it to requestBankCardInfo;
     * showBankCardInfo empties it so the lookup is not repeated.
     */
    private val extras: HashMap<String, Any> = hashMapOf()
    /**
     * Fee rate as a percentage for display, for example a serviceCharge of 0.01 becomes 1.0.
     */
    private var serviceChargeRate = 0.0
    /**
     * Keeps the submitted amount for showPassword, which runs later in the presenter's callback.
     */
    private var refundAmount = 0.0

    override fun getLayoutResId(): Int = R.layout.activity_withdraw_deposit

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        /** 银行卡选择 */
        tv_bankcard.setOnClickListener {
            startActivityForResult(
                BankCardActivity.newIntent(this, true),
                requestCode
            )
        }

        /** 金额输入监听 */
        et_refund.addTextChangedListener(object : TextWatcher {
            @SuppressLint("")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // A lone "." is no amount yet.
                if (s.toString().toBigDecimalOrNull() != null) {
                    // 小数点后最多保留两位
                    if (s.toString().contains(".")) {
                        // Trims input to two decimals, for example "12.345": length 6 minus 1
                        // minus index 2 is 3, so it is cut to "12.34" and the cursor is put at the
                        // end. setText fires this listener again, and the trimmed text then passes
                        // straight to refreshFeeTip.
                        if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                            val tempS = s.toString()
                                .subSequence(
                                    0,
                                    s.toString().indexOf(".") + 3
                                )
                            et_refund.setText(tempS)
                            et_refund.setSelection(tempS.length)
                        }
                    }
                    refreshFeeTip()
                } else {
                    tv_tip2.text =
                        "当前手续费是：${serviceChargeRate}%," +
                                "到账金额是：0元，另外0元手续费。"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        /** 提交提现 */
        bt_refund.setOnClickListener {

            // Checks run in order: card chosen, amount parseable, amount not above maxMoney, and
            // amount not above the balance; only then does the server get asked about the pay
            // password.
            if (currentBean?.userBankId == null) {
                showToast(
                    this,
                    ""
                )
                return@setOnClickListener
            }

            if (et_refund.text.toString().toBigDecimalOrNull() == null) {
                showToast(
                    this,
                    ""
                )
                return@setOnClickListener
            }

            val amount = et_refund.text.toString().toBigDecimal()

            if (DecimalUtils.isGreaterThan(
                    amount,
                    currentBean!!.maxMoney.toBigDecimal()
                )
            ) {
                showToast(
                    this,
                    "不能超过最多可提现${currentBean?.maxMoney}"
                )
            } else if (DecimalUtils.isLessThan(
                    currentBean!!.banlance,
                    et_refund.text.toString().toBigDecimal()
                )
            ) {
                showToast(
                    this,
                    ""
                )
            } else {
                // The loading dialog shown here is dismissed through hideLoading.
                showLoadingDialog()
                refundAmount = et_refund.text.toString().toDouble()
                presenter.checkPayPassword()
            }
        }
    }

    override fun initListeners() {

        titleName.text = ""
        tv_edit.text = ""

        backLayout.setOnClickListener { finish() }

        rightLayout.setOnClickListener {
            WithdrawDetailActivity.start(this)
        }

        StatusBarUtil.with(this)
            .setTranslucent(false)
            .setLightStatusBar(true)
            .setColor(Color.WHITE)
            .apply()
    }

    override fun initPresenter() {
        // Binds the base class's statusView to this layout's status view so the loading, content
        // and no-network states switch it.
        statusView = multipleStatusView
    }

    override fun showLoading() {

    }

    override fun retryLoad() {
        statusView?.showLoading()
        // Reloads withdrawal info, which arrives in showWithdrawDeposit.
        presenter.requestWithdrawInfo()
    }

    /** 提现成功 */
    override fun showMessage(msg: String) {
        RefundSuccessActivity.start(this)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the card picker that carries data updates extras; a cancelled
        // pick leaves the current card unchanged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            val bankId = data.getStringExtra("")
            extras[""] = bankId
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }


    // ===== 页面恢复 =====
    override fun onRestart() {
        super.onRestart()
        // Reloads info whenever the screen comes back, so a card picked in the meantime is looked
        // up once the fresh info arrives and sees extras filled.
        presenter.requestWithdrawInfo()
    }

    override fun hideLoading() {
        statusView?.showContent()
        dismissLoading()
    }

    override fun showError(errMsg: String, errorCode: Int) {
        // A network error switches the page to its no-network state; other errors only show the
        // server message.
        if (errorCode == ErrorCodes.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            showToast(this, errMsg)
        }
    }

    /** 显示提现 */
    @SuppressLint("")
    override fun showWithdrawDeposit(bean: WithdrawDepositBean) {

        // Caches the bean in the companion, where the submit checks, refreshFeeTip and
        // getCachedBean read it.
        currentBean = bean

        if (bean.userBankName != null) {
            tv_bankcard.text = bean.userBankName
        } else {
            tv_bankcard.text = "请选择银行卡"
        }

        tv_banlance.text = bean.banlance.toString()
        tv_cashFreeQuota.text = "${UserLiveData.getUserInfo()?.cashFreeQuota}"
        tv_tip.text = "*最小提现金额为${bean.minMoney}元，最大提现金额为${bean.maxMoney}"

        /** 提现手续费比例 */
        serviceChargeRate = 100.0 * currentBean!!.serviceCharge.toDouble()

        /** 输入框提示文本 */
        if (et_refund.text.toString().toBigDecimalOrNull() != null) {
            // Recomputes the fee text for an amount already typed, since the rate may have changed
            // with the new info.
            refreshFeeTip()
        } else {
            tv_tip2.text =
                "当前手续费是：${serviceChargeRate}%," +
                        "到账金额是：0元，另外0元手续费。"
        }

        if (extras.isNotEmpty()) {
            presenter.requestBankCardInfo(RequestBodyUtils.toJsonBody(extras))
        }
    }

    /** 密码校验 */
    override fun showPassword(bean: PasswordBean) {
        if (bean.payPassword) {
            // The minimum is only checked here, with inclusive bounds on the stored Double amount;
            // the maximum was also checked on submit.
            if (refundAmount >= currentBean!!.minMoney &&
                refundAmount <= currentBean!!.maxMoney) {
                PayPasswordDialog.show(
                    supportFragmentManager,
                    "",
                    et_refund.text.toString()
                ).setConfirmListener { password ->
                    presenter.withdraw(
                        RequestBodyUtils.toJsonBody(hashMapOf(
                            "bankId" to (currentBean!!.userBankId),
                            "amount" to refundAmount,
                            "password" to password
                        ))
                    )
                }
            } else {
                showToast(this, "")
            }
        } else {
            showToast(this, "")
            // With no pay password set, the user is sent to verify their mobile number instead.
            VerifyMobileActivity.start(this)
        }
    }

    /** 银行卡回显 */
    override fun showBankCardInfo(bean: BankCardInfoBean) {
        extras.clear()
        tv_bankcard.text = bean.bankName
        // Writing the id into the cached bean lets the submit check pass and supplies bankId to
        // the withdraw request.
        currentBean?.userBankId = bean.id.toString()
    }

    /** 超出免手续费额度的部分按费率计算手续费和到账金额 */
    private fun refreshFeeTip() {
        // Amounts strictly below the user's free quota arrive in full with no fee; an amount equal
        // to the quota takes the other branch with a zero fee.
        if (
            DecimalUtils.isLessThan(
                et_refund.text.toString().toBigDecimal(),
                UserLiveData.getUserInfo()?.cashFreeQuota ?: throw KotlinNullPointerException()
            )
        ) {
            tv_tip2.text =
                "当前手续费是：" +
                        "到账金额是：${et_refund.text.toString().toBigDecimal()}"
        } else {
            // Only the part above the free quota is charged: amount 500, quota 200 and
            // serviceCharge 0.01 give an excess of 300, a fee of 3 and an arrival amount of 497.
            val freeService = et_refund.text
                .toString()
                .toBigDecimal()
                .subtract(UserLiveData.getUserInfo()?.cashFreeQuota)

            val serviceFee = DecimalUtils
                .multiply(
                    freeService,
                    currentBean!!.serviceCharge.toBigDecimal()
                )

            val amount = DecimalUtils.subtract(
                et_refund.text.toString().toBigDecimal(),
                serviceFee.toBigDecimal()
            )

            tv_tip2.text =
                "当前手续费是： ${serviceChargeRate}%," +
                        "到账金额是：$amount" +
                        "$serviceFee"
        }
    }

    companion object {

        // ===== 本地缓存 =====
        private var currentBean: WithdrawDepositBean? = null

        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(
                Intent(context, WithdrawDepositActivity::class.java)
            )
        }

        /** 当前缓存的提现信息 */
        fun getCachedBean(): WithdrawDepositBean? = currentBean

    }

}
