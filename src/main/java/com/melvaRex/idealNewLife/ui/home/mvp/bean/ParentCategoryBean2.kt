package com.melvaRex.idealNewLife.ui.home.mvp.bean

/**
 * Not Serializable; the groupProduct list holds elements of type bean as named.
 */
data class ParentCategoryBean2(
        val groupProduct: List<bean>)
