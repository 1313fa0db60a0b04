/*
 * Binds the empty_message layout: an action button, an image, a header, a sub-header and a refresh
 * view inside a LinearLayout root. It can be inflated on its own or bound over a view already
 * inside a larger layout. bind looks up the five views in a fixed order and throws for the first
 * one missing, so an object exists only when all five are found.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class EmptyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyActionButton;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final TextView emptySubHeader;

  /**
   * Declared and looked up as a TextView, so any TextView subclass under R.id.refresh_button is
   * accepted here.
   */
  @NonNull
  public final TextView refreshButton;

  private EmptyMessageBinding(@NonNull LinearLayout rootView, @NonNull Button emptyActionButton, @NonNull ImageView emptyImage, @NonNull TextView emptyHeader, @NonNull TextView emptySubHeader, @NonNull TextView refreshButton) {
    this.rootView = rootView;
    this.emptyActionButton = emptyActionButton;
    this.emptyImage = emptyImage;
    this.emptyHeader = emptyHeader;
    this.emptySubHeader = emptySubHeader;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone with a null parent, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's own root; addView follows only when attachToParent
    // is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMessageBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // When several views are missing, the message names only the earliest in this order,
      // starting with empty_action_button.
      id = R.id.empty_action_button;
      Button emptyActionButton = rootView.findViewById(id);
      if (emptyActionButton == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_header;
      TextView emptyHeader = rootView.findViewById(id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.empty_sub_header;
      TextView emptySubHeader = rootView.findViewById(id);
      if (emptySubHeader == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      TextView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // This cast needs a LinearLayout root, including when the binding is made from the container
      // of an enclosing layout.
      return new EmptyMessageBinding((LinearLayout) rootView, emptyActionButton, emptyImage, emptyHeader, emptySubHeader, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
