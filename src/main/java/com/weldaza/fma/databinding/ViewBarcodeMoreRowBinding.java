/*
 * Holds typed references to the title text and barcode image of the view_barcode_more_row layout,
 * whose root is a LinearLayout. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each view by id and builds the binding, or throws a NullPointerException that
 * names the first id it cannot find.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class ViewBarcodeMoreRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barcodeTitle;

  @NonNull
  public final ImageView memberCardBarcode;

  /**
   * Private, so every instance comes from bind, after both views were found.
   */
  private ViewBarcodeMoreRowBinding(@NonNull LinearLayout rootView, @NonNull TextView barcodeTitle, @NonNull ImageView memberCardBarcode) {
    this.rootView = rootView;
    this.barcodeTitle = barcodeTitle;
    this.memberCardBarcode = memberCardBarcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarcodeMoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row stays detached and the root's layout attributes have no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarcodeMoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only lends its layout params; addView below does
    // the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_barcode_more_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarcodeMoreRowBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.barcode_title;
      TextView barcodeTitle = rootView.findViewById(id);
      if (barcodeTitle == null) {
        break missingId;
      }

      id = R.id.member_card_barcode;
      ImageView memberCardBarcode = rootView.findViewById(id);
      if (memberCardBarcode == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ViewBarcodeMoreRowBinding((LinearLayout) rootView, barcodeTitle, memberCardBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
