/*
 * Holds typed references to the short view of a public transport card: route number, directions
 * text, a disabled icon, a divider, and a congestion block with its icon, title, subtitle and vote
 * button. inflate loads the layout, attaches it if asked, and passes the root to bind. bind
 * resolves all nine views by id from the root in a fixed order and builds the binding only when
 * every one is found. A missing view stops binding at once with a NullPointerException that names
 * that view's resource.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainPublicTransportCardShortContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout that groups the congestion views. Its icon, title, subtitle and vote
   * button are separate fields, each found from the root and not from this container.
   */
  @NonNull
  public final ConstraintLayout mainPublicTransportCardShortContentCongestion;

  @NonNull
  public final ImageView mainPublicTransportCardShortContentCongestionIcon;

  @NonNull
  public final MaterialTextView mainPublicTransportCardShortContentCongestionSubtitle;

  @NonNull
  public final MaterialTextView mainPublicTransportCardShortContentCongestionTitle;

  @NonNull
  public final MaterialButton mainPublicTransportCardShortContentCongestionVote;

  @NonNull
  public final MaterialTextView mainPublicTransportCardShortContentDirections;

  @NonNull
  public final ImageView mainPublicTransportCardShortContentDisabled;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View mainPublicTransportCardShortContentDivider;

  @NonNull
  public final MaterialTextView mainPublicTransportCardShortContentRouteNumber;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * argument.
   */
  private MainPublicTransportCardShortContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainPublicTransportCardShortContentCongestion,
      @NonNull ImageView mainPublicTransportCardShortContentCongestionIcon,
      @NonNull MaterialTextView mainPublicTransportCardShortContentCongestionSubtitle,
      @NonNull MaterialTextView mainPublicTransportCardShortContentCongestionTitle,
      @NonNull MaterialButton mainPublicTransportCardShortContentCongestionVote,
      @NonNull MaterialTextView mainPublicTransportCardShortContentDirections,
      @NonNull ImageView mainPublicTransportCardShortContentDisabled,
      @NonNull View mainPublicTransportCardShortContentDivider,
      @NonNull MaterialTextView mainPublicTransportCardShortContentRouteNumber) {
    this.rootView = rootView;
    this.mainPublicTransportCardShortContentCongestion = mainPublicTransportCardShortContentCongestion;
    this.mainPublicTransportCardShortContentCongestionIcon = mainPublicTransportCardShortContentCongestionIcon;
    this.mainPublicTransportCardShortContentCongestionSubtitle = mainPublicTransportCardShortContentCongestionSubtitle;
    this.mainPublicTransportCardShortContentCongestionTitle = mainPublicTransportCardShortContentCongestionTitle;
    this.mainPublicTransportCardShortContentCongestionVote = mainPublicTransportCardShortContentCongestionVote;
    this.mainPublicTransportCardShortContentDirections = mainPublicTransportCardShortContentDirections;
    this.mainPublicTransportCardShortContentDisabled = mainPublicTransportCardShortContentDisabled;
    this.mainPublicTransportCardShortContentDivider = mainPublicTransportCardShortContentDivider;
    this.mainPublicTransportCardShortContentRouteNumber = mainPublicTransportCardShortContentRouteNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardShortContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false applies the parent's layout params to
    // the root and leaves attaching to the flag below.
    View root = inflater.inflate(R.layout.main__public_transport_card___short_content, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here, so callers pass a parent whenever they ask for
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardShortContentBinding bind(@NonNull View rootView) {
    // Unlike the LinearLayout-rooted bindings, this one does not cast the root up front. A wrong
    // root type therefore surfaces only after all nine lookups succeed.
    int id;
    // Each step assigns id before searching, and a null result exits the block with id naming that
    // view. For example, if the congestion block and icon exist but the subtitle does not, id is
    // the subtitle id when control reaches the throw.
    missingId: {
      // Order only decides which id is reported when several views are absent: the earliest in
      // this sequence wins.
      id = R.id.main__public_transport_card___short_content__congestion;
      ConstraintLayout mainPublicTransportCardShortContentCongestion = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentCongestion == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__congestion__icon;
      ImageView mainPublicTransportCardShortContentCongestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentCongestionIcon == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__congestion__subtitle;
      MaterialTextView mainPublicTransportCardShortContentCongestionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentCongestionSubtitle == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__congestion__title;
      MaterialTextView mainPublicTransportCardShortContentCongestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentCongestionTitle == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__congestion__vote;
      // The assignment checks the found view's class, so a view of another class under this id
      // throws ClassCastException instead of returning null.
      MaterialButton mainPublicTransportCardShortContentCongestionVote = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentCongestionVote == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__directions;
      MaterialTextView mainPublicTransportCardShortContentDirections = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentDirections == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__disabled;
      ImageView mainPublicTransportCardShortContentDisabled = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentDisabled == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__divider;
      View mainPublicTransportCardShortContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentDivider == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___short_content__route_number;
      MaterialTextView mainPublicTransportCardShortContentRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardShortContentRouteNumber == null) {
        break missingId;
      }

      // The root is cast here; a root that is not a ConstraintLayout throws ClassCastException
      // even though every child was found.
      return new MainPublicTransportCardShortContentBinding((ConstraintLayout) rootView,
          mainPublicTransportCardShortContentCongestion,
          mainPublicTransportCardShortContentCongestionIcon,
          mainPublicTransportCardShortContentCongestionSubtitle,
          mainPublicTransportCardShortContentCongestionTitle,
          mainPublicTransportCardShortContentCongestionVote,
          mainPublicTransportCardShortContentDirections,
          mainPublicTransportCardShortContentDisabled,
          mainPublicTransportCardShortContentDivider,
          mainPublicTransportCardShortContentRouteNumber);
    }
    // Reached only through break, with id set by the failing step; getResourceName renders it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
