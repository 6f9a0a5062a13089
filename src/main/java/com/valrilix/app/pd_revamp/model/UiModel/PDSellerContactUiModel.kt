/*
 * Copies a seller's contact details, such as phones, email, country code and user name, into a UI
 * model. The one factory tolerates a null Contact.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Contact

data class PDSellerContactUiModel(
        val altPhone: String?,
        val countryCode: String?,
        val email: String?,
        val fieldName: String?,
        val mobile1: String?,
        val mobile2: String?,
        val mobile3: String?,
        val phone: String?,
        val userName: String?

        ) {


    companion object{
        /**
         * Each field is read with a safe call, so a null contact gives a model with all nine
         * fields null. Otherwise every value is copied unchanged, and phone numbers are not
         * checked or merged.
         */
        fun from(contact: Contact?): PDSellerContactUiModel {
            return PDSellerContactUiModel(
                    altPhone = contact?.altPhone,
                    countryCode = contact?.countryCode,
                    email= contact?.email,
                    fieldName = contact?.fieldName,
                    mobile1 = contact?.mobile1,
                    mobile2 = contact?.mobile2,
                    mobile3 = contact?.mobile3,
                    phone=contact?.phone,
                    userName = contact?.userName

            )
        }
    }
}
