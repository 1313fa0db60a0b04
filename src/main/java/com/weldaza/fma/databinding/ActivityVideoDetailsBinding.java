/*
 * Binds the activity_video_details layout under a LinearLayout root: an included toolbar wrapped
 * in its own AppToolbarBinding, a player view and three text views. Only the three-argument
 * inflate is offered. Both it and direct callers of bind pass through the ordered lookups in bind,
 * which either return a complete object or throw.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.weldaza.fitbodybykrista.R;

public final class ActivityVideoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding rather than a view; its root is the toolbar found under
   * R.id.appToolbar.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  private ActivityVideoDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar, @NonNull PlayerView playerView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView description) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.playerView = playerView;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so root stays the layout's own LinearLayout even when a
    // parent is given. It is added to the parent only when attachToParent is true, and that step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailsBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped at once, before the other lookups, so a view under this ID that is
      // not a Toolbar throws ClassCastException here even if a later view is missing.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      return new ActivityVideoDetailsBinding((LinearLayout) rootView, binding_appToolbar, playerView, title, subtitle, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
