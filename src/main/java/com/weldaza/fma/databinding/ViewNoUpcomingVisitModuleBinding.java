/*
 * Binds the one book button of view_no_upcoming_visit_module to a NoUpcomingVisitViewModel. The
 * module observes no values and only forwards clicks.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.home.presentation.nextvisit.NoUpcomingVisitViewModel;

/** The binding of view_no_upcoming_visit_module: bind(viewModel) shows the view model's values and hands its clicks on. */
public final class ViewNoUpcomingVisitModuleBinding extends HomeModuleBinding {
  @NonNull
  public final Button bookButton;

  private ViewNoUpcomingVisitModuleBinding(@NonNull View root, @NonNull Button bookButton) {
    super(root);
    this.bookButton = bookButton;
  }

  @NonNull
  public static ViewNoUpcomingVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_upcoming_visit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bookButton is looked up by id with no null check; attachToParent true needs a non-null
    // parent.
    return new ViewNoUpcomingVisitModuleBinding(root, root.findViewById(R.id.bookButton));
  }

  public void bind(@NonNull NoUpcomingVisitViewModel viewModel) {
    unbindViewModel();
    // Each click calls publishDeepLink. The new listener replaces any earlier one, and
    // unbindViewModel still runs first, as in the other modules.
    bookButton.setOnClickListener(v -> viewModel.publishDeepLink());
  }
}
