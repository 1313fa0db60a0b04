/*
 * Declares the data-binding base for the home new-videos module: it holds the title, the video
 * RecyclerView, the view-all text and the current NewVideosViewModel, while the subclass decides
 * how setting that model refreshes the views.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.home.presentation.nextvisit.NewVideosViewModel;

/** The binding of the home tab's new videos module (home_new_videos); {@link HomeNewVideosBindingImpl} binds it. */
public abstract class HomeNewVideosBinding extends ViewDataBinding {
  @NonNull
  public final TextView newVideosTitle;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView viewAll;

  /**
   * May be null; it is written only through the subclass's setViewModel.
   */
  @Nullable
  protected NewVideosViewModel viewModel;

  protected HomeNewVideosBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount,
      TextView newVideosTitle, RecyclerView videoList, TextView viewAll) {
    super(bindingComponent, root, localFieldCount);
    this.newVideosTitle = newVideosTitle;
    this.videoList = videoList;
    this.viewAll = viewAll;
  }

  public abstract void setViewModel(@Nullable NewVideosViewModel viewModel);

  @Nullable
  public NewVideosViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Shorthand that forwards to setViewModel, so both paths mark the binding for a rebind in the
   * same way.
   */
  public void bind(@Nullable NewVideosViewModel viewModel) {
    setViewModel(viewModel);
  }

  @NonNull
  public static HomeNewVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the binding can be built first; when attachToParent is true,
    // parent must be non-null because the root is then added to it by hand.
    View root = inflater.inflate(R.layout.home_new_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new HomeNewVideosBindingImpl(null, root);
  }
}
