package com.valrilix.app.db

import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A project the user viewed is kept in the activity log, once per project, and comes back as the
 * project model that the recent-views list casts it to.
 */
@RunWith(RobolectricTestRunner::class)
class RecentViewsStoreTest {
    @Test
    fun viewedProjectComesBackOnceAsProjectModel() {
        val helper = ActivityLogNPPDViewsHelper(RuntimeEnvironment.getApplication())
        val viewed = ProjectModelOffline().apply { projId = "123"; projName = "Green Acres"; localityName = "Lakeside" }
        helper.insertData(viewed)
        helper.insertData(viewed)

        val recent = helper.fetchLatestViewedProjs(24 * 60 * 60 * 1000L, 10)
        assertEquals(1, recent.size)
        val project = recent[0].proModel as ProjectModel
        assertEquals("123", project.projId)
        assertEquals("Green Acres", project.projName)
        // the offline copy's own fields come back too
        assertEquals("Lakeside", (project as ProjectModelOffline).localityName)
    }
}
