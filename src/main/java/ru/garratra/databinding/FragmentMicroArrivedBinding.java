/*
 * Binds the eight views of the fragment_micro_arrived layout to public final fields. inflate
 * builds the layout and delegates to bind, which looks the views up one by one in a fixed order.
 * It builds an instance only after all eight are found and otherwise throws with the first missing
 * ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentMicroArrivedBinding implements ViewBinding {
  /**
   * The view passed to bind, held as a LinearLayout; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button navCancel;

  @NonNull
  public final Button navHelp;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final Button scanQR;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and every field is therefore non-null.
   */
  private FragmentMicroArrivedBinding(@NonNull LinearLayout rootView, @NonNull Button navCancel,
      @NonNull Button navHelp, @NonNull TextView qrCodeText, @NonNull Button scanQR,
      @NonNull LinearLayout selectionLayout, @NonNull LinearLayout shortView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.navCancel = navCancel;
    this.navHelp = navHelp;
    this.qrCodeText = qrCodeText;
    this.scanQR = scanQR;
    this.selectionLayout = selectionLayout;
    this.shortView = shortView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentMicroArrivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicroArrivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the root is added by hand below so that bind runs on it whether
    // or not it joined parent. With attachToParent true and a null parent, addView has no target.
    View root = inflater.inflate(R.layout.fragment_micro_arrived, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicroArrivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order of the fields, so when several views are missing the error reports
    // the earliest: with navHelp and scanQR both absent, the message names navHelp.
    missingId: {
      id = R.id.navCancel;
      Button navCancel = ViewBindings.findChildViewById(rootView, id);
      if (navCancel == null) {
        break missingId;
      }

      id = R.id.navHelp;
      Button navHelp = ViewBindings.findChildViewById(rootView, id);
      if (navHelp == null) {
        break missingId;
      }

      id = R.id.qrCodeText;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      id = R.id.scanQR;
      Button scanQR = ViewBindings.findChildViewById(rootView, id);
      if (scanQR == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top view is a LinearLayout or one of its
      // subclasses.
      return new FragmentMicroArrivedBinding((LinearLayout) rootView, navCancel, navHelp, qrCodeText,
          scanQR, selectionLayout, shortView, subtitle, title);
    }
    // The thrown type is NullPointerException, so callers catching other exception types will not
    // see a missing-view failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
