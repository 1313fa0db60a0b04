/*
 * Binds a single row layout holding one title TextView under a FrameLayout root. It offers a
 * one-argument inflate for callers with no parent as well as the usual three-argument form.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class MoreItemRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView moreItemTitle;

  private MoreItemRowBinding(@NonNull FrameLayout rootView, @NonNull TextView moreItemTitle) {
    this.rootView = rootView;
    this.moreItemTitle = moreItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and the attach
    // branch is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed in supplies layout params only.
    View root = inflater.inflate(R.layout.more_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreItemRowBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.more_item_title;
      TextView moreItemTitle = rootView.findViewById(id);
      if (moreItemTitle == null) {
        break missingId;
      }

      // The title is the only required child; once it is found, the root is cast to FrameLayout,
      // which throws ClassCastException for any other root type.
      return new MoreItemRowBinding((FrameLayout) rootView, moreItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
