package com.velsazo.mijnstucommapp.ui

import app.ui.base.BaseNavActivity
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import n9.MainActivityBinding

/** The main shell with the bottom navigation and the main navigation graph. */
class MainActivity : BaseNavActivity<MainActivityBinding, NavigationViewModel>() {
    override fun getLayoutId(): Int = R.layout.main_activity

    fun getSelectedTabPosition(): Int = 0

    fun isBottomBarVisible(): Boolean = true
}
