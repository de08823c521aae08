/*
 * Bundles three CategoryGood lists with a BigDecimal goodsPvRate; data-class equality compares all
 * four fields.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.math.BigDecimal

data class GroupProductBean(
    val goods: List<CategoryGood>,
    val groupProduct: List<CategoryGood>,
    val noticeAccepter: List<CategoryGood>,     //通知人员
    val goodsPvRate: BigDecimal
)
