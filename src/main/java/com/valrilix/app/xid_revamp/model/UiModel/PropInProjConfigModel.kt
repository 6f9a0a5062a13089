/*
 * Configuration entry carrying its loaded property list, response state and count, plus
 * preference, bedroom and type fields; it extends XidPropertyConfigurationSubTypeModel.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.xid_revamp.xidutils.ResponseType
import java.util.ArrayList

class PropInProjConfigModel(
    configId :String?,
    configLabel :String?,
    var reponseType: ResponseType = ResponseType.ERROR,
    var propertyList: List<PropertiesModel> = ArrayList(),
    var propertyCount :String? = null):XidPropertyConfigurationSubTypeModel(configLabel=configLabel, configId=configId)
{
    var prefenceTypeList : ArrayList<XidPropertyConfigurationTypeModel> = ArrayList()
    var bedroom : String? = ""
    var propType : String? = ""

    /**
     * Matches on configId and configLabel only, ignoring property list and response state.
     */
    override fun equals(other: Any?) : Boolean {
        if(other is PropInProjConfigModel){
            return other.configId == configId && other.configLabel == configLabel
        }
        return false
    }

    /**
     * Only id and label carry over: reponseType returns to ERROR, lists empty, propertyCount null.
     */
    fun copy(): PropInProjConfigModel {
        return PropInProjConfigModel(configId,configLabel)
    }
}
