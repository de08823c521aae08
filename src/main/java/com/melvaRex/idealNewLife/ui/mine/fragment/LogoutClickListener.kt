/*
 * Shows a ChoiceDialog in the fragment's child fragment manager and routes its result to a
 * LogoutCallback for the same fragment.
 */
package com.melvaRex.idealNewLife.ui.mine.fragment

import android.view.View
import com.melvaRex.idealNewLife.view.dialog.ChoiceDialog

internal class LogoutClickListener(private val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        ChoiceDialog.show(fragment.childFragmentManager, "是否确认退出")
                .setCallback(LogoutCallback(fragment))
    }
}
