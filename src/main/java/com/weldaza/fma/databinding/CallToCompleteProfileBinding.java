/*
 * Binds the call_to_complete_profile layout: a title, a message and a continue button inside a
 * LinearLayout root. Both inflate forms end in bind, which looks up the three views in order and
 * returns only when all are found.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class CallToCompleteProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.call_title. The field names differ from the IDs, so a missing-view error
   * names call_title, call_message or continue_button rather than these fields.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button continueButton;

  private CallToCompleteProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallToCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallToCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is this layout's root. The parent, when given,
    // only supplies layout params, unless attachToParent asks for addView, which needs it
    // non-null.
    View root = inflater.inflate(R.layout.call_to_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallToCompleteProfileBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.call_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.call_message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new CallToCompleteProfileBinding((LinearLayout) rootView, title, message, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
