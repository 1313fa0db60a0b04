/*
 * Collects the views of the edit-profile form into one object: nested bindings for the toolbar,
 * empty message and loading overlay, plus a scroll view, the account and location rows, and a long
 * run of input-layout and input pairs, check boxes and headers. inflate builds the tree without
 * attaching it, adds it to the parent if asked, and hands it to bind. bind fetches every view by
 * id in field order and builds the binding only when all are present, so an instance exists only
 * for a complete tree. After that its fields never change.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.fma.feature.profile.NoInputAutocompleteTextView;
import com.weldaza.fitbodybykrista.R;

/**
 * Fields are final and set only by the private constructor, so a binding refers to one inflated
 * tree for its whole life; a new tree needs a new binding.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it was given to ConstraintLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the toolbar view rather than the view itself; the toolbar's child views
   * are reached through it.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Like appToolbar, this and loadingOverlay are nested bindings, built from the views with ids
   * empty_layout and loading_overlay.
   */
  @NonNull
  public final EmptyMessageBinding emptyLayout;

  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final LinearLayout userAccountGroup;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView userEmailAddress;

  @NonNull
  public final LinearLayout callLocationGroup;

  /**
   * Looked up as a TextView, so the view with id call_location_layout must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView callLocationLayout;

  @NonNull
  public final LinearLayout formFieldsFlow;

  /**
   * Layout and input fields come in pairs found by two separate ids, and bind requires both, so a
   * present layout does not make its input optional.
   */
  @NonNull
  public final TextInputLayout middleNameLayout;

  @NonNull
  public final TextInputEditText middleNameInput;

  @NonNull
  public final TextInputLayout birthdayLayout;

  @NonNull
  public final TextInputEditText birthdayInput;

  @NonNull
  public final TextInputLayout genderLayout;

  /**
   * Typed as NoInputAutocompleteTextView, as are countryInput, stateInput and referredByInput;
   * bind casts those four lookups to that type.
   */
  @NonNull
  public final NoInputAutocompleteTextView genderInput;

  @NonNull
  public final TextInputLayout cellPhoneLayout;

  @NonNull
  public final TextInputEditText cellPhoneInput;

  @NonNull
  public final TextInputLayout homePhoneLayout;

  @NonNull
  public final TextInputEditText homePhoneInput;

  @NonNull
  public final TextInputLayout workPhoneLayout;

  @NonNull
  public final TextInputEditText workPhoneInput;

  @NonNull
  public final TextInputLayout streetAddressLayout;

  @NonNull
  public final TextInputEditText streetAddressInput;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final NoInputAutocompleteTextView countryInput;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final NoInputAutocompleteTextView stateInput;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final TextInputEditText postalCodeInput;

  /**
   * Each opt-in row is held as a FrameLayout and a CheckBox found under separate ids, and bind
   * requires both.
   */
  @NonNull
  public final FrameLayout emailOptInLayout;

  @NonNull
  public final CheckBox emailOptInCheckbox;

  @NonNull
  public final TextView emergencyContactInfoHeader;

  @NonNull
  public final TextInputLayout emergencyContactNameLayout;

  @NonNull
  public final TextInputEditText emergencyContactNameInput;

  @NonNull
  public final TextInputLayout emergencyContactRelationshipLayout;

  @NonNull
  public final TextInputEditText emergencyContactRelationshipInput;

  @NonNull
  public final TextInputLayout emergencyContactPhoneLayout;

  @NonNull
  public final TextInputEditText emergencyContactPhoneInput;

  @NonNull
  public final TextInputLayout emergencyContactEmailLayout;

  @NonNull
  public final TextInputEditText emergencyContactEmailInput;

  @NonNull
  public final TextView additionalInfoHeader;

  @NonNull
  public final TextInputLayout referredByLayout;

  @NonNull
  public final NoInputAutocompleteTextView referredByInput;

  /**
   * Same FrameLayout and CheckBox pairing as the email opt-in row.
   */
  @NonNull
  public final FrameLayout liabilityWaiverLayout;

  @NonNull
  public final CheckBox liabilityWaiverCheckbox;

  /**
   * Private, so bind is the only way to build one. With so many parameters of the same type, two
   * swapped arguments in the call at the end of bind would still compile and wire the wrong views
   * to fields.
   */
  private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarBinding appToolbar, @NonNull ScrollView scrollView, @NonNull EmptyMessageBinding emptyLayout, @NonNull LoadingOverlayBinding loadingOverlay, @NonNull LinearLayout userAccountGroup, @NonNull TextView fullName, @NonNull TextView userEmailAddress, @NonNull LinearLayout callLocationGroup, @NonNull TextView callLocationLayout, @NonNull LinearLayout formFieldsFlow, @NonNull TextInputLayout middleNameLayout, @NonNull TextInputEditText middleNameInput, @NonNull TextInputLayout birthdayLayout, @NonNull TextInputEditText birthdayInput, @NonNull TextInputLayout genderLayout, @NonNull NoInputAutocompleteTextView genderInput, @NonNull TextInputLayout cellPhoneLayout, @NonNull TextInputEditText cellPhoneInput, @NonNull TextInputLayout homePhoneLayout, @NonNull TextInputEditText homePhoneInput, @NonNull TextInputLayout workPhoneLayout, @NonNull TextInputEditText workPhoneInput, @NonNull TextInputLayout streetAddressLayout, @NonNull TextInputEditText streetAddressInput, @NonNull TextInputLayout cityLayout, @NonNull TextInputEditText cityInput, @NonNull TextInputLayout countryLayout, @NonNull NoInputAutocompleteTextView countryInput, @NonNull TextInputLayout stateLayout, @NonNull NoInputAutocompleteTextView stateInput, @NonNull TextInputLayout postalCodeLayout, @NonNull TextInputEditText postalCodeInput, @NonNull FrameLayout emailOptInLayout, @NonNull CheckBox emailOptInCheckbox, @NonNull TextView emergencyContactInfoHeader, @NonNull TextInputLayout emergencyContactNameLayout, @NonNull TextInputEditText emergencyContactNameInput, @NonNull TextInputLayout emergencyContactRelationshipLayout, @NonNull TextInputEditText emergencyContactRelationshipInput, @NonNull TextInputLayout emergencyContactPhoneLayout, @NonNull TextInputEditText emergencyContactPhoneInput, @NonNull TextInputLayout emergencyContactEmailLayout, @NonNull TextInputEditText emergencyContactEmailInput, @NonNull TextView additionalInfoHeader, @NonNull TextInputLayout referredByLayout, @NonNull NoInputAutocompleteTextView referredByInput, @NonNull FrameLayout liabilityWaiverLayout, @NonNull CheckBox liabilityWaiverCheckbox) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.scrollView = scrollView;
    this.emptyLayout = emptyLayout;
    this.loadingOverlay = loadingOverlay;
    this.userAccountGroup = userAccountGroup;
    this.fullName = fullName;
    this.userEmailAddress = userEmailAddress;
    this.callLocationGroup = callLocationGroup;
    this.callLocationLayout = callLocationLayout;
    this.formFieldsFlow = formFieldsFlow;
    this.middleNameLayout = middleNameLayout;
    this.middleNameInput = middleNameInput;
    this.birthdayLayout = birthdayLayout;
    this.birthdayInput = birthdayInput;
    this.genderLayout = genderLayout;
    this.genderInput = genderInput;
    this.cellPhoneLayout = cellPhoneLayout;
    this.cellPhoneInput = cellPhoneInput;
    this.homePhoneLayout = homePhoneLayout;
    this.homePhoneInput = homePhoneInput;
    this.workPhoneLayout = workPhoneLayout;
    this.workPhoneInput = workPhoneInput;
    this.streetAddressLayout = streetAddressLayout;
    this.streetAddressInput = streetAddressInput;
    this.cityLayout = cityLayout;
    this.cityInput = cityInput;
    this.countryLayout = countryLayout;
    this.countryInput = countryInput;
    this.stateLayout = stateLayout;
    this.stateInput = stateInput;
    this.postalCodeLayout = postalCodeLayout;
    this.postalCodeInput = postalCodeInput;
    this.emailOptInLayout = emailOptInLayout;
    this.emailOptInCheckbox = emailOptInCheckbox;
    this.emergencyContactInfoHeader = emergencyContactInfoHeader;
    this.emergencyContactNameLayout = emergencyContactNameLayout;
    this.emergencyContactNameInput = emergencyContactNameInput;
    this.emergencyContactRelationshipLayout = emergencyContactRelationshipLayout;
    this.emergencyContactRelationshipInput = emergencyContactRelationshipInput;
    this.emergencyContactPhoneLayout = emergencyContactPhoneLayout;
    this.emergencyContactPhoneInput = emergencyContactPhoneInput;
    this.emergencyContactEmailLayout = emergencyContactEmailLayout;
    this.emergencyContactEmailInput = emergencyContactEmailInput;
    this.additionalInfoHeader = additionalInfoHeader;
    this.referredByLayout = referredByLayout;
    this.referredByInput = referredByInput;
    this.liabilityWaiverLayout = liabilityWaiverLayout;
    this.liabilityWaiverCheckbox = liabilityWaiverCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here. Passing attachToParent true requires a non-null
   * parent, since the view is added to it directly.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a non-null parent only supplies layout parameters for the root; the
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException when a required view is missing. It fails with
   * ClassCastException when a view has the wrong type or the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each passing check falls through to the next. A break leaves the block and skips the return,
    // with id still holding the lookup that failed; the code after the block turns that id into a
    // name.
    missingId: {
      id = R.id.app_toolbar;
      // Included layouts are fetched as plain Views and only then wrapped by their own binding, so
      // a missing include is reported here before its binding's bind runs.
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // If the nested bind throws, that exception escapes directly and none of the remaining
      // lookups run.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.scroll_view;
      // findViewById infers its target type from this declaration. A view with this id that is not
      // a ScrollView throws ClassCastException instead of reaching the missing-id report.
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyMessageBinding binding_emptyLayout = EmptyMessageBinding.bind(emptyLayout);

      id = R.id.loading_overlay;
      // Lookups search the whole tree under rootView, including rootView itself, and return the
      // first match. Ids must therefore be unique there, or an unexpected view is bound.
      View loadingOverlay = rootView.findViewById(id);
      if (loadingOverlay == null) {
        break missingId;
      }
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      // The account group and its two text views are checked in that order. If both full_name and
      // user_email_address are absent, the error names full_name.
      id = R.id.user_account_group;
      LinearLayout userAccountGroup = rootView.findViewById(id);
      if (userAccountGroup == null) {
        break missingId;
      }

      id = R.id.full_name;
      TextView fullName = rootView.findViewById(id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.user_email_address;
      TextView userEmailAddress = rootView.findViewById(id);
      if (userEmailAddress == null) {
        break missingId;
      }

      // The location group and its TextView follow the account rows; if either is missing, no
      // later field is checked.
      id = R.id.call_location_group;
      LinearLayout callLocationGroup = rootView.findViewById(id);
      if (callLocationGroup == null) {
        break missingId;
      }

      id = R.id.call_location_layout;
      TextView callLocationLayout = rootView.findViewById(id);
      if (callLocationLayout == null) {
        break missingId;
      }

      // Held as a LinearLayout. The form pairs below are looked up from rootView rather than from
      // this container, so it only has to exist, not enclose them.
      id = R.id.form_fields_flow;
      LinearLayout formFieldsFlow = rootView.findViewById(id);
      if (formFieldsFlow == null) {
        break missingId;
      }

      // Each pair checks the layout id before the input id; a form missing both middle_name_layout
      // and middle_name_input reports middle_name_layout.
      id = R.id.middle_name_layout;
      TextInputLayout middleNameLayout = rootView.findViewById(id);
      if (middleNameLayout == null) {
        break missingId;
      }

      id = R.id.middle_name_input;
      TextInputEditText middleNameInput = rootView.findViewById(id);
      if (middleNameInput == null) {
        break missingId;
      }

      id = R.id.birthday_layout;
      TextInputLayout birthdayLayout = rootView.findViewById(id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.birthday_input;
      TextInputEditText birthdayInput = rootView.findViewById(id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      TextInputLayout genderLayout = rootView.findViewById(id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.gender_input;
      NoInputAutocompleteTextView genderInput = rootView.findViewById(id);
      if (genderInput == null) {
        break missingId;
      }

      // The three phone pairs are checked cell, home, then work.
      id = R.id.cell_phone_layout;
      TextInputLayout cellPhoneLayout = rootView.findViewById(id);
      if (cellPhoneLayout == null) {
        break missingId;
      }

      id = R.id.cell_phone_input;
      TextInputEditText cellPhoneInput = rootView.findViewById(id);
      if (cellPhoneInput == null) {
        break missingId;
      }

      id = R.id.home_phone_layout;
      TextInputLayout homePhoneLayout = rootView.findViewById(id);
      if (homePhoneLayout == null) {
        break missingId;
      }

      id = R.id.home_phone_input;
      TextInputEditText homePhoneInput = rootView.findViewById(id);
      if (homePhoneInput == null) {
        break missingId;
      }

      id = R.id.work_phone_layout;
      TextInputLayout workPhoneLayout = rootView.findViewById(id);
      if (workPhoneLayout == null) {
        break missingId;
      }

      id = R.id.work_phone_input;
      TextInputEditText workPhoneInput = rootView.findViewById(id);
      if (workPhoneInput == null) {
        break missingId;
      }

      // Address pairs run street, city, country, state, then postal code. The country and state
      // inputs use the autocomplete type; the others are TextInputEditText.
      id = R.id.street_address_layout;
      TextInputLayout streetAddressLayout = rootView.findViewById(id);
      if (streetAddressLayout == null) {
        break missingId;
      }

      id = R.id.street_address_input;
      TextInputEditText streetAddressInput = rootView.findViewById(id);
      if (streetAddressInput == null) {
        break missingId;
      }

      id = R.id.city_layout;
      TextInputLayout cityLayout = rootView.findViewById(id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.city_input;
      TextInputEditText cityInput = rootView.findViewById(id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.country_layout;
      TextInputLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_input;
      NoInputAutocompleteTextView countryInput = rootView.findViewById(id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.state_layout;
      TextInputLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_input;
      NoInputAutocompleteTextView stateInput = rootView.findViewById(id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.postal_code_layout;
      TextInputLayout postalCodeLayout = rootView.findViewById(id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      id = R.id.postal_code_input;
      TextInputEditText postalCodeInput = rootView.findViewById(id);
      if (postalCodeInput == null) {
        break missingId;
      }

      // The opt-in row's container is checked before its CheckBox.
      id = R.id.email_opt_in_layout;
      FrameLayout emailOptInLayout = rootView.findViewById(id);
      if (emailOptInLayout == null) {
        break missingId;
      }

      id = R.id.email_opt_in_checkbox;
      CheckBox emailOptInCheckbox = rootView.findViewById(id);
      if (emailOptInCheckbox == null) {
        break missingId;
      }

      // The emergency-contact header comes before four pairs, checked in the order name,
      // relationship, phone, email.
      id = R.id.emergency_contact_info_header;
      TextView emergencyContactInfoHeader = rootView.findViewById(id);
      if (emergencyContactInfoHeader == null) {
        break missingId;
      }

      id = R.id.emergency_contact_name_layout;
      TextInputLayout emergencyContactNameLayout = rootView.findViewById(id);
      if (emergencyContactNameLayout == null) {
        break missingId;
      }

      id = R.id.emergency_contact_name_input;
      TextInputEditText emergencyContactNameInput = rootView.findViewById(id);
      if (emergencyContactNameInput == null) {
        break missingId;
      }

      id = R.id.emergency_contact_relationship_layout;
      TextInputLayout emergencyContactRelationshipLayout = rootView.findViewById(id);
      if (emergencyContactRelationshipLayout == null) {
        break missingId;
      }

      id = R.id.emergency_contact_relationship_input;
      TextInputEditText emergencyContactRelationshipInput = rootView.findViewById(id);
      if (emergencyContactRelationshipInput == null) {
        break missingId;
      }

      id = R.id.emergency_contact_phone_layout;
      TextInputLayout emergencyContactPhoneLayout = rootView.findViewById(id);
      if (emergencyContactPhoneLayout == null) {
        break missingId;
      }

      id = R.id.emergency_contact_phone_input;
      TextInputEditText emergencyContactPhoneInput = rootView.findViewById(id);
      if (emergencyContactPhoneInput == null) {
        break missingId;
      }

      id = R.id.emergency_contact_email_layout;
      TextInputLayout emergencyContactEmailLayout = rootView.findViewById(id);
      if (emergencyContactEmailLayout == null) {
        break missingId;
      }

      id = R.id.emergency_contact_email_input;
      TextInputEditText emergencyContactEmailInput = rootView.findViewById(id);
      if (emergencyContactEmailInput == null) {
        break missingId;
      }

      // The additional-info header and the referral pair come next, with the referral input again
      // typed as NoInputAutocompleteTextView.
      id = R.id.additional_info_header;
      TextView additionalInfoHeader = rootView.findViewById(id);
      if (additionalInfoHeader == null) {
        break missingId;
      }

      id = R.id.referred_by_layout;
      TextInputLayout referredByLayout = rootView.findViewById(id);
      if (referredByLayout == null) {
        break missingId;
      }

      id = R.id.referred_by_input;
      NoInputAutocompleteTextView referredByInput = rootView.findViewById(id);
      if (referredByInput == null) {
        break missingId;
      }

      id = R.id.liability_waiver_layout;
      FrameLayout liabilityWaiverLayout = rootView.findViewById(id);
      if (liabilityWaiverLayout == null) {
        break missingId;
      }

      // This is the last of the 48 lookups; getting past it means every required view was found.
      id = R.id.liability_waiver_checkbox;
      CheckBox liabilityWaiverCheckbox = rootView.findViewById(id);
      if (liabilityWaiverCheckbox == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, and the arguments must stay in the
      // constructor's parameter order.
      return new FragmentEditProfileBinding((ConstraintLayout) rootView, binding_appToolbar, scrollView, binding_emptyLayout, binding_loadingOverlay, userAccountGroup, fullName, userEmailAddress, callLocationGroup, callLocationLayout, formFieldsFlow, middleNameLayout, middleNameInput, birthdayLayout, birthdayInput, genderLayout, genderInput, cellPhoneLayout, cellPhoneInput, homePhoneLayout, homePhoneInput, workPhoneLayout, workPhoneInput, streetAddressLayout, streetAddressInput, cityLayout, cityInput, countryLayout, countryInput, stateLayout, stateInput, postalCodeLayout, postalCodeInput, emailOptInLayout, emailOptInCheckbox, emergencyContactInfoHeader, emergencyContactNameLayout, emergencyContactNameInput, emergencyContactRelationshipLayout, emergencyContactRelationshipInput, emergencyContactPhoneLayout, emergencyContactPhoneInput, emergencyContactEmailLayout, emergencyContactEmailInput, additionalInfoHeader, referredByLayout, referredByInput, liabilityWaiverLayout, liabilityWaiverCheckbox);
    }
    // getResourceName gives a package:type/entry string, for example one ending in id/scroll_view
    // when that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
