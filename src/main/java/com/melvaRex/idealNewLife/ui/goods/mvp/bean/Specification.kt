/*
 * Pairs a specification's name and id with its mutable value list.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class Specification(var name: String, var specification_id: Int, var valueList: MutableList<SpecificationVal>)
