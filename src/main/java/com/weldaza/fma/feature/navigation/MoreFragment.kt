package com.weldaza.fma.feature.navigation

import androidx.fragment.app.Fragment
import com.weldaza.fitbodybykrista.R

/** The More tab. */
class MoreFragment : Fragment(R.layout.fragment_more)
