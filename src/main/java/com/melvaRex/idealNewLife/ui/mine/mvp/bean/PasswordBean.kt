/*
 * Wraps one mutable Boolean, payPassword, in a data class.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class PasswordBean(
    var payPassword: Boolean)
