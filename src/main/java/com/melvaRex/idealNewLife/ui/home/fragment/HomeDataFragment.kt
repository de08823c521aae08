/*
 * Shows one page of home-screen goods, chosen by the "flag" argument. A flag of 0 gives a
 * two-column staggered grid of hot goods, and any other value gives a vertical list of group-buy
 * goods. The fragment is the view for HomeAllPresenter: it requests data through loadGroupProduct,
 * and showGroupProduct feeds the adapter that matches listType or switches statusView to its empty
 * state. Loads are triggered from onResume and, once initData has run, whenever the fragment
 * becomes visible.
 */
package com.melvaRex.idealNewLife.ui.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.module.home.mvp.contract.GroupProductView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.goods.activity.JoinInAssembleActivity
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGood
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GroupProductBean
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.HomeAllPresenter
import com.melvaRex.idealNewLife.utils.DecimalUtils
import com.melvaRex.idealNewLife.utils.ImageLoader
import kotlinx.android.synthetic.main.fragment_home_data.*

class HomeDataFragment : BaseFragment(), GroupProductView {
    override fun getLayoutResId(): Int = R.layout.fragment_home_data
    // Both adapters are lazy, so initData builds only the one that matches listType.
    private val myHotAdapter: MyAllAdapter by lazy { MyAllAdapter(context) }
    private val myAssembleAdapter: MyAssembleAdapter by lazy { MyAssembleAdapter(context) }
    private val presenter: HomeAllPresenter by lazy { HomeAllPresenter() }
    // 0 selects hot goods and anything else group-buy goods. It stays 0 until initData reads the
    // flag argument.
    private var listType = 0
    companion object {
        /**
         * The type goes into the arguments Bundle under "flag", which initData reads back.
         */
        fun newInstance(flag: Int): HomeDataFragment {
            val bundle = Bundle()
            bundle.putInt("flag", flag)
            val f = HomeDataFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun loadData() {

    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun showError(msg: String, code: Int) {
        showToast(msg)
    }

    override fun showGroupProduct(data: GroupProductBean) {
        // The response carries both lists, and only the one for this fragment's type is shown.
        if (listType == 0) {
            if (data.groupProduct.isNotEmpty()) {
                // The rate arrives once per response, so it is copied onto every item for
                // MyAllAdapter to compute each row's LR label.
                for (good in data.groupProduct) {
                    good.goodsPvRate = data.goodsPvRate
                }
                myHotAdapter.setItems(data.groupProduct)
            } else {
                statusView?.showEmpty()
            }
        } else {
            if (data.goods.isNotEmpty()) {
                myAssembleAdapter.setItems(data.goods)
            } else {
                statusView?.showEmpty()
            }
        }
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    override fun initViews() {

    }

    // Requests data on every resume, independent of the visibility check.
    override fun onResume() {
        super.onResume()
        presenter.loadGroupProduct()
    }

    // Set in initData. It keeps loadDataIfVisible from loading before the presenter has its view
    // and statusView is assigned.
    private var isPrepared = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) loadDataIfVisible()
    }

    override fun initData() {
        presenter.attachView(this)
        statusView = multiply
        isPrepared = true
        loadDataIfVisible()

        // Missing arguments fall back to 0, the hot goods layout.
        listType = arguments?.getInt("flag") ?: 0

        if (listType == 0) {//热卖商品
            home_recycler_data.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            home_recycler_data.adapter = myHotAdapter

        } else {//拼团商品
            home_recycler_data.layoutManager = LinearLayoutManager(context)
            home_recycler_data.adapter = myAssembleAdapter
        }
    }


    // Needs both conditions. A visibility hint that arrives before initData is ignored here, and
    // the load then happens when initData calls this method.
    private fun loadDataIfVisible() {
        if (userVisibleHint && isPrepared) {
            presenter.loadGroupProduct()
        }
    }

    // Binds hot goods. Tapping the row opens the detail screen, and the LR label is visible only
    // for goods of type 0.
    class MyAllAdapter(context: Context?): BaseListAdapter<CategoryGood>(context, R.layout.item_home_hot_goods) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val good = items[position]
            holder.itemView.findViewById<LinearLayout>(R.id.item).setOnClickListener {
                GoodsDetailActivity.start(holder.itemView.context, good.id, 13)
            }
            // listPicUrl is appended to a fixed host prefix, so a relative path is expected.
            ImageLoader.loadImage(holder.itemView.context, "http://admin.shop.example/"+good.listPicUrl, holder.itemView.findViewById(R.id.item_home_hot_iv))
            holder.itemView.findViewById<TextView>(R.id.item_home_hot_name).text = good.goodsName
            holder.itemView.findViewById<TextView>(R.id.item_home_hot_price).text = "￥"+good.groupPrice
            holder.itemView.findViewById<TextView>(R.id.tv_lr).visibility = if (good.type == 0) View.VISIBLE else View.GONE
            // The text is set even when the label is hidden. It combines the item's pv with the
            // goodsPvRate copied in showGroupProduct.
            holder.itemView.findViewById<TextView>(R.id.tv_lr).text = "LR "+DecimalUtils.multiply(good.pv, good.goodsPvRate)
        }

    }

    // Binds group-buy goods. The row opens the same detail screen as MyAllAdapter, and the button
    // opens the join screen for the same good id.
    class MyAssembleAdapter(context: Context?):BaseListAdapter<CategoryGood>(context, R.layout.item_home_assemble_goods) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val good = items[position]
            holder.itemView.findViewById<RelativeLayout>(R.id.item2).setOnClickListener {
                GoodsDetailActivity.start(holder.itemView.context, good.id, 13)
            }
            holder.itemView.findViewById<Button>(R.id.ll_assemble).setOnClickListener {
                JoinInAssembleActivity.start(holder.itemView.context, good.id)
            }
            ImageLoader.loadImage(holder.itemView.context, "http://admin.shop.example/"+good.listPicUrl, holder.itemView.findViewById(R.id.item_home_good_icon))
            holder.itemView.findViewById<TextView>(R.id.item_home_good_name).text = good.goodsName
            holder.itemView.findViewById<TextView>(R.id.item_good_retail_price).text = "拼团价：￥"+good.groupPrice
            holder.itemView.findViewById<TextView>(R.id.item_good_market_price).text = "原价￥"+good.retailPrice
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
