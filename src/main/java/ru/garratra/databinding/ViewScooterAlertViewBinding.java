/*
 * Binds the view_scooter_alert_view layout by inflating it straight into a caller-supplied parent
 * and then reading six required children from that parent: an icon, a price, title and body texts,
 * and two ConstraintLayouts. Because the layout is attached during inflation, the binding's root
 * is the parent itself rather than a newly created view. No overload works without a parent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewScooterAlertViewBinding implements ViewBinding {
  /**
   * Typed as View rather than a specific layout class because it holds whatever parent was passed
   * to inflate or bind, and no cast is ever applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertPrice;

  @NonNull
  public final TextView alertTextBody;

  @NonNull
  public final TextView alertTextTitle;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final ConstraintLayout iconPriceContainer;

  private ViewScooterAlertViewBinding(@NonNull View rootView, @NonNull ImageView alertIcon,
      @NonNull TextView alertPrice, @NonNull TextView alertTextBody,
      @NonNull TextView alertTextTitle, @NonNull ConstraintLayout backgroundLayout,
      @NonNull ConstraintLayout iconPriceContainer) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertPrice = alertPrice;
    this.alertTextBody = alertTextBody;
    this.alertTextTitle = alertTextTitle;
    this.backgroundLayout = backgroundLayout;
    this.iconPriceContainer = iconPriceContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here, with the message "parent", before
    // inflation starts and despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent, so bind
    // must search the parent to reach the new children.
    inflater.inflate(R.layout.view_scooter_alert_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewScooterAlertViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alertIcon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alertPrice;
      TextView alertPrice = ViewBindings.findChildViewById(rootView, id);
      if (alertPrice == null) {
        break missingId;
      }

      id = R.id.alertTextBody;
      TextView alertTextBody = ViewBindings.findChildViewById(rootView, id);
      if (alertTextBody == null) {
        break missingId;
      }

      id = R.id.alertTextTitle;
      TextView alertTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTextTitle == null) {
        break missingId;
      }

      id = R.id.backgroundLayout;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.iconPriceContainer;
      ConstraintLayout iconPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconPriceContainer == null) {
        break missingId;
      }

      return new ViewScooterAlertViewBinding(rootView, alertIcon, alertPrice, alertTextBody,
          alertTextTitle, backgroundLayout, iconPriceContainer);
    }
    // The same reporting rule as the other bindings applies: id holds the first absent id in the
    // order alertIcon through iconPriceContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
