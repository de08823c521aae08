package com.melvaRex.idealNewLife.user

import androidx.lifecycle.LiveData

import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo

/**
 * Process-wide holder of the current UserInfo, shared by every observer.
 */
object UserLiveData : LiveData<UserInfo>() {
    fun getUserInfo(): UserInfo? = value

    /** Sets the current user (null after log-out); call on the main thread. */
    fun updateUser(user: UserInfo?) {
        value = user
    }
}
