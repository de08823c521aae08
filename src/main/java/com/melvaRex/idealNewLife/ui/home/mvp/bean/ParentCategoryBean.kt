/*
 * Immutable wrapper around a list of ParentCategory entries; it is not Serializable.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class ParentCategoryBean(
        val parentCategorys: List<ParentCategory>
)
