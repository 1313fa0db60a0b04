/*
 * Inflates view_custom_message_module into a HomeModuleBinding with two text views, and fills them
 * from a CustomHomeMessageViewModel's title and subtitle values.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.home.presentation.nextvisit.CustomHomeMessageViewModel;

/** The binding of view_custom_message_module: bind(viewModel) shows the view model's values and hands its clicks on. */
public final class ViewCustomMessageModuleBinding extends HomeModuleBinding {
  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageBody;

  private ViewCustomMessageModuleBinding(@NonNull View root, @NonNull TextView messageTitle, @NonNull TextView messageBody) {
    super(root);
    this.messageTitle = messageTitle;
    this.messageBody = messageBody;
  }

  @NonNull
  public static ViewCustomMessageModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_message_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are looked up by id with no null checks and passed in constructor order;
    // attachToParent true needs a non-null parent for addView.
    return new ViewCustomMessageModuleBinding(root, root.findViewById(R.id.messageTitle), root.findViewById(R.id.messageBody));
  }

  public void bind(@NonNull CustomHomeMessageViewModel viewModel) {
    // unbindViewModel runs before this bind registers any observer of its own.
    unbindViewModel();
    // Each title value replaces the title text, and each subtitle value replaces the body text in
    // the same way.
    observe(viewModel.getTitles(), messageTitle::setText);
    observe(viewModel.getSubtitles(), messageBody::setText);
  }
}
