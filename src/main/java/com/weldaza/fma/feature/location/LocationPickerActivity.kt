/*
 * Only sets activity_location_picker as its content, after the base class's onCreate.
 */
package com.weldaza.fma.feature.location

import android.os.Bundle
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/** Hosts the studio picker. */
class LocationPickerActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_picker)
    }
}
