/*
 * Binds the book_fragment layout under a LinearLayout root. It holds a toolbar and an
 * empty-message block, each with its own nested binding, plus a radio group, a tab layout, a pager
 * and a progress bar. bind checks the six IDs in order. It then builds both nested bindings while
 * constructing the object, so their own checks run only after every outer lookup has passed.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.weldaza.fitbodybykrista.R;

public final class BookFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding of the view found under R.id.appToolbar; the toolbar is reached through it.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final RadioGroup filterGroup;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabViewPager;

  /**
   * A nested binding over the view under R.id.emptyViewContainer, giving access to the empty-state
   * image, texts and buttons.
   */
  @NonNull
  public final EmptyMessageBinding emptyViewContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  private BookFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull RadioGroup filterGroup, @NonNull TabLayout tabLayout, @NonNull ViewPager2 tabViewPager,
      @NonNull EmptyMessageBinding emptyViewContainer, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.filterGroup = filterGroup;
    this.tabLayout = tabLayout;
    this.tabViewPager = tabViewPager;
    this.emptyViewContainer = emptyViewContainer;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the fragment's own LinearLayout; addView runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.book_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.filterGroup;
      RadioGroup filterGroup = rootView.findViewById(id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabViewPager;
      ViewPager2 tabViewPager = rootView.findViewById(id);
      if (tabViewPager == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      // This is looked up as a plain View. Its children are checked later by
      // EmptyMessageBinding.bind, which throws its own missing-ID error naming the inner view.
      View emptyViewContainer = rootView.findViewById(id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // AppToolbarBinding.bind casts the toolbar view to Toolbar, so a view of another type fails
      // here with ClassCastException.
      return new BookFragmentBinding((LinearLayout) rootView, AppToolbarBinding.bind(appToolbar), filterGroup, tabLayout,
          tabViewPager, EmptyMessageBinding.bind(emptyViewContainer), loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
