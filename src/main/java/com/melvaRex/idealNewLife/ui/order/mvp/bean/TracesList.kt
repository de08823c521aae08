/*
 * Holds one tracking entry: a station text and its time, both as strings.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

data class TracesList(val AcceptStation: String,//流去跟踪信息
                      val AcceptTime: String) {//快递时间
}
