package com.valrilix.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valrilix.app.fragment.RegisterFragment
import com.valrilix.app.fragment.TermsAndPolicyFragment
import com.valrilix.app.fragment.login_revamped.LoginFragment

/**
 * Host of the login, register and terms/policy fragments: each call swaps the fragment shown in
 * the caller's container (the fragment's id) for the one asked for, with the given arguments.
 */
abstract class BaseActionBarActivity : AppCompatActivity() {

    abstract fun startVerification(loginData: Bundle?)

    fun openRegisterScreen(containerId: Int, extras: Bundle?) = openRegisterFragment(containerId, extras)

    fun openRegisterFragment(containerId: Int, extras: Bundle?) {
        show(containerId, RegisterFragment().apply { arguments = extras ?: Bundle() }, true)
    }

    fun showLoginScreen(containerId: Int, extras: Bundle?, addToBackStack: Boolean) {
        show(containerId, LoginFragment.newInstance(extras), addToBackStack)
    }

    /** [type] is "tnc" for the terms and conditions, "policy" for the privacy policy. */
    fun showPolicyScreen(containerId: Int, type: String) {
        show(containerId, TermsAndPolicyFragment().apply { arguments = Bundle().apply { putString("type", type) } }, true)
    }

    private fun show(containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
