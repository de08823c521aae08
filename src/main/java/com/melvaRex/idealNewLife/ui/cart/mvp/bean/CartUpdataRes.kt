/*
 * Holds a single mutable string in its data property.
 */
package com.melvaRex.idealNewLife.ui.cart.mvp.bean

data class CartUpdataRes(
    var data: String
)
