/*
 * Collapses three raw tuple shapes into one serializable tuple whose fields all default to null.
 * Each overload fills only the fields its source type supplies. For example, a bullet tuple
 * carries bullet and text, while icon, title and value stay null.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.TupleXXXXXXXXXXX
import com.valrilix.app.pd_revamp.model.TupleXXXXXXXXXXXX
import com.valrilix.app.pd_revamp.model.TupleXXXXXXXXXXXXXX
import java.io.Serializable

data class PDSummaryPriceTuples(
    val bullet: String? = null,
    val text: String? = null,
    val icon: String? = null,
    val subText: String? = null,
    val title: String? = null,
    val type: String? = null,
    val value: String? = null
):Serializable{
    companion object{
        /**
         * A null source still yields a tuple with every field null, so these factories never
         * return null.
         */
        fun from(x: TupleXXXXXXXXXXXXXX?): PDSummaryPriceTuples {
            return PDSummaryPriceTuples(
                bullet=x?.bullet,
                text = x?.text
            )
        }

        fun from(x: TupleXXXXXXXXXXX?): PDSummaryPriceTuples {
            return PDSummaryPriceTuples(
                text = x?.text,
                subText = x?.subText,
                title = x?.title,
                type = x?.type,
                value = x?.value
            )
        }

        fun from(x: TupleXXXXXXXXXXXX?): PDSummaryPriceTuples {
            return PDSummaryPriceTuples(
                text = x?.text,
                icon = x?.icon,
                subText = x?.subText,
            )
        }
    }
}
