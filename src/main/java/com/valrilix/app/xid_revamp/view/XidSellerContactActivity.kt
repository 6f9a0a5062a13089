package com.valrilix.app.xid_revamp.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The project's seller contact screen, opened with the seller or dealer data of the project detail
 * page. Its own layout and contact flow are not part of this tree.
 */
class XidSellerContactActivity : AppCompatActivity()
