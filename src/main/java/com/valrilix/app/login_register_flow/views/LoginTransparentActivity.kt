package com.valrilix.app.login_register_flow.views

import com.valrilix.app.activity.LoginActivity

/** Login over the calling screen (started from the React pages with "LOGIN_INPUT_DATA"). */
class LoginTransparentActivity : LoginActivity()
