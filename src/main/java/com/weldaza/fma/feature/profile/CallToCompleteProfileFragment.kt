package com.weldaza.fma.feature.profile

import androidx.appcompat.app.AppCompatDialogFragment

class CallToCompleteProfileFragment : AppCompatDialogFragment()
