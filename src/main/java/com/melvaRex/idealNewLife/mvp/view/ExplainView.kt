/*
 * Callbacks a presenter uses to deliver explain data, goods info and the cart total, to confirm an
 * add to cart, or to report a failure with its code.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ExplainBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.GoodsInfoBean
import com.melvaRex.idealNewLife.ui.main.mvp.bean.CartSumBean

interface ExplainView : BaseView {
    fun showExplain(explain: ExplainBean)
    fun showGoodsInfo(goodsInfo: GoodsInfoBean)
    fun showFailure(msg: String, code: Int)
    fun showAddCart()
    fun showCartSum(cartSum: CartSumBean)
}
