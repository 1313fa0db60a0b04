package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

/**
 * Views of view_more_sign_in: a FrameLayout root holding the sign-in button.
 */
public final class ViewMoreSignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button moreSignInButton;

  private ViewMoreSignInBinding(@NonNull FrameLayout rootView, @NonNull Button moreSignInButton) {
    this.rootView = rootView;
    this.moreSignInButton = moreSignInButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout attributes; attachToParent adds it by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_more_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreSignInBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.more_sign_in_button;
      Button moreSignInButton = rootView.findViewById(id);
      if (moreSignInButton == null) {
        break missingId;
      }

      // bind accepts only a FrameLayout root; another root type fails this cast.
      return new ViewMoreSignInBinding((FrameLayout) rootView, moreSignInButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reads, for example, "Missing required view with ID: <package>:id/more_sign_in_button".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
