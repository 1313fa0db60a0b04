/*
 * Binds a card row layout whose root is a ConstraintLayout. bind looks up each required child by
 * its resource id and, only if every one is present, builds a binding that keeps the root and the
 * eight text and image views callers fill in. The two barriers, the guideline and the separator
 * line must exist for bind to succeed, but they are not kept as fields. On the first missing view
 * bind throws a NullPointerException naming that view's resource, so a partly filled binding is
 * never returned.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.weldaza.fitbodybykrista.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardExpirationInfo;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardLastFourDigits;

  @NonNull
  public final TextView cardSecondaryInfo;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView giftCardBalance;

  @NonNull
  public final ImageView graySegments;

  @NonNull
  public final ImageView trashCanImage;

  /**
   * Takes all thirteen views that bind found but stores only the root and the eight views callers
   * use; the barriers, guideline and separator line are accepted only so bind can pass along
   * everything it checked.
   */
  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomDividerBarrier,
      @NonNull TextView cardExpirationInfo, @NonNull ImageView cardImage,
      @NonNull TextView cardLastFourDigits, @NonNull TextView cardSecondaryInfo,
      @NonNull TextView cardType, @NonNull Barrier expirationBarrier,
      @NonNull TextView giftCardBalance, @NonNull ImageView graySegments,
      @NonNull Guideline guideline, @NonNull View separatorLine, @NonNull ImageView trashCanImage) {
    this.rootView = rootView;
    this.cardExpirationInfo = cardExpirationInfo;
    this.cardImage = cardImage;
    this.cardLastFourDigits = cardLastFourDigits;
    this.cardSecondaryInfo = cardSecondaryInfo;
    this.cardType = cardType;
    this.giftCardBalance = giftCardBalance;
    this.graySegments = graySegments;
    this.trashCanImage = trashCanImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was handed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before every lookup, so when a break leaves this labelled block, id holds
    // exactly the id of the view that came back null; the label lets each check jump straight to
    // the error path without nested ifs.
    missingId: {
      id = R.id.bottomDividerBarrier;
      Barrier bottomDividerBarrier = rootView.findViewById(id);
      if (bottomDividerBarrier == null) {
        break missingId;
      }

      id = R.id.cardExpirationInfo;
      TextView cardExpirationInfo = rootView.findViewById(id);
      if (cardExpirationInfo == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardLastFourDigits;
      TextView cardLastFourDigits = rootView.findViewById(id);
      if (cardLastFourDigits == null) {
        break missingId;
      }

      id = R.id.cardSecondaryInfo;
      TextView cardSecondaryInfo = rootView.findViewById(id);
      if (cardSecondaryInfo == null) {
        break missingId;
      }

      id = R.id.cardType;
      TextView cardType = rootView.findViewById(id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.expirationBarrier;
      Barrier expirationBarrier = rootView.findViewById(id);
      if (expirationBarrier == null) {
        break missingId;
      }

      id = R.id.giftCardBalance;
      TextView giftCardBalance = rootView.findViewById(id);
      if (giftCardBalance == null) {
        break missingId;
      }

      id = R.id.graySegments;
      ImageView graySegments = rootView.findViewById(id);
      if (graySegments == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.trashCanImage;
      ImageView trashCanImage = rootView.findViewById(id);
      if (trashCanImage == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child lookup succeeded.
      return new CardItemBinding((ConstraintLayout) rootView, bottomDividerBarrier,
          cardExpirationInfo, cardImage, cardLastFourDigits, cardSecondaryInfo, cardType,
          expirationBarrier, giftCardBalance, graySegments, guideline, separatorLine, trashCanImage
          );
    }
    // getResourceName turns the integer id into its full package:type/entry name, so a missing
    // image yields a message ending in something like package:id/cardImage rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
