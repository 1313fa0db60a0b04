/*
 * Binds a FrameLayout screen with a toolbar include, an email TextInputLayout and its edit text, a
 * PasswordView, a done button and a loading overlay include. inflate uses
 * R.layout.fragment_migration_step_two, and bind resolves the six ids in order. The two includes
 * are bound through AppToolbarBinding and LoadingOverlayBinding as soon as each is found. The
 * toolbar is bound first and the overlay last, so a fault inside the toolbar include is reported
 * before any other view is checked.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.login.presentation.PasswordView;

public final class MigrationStepTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText email;

  /**
   * PasswordView is a custom view from the login feature; bind finds it by id like the platform
   * widgets, so its own inner views are not checked here.
   */
  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  private MigrationStepTwoBinding(@NonNull FrameLayout rootView, @NonNull AppToolbarBinding appToolbar, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText email, @NonNull PasswordView passwordView, @NonNull MaterialButton doneButton, @NonNull LoadingOverlayBinding loadingOverlay) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.emailLayout = emailLayout;
    this.email = email;
    this.passwordView = passwordView;
    this.doneButton = doneButton;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrationStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_migration_step_two, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrationStepTwoBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.email_layout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password_view;
      // The view with id password_view must be a PasswordView; the generic findViewById casts on
      // assignment and throws ClassCastException otherwise.
      PasswordView passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      // The overlay include is found as a plain View because LoadingOverlayBinding.bind casts it
      // to FrameLayout itself.
      View loadingOverlay = rootView.findViewById(id);
      if (loadingOverlay == null) {
        break missingId;
      }
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      // rootView must be a FrameLayout here.
      return new MigrationStepTwoBinding((FrameLayout) rootView, binding_appToolbar, emailLayout, email, passwordView, doneButton, binding_loadingOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
