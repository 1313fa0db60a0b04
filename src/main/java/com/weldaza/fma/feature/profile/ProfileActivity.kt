/*
 * Hosts the profile screen by inflating the activity_profile layout after the base activity's
 * onCreate has run, with no other logic.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

class ProfileActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
    }
}
