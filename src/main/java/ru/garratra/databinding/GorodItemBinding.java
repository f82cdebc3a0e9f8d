/*
 * Binds the gorod_item layout: a ConstraintLayout root with two ImageViews (imageSale, oval) and
 * three TextViews (internet, percentSale, titleSale), each stored in a final public field. inflate
 * creates the tree from the layout and delegates to bind. bind resolves the five IDs in order and
 * either builds the instance or throws, naming the first missing ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class GorodItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSale;

  @NonNull
  public final TextView internet;

  @NonNull
  public final ImageView oval;

  @NonNull
  public final TextView percentSale;

  @NonNull
  public final TextView titleSale;

  /**
   * Stores references only; bind has already done all the null checks.
   */
  private GorodItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageSale,
      @NonNull TextView internet, @NonNull ImageView oval, @NonNull TextView percentSale,
      @NonNull TextView titleSale) {
    this.rootView = rootView;
    this.imageSale = imageSale;
    this.internet = internet;
    this.oval = oval;
    this.percentSale = percentSale;
    this.titleSale = titleSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GorodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GorodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gorod_item, parent, false);
    // Attachment uses addView instead of the inflater so that the returned root is always the
    // layout's own root; a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GorodItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null, which skips the constructor and lands on the
    // throw below.
    missingId: {
      id = R.id.imageSale;
      ImageView imageSale = ViewBindings.findChildViewById(rootView, id);
      if (imageSale == null) {
        break missingId;
      }

      id = R.id.internet;
      TextView internet = ViewBindings.findChildViewById(rootView, id);
      if (internet == null) {
        break missingId;
      }

      id = R.id.oval;
      ImageView oval = ViewBindings.findChildViewById(rootView, id);
      if (oval == null) {
        break missingId;
      }

      id = R.id.percentSale;
      TextView percentSale = ViewBindings.findChildViewById(rootView, id);
      if (percentSale == null) {
        break missingId;
      }

      id = R.id.titleSale;
      TextView titleSale = ViewBindings.findChildViewById(rootView, id);
      if (titleSale == null) {
        break missingId;
      }

      return new GorodItemBinding((ConstraintLayout) rootView, imageSale, internet, oval,
          percentSale, titleSale);
    }
    // Here id names the view whose lookup returned null. For example, if only percentSale is
    // missing, imageSale, internet and oval were found and titleSale was never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
