/*
 * Shows a ClassItemViewModel in the class_item layout. inflate looks up the four text views
 * directly and hands the root to HomeModuleBinding.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.home.presentation.nextvisit.ClassItemViewModel;

/** The binding of class_item: bind(viewModel) shows the view model's values and hands its clicks on. */
public final class ClassItemBinding extends HomeModuleBinding {
  @NonNull
  public final TextView classTitle;

  @NonNull
  public final TextView classSchedule;

  @NonNull
  public final TextView classSubtitle;

  @NonNull
  public final TextView classStatus;

  private ClassItemBinding(@NonNull View root, @NonNull TextView classTitle, @NonNull TextView classSchedule, @NonNull TextView classSubtitle, @NonNull TextView classStatus) {
    super(root);
    this.classTitle = classTitle;
    this.classSchedule = classSchedule;
    this.classSubtitle = classSubtitle;
    this.classStatus = classStatus;
  }

  @NonNull
  public static ClassItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ClassItemBinding(root, root.findViewById(R.id.classTitle), root.findViewById(R.id.classSchedule), root.findViewById(R.id.classSubtitle), root.findViewById(R.id.classStatus));
  }

  /**
   * unbindViewModel runs before any new observe call, so every observation below belongs to the
   * view model passed here.
   */
  public void bind(@NonNull ClassItemViewModel viewModel) {
    unbindViewModel();
    observe(viewModel.getTitle(), classTitle::setText);
    observe(viewModel.getSchedule(), classSchedule::setText);
    observe(viewModel.getSubtitle(), classSubtitle::setText);
    // classStatus is written by this observer and the next one, so whichever fires last sets its
    // text. A true booked value shows the home_booked string and a false one clears the text.
    observe(viewModel.isBooked(), booked -> classStatus.setText(booked ? getRoot().getContext().getString(R.string.home_booked) : ""));
    observe(viewModel.getWaitlistPosition(), position -> {
      if (position != null) {
        classStatus.setText(getRoot().getContext().getString(R.string.home_waitlist_position, position));
      } else if (!Boolean.TRUE.equals(viewModel.isBooked().getValue())) {
        classStatus.setText("");
      }
    });
    // setOnClickListener replaces any listener set by an earlier bind, so a reused item reports
    // clicks only to the latest view model.
    getRoot().setOnClickListener(v -> viewModel.onDetailsClicked());
  }
}
