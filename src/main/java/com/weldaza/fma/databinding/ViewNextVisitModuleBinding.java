/*
 * Shows an upcoming visit: staff photo, name, date, time, a status line and three buttons whose
 * visibility and labels follow a NextVisitViewModel. bind observes each value on its own. The
 * status line has two sources, the checked-in flag and the waitlist position, and each callback
 * reads the other's current value through getValue(). Button clicks go to onPrimaryAction,
 * requestCancel and leaveWaitlist.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.imaging.ImageBindingAdapters;
import com.weldaza.fma.feature.home.presentation.nextvisit.NextVisitViewModel;

/** The binding of view_next_visit_module: bind(viewModel) shows the view model's values and hands its clicks on. */
public final class ViewNextVisitModuleBinding extends HomeModuleBinding {
  @NonNull
  public final ImageView staffImage;

  @NonNull
  public final TextView visitName;

  @NonNull
  public final TextView visitDate;

  @NonNull
  public final TextView visitTime;

  @NonNull
  public final TextView visitStatus;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button leaveWaitlistButton;

  private ViewNextVisitModuleBinding(@NonNull View root, @NonNull ImageView staffImage, @NonNull TextView visitName, @NonNull TextView visitDate, @NonNull TextView visitTime, @NonNull TextView visitStatus, @NonNull Button primaryAction, @NonNull Button cancelButton, @NonNull Button leaveWaitlistButton) {
    super(root);
    this.staffImage = staffImage;
    this.visitName = visitName;
    this.visitDate = visitDate;
    this.visitTime = visitTime;
    this.visitStatus = visitStatus;
    this.primaryAction = primaryAction;
    this.cancelButton = cancelButton;
    this.leaveWaitlistButton = leaveWaitlistButton;
  }

  @NonNull
  public static ViewNextVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_next_visit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Eight views are looked up by id with no null checks; attachToParent true needs a non-null
    // parent.
    return new ViewNextVisitModuleBinding(root, root.findViewById(R.id.staffImage), root.findViewById(R.id.visitName), root.findViewById(R.id.visitDate), root.findViewById(R.id.visitTime), root.findViewById(R.id.visitStatus), root.findViewById(R.id.primaryAction), root.findViewById(R.id.cancelButton), root.findViewById(R.id.leaveWaitlistButton));
  }

  public void bind(@NonNull NextVisitViewModel viewModel) {
    unbindViewModel();
    // Name and staff image come from one state value; date, time and the action label have their
    // own observers.
    observe(viewModel.getState(), state -> {
      visitName.setText(state.getName());
      ImageBindingAdapters.bindImage(staffImage, state.getStaffImageUrl(), null, "circleCrop", null, null);
    });
    observe(viewModel.getDate(), visitDate::setText);
    // A null time shows the enrollment_time_tbd string instead of an empty field.
    observe(viewModel.getTime(), time -> visitTime.setText(time != null ? time : getRoot().getContext().getString(R.string.enrollment_time_tbd)));
    observe(viewModel.getPrimaryActionLabel(), primaryAction::setText);
    // cancellable and waitlisted each map true to VISIBLE and false to GONE.
    observe(viewModel.isCancellable(), cancellable -> cancelButton.setVisibility(cancellable ? View.VISIBLE : View.GONE));
    observe(viewModel.isWaitlisted(), waitlisted -> leaveWaitlistButton.setVisibility(waitlisted ? View.VISIBLE : View.GONE));
    // the checked-in status wins over the waitlist position, whichever comes first
    observe(viewModel.getWaitlistPosition(), position -> {
      // Boolean.TRUE.equals treats an unset checked-in value as not checked in. For example,
      // position 3 while not checked in shows that position; once checked in, a later position 2
      // leaves the checked-in text alone.
      if (!Boolean.TRUE.equals(viewModel.isCheckedIn().getValue())) {
        showWaitlistPosition(position);
      }
    });
    observe(viewModel.isCheckedIn(), checkedIn -> {
      if (checkedIn) {
        visitStatus.setVisibility(View.VISIBLE);
        visitStatus.setText(R.string.home_checked_in);
      } else {
        // Leaving the checked-in state shows the current position again, or hides the line when
        // the position is null.
        showWaitlistPosition(viewModel.getWaitlistPosition().getValue());
      }
    });
    primaryAction.setOnClickListener(v -> viewModel.onPrimaryAction());
    cancelButton.setOnClickListener(v -> viewModel.requestCancel());
    leaveWaitlistButton.setOnClickListener(v -> viewModel.leaveWaitlist());
  }

  private void showWaitlistPosition(@Nullable Integer position) {
    // A null position hides the status line and sets empty text; any number is formatted into
    // home_waitlist_position.
    visitStatus.setVisibility(position != null ? View.VISIBLE : View.GONE);
    visitStatus.setText(position != null ? getRoot().getContext().getString(R.string.home_waitlist_position, position) : "");
  }
}
