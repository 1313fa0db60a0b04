/*
 * Binds a placeholder list of five rows under a LinearLayout root, each row an include bound
 * through VideoRowBinding. bind looks the rows up in order from first to fifth and binds each as
 * soon as it is found. A row whose inner views are incomplete therefore throws from
 * VideoRowBinding.bind before later rows are checked. The root is also exposed as shimmerContent.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class FragmentVideoCategoryShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root; bind passes the one root view into both parameters.
   */
  @NonNull
  public final LinearLayout shimmerContent;

  /**
   * The five row fields each hold a separate VideoRowBinding, one per include id, so each row's
   * thumbnail, title, subtitle and duration can be reached on its own.
   */
  @NonNull
  public final VideoRowBinding firstRow;

  @NonNull
  public final VideoRowBinding secondRow;

  @NonNull
  public final VideoRowBinding thirdRow;

  @NonNull
  public final VideoRowBinding fourthRow;

  @NonNull
  public final VideoRowBinding fifthRow;

  private FragmentVideoCategoryShimmerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shimmerContent, @NonNull VideoRowBinding firstRow, @NonNull VideoRowBinding secondRow, @NonNull VideoRowBinding thirdRow, @NonNull VideoRowBinding fourthRow, @NonNull VideoRowBinding fifthRow) {
    this.rootView = rootView;
    this.shimmerContent = shimmerContent;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCategoryShimmerBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.firstRow;
      View firstRow = rootView.findViewById(id);
      if (firstRow == null) {
        break missingId;
      }
      VideoRowBinding binding_firstRow = VideoRowBinding.bind(firstRow);

      id = R.id.secondRow;
      View secondRow = rootView.findViewById(id);
      if (secondRow == null) {
        break missingId;
      }
      VideoRowBinding binding_secondRow = VideoRowBinding.bind(secondRow);

      id = R.id.thirdRow;
      View thirdRow = rootView.findViewById(id);
      if (thirdRow == null) {
        break missingId;
      }
      VideoRowBinding binding_thirdRow = VideoRowBinding.bind(thirdRow);

      id = R.id.fourthRow;
      View fourthRow = rootView.findViewById(id);
      if (fourthRow == null) {
        break missingId;
      }
      VideoRowBinding binding_fourthRow = VideoRowBinding.bind(fourthRow);

      id = R.id.fifthRow;
      View fifthRow = rootView.findViewById(id);
      if (fifthRow == null) {
        break missingId;
      }
      VideoRowBinding binding_fifthRow = VideoRowBinding.bind(fifthRow);

      // Both the root and shimmerContent come from the single view given to bind, which must be a
      // LinearLayout or the cast throws ClassCastException.
      return new FragmentVideoCategoryShimmerBinding((LinearLayout) rootView, (LinearLayout) rootView, binding_firstRow, binding_secondRow, binding_thirdRow, binding_fourthRow, binding_fifthRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
