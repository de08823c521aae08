/*
 * Wraps a list of Explain entries in its slogan field.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class ExplainBean(
	var slogan: List<Explain>
)
