/*
 * Wraps a layout whose root FrameLayout is itself the progress overlay, so bind needs no lookups
 * and inflate only adds the optional attach step.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressOverlay;

  private LoadingOverlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout progressOverlay) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from the parent without
    // attaching; addView below attaches only when asked.
    View root = inflater.inflate(R.layout.loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException, since this bind has no lookup that
    // would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoadingOverlayBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
