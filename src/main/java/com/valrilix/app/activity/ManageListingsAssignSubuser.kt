package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Assigns the listing "Prop_Id" (now assigned to "AssignedTo") to a sub-user. Its layout and
 * content are not part of this tree, so it shows nothing yet.
 */
class ManageListingsAssignSubuser : AppCompatActivity()
