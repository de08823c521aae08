/*
 * Lists the user's bank cards and adds or deletes them through two presenters: BankCardPresenter
 * for the card list and deletion, BankCardAddPresenter for the supported banks and adding. Both
 * are attached in initViews and detached in onDestroy, and retryLoad asks for the cards and the
 * bank list. The cards live in one list that the adapter also holds, so each load replaces its
 * contents in place and notifies the adapter; after a deletion or an addition the list is
 * requested again. In choose mode a tapped card ends the screen with it as the result.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.bank.adapter.BankCardAdapter
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.BankCardView
import com.melvaRex.idealNewLife.mvp.view2.SysBankView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.SysBankBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.BankCardAddPresenter
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.BankCardPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import kotlinx.android.synthetic.main.activity_bank_card.*

/**
 * 我的银行卡: the saved cards, deleting one, adding one from the banks the platform supports, and,
 * when opened by newIntent(ctx, true), choosing one for a withdrawal.
 */
class BankCardActivity : BaseActivity(), BankCardView, SysBankView {

    private val presenter by lazy { BankCardPresenter() }
    private val addPresenter by lazy { BankCardAddPresenter() }
    // A val shared with mAdapter, so updates go into it in place and are then notified.
    private val cards = ArrayList<BankCardInfoBean>()
    private val mAdapter by lazy { BankCardAdapter(this, cards) }
    // Same order as the spinner entries, so a spinner position indexes this list.
    private var sysBanks: List<SysBankBean> = ArrayList()

    override fun getLayoutResId() = R.layout.activity_bank_card

    override fun initViews() {
        presenter.attachView(this)
        addPresenter.attachView(this)
    }

    override fun initListeners() {
        titleName.text = "我的银行卡"
        backLayout.setOnClickListener { finish() }
    }

    override fun initPresenter() {
        bankcard_rl.layoutManager = LinearLayoutManager(this)
        bankcard_rl.adapter = mAdapter
    }

    override fun initData() {
        // The card to delete goes as {"id": id} in a JSON body.
        mAdapter.setOnDeleteListener { id ->
            presenter.deleteBankCard(RequestBodyUtils.toJsonBody(hashMapOf("id" to id)))
        }
        // Without the choose flag no item listener is set.
        if (intent.getBooleanExtra(EXTRA_CHOOSE, false)) {
            mAdapter.setOnItemClickListener { card ->
                // WithdrawDepositActivity reads the chosen card's id under this same key.
                setResult(Activity.RESULT_OK, Intent().putExtra("", card.id.toString()))
                finish()
            }
        }
        bankcard_bt_add.setOnClickListener {
            val position = sp_bank_name.selectedItemPosition
            // A position of -1 (nothing selected), or any position before the bank list has
            // loaded, fails this check, since sysBanks is then empty.
            if (position < 0 || position >= sysBanks.size) {
                showToast("请选择银行")
                return@setOnClickListener
            }
            // Holder and card number are required; the branch may stay empty.
            if (bankcard_user.text.isEmpty() || bankcard_number.text.isEmpty()) {
                showToast("请输入持卡人和银行卡号")
                return@setOnClickListener
            }
            val bank = sysBanks[position]
            // The bank's id and name come from sysBanks, the rest from the form.
            addPresenter.addBankCard(RequestBodyUtils.toJsonBody(hashMapOf(
                "bankId" to bank.id,
                "bankName" to bank.bankName,
                "bankUserName" to bankcard_user.text.toString(),
                "bankCode" to bankcard_number.text.toString(),
                "branchBankName" to bankcard_location.text.toString()
            )))
        }
    }

    override fun retryLoad() {
        presenter.loadBankCards()
        // Both requests start together; their answers arrive through separate callbacks.
        addPresenter.loadSysBankList()
    }

    override fun showBankCards(cardInfos: List<BankCardInfoBean>) {
        cards.clear()
        cards.addAll(cardInfos)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The presenter calls this after a card was deleted: the list is loaded again.
     */
    override fun showEmpty() {
        presenter.loadBankCards()
    }

    override fun showSysBankList(list: List<SysBankBean>) {
        sysBanks = list
        // The entries are the bank names in list order.
        sp_bank_name.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.map { it.bankName })
    }

    /**
     * A card was added: the server's message is shown, the form cleared and the list loaded again.
     */
    override fun showMessage(message: String) {
        showToast(message)
        // Fields are cleared only on success, so a failed add keeps the input.
        bankcard_user.text.clear()
        bankcard_number.text.clear()
        bankcard_location.text.clear()
        presenter.loadBankCards()
    }

    override fun showFailure(message: String, code: Int) {
        showToast(message)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        addPresenter.detachView()
    }

    companion object {
        /**
         * Intent flag read in initData; an absent flag means false.
         */
        private const val EXTRA_CHOOSE = "choose"

        /** The card list from the mine tab. */
        fun createIntent(context: Context): Intent = newIntent(context, false)

        /** With choose true, tapping a card returns it to the caller, which started this for a result. */
        fun newIntent(context: Context, choose: Boolean): Intent =
            Intent(context, BankCardActivity::class.java).putExtra(EXTRA_CHOOSE, choose)
    }
}
