/*
 * Holds a seller's profile details as a flat set of nullable fields for display. The companion's
 * from function builds it from a User by copying each property of the same name without changing
 * it.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.User

data class PDUserSellerUiModel(
    val city: Int?,
    val cityLabel: String?,
    val email: String?,
    val fieldName: String?,
    val guest: Boolean?,
    val isGuest: Boolean?,
    val modifyDate: Long?,
    val name: String?,
    val profileId: Int?,
    val registerDate: Long?,
    val registrationDateDes: String?,
    val registrationDateLabel: String?,
    val status: String?,
    val superProfileId: Int?,
    val userClass: String?,
    val userName: String?,
    val verified: String?,
    val memberSince: String?
) {
    companion object {
        /**
         * A null user is accepted. Every safe call then yields null, so the result is a model with
         * all eighteen fields null rather than an exception. Fields are copied one to one, so
         * guest and isGuest stay separate values.
         */
        fun from(user: User?): PDUserSellerUiModel {
            return PDUserSellerUiModel(
                city = user?.city,
                cityLabel = user?.cityLabel,
                email = user?.email,
                fieldName = user?.fieldName,
                guest = user?.guest,
                isGuest = user?.isGuest,
                modifyDate = user?.modifyDate,
                name = user?.name,
                profileId = user?.profileId,
                registerDate = user?.registerDate,
                registrationDateDes = user?.registrationDateDes,
                registrationDateLabel = user?.registrationDateLabel,
                status = user?.status,
                superProfileId = user?.superProfileId,
                userClass = user?.userClass,
                userName = user?.userName,
                verified = user?.verified,
                memberSince = user?.memberSince
            )
        }

    }
}
