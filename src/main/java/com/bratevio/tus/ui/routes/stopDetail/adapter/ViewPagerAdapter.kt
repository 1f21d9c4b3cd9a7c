/*
 * Backs a ViewPager with fragments and titles kept in two parallel lists that addTab grows
 * together, so the same index matches a page to its title. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * lets only the visible page reach the resumed state.
 */
package com.bratevio.tus.ui.routes.stopDetail.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var fragments: MutableList<Fragment> = mutableListOf()
    var titles: MutableList<String> = mutableListOf()
    var currentTabPosition: Int = 0

    fun addTab(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
