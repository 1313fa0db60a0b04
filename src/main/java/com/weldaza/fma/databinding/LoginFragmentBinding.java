/*
 * Binds the sign-in screen, whose FrameLayout root holds three includes (toolbar, message panel
 * and loading overlay). The root also holds two TextInputLayouts with their TextInputEditTexts, a
 * sign-in button, two TextViews, three continue-with buttons and a snackbar anchor view. inflate
 * inflates R.layout.fragment_login and hands the root to bind, which resolves fourteen ids in a
 * fixed order and builds the binding only when every one is found. The three includes are bound
 * through AppToolbarBinding, MessageLayoutBinding and LoadingOverlayBinding, each of which checks
 * its own inner views in turn.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.fitbodybykrista.R;

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppToolbarBinding toolbarInclude;

  @NonNull
  public final MessageLayoutBinding messageLayout;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView createAccountButton;

  @NonNull
  public final MaterialButton continueWithAppleButton;

  @NonNull
  public final MaterialButton continueWithGoogleButton;

  @NonNull
  public final MaterialButton continueWithFacebookButton;

  /**
   * Typed only as View, so any view class with this id is accepted and callers get no narrower API
   * for it.
   */
  @NonNull
  public final View snackbarAnchor;

  private LoginFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppToolbarBinding toolbarInclude, @NonNull MessageLayoutBinding messageLayout, @NonNull LoadingOverlayBinding loadingOverlay, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText username, @NonNull TextInputLayout passwordInputLayout, @NonNull TextInputEditText password, @NonNull MaterialButton signInButton, @NonNull TextView forgotPassword, @NonNull TextView createAccountButton, @NonNull MaterialButton continueWithAppleButton, @NonNull MaterialButton continueWithGoogleButton, @NonNull MaterialButton continueWithFacebookButton, @NonNull View snackbarAnchor) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.messageLayout = messageLayout;
    this.loadingOverlay = loadingOverlay;
    this.emailInputLayout = emailInputLayout;
    this.username = username;
    this.passwordInputLayout = passwordInputLayout;
    this.password = password;
    this.signInButton = signInButton;
    this.forgotPassword = forgotPassword;
    this.createAccountButton = createAccountButton;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.continueWithFacebookButton = continueWithFacebookButton;
    this.snackbarAnchor = snackbarAnchor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater here; attaching is done by addView,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.toolbarInclude;
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar include is bound right after it is found, so an inner view missing from it
      // throws from AppToolbarBinding.bind, naming the inner id, before the message panel is
      // looked up.
      AppToolbarBinding binding_toolbarInclude = AppToolbarBinding.bind(toolbarInclude);

      id = R.id.messageLayout;
      View messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }
      MessageLayoutBinding binding_messageLayout = MessageLayoutBinding.bind(messageLayout);

      id = R.id.loadingOverlay;
      View loadingOverlay = rootView.findViewById(id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // This include needs no inner lookups: LoadingOverlayBinding.bind reuses the found view as
      // both its root and its overlay.
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.email_input_layout;
      // From here on the views are plain widgets, assigned straight to their declared types by the
      // generic findViewById; a view with a matching id but another class fails with
      // ClassCastException.
      TextInputLayout emailInputLayout = rootView.findViewById(id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      // The sign-in button and the three continue-with buttons must be MaterialButton instances;
      // the two entries that follow the sign-in button need only be TextView.
      MaterialButton signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      TextView createAccountButton = rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.continue_with_apple_button;
      MaterialButton continueWithAppleButton = rootView.findViewById(id);
      if (continueWithAppleButton == null) {
        break missingId;
      }

      id = R.id.continue_with_google_button;
      MaterialButton continueWithGoogleButton = rootView.findViewById(id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.continue_with_facebook_button;
      MaterialButton continueWithFacebookButton = rootView.findViewById(id);
      if (continueWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.snackbar_anchor;
      View snackbarAnchor = rootView.findViewById(id);
      if (snackbarAnchor == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly; several share a type, such
      // as the two TextInputLayouts or the four MaterialButtons, so a swap would compile and bind
      // the wrong view.
      return new LoginFragmentBinding((FrameLayout) rootView, binding_toolbarInclude, binding_messageLayout, binding_loadingOverlay, emailInputLayout, username, passwordInputLayout, password, signInButton, forgotPassword, createAccountButton, continueWithAppleButton, continueWithGoogleButton, continueWithFacebookButton, snackbarAnchor);
    }
    // Reached only through break missingId, while id still holds the last id tried;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
