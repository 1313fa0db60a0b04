/*
 * Hosts profile editing: after the base activity's setup in super.onCreate, it sets the edit
 * profile layout as content.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

class EditProfileActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
    }
}
