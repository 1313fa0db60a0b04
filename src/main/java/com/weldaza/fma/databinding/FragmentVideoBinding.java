/*
 * Wraps a LinearLayout root holding a toolbar include and the video category content include, and
 * exposes each include as its own nested binding. The static bind method finds both includes by id
 * under the root and binds each through that type's own bind method. It then returns the wrapper,
 * and getRoot hands back the same root it was given.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final FragmentVideoCategoryActualBinding fragmentVideoCategoryActual;

  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar, @NonNull FragmentVideoCategoryActualBinding fragmentVideoCategoryActual) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.fragmentVideoCategoryActual = fragmentVideoCategoryActual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // AppToolbarBinding.bind runs here, before the next lookup, so a view missing inside the
      // toolbar include is reported by that nested bind rather than by this one.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.fragmentVideoCategoryActual;
      View fragmentVideoCategoryActual = rootView.findViewById(id);
      if (fragmentVideoCategoryActual == null) {
        break missingId;
      }
      FragmentVideoCategoryActualBinding binding_fragmentVideoCategoryActual = FragmentVideoCategoryActualBinding.bind(fragmentVideoCategoryActual);

      // The root must be a LinearLayout; any other view type makes this cast throw
      // ClassCastException.
      return new FragmentVideoBinding((LinearLayout) rootView, binding_appToolbar, binding_fragmentVideoCategoryActual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
