/*
 * Response wrapper that holds the list of top-level categories.
 */
package com.melvaRex.idealNewLife.ui.classify.mvp.bean

import java.io.Serializable

data class OneClassifyBean(
    val parentCategorys: List<ClassifyBean>
) : Serializable
