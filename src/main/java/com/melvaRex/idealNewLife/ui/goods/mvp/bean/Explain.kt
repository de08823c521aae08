/*
 * Data holder for one entry of ExplainBean's slogan list, with id, name, content and
 * ad_position_id.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class Explain(
	var ad_position_id: Int,
	var content: String,
	var id: Int,
	var name: String
)
