/*
 * Serializable wrapper whose only field is a CartTotal.
 */
package com.melvaRex.idealNewLife.ui.main.mvp.bean

import java.io.Serializable

data class CartSumBean(
        val cartTotal: CartTotal
) : Serializable
