/*
 * Renders each participant count as a tag and mirrors the selection into the IntRef shared with
 * the confirm button: selecting a tag stores its count, and deselecting resets it to 0.
 */
package com.melvaRex.idealNewLife.view.popwindow

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref

class NumberTagAdapter(
    private val contentView: View,
    private val ref: Ref.IntRef, models: List<Int>,private val popup: GoodsOrderPopup):  TagAdapter<Int>(models){
    override fun getView(flowLayout: FlowLayout?, position: Int, model: Int): View {
        val tv = LayoutInflater.from(contentView.context).inflate(
            R.layout.item_number_tag,
            contentView.findViewById<TagFlowLayout>(R.id.hotLayout),
            false
        ) as TextView
        // 设置文本
        tv.text = model.toString()
        // 返回实例化的 TextView
        return tv
    }

    /**
     * Resetting to 0 makes confirm show the toast again until another tag is picked.
     */
    override fun unSelected(position: Int, view: View?) {
        super.unSelected(position, view)
        Log.d("TAG", "setOnSelectListener null ")
        ref.element = 0
    }


    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        // position indexes numberList, the same list that bindViews passed in as models, so
        // position 1 of [3, 5] stores 5.
        ref.element = popup.getGoodsInfo().numberList[position]
    }
}
