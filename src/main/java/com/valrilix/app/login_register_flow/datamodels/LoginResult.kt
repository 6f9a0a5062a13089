package com.valrilix.app.login_register_flow.datamodels

import android.os.Parcelable
import com.valrilix.app.model.ApiBaseResponse
import kotlinx.parcelize.Parcelize

/**
 * Parcelable state of a login attempt; nextTask is -1 when no next task is set.
 */
@Parcelize
data class LoginResult (

    val loading: Boolean = false,
    val apiResponse: ApiBaseResponse? = null,
    val nextTask : Int = -1,
    val errorMsg: String? = null ,
    val userName: String? = null
) : Parcelable
