/*
 * Copies the nine fields of a ParamsXXX one to one into an immutable data class. The data class
 * gives value equality, copy and component functions over the city, locality, paging, project and
 * property fields.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.ParamsXXX

data class PDOtherDealerParams(val cityId: Int,
                               val localityId: Int,
                               val page: Int,
                               val pageSize: Int,
                               val preference: String,
                               val projectId: Int,
                               val propType: Int,
                               val resCom: String,
                               val source: String) {
    companion object {
        /**
         * Arguments are passed by position, so their order must match the constructor: cityId,
         * localityId, page, pageSize, preference, projectId, propType, resCom, source.
         */
        fun from(paramsXXX: ParamsXXX): PDOtherDealerParams {
            return PDOtherDealerParams(paramsXXX.cityId,
                paramsXXX.localityId,
                paramsXXX.page,
                paramsXXX.pageSize,
                paramsXXX.preference,
                paramsXXX.projectId,
                paramsXXX.propType,
                paramsXXX.resCom,
                paramsXXX.source)
        }
    }
}
