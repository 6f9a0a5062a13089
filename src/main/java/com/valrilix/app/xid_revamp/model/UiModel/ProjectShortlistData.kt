/*
 * Java-serializable project summary for shortlisting; all fields but count are nullable, and count
 * defaults to the string "1".
 */
package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

class ProjectShortlistData(
    val projectId: String?,
    val projectName: String?,
    val projectImage: String?,
    val projectLocality: String?,
    val projectBudget: String?,
    val projectRescom: String?,
    val projectCityId: String?,
    val projectConfig: String?,
    val price: String?,
    val constructionStatus: String?,
    val count: String = "1"
): Serializable
