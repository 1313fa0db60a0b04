/*
 * Binds one row of the book_class_row layout: four text views inside a LinearLayout root. inflate
 * builds the row and passes it to bind, which looks up classTime, className, classStaff and
 * classStatus in that order and throws on the first one missing. Since the private constructor is
 * only reached from bind, every built object holds all four views.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class BookClassRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classTime;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView classStaff;

  @NonNull
  public final TextView classStatus;

  private BookClassRowBinding(@NonNull LinearLayout rootView, @NonNull TextView classTime,
      @NonNull TextView className, @NonNull TextView classStaff, @NonNull TextView classStatus) {
    this.rootView = rootView;
    this.classTime = classTime;
    this.className = className;
    this.classStaff = classStaff;
    this.classStatus = classStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookClassRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the row joins it through addView only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.book_class_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookClassRowBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // findViewById casts to the declared type, so a view under this ID that is not a TextView
      // throws ClassCastException instead of reaching the missing-ID report.
      id = R.id.classTime;
      TextView classTime = rootView.findViewById(id);
      if (classTime == null) {
        break missingId;
      }

      id = R.id.className;
      TextView className = rootView.findViewById(id);
      if (className == null) {
        break missingId;
      }

      id = R.id.classStaff;
      TextView classStaff = rootView.findViewById(id);
      if (classStaff == null) {
        break missingId;
      }

      id = R.id.classStatus;
      TextView classStatus = rootView.findViewById(id);
      if (classStatus == null) {
        break missingId;
      }

      // This cast requires the bound root to be a LinearLayout.
      return new BookClassRowBinding((LinearLayout) rootView, classTime, className, classStaff, classStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
