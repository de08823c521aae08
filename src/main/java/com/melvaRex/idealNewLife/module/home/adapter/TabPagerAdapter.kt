/*
 * Serves a fixed set of fragments to a pager, with the tab title for each at the same index. The
 * count comes from fragments, so tabNames needs at least that many entries.
 */
package com.melvaRex.idealNewLife.module.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val tabNames: Array<String>
) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabNames[position]
    }
}
