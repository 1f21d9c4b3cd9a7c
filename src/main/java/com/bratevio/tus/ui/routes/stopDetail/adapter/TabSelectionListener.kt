/*
 * Contract for reporting a newly selected tab position and for reading back the current one.
 */
package com.bratevio.tus.ui.routes.stopDetail.adapter

interface TabSelectionListener {
    fun onTabSelected(position: Int)
    fun getCurrentTabPosition(): Int
}
