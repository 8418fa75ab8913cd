package com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person

import app.ui.base.BaseNavActivity
import com.velsazo.deltion.R
import databinding.FollowFunctionActivityAddPersonBinding

class FollowFunctionAddPersonActivity :
    BaseNavActivity<FollowFunctionActivityAddPersonBinding, FollowFunctionAddPersonViewModel>() {
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen records another view.
        viewModel.trackScreen(localClassName, "FollowFunctionAddPerson")
    }

    override fun getLayoutId(): Int {
        return R.layout.follow_function_activity_add_person
    }
}
