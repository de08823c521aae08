package com.melvaRex.idealNewLife.ui.mine.fragment

import com.melvaRex.idealNewLife.ui.login.LoginActivity
import com.melvaRex.idealNewLife.user.UserLiveData
import com.melvaRex.idealNewLife.utils.Preference

internal class LogoutCallback(private val fragment: MineFragment) : ((Boolean) -> Unit) {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // The token is cleared before the user is reset, so LoginActivity opens with no stored
            // session.
            Preference.remove("token")
            UserLiveData.updateUser(null)
            // Needs the fragment's context; runs only when the dialog result is confirmed.
            LoginActivity.start(fragment.context)
        }
    }
}
