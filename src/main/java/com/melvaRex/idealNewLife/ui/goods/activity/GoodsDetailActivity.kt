/*
 * Shows one goods item loaded by its id extra and lets the user add it to the cart, buy it, start
 * a group or join one. The activity attaches GoodsDetailPresenter, asks it in retryLoad for the
 * goods, the service slogans and, with a stored token, the cart count, and receives the results
 * through the ExplainView callbacks. showGoodsInfo keeps the loaded GoodsInfoBean and every button
 * handler reads it, so taps before it arrives do nothing. A successful add to the cart triggers a
 * fresh cart count.
 */
package com.melvaRex.idealNewLife.ui.goods.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view.ExplainView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.adapter.CommentAdapter
import com.melvaRex.idealNewLife.ui.goods.adapter.ImageListAdapter
import com.melvaRex.idealNewLife.ui.goods.adapter.ImagePagerAdapter
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ExplainBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.GoodsInfoBean
import com.melvaRex.idealNewLife.ui.goods.mvp.presenter.GoodsDetailPresenter
import com.melvaRex.idealNewLife.ui.main.mvp.bean.CartSumBean
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.popwindow.GoodsExplainPopupWindow
import com.melvaRex.idealNewLife.view.popwindow.GoodsOrderPopup
import kotlinx.android.synthetic.main.activity_goods_detail.*

/**
 * 商品详情: pictures, information, service notes, comments, the cart and the ways to buy.
 */
class GoodsDetailActivity : BaseActivity(), ExplainView {

    companion object GoodsDetailCompanion {
        /**
         * type is passed through as an extra; the screen reads the goods' own type from the detail.
         */
        fun start(context: Context?, id: Int?, type: Int? = 0) {
            // A null context starts nothing; a null id or type is sent as 0.
            context?.startActivity(Intent(context, GoodsDetailActivity::class.java).putExtra("id", id ?: 0).putExtra("type", type ?: 0))
        }
    }

    private val presenter by lazy { GoodsDetailPresenter() }
    private val commentAdapter by lazy { CommentAdapter(this, supportFragmentManager) }
    private val token: String by Preference("token", "")
    private var goodsInfo: GoodsInfoBean? = null
    // HTML text for the explain popup, empty until showExplain fills it.
    private var explain = ""

    override fun getLayoutResId(): Int = R.layout.activity_goods_detail

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initListeners() {
        titleName.text = "商品详情"
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE)
                .apply()
    }

    override fun initPresenter() {
        rv_info_pic.layoutManager = LinearLayoutManager(this)
        recycler_comment.layoutManager = LinearLayoutManager(this)
        recycler_comment.adapter = commentAdapter
    }

    override fun initData() {
        ll_explain.setOnClickListener {
            GoodsExplainPopupWindow(this, explain).show(parentLayout, Gravity.BOTTOM, 0, 0)
        }
        tv_showmore.setOnClickListener {
            goodsInfo?.let { CommentActivity.start(this, it.goodsId) }
        }
        tv_add_cart.setOnClickListener {
            goodsInfo?.let {
                // Adds one unit of this goods and product, sent as a JSON body.
                val map = HashMap<String, Any>()
                map["goodsId"] = it.goodsId
                map["productId"] = it.productId
                map["number"] = 1
                presenter.addCart(RequestBodyUtils.toJsonBody(map))
            }
        }
        // 立即购买: full price, no group
        tv_buy.setOnClickListener {
            // Passes 0 as the number and 1 as the last argument, where a group start passes the
            // size chosen in the popup and 2.
            goodsInfo?.let { OrderGoodActivity.startOrder(this, it.groupTypeId, 0, "", 1) }
        }
        // 发起拼团: the popup picks the group size
        tv_assemble.setOnClickListener {
            goodsInfo?.let {
                // Built as an anonymous subclass and given the loaded goods bean itself.
                val popup = object : GoodsOrderPopup(this@GoodsDetailActivity, it) {}
                popup.setOnSelectListener { groupTypeId, number ->
                    OrderGoodActivity.startOrder(this, groupTypeId, number, "", 2)
                }
                popup.showPopup(parentLayout, Gravity.BOTTOM)
            }
        }
        // 参团: the open groups of this group type
        tv_join.setOnClickListener {
            goodsInfo?.let { JoinInAssembleActivity.start(this, it.groupTypeId) }
        }
    }

    override fun retryLoad() {
        presenter.loadGoodsInfo(intent.getIntExtra("id", 0).toString())
        presenter.loadSloganList()
        // The cart belongs to a signed-in user, so its count is asked for only with a token.
        if (token.isNotEmpty()) presenter.loadCartSum()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the binding made in initViews, as IPresenter requires.
        presenter.detachView()
    }

    override fun showGoodsInfo(goodsInfo: GoodsInfoBean) {
        this.goodsInfo = goodsInfo
        tv_goods_name.text = goodsInfo.goodsName
        tv_price.text = "￥${goodsInfo.groupPrice}"
        tv_marketPrice.text = "单买价 ￥${goodsInfo.retailPrice}"
        tv_salesVolume.text = "已售 ${goodsInfo.sellVolume}"
        val imageViews = ArrayList<ImageView>()
        // Up to two slide pages: the primary and list pictures, with blanks dropped and a repeat
        // shown once; "a.jpg" and "a.jpg" give one page, and so do "a.jpg" and "".
        for (url in listOf(goodsInfo.primaryPicUrl, goodsInfo.listPicUrl).filter { it.isNotEmpty() }.distinct()) {
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Each stored path is appended to a fixed media host.
            ImageLoader.loadImage(this, "http://media.example/$url", imageView)
            imageViews.add(imageView)
        }
        viewPager.adapter = ImagePagerAdapter(imageViews)
        // infoPicUrl is a comma list; empty pieces are dropped, so "a.jpg,,b.jpg," gives two
        // pictures.
        rv_info_pic.adapter = ImageListAdapter(this, ArrayList(goodsInfo.infoPicUrl.split(",").filter { it.isNotEmpty() }))
        commentAdapter.setItems(goodsInfo.commentVos.toMutableList())
    }

    override fun showExplain(explain: ExplainBean) {
        // The row shows only the names, e.g. "A · B"; the popup text gets each name in bold with
        // its content below, entries separated by line breaks.
        tv_explain.text = explain.slogan.joinToString(" · ") { it.name }
        this.explain = explain.slogan.joinToString("<br/>") { "<b>${it.name}</b><br/>${it.content}" }
    }

    override fun showAddCart() {
        showToast("已加入购物车")
        // The count is requested again so the badge follows the new cart.
        presenter.loadCartSum()
    }

    override fun showCartSum(cartSum: CartSumBean) {
        // The badge shows the checked goods count from the cart totals.
        cart_num.text = cartSum.cartTotal.checkedGoodsCount.toString()
    }

    override fun showFailure(msg: String, code: Int) {
        // The code is ignored; only the message is shown.
        showToast(msg)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoading()
    }
}
