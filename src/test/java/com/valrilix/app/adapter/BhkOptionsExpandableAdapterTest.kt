package com.valrilix.app.adapter

import com.google.gson.Gson
import com.valrilix.app.model.ResidentialPropertyPostingOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The BHK options of a project listing. Without a mandatory floor plan the first child of a
 * configuration is the bare configuration; with one, each child is a floor plan with its area.
 */
@RunWith(RobolectricTestRunner::class)
class BhkOptionsExpandableAdapterTest {
    private val options = Gson().fromJson(
        """{"planData":{"data":[{"optionLabel":"2 BHK","optionDetail":[
            {"areaRequirement":"950","areaUnitRequirement":"1"},{"areaRequirement":"1100","areaUnitRequirement":"1"}]}]}}""",
        ResidentialPropertyPostingOptions::class.java
    )

    @Test
    fun floorPlansFollowTheBareConfigurationUnlessOneIsMandatory() {
        val context = RuntimeEnvironment.getApplication()
        val optional = BhkOptionsExpandableAdapter(context, options, false, null)
        assertEquals(3, optional.getChildrenCount(0))
        assertEquals("2 BHK", optional.getChild(0, 0))
        assertEquals("2 BHK (950 Sq. Ft.)", optional.getChild(0, 1))

        val mandatory = BhkOptionsExpandableAdapter(context, options, true, null)
        assertEquals(2, mandatory.getChildrenCount(0))
        assertEquals("2 BHK (950 Sq. Ft.)", mandatory.getChild(0, 0))
        assertEquals("2 BHK (1100 Sq. Ft.)", mandatory.getChild(0, 1))
    }
}
