/*
 * Wraps the groupProduct list of CategoryGood items in one object.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class CategoryGoodBean(val groupProduct: MutableList<CategoryGood>)
