/*
 * Wraps a list of Cart entries in a single cartList property that can be reassigned.
 */
package com.melvaRex.idealNewLife.ui.cart.mvp.bean

data class CartBean(
    var cartList: List<Cart>
)
