/*
 * Declares the buddy start screen's fragment and ties its layout to BuddyStartViewModel through
 * the common BaseFragment setup.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.master.start

import com.velsazo.deltion.R

import app.ui.base.BaseFragment

import com.velsazo.mijnstucommapp.databinding.BuddyStartFragmentBinding as BuddyStartBinding

class BuddyStartFragment : BaseFragment<BuddyStartBinding, BuddyStartViewModel>(){

    override fun getLayoutId(): Int = R.layout.buddy_start_fragment
}
