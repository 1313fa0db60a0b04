/*
 * Connects the video_item layout to a VideoItemViewModel using the observer bookkeeping in
 * HomeModuleBinding. inflate finds the title and duration TextViews and wraps the root. Each bind
 * call drops the previous model's observers, then observes the title, the duration and the video
 * id; the video id sets a click listener that navigates to video details.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.home.presentation.HomeFragmentDirections;
import com.weldaza.fma.feature.home.presentation.nextvisit.VideoItemViewModel;

/** The binding of video_item: bind(viewModel) shows the view model's values and hands its clicks on. */
public final class VideoItemBinding extends HomeModuleBinding {
  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView videoDuration;

  private VideoItemBinding(@NonNull View root, @NonNull TextView videoTitle, @NonNull TextView videoDuration) {
    super(root);
    this.videoTitle = videoTitle;
    this.videoDuration = videoDuration;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new VideoItemBinding(root, root.findViewById(R.id.videoTitle), root.findViewById(R.id.videoDuration));
  }

  public void bind(@NonNull VideoItemViewModel viewModel) {
    // Without this step a reused binding would keep updating from every model it was ever bound
    // to.
    unbindViewModel();
    observe(viewModel.getTitle(), videoTitle::setText);
    observe(viewModel.getDuration(), videoDuration::setText);
    // Each new video id replaces the root's click listener, so a click always navigates with the
    // latest id emitted.
    observe(viewModel.getVideoId(), id -> getRoot().setOnClickListener(
        view -> Navigation.findNavController(view).navigate(HomeFragmentDirections.Companion.videoDetails(id))));
  }
}
