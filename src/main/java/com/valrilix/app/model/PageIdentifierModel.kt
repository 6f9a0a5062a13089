/*
 * Identifies a page, copying its name, id, section, workflow and referrer fields from an optional
 * earlier model.
 */
package com.valrilix.app.model

import java.io.Serializable

class PageIdentifierModel(model: PageIdentifierModel? = null) : Serializable {

    var pageName: String? = model?.pageName
    var id: String? = model?.id
    var sectionName: String? = model?.sectionName
    var workflow: String? = model?.workflow
    var referrer: String? = model?.referrer
    var referrerSection: String? = model?.referrerSection
    /**
     * Starts empty even when copying, so custom data never carries over.
     */
    var customData: HashMap<String, Any?> = hashMapOf()

    constructor(pageName: String) : this() {
        this.pageName = pageName

    }
}
