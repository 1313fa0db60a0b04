/*
 * Fills view_last_visit_module from a LastVisitViewModel: staff photo, visit name, date, the
 * person's review and a review button. bind routes each observed value to its view through the
 * inherited observe helper. It forwards button clicks to onReviewClick.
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
import com.weldaza.fma.feature.home.presentation.nextvisit.LastVisitViewModel;

/** The binding of view_last_visit_module: bind(viewModel) shows the view model's values and hands its clicks on. */
public final class ViewLastVisitModuleBinding extends HomeModuleBinding {
  @NonNull
  public final ImageView staffImage;

  @NonNull
  public final TextView lastVisitName;

  @NonNull
  public final TextView lastVisitDate;

  @NonNull
  public final TextView lastVisitReview;

  @NonNull
  public final Button reviewButton;

  private ViewLastVisitModuleBinding(@NonNull View root, @NonNull ImageView staffImage, @NonNull TextView lastVisitName, @NonNull TextView lastVisitDate, @NonNull TextView lastVisitReview, @NonNull Button reviewButton) {
    super(root);
    this.staffImage = staffImage;
    this.lastVisitName = lastVisitName;
    this.lastVisitDate = lastVisitDate;
    this.lastVisitReview = lastVisitReview;
    this.reviewButton = reviewButton;
  }

  @NonNull
  public static ViewLastVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_last_visit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Five views are found by id, in constructor order, with no null checks.
    return new ViewLastVisitModuleBinding(root, root.findViewById(R.id.staffImage), root.findViewById(R.id.lastVisitName), root.findViewById(R.id.lastVisitDate), root.findViewById(R.id.lastVisitReview), root.findViewById(R.id.reviewButton));
  }

  public void bind(@NonNull LastVisitViewModel viewModel) {
    unbindViewModel();
    // One entity value updates the name, image, date and review line together.
    observe(viewModel.getEntity(), entity -> {
      lastVisitName.setText(entity.getName());
      // Loads the staff image URL into staffImage with the circleCrop option; the other three
      // options are passed as null.
      ImageBindingAdapters.bindImage(staffImage, entity.getStaffImageUrl(), null, "circleCrop", null, null);
      lastVisitDate.setText(entity.getDateTime());
      // The review line shows only when the entity has a review id; without one it is hidden and
      // its text emptied, otherwise home_your_review formats the rating and body.
      lastVisitReview.setVisibility(entity.getReviewId() != null ? View.VISIBLE : View.GONE);
      lastVisitReview.setText(entity.getReviewId() != null
          ? getRoot().getContext().getString(R.string.home_your_review, entity.getReviewRating(), entity.getReviewBody()) : "");
    });
    observe(viewModel.getCanReview(), canReview -> reviewButton.setVisibility(canReview ? View.VISIBLE : View.GONE));
    // true labels the button home_see_review, false labels it home_write_review.
    observe(viewModel.getReviewedBeforeEnabled(), reviewed -> reviewButton.setText(reviewed ? R.string.home_see_review : R.string.home_write_review));
    // setOnClickListener replaces any listener left from an earlier bind.
    reviewButton.setOnClickListener(v -> viewModel.onReviewClick());
  }
}
