/*
 * Holds the views of a FrameLayout-rooted list screen: a RecyclerView, a SwipeRefreshLayout, a
 * FrameLayout for the empty state, and an include bound through EmptyMessageBinding. bind looks
 * the four up under the root in a fixed order and builds the binding only once all are found.
 * Every field is final, so the instance keeps these references for its lifetime.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class FragmentVideoCategoryActualBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final EmptyMessageBinding emptyViewLayout;

  private FragmentVideoCategoryActualBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer, @NonNull FrameLayout emptyLayout, @NonNull EmptyMessageBinding emptyViewLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
    this.emptyLayout = emptyLayout;
    this.emptyViewLayout = emptyViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCategoryActualBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // findViewById is generic, so the result is cast to RecyclerView by assignment; a view with
      // this id but another type throws ClassCastException here.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      FrameLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      // Only this include is fetched as a plain View, since EmptyMessageBinding.bind takes its
      // root and finds the inner views itself.
      View emptyViewLayout = rootView.findViewById(id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      EmptyMessageBinding binding_emptyViewLayout = EmptyMessageBinding.bind(emptyViewLayout);

      // rootView must be a FrameLayout for this cast to succeed.
      return new FragmentVideoCategoryActualBinding((FrameLayout) rootView, recyclerView, swipeContainer, emptyLayout, binding_emptyViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
