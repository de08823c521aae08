/*
 * Serializable holder for a single count, checkedGoodsCount.
 */
package com.melvaRex.idealNewLife.ui.main.mvp.bean

import java.io.Serializable

data class CartTotal(
        val checkedGoodsCount: Int
) : Serializable
