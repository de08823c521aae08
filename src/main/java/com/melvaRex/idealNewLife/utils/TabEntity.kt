package com.melvaRex.idealNewLife.utils

class TabEntity(private val title: String, private val selectedIcon: Int, private val unselectedIcon: Int) :
    com.flyco.tablayout.listener.CustomTabEntity {

    /**
     * Supplies the selected icon, title and unselected icon to the tab layout.
     */
    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return unselectedIcon
    }
}
