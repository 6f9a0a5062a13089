package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse
import java.io.Serializable

/**
 * A home page campaign sheet: header, numbered lines (with {n} placeholders that vars fill), and
 * the button text. A var underlined in its styles becomes a link.
 */
class HpCampaignModel(
    val header: String? = null,
    val subHeader: List<String>? = null,
    val vars: List<Var>? = null,
    val cta: String? = null
) : ApiBaseResponse(), Serializable {

    class Var(
        val text: String? = null,
        val link: String = "",
        val styles: Styles? = null
    ) : Serializable

    class Styles(val textDecoration: String? = null) : Serializable
}
