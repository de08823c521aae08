/*
 * Login result with user, token and expiry; serializing it needs UserInfo serializable too.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.bean

import java.io.Serializable

data class UserInfoBean(val expire: String, val user: UserInfo, val token: String) : Serializable
