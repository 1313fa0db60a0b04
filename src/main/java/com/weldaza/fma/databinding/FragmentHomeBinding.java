/*
 * Binds the home screen layout: a LinearLayout root holding a toolbar, a sign-in button, a
 * swipe-refresh container, a list and an empty-message area. inflate builds the view tree and bind
 * collects the views in a single expression, wrapping the toolbar and empty-message views in their
 * own bindings.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final Button homeSignIn;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView homeList;

  @NonNull
  public final EmptyMessageBinding emptyViewContainer;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar, @NonNull Button homeSignIn,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull RecyclerView homeList, @NonNull EmptyMessageBinding emptyViewContainer) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.homeSignIn = homeSignIn;
    this.swipeContainer = swipeContainer;
    this.homeList = homeList;
    this.emptyViewContainer = emptyViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Lookups here use camelCase ids and go straight into the constructor, with no per-view check
    // in this method, so the fields hold whatever findViewById returns. The button, refresh
    // container and list types are inferred from the constructor parameters, and a view of another
    // type fails with ClassCastException.
    return new FragmentHomeBinding((LinearLayout) rootView, AppToolbarBinding.bind(rootView.findViewById(R.id.appToolbar)),
        rootView.findViewById(R.id.homeSignIn), rootView.findViewById(R.id.swipeContainer), rootView.findViewById(R.id.homeList),
        EmptyMessageBinding.bind(rootView.findViewById(R.id.emptyViewContainer)));
  }
}
