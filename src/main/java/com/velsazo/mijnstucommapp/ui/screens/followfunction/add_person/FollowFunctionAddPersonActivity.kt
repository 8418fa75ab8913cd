/*
 * Shows the add-person screen and waits for its view model to publish login details. When they
 * arrive, it opens the login-code screen with those details under the "loginCode" extra and
 * finishes itself. Each time the screen resumes, it is reported to the view model's screen
 * tracking.
 */
package com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person

import app.ui.base.BaseNavActivity
import com.velsazo.deltion.R
import android.content.Intent
import android.os.Bundle
import com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person_login_code.FollowFunctionAddPersonLoginCodeActivity
import com.velsazo.mijnstucommapp.databinding.FollowFunctionActivityAddPersonBinding

class FollowFunctionAddPersonActivity :
    BaseNavActivity<FollowFunctionActivityAddPersonBinding, FollowFunctionAddPersonViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the login made is shown on the login code screen, which takes this screen's place
        viewModel.loginDetails.observe(this) { details ->
            startActivity(Intent(this, FollowFunctionAddPersonLoginCodeActivity::class.java).putExtra("loginCode", details))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this screen from another one records it
        // again.
        viewModel.trackScreen(localClassName, "FollowFunctionAddPerson")
    }

    override fun getLayoutId(): Int {
        return R.layout.follow_function_activity_add_person
    }
}
