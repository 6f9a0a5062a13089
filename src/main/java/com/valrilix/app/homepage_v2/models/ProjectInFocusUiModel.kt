/*
 * UI state for a project-in-focus card built on HpBaseUiModel; copy() creates a new card that
 * carries over these fields and then hands the base-class state to copyBaseData.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.UserPreferenceModel

class ProjectInFocusUiModel(id: String, title: String, subtitle: String?):
    HpBaseUiModel(id, title, subtitle) {

    var projectModel: ProjectModel? = null
    var selectedBaseCombination: UserPreferenceModel? = null
    /**
     * Declared lateinit, so it must be set before copy() runs, or reading it there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storyModel: StoryModel
    var ctaText: String = ""   // The CTA text that is displayed for this Project in Focus on the UI.

    override fun copy(): HpBaseUiModel {

        val ret: ProjectInFocusUiModel = ProjectInFocusUiModel(id, title, subtitle)

        // Only storyModel gets its own copy(). projectModel and selectedBaseCombination below are
        // shared references, so any change to those objects shows in both the original and the
        // copy.
        ret.storyModel = this.storyModel.copy()
        ret.projectModel = this.projectModel
        ret.selectedBaseCombination = this.selectedBaseCombination
        ret.ctaText = this.ctaText
        copyBaseData(ret, this)

        return ret
    }
}
