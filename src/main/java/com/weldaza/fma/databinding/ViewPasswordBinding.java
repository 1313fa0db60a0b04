/*
 * Holds typed references to the nine views of the view_password layout: two text input containers
 * with their edit texts, a grid and four image views. inflate inflates the layout under the given
 * parent without attaching, adds it with addView when asked, and passes the root to bind. bind
 * looks up every view by id in a fixed order. It then builds the binding, or throws a
 * NullPointerException naming the first id not found.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.fitbodybykrista.R;

public final class ViewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout confirmPasswordContainer;

  @NonNull
  public final TextInputEditText passwordConfirm;

  @NonNull
  public final GridLayout passwordRequirementGroup;

  @NonNull
  public final ImageView uppercaseIcon;

  @NonNull
  public final ImageView validIcon;

  @NonNull
  public final ImageView lengthIcon;

  @NonNull
  public final ImageView digitIcon;

  /**
   * Private; bind is its one caller, so every field is non-null once an instance exists.
   */
  private ViewPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout passwordContainer, @NonNull TextInputEditText password, @NonNull TextInputLayout confirmPasswordContainer, @NonNull TextInputEditText passwordConfirm, @NonNull GridLayout passwordRequirementGroup, @NonNull ImageView uppercaseIcon, @NonNull ImageView validIcon, @NonNull ImageView lengthIcon, @NonNull ImageView digitIcon) {
    this.rootView = rootView;
    this.passwordContainer = passwordContainer;
    this.password = password;
    this.confirmPasswordContainer = confirmPasswordContainer;
    this.passwordConfirm = passwordConfirm;
    this.passwordRequirementGroup = passwordRequirementGroup;
    this.uppercaseIcon = uppercaseIcon;
    this.validIcon = validIcon;
    this.lengthIcon = lengthIcon;
    this.digitIcon = digitIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // without adding it. addView then adds it only when asked, and needs a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.view_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress, so after a break it is the one that
    // failed. If valid_icon is missing, the length_icon and digit_icon lookups never run and the
    // message names valid_icon.
    missingId: {
      id = R.id.password_container;
      // findViewById also matches the root itself, and its generic return type lets the result go
      // straight into the typed local.
      TextInputLayout passwordContainer = rootView.findViewById(id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.confirm_password_container;
      TextInputLayout confirmPasswordContainer = rootView.findViewById(id);
      if (confirmPasswordContainer == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      TextInputEditText passwordConfirm = rootView.findViewById(id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.password_requirement_group;
      GridLayout passwordRequirementGroup = rootView.findViewById(id);
      if (passwordRequirementGroup == null) {
        break missingId;
      }

      id = R.id.uppercase_icon;
      ImageView uppercaseIcon = rootView.findViewById(id);
      if (uppercaseIcon == null) {
        break missingId;
      }

      id = R.id.valid_icon;
      ImageView validIcon = rootView.findViewById(id);
      if (validIcon == null) {
        break missingId;
      }

      id = R.id.length_icon;
      ImageView lengthIcon = rootView.findViewById(id);
      if (lengthIcon == null) {
        break missingId;
      }

      id = R.id.digit_icon;
      ImageView digitIcon = rootView.findViewById(id);
      if (digitIcon == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new ViewPasswordBinding((LinearLayout) rootView, passwordContainer, password, confirmPasswordContainer, passwordConfirm, passwordRequirementGroup, uppercaseIcon, validIcon, lengthIcon, digitIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
