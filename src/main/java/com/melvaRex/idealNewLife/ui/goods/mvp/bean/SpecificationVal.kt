/*
 * Describes one specification value, with audit fields and a selection flag.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * isSelect is a constructor property, so toggling it changes the results of equals and hashCode.
 */
data class SpecificationVal(var created_at:String
                            , var created_by:String
                            , var goods_id: String
                            , var id:Int
                            , var name:String
                            , var pic_url:String
                            ,var specification_id :Int
                            ,var status:String
                            ,var update_by:String
                            ,var updated_at:String
                            ,var value:String
                            ,var isSelect:Boolean)
