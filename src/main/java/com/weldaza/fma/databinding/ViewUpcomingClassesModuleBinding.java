/*
 * Shows upcoming classes in a RecyclerView, with a text for when there are none and a see-all
 * button. bind feeds the list and the empty text from an UpcomingClassesViewModel. It forwards
 * see-all clicks to requestDeepLink.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.home.presentation.nextvisit.UpcomingClassesViewModel;
import com.weldaza.fma.common.ui.binding.ListBindingAdapter;

/** The binding of view_upcoming_classes_module: bind(viewModel) shows the view model's values and hands its clicks on. */
public final class ViewUpcomingClassesModuleBinding extends HomeModuleBinding {
  @NonNull
  public final TextView noClassesText;

  @NonNull
  public final RecyclerView classesRecyclerView;

  @NonNull
  public final Button seeAllButton;

  private ViewUpcomingClassesModuleBinding(@NonNull View root, @NonNull TextView noClassesText, @NonNull RecyclerView classesRecyclerView, @NonNull Button seeAllButton) {
    super(root);
    this.noClassesText = noClassesText;
    this.classesRecyclerView = classesRecyclerView;
    this.seeAllButton = seeAllButton;
  }

  @NonNull
  public static ViewUpcomingClassesModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_upcoming_classes_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Three views are looked up by id, in constructor order, with no null checks.
    return new ViewUpcomingClassesModuleBinding(root, root.findViewById(R.id.noClassesText), root.findViewById(R.id.classesRecyclerView), root.findViewById(R.id.seeAllButton));
  }

  public void bind(@NonNull UpcomingClassesViewModel viewModel) {
    unbindViewModel();
    // hasClasses true hides the no-classes text and false shows it; the RecyclerView's own
    // visibility is never changed here.
    observe(viewModel.getHasClasses(), hasClasses -> noClassesText.setVisibility(hasClasses ? View.GONE : View.VISIBLE));
    // Each new item list goes to ListBindingAdapter.bindListToAdapter together with the
    // RecyclerView.
    observe(viewModel.getClassItems(), items -> ListBindingAdapter.bindListToAdapter(classesRecyclerView, items));
    // The listener replaces any listener set by an earlier bind.
    seeAllButton.setOnClickListener(v -> viewModel.requestDeepLink());
  }
}
