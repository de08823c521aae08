/*
 * A stateless click listener that ignores every click, shared through one companion instance.
 */
package com.melvaRex.idealNewLife.ui.mine.fragment

import android.view.View

internal class EmptyClickListener : View.OnClickListener {

    companion object {

        val listener = EmptyClickListener()
    }

    override fun onClick(view: View?) {

    }
}
