/*
 * Serializable UI model of a heading, subheading and Webinar list, built from a WebinarModel by
 * the static converter, which maps widget title and subtitle to heading and subheading and turns
 * each dataList entry into one Webinar.
 */
package com.valrilix.app.webinar.model

import java.io.Serializable

class UIWebinarModel(
        var heading: String? = null,
        var subHeading: String? = null,
        var webinarList: List<Webinar>? = null
) : Serializable {

    companion object {
        @JvmStatic
        fun convertWebinarDataToUIData(model: WebinarModel?): UIWebinarModel {
            // A null model or null data still yields a model, with null heading and subheading and
            // an empty list.
            return UIWebinarModel(
                    model?.data?.widgetTitle,
                    model?.data?.widgetSubTitle,
            ).apply {
                webinarList = ArrayList<Webinar>().apply {
                    model?.data?.dataList?.let { webinarOnTuples ->
                        for (trinity in webinarOnTuples) {
                            val tags: ArrayList<String> = ArrayList()
                            // Copied into a new ArrayList, so the Webinar's tags don't share the
                            // source list.
                            tags.addAll(trinity.tagList)
                            add(
                                Webinar(
                                    trinity.webinarId,
                                    trinity.coverImageText,
                                    trinity.coverUrl,
                                    trinity.projectId,
                                    trinity.projectName,
                                    trinity.address,
                                    trinity.webinarDate,
                                    trinity.webinarTime,
                                    trinity.sellerIconUrl,
                                    trinity.leadPanel.imageUrl,
                                    trinity.leadPanel.name,
                                    trinity.leadPanel.designation,
                                    trinity.profileId,
                                    tags
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
