/*
 * Binds a message panel made of a title TextView, a body TextView and one action Button under a
 * LinearLayout root. LoginFragmentBinding binds it as an include, while inflate builds it from
 * message_layout directly. bind checks the three ids in order and returns a binding only once all
 * are found.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button messageAction;

  private MessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTitle, @NonNull TextView messageText, @NonNull Button messageAction) {
    this.rootView = rootView;
    this.messageTitle = messageTitle;
    this.messageText = messageText;
    this.messageAction = messageAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; addView attaches the root
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_action;
      // messageAction must be a Button or a subclass of it; a plain TextView with this id makes
      // the assignment throw ClassCastException.
      Button messageAction = rootView.findViewById(id);
      if (messageAction == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, even after all three children were
      // found.
      return new MessageLayoutBinding((LinearLayout) rootView, messageTitle, messageText, messageAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
