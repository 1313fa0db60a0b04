/*
 * Replacement for the maker's permission library com.mindbodyonline.gatekeeper (not available): asks the user for
 * runtime permissions on behalf of a fragment (with the rationale when Android says to show one) and posts each
 * permission's outcome to that fragment's results.
 */
package com.mindbodyonline.gatekeeper

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.WeakHashMap

sealed class PermissionStatus {
    data class PermissionGranted(val permission: String) : PermissionStatus()
    data class PermissionDenied(val permission: String) : PermissionStatus()
}

/** The outcome of asking for one permission. */
data class PermissionResult(val permissions: String, val result: PermissionStatus)

object GateKeeper {
    private val results = WeakHashMap<Fragment, MutableLiveData<PermissionResult>>()

    /** The outcomes of the permissions asked for on behalf of [fragment]. */
    fun results(fragment: Fragment): LiveData<PermissionResult> = results.getOrPut(fragment) { MutableLiveData() }

    /** Asks for each permission (paired with why the app needs it) that is not granted yet. */
    fun requestPermissions(fragment: Fragment, vararg permissions: Pair<String, String>) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it.first) != PackageManager.PERMISSION_GRANTED
        }
        permissions.filter { it !in missing }.forEach { post(fragment, it.first, true) }
        if (missing.isNotEmpty()) {
            fragment.childFragmentManager.beginTransaction().add(RequestFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(PERMISSIONS, missing.map { it.first }.toTypedArray())
                    putString(RATIONALE, missing.first().second)
                }
            }, null).commitNow()
        }
    }

    private fun post(fragment: Fragment, permission: String, granted: Boolean) {
        (results(fragment) as MutableLiveData).value = PermissionResult(
            permission,
            if (granted) PermissionStatus.PermissionGranted(permission) else PermissionStatus.PermissionDenied(permission)
        )
    }

    private const val PERMISSIONS = "permissions"
    private const val RATIONALE = "rationale"

    /** Asks for the permissions once it is added, then removes itself. */
    class RequestFragment : Fragment() {
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            val owner = requireParentFragment()
            parentFragmentManager.beginTransaction().remove(this).commit()
            grants.forEach { (permission, granted) -> post(owner, permission, granted) }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val permissions = requireArguments().getStringArray(PERMISSIONS)!!
            if (permissions.any { shouldShowRequestPermissionRationale(it) }) {
                AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString(RATIONALE))
                    .setPositiveButton(android.R.string.ok) { _, _ -> launcher.launch(permissions) }.show()
            } else {
                launcher.launch(permissions)
            }
        }
    }
}
