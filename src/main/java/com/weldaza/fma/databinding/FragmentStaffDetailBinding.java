/*
 * Binds the staff detail layout and, unlike a plain view binding, also pushes a view model's
 * values into it. bind finds the toolbar, the empty-message area, the content container and the
 * two text views. The caller then sets a view model and a lifecycle owner in either order. Each
 * setter calls executeBindings, which does nothing until both are present and then observes the
 * name, bio and error, switching between the content and error views from the error value.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.common.view.EmptyMessageKt;
import com.weldaza.fma.feature.staff.StaffDetailViewModel;

import kotlin.Unit;

/** Binds fragment_staff_detail; once it has its view model and lifecycle owner it shows the view model's values. */
public final class FragmentStaffDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding toolbarLayout;

  @NonNull
  public final EmptyMessageBinding emptyViewContainer;

  @NonNull
  public final LinearLayout staffContent;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView staffBio;

  /**
   * Stays null until setViewModel is called; executeBindings reads it on every setter call.
   */
  @Nullable
  private StaffDetailViewModel viewModel;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  private FragmentStaffDetailBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding toolbarLayout,
      @NonNull EmptyMessageBinding emptyViewContainer, @NonNull LinearLayout staffContent,
      @NonNull TextView staffName, @NonNull TextView staffBio) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.emptyViewContainer = emptyViewContainer;
    this.staffContent = staffContent;
    this.staffName = staffName;
    this.staffBio = staffBio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public StaffDetailViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable StaffDetailViewModel viewModel) {
    this.viewModel = viewModel;
    executeBindings();
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    executeBindings();
  }

  /**
   * Returns without observing anything while either the view model or the lifecycle owner is
   * missing, so the setters can run in any order. The call that supplies the second value is the
   * one that registers the observers.
   */
  private void executeBindings() {
    // Copied into a local so the retry lambda below keeps using the model that was current when
    // the observers were registered, even if the field is replaced later.
    StaffDetailViewModel model = viewModel;
    if (model == null || lifecycleOwner == null) {
      return;
    }
    model.staffName().observe(lifecycleOwner, staffName::setText);
    model.getBio().observe(lifecycleOwner, staffBio::setText);
    model.getError().observe(lifecycleOwner, error -> {
      // A null error shows the staff content and hides the empty-message root; a non-null error
      // does the reverse.
      staffContent.setVisibility(error == null ? View.VISIBLE : View.GONE);
      emptyViewContainer.getRoot().setVisibility(error == null ? View.GONE : View.VISIBLE);
      if (error != null) {
        // The header comes from string resources and the body from the error's message; the retry
        // callback asks the model's refresh state for a refresh.
        EmptyMessageKt.bindErrorMessage(emptyViewContainer, rootView.getResources().getString(R.string.staff_error_header),
            String.valueOf(error.getMessage()), view -> {
              model.refreshState().requestRefresh();
              // The callback is a Kotlin function value, so when written in Java it must return
              // Unit.INSTANCE.
              return Unit.INSTANCE;
            });
      }
    });
  }

  @NonNull
  public static FragmentStaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_staff_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaffDetailBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the view that failed. The toolbar and empty-message views are checked
    // as plain Views and wrapped only after every lookup succeeds.
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = rootView.findViewById(id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.staffContent;
      LinearLayout staffContent = rootView.findViewById(id);
      if (staffContent == null) {
        break missingId;
      }

      id = R.id.staffName;
      TextView staffName = rootView.findViewById(id);
      if (staffName == null) {
        break missingId;
      }

      id = R.id.staffBio;
      TextView staffBio = rootView.findViewById(id);
      if (staffBio == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. The view model and lifecycle owner start null, so
      // nothing is observed until both setters have run.
      return new FragmentStaffDetailBinding((LinearLayout) rootView, AppToolbarBinding.bind(toolbarLayout),
          EmptyMessageBinding.bind(emptyViewContainer), staffContent, staffName, staffBio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
