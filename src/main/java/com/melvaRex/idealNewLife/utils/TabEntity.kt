package com.melvaRex.idealNewLife.utils

class TabEntity(private val title: String, private val selectedIcon: Int, private val unselectedIcon: Int) :
    com.flyco.tablayout.a.a_2 {

    /**
     * Supplies the selected icon, title and unselected icon to the tab layout through a, b and c.
     */
    override fun a(): Int {
        return selectedIcon
    }

    override fun b(): String {
        return title
    }

    override fun c(): Int {
        return unselectedIcon
    }
}
