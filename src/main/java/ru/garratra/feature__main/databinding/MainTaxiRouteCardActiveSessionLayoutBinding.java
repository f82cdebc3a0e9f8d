/*
 * Binds the active taxi session popup layout: a ConstraintLayout root holding a header text view,
 * a body text view and a circular progress indicator. Both inflate overloads build the tree from
 * the layout resource, optionally add it to a parent, and pass the root to bind. bind looks up
 * each child by id and either returns a fully populated instance or throws naming the first id it
 * could not find. Every field is final and points into the one view tree that the root owns.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainTaxiRouteCardActiveSessionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout activeTaxiSessionContainer;

  @NonNull
  public final MaterialTextView activeTaxiSessionPopupBodyTv;

  @NonNull
  public final MaterialTextView activeTaxiSessionPopupHeaderTv;

  @NonNull
  public final CircularProgressIndicator activeTaxiSessionPopupProgressBar;

  private MainTaxiRouteCardActiveSessionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activeTaxiSessionContainer,
      @NonNull MaterialTextView activeTaxiSessionPopupBodyTv,
      @NonNull MaterialTextView activeTaxiSessionPopupHeaderTv,
      @NonNull CircularProgressIndicator activeTaxiSessionPopupProgressBar) {
    this.rootView = rootView;
    this.activeTaxiSessionContainer = activeTaxiSessionContainer;
    this.activeTaxiSessionPopupBodyTv = activeTaxiSessionPopupBodyTv;
    this.activeTaxiSessionPopupHeaderTv = activeTaxiSessionPopupHeaderTv;
    this.activeTaxiSessionPopupProgressBar = activeTaxiSessionPopupProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTaxiRouteCardActiveSessionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no parent-derived LayoutParams until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTaxiRouteCardActiveSessionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching LayoutParams; attaching is done below
    // instead, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__taxi_route_card___active_session_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTaxiRouteCardActiveSessionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the first missing view.
    int id;
    // A break out of this labelled block skips the return and reaches the throw with the id of the
    // lookup that failed.
    missingId: {
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.active_taxi_session_popup_body_tv;
      MaterialTextView activeTaxiSessionPopupBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupBodyTv == null) {
        break missingId;
      }

      id = R.id.active_taxi_session_popup_header_tv;
      MaterialTextView activeTaxiSessionPopupHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupHeaderTv == null) {
        break missingId;
      }

      id = R.id.active_taxi_session_popup_progress_bar;
      CircularProgressIndicator activeTaxiSessionPopupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupProgressBar == null) {
        break missingId;
      }

      return new MainTaxiRouteCardActiveSessionLayoutBinding((ConstraintLayout) rootView, root,
          activeTaxiSessionPopupBodyTv, activeTaxiSessionPopupHeaderTv,
          activeTaxiSessionPopupProgressBar);
    }
    // For example, if the body view is present but the header is missing, id holds the header id
    // here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
