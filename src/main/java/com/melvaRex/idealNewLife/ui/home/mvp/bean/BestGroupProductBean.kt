package com.melvaRex.idealNewLife.ui.home.mvp.bean

/**
 * Not Serializable; the groupProduct list holds BestGroupProduct elements.
 */
data class BestGroupProductBean(
        val groupProduct: List<BestGroupProduct>)
