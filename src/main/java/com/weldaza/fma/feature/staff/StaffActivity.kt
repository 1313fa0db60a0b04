package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/**
 * An Activity that hosts an [NavHostFragment] with a destination graph related to the staff
 * feature.
 */
class StaffActivity : BmaAppCompatActivity() {

    /**
     * The intent extras are passed on as the arguments of the navigation graph.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff)

        // The cast fails if the view with this id does not hold a NavHostFragment.
        val navHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.staffNavHostFragment) as NavHostFragment
        val targetNavController = navHostFragment.navController

        // Extras may be null; the graph then starts without arguments and the destination defaults
        // apply.
        val bundle = intent.extras
        // Called after setContentView, so the host fragment already exists.
        targetNavController.setGraph(R.navigation.staff_nav, bundle)
    }
}
