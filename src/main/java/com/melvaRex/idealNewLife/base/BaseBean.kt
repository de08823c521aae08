/*
 * Holds one server response: BasePresenter checks errno and errmsg, and the payload of type T
 * arrives in whichever nullable field the endpoint fills, such as data or list.
 */
package com.melvaRex.idealNewLife.base

import com.melvaRex.idealNewLife.ui.order.mvp.bean.Order

import java.io.Serializable

class BaseBean<T>(val errno: Int,
                  val code: Int,
                  val errmsg: String,
                  val errMsg: String,
                  val msg: String,
                  val order: Order?,
                  val goodList: T?,
                  val app: T?,
                  val data: T?,
                  val list: T?,
                  val userBank: T?,
                  val orderGoods: T?,
                  val urls: List<String>) : Serializable
