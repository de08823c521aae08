/*
 * Groups OneClassifyBean goods under one attribute category, identified by its id and name.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import com.melvaRex.idealNewLife.ui.classify.mvp.bean.OneClassifyBean

data class HomeGoodBean(
    val attributeCategoryId: Int,
    val attributeCategoryName: String,
    val goodsList: List<OneClassifyBean>
)
