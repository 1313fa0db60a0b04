/*
 * Binds the location picker layout: a LinearLayout holding three SmartSpinner views for country,
 * state and studio, plus a save button. inflate creates the tree and passes it to bind, which
 * finds the four children by id and builds the binding only when all of them are present.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

import com.weldaza.fma.views.widgets.SmartSpinner;

public final class FragmentLocationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartSpinner country;

  @NonNull
  public final SmartSpinner state;

  @NonNull
  public final SmartSpinner studio;

  @NonNull
  public final Button saveLocation;

  private FragmentLocationPickerBinding(@NonNull LinearLayout rootView, @NonNull SmartSpinner country, @NonNull SmartSpinner state, @NonNull SmartSpinner studio, @NonNull Button saveLocation) {
    this.rootView = rootView;
    this.country = country;
    this.state = state;
    this.studio = studio;
    this.saveLocation = saveLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent to generate layout parameters from and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPickerBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block and skips the return, reaching the throw below with id still set
    // to the view that failed. For example, a layout lacking save_location passes the three
    // spinner checks and reports save_location.
    missingId: {
      id = R.id.country;
      SmartSpinner country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.state;
      SmartSpinner state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.studio;
      SmartSpinner studio = rootView.findViewById(id);
      if (studio == null) {
        break missingId;
      }

      id = R.id.save_location;
      Button saveLocation = rootView.findViewById(id);
      if (saveLocation == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root and runs only after all four lookups succeed.
      return new FragmentLocationPickerBinding((LinearLayout) rootView, country, state, studio, saveLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
