/*
 * Holds goods detail data; every field except collectionStatus is nullable, so readers must handle
 * a missing comment, info or list.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class GoodsDetailBean(//商品详情信息
        var collectionStatus:Boolean,
        var comment:Comment?,
        var info: GoodDetailInfo?,
        var productList: List<Product>?,
        var specificationList: List<Specification>?,
        var numberList:List<Int>?
)
