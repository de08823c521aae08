/*
 * Wraps the goods list returned for a search; holds no logic.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class SearchBean(
        val goodsList: List<GoodsList>
)
