/*
 * Binds the app_toolbar layout, whose root is itself the Toolbar, so getRoot and appToolbar return
 * the same object.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class AppToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar appToolbar;

  private AppToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar appToolbar) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so root is the toolbar even when a parent
    // is passed.
    View root = inflater.inflate(R.layout.app_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppToolbarBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: with no child lookups, a null root is reported by this
    // exception instead of by a missing ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a Toolbar fails this cast with ClassCastException.
    Toolbar appToolbar = (Toolbar) rootView;
    return new AppToolbarBinding(appToolbar, appToolbar);
  }
}
