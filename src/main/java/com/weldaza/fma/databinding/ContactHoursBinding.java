/*
 * Binds the contact_hours layout: a LinearLayout root with one title text view found under
 * R.id.contact_hours_title. Both inflate forms pass the inflated root to bind, which returns only
 * when the title is present.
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

import com.weldaza.fitbodybykrista.R;

public final class ContactHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ContactHoursBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so no parent receives the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes inflate return this layout's root. When attachToParent is true it
    // is added by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.contact_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactHoursBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contact_hours_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This throws ClassCastException if rootView is not a LinearLayout.
      return new ContactHoursBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
