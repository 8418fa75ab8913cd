package com.velsazo.mijnstucommapp.ui.screens.login

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.login.LoginType
import app.ui.base.BaseNavActivity
import auth.UserType
import com.velsazo.deltion.R
import msal.StandInSignIn
import com.velsazo.mijnstucommapp.databinding.LoginActivityBinding
import com.velsazo.mijnstucommapp.databinding.LoginFormBinding

/**
 * The login screen: shows the form of the config's login type (credentials, SSO button or demo
 * form; the credentials form of parents for external users), runs the Microsoft sign-in that the
 * view model asks for.
 */
class LoginActivity : BaseNavActivity<LoginActivityBinding, LoginViewModel>() {
    private var form: LoginFormBinding? = null

    override fun getLayoutId(): Int = R.layout.login_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loginTypeSelectedEvent.observe(this, Observer<Any?> { showForm() })
        viewModel.getUserType().observe(this) { if (viewModel.getLoginType().value != null) showForm() }
        viewModel.clearFieldsEvent.observe(this, Observer<Any?> {
            form?.loginUsername?.error = null
            form?.loginPassword?.error = null
        })
        viewModel.externalSignInEvent.observe(this, Observer<Any?> {
            StandInSignIn.signIn(this, viewModel.loginConfigResId, viewModel.loginScopes.toTypedArray(), viewModel.createAuthCallback())
        })
        viewModel.msalSignOutEvent.observe(this, Observer<Any?> { StandInSignIn.signOut(viewModel.createSignOutCallback()) })
        viewModel.initLoginType()
    }

    /** Back from the web login: log in with the token it left, if any. */
    override fun onResume() {
        super.onResume()
        viewModel.retryOauthLogin()
    }

    private fun showForm() {
        val layout = if (viewModel.getUserType().value == UserType.EXTERNAL_USER) {
            R.layout.activity_login_external
        } else when (viewModel.getLoginType().value) {
            LoginType.SURFCONEXT, LoginType.OAUTH, LoginType.MSAL -> R.layout.activity_login_sso
            LoginType.DEMO -> R.layout.activity_login_demo
            else -> R.layout.activity_login_ldap
        }
        binding.loginFormContainer.removeAllViews()
        form = DataBindingUtil.inflate<LoginFormBinding>(layoutInflater, layout, binding.loginFormContainer, true).also {
            it.lifecycleOwner = this
            it.setViewModel(viewModel)
        }
    }
}
