/*
 * Binds the video category row whose root is a ConstraintLayout. inflate creates the layout and
 * hands it to bind, which finds the title, barrier, video list and view-all views and builds the
 * binding. If any of them is absent, bind instead throws a NullPointerException naming the first
 * one missing. The barrier must exist but is not kept.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class VideoCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView viewAll;

  private VideoCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull Barrier titleViewAllBarrier, @NonNull RecyclerView videoList,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.title = title;
    this.videoList = videoList;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can come from it while attaching is left off; the root
    // is then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCategoryItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run as title, barrier, list, view-all, and id is set before each one, so after a
    // break it holds the id of the view that was null.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleViewAllBarrier;
      Barrier titleViewAllBarrier = rootView.findViewById(id);
      if (titleViewAllBarrier == null) {
        break missingId;
      }

      id = R.id.videoList;
      RecyclerView videoList = rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new VideoCategoryItemBinding((ConstraintLayout) rootView, title, titleViewAllBarrier,
          videoList, viewAll);
    }
    // For example, a missing viewAll gives a message ending in package:id/viewAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
