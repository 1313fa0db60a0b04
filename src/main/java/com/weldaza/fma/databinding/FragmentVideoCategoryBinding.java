/*
 * Binds a LinearLayout root that carries a toolbar include, the real video category content and a
 * shimmer placeholder include, each wrapped in its own nested binding. bind resolves the three
 * includes in order and delegates to AppToolbarBinding, FragmentVideoCategoryActualBinding and
 * FragmentVideoCategoryShimmerBinding, so each include's own required views are checked as it is
 * reached. The actual and shimmer layouts are both held at once; nothing here switches between
 * them.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class FragmentVideoCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, cast from the view passed to bind; it is a public handle to the root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final FragmentVideoCategoryActualBinding fragmentVideoCategoryActual;

  @NonNull
  public final FragmentVideoCategoryShimmerBinding fragmentVideoCategoryShimmer;

  private FragmentVideoCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootContainer, @NonNull AppToolbarBinding appToolbar, @NonNull FragmentVideoCategoryActualBinding fragmentVideoCategoryActual, @NonNull FragmentVideoCategoryShimmerBinding fragmentVideoCategoryShimmer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.appToolbar = appToolbar;
    this.fragmentVideoCategoryActual = fragmentVideoCategoryActual;
    this.fragmentVideoCategoryShimmer = fragmentVideoCategoryShimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCategoryBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.fragmentVideoCategoryActual;
      View fragmentVideoCategoryActual = rootView.findViewById(id);
      if (fragmentVideoCategoryActual == null) {
        break missingId;
      }
      // A view missing inside the actual content include throws from this nested bind, naming that
      // inner id, before the shimmer include is even looked up.
      FragmentVideoCategoryActualBinding binding_fragmentVideoCategoryActual = FragmentVideoCategoryActualBinding.bind(fragmentVideoCategoryActual);

      id = R.id.fragmentVideoCategoryShimmer;
      View fragmentVideoCategoryShimmer = rootView.findViewById(id);
      if (fragmentVideoCategoryShimmer == null) {
        break missingId;
      }
      FragmentVideoCategoryShimmerBinding binding_fragmentVideoCategoryShimmer = FragmentVideoCategoryShimmerBinding.bind(fragmentVideoCategoryShimmer);

      // The root is passed twice, once as the private rootView and once as rootContainer; both
      // casts need it to be a LinearLayout.
      return new FragmentVideoCategoryBinding((LinearLayout) rootView, (LinearLayout) rootView, binding_appToolbar, binding_fragmentVideoCategoryActual, binding_fragmentVideoCategoryShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
