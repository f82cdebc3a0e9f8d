/*
 * Binds the views of the activity_shuttle layout to typed fields, so callers can reach them
 * without doing their own lookups. Either inflate overload turns the layout resource into a view
 * tree and hands it to bind; bind can also be called directly on a tree inflated elsewhere. bind
 * looks up each required child by id, wraps the included toolbar in its own binding and builds the
 * holder. The first id that cannot be found aborts binding with a NullPointerException naming it,
 * so a returned instance has every field set.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Instances cannot change once built, since the constructor is private and every field is final,
 * so the only way to get one is through inflate or bind.
 */
public final class ActivityShuttleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstStopTextViewFirstItem;

  @NonNull
  public final TextView firstStopTextViewSecondItem;

  @NonNull
  public final TextView lastStopTextViewFirstItem;

  @NonNull
  public final TextView lastStopTextViewSecondItem;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final TextView showST1;

  @NonNull
  public final TextView showST2;

  @NonNull
  public final TextView shuttleDetailsTitle;

  @NonNull
  public final LinearLayout shuttleMessagesContainer;

  @NonNull
  public final CardView shuttleSt1Card;

  @NonNull
  public final CardView shuttleSt2Card;

  @NonNull
  public final TextView st1View;

  @NonNull
  public final TextView st2View;

  @NonNull
  public final ImageView switchFirstRoute;

  @NonNull
  public final ImageView switchSecondRoute;

  @NonNull
  public final TextView ticketDateTextView;

  /**
   * Not a view but a nested binding for the included toolbar layout, so the toolbar's child views
   * are reached through this object's own fields.
   */
  @NonNull
  public final ToolbarShuttleBinding toolbar;

  @NonNull
  public final TextView troikaNumberTextView;

  private ActivityShuttleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstStopTextViewFirstItem, @NonNull TextView firstStopTextViewSecondItem,
      @NonNull TextView lastStopTextViewFirstItem, @NonNull TextView lastStopTextViewSecondItem,
      @NonNull ImageView qr, @NonNull TextView showST1, @NonNull TextView showST2,
      @NonNull TextView shuttleDetailsTitle, @NonNull LinearLayout shuttleMessagesContainer,
      @NonNull CardView shuttleSt1Card, @NonNull CardView shuttleSt2Card, @NonNull TextView st1View,
      @NonNull TextView st2View, @NonNull ImageView switchFirstRoute,
      @NonNull ImageView switchSecondRoute, @NonNull TextView ticketDateTextView,
      @NonNull ToolbarShuttleBinding toolbar, @NonNull TextView troikaNumberTextView) {
    this.rootView = rootView;
    this.firstStopTextViewFirstItem = firstStopTextViewFirstItem;
    this.firstStopTextViewSecondItem = firstStopTextViewSecondItem;
    this.lastStopTextViewFirstItem = lastStopTextViewFirstItem;
    this.lastStopTextViewSecondItem = lastStopTextViewSecondItem;
    this.qr = qr;
    this.showST1 = showST1;
    this.showST2 = showST2;
    this.shuttleDetailsTitle = shuttleDetailsTitle;
    this.shuttleMessagesContainer = shuttleMessagesContainer;
    this.shuttleSt1Card = shuttleSt1Card;
    this.shuttleSt2Card = shuttleSt2Card;
    this.st1View = st1View;
    this.st2View = st2View;
    this.switchFirstRoute = switchFirstRoute;
    this.switchSecondRoute = switchSecondRoute;
    this.ticketDateTextView = ticketDateTextView;
    this.toolbar = toolbar;
    this.troikaNumberTextView = troikaNumberTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShuttleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any container; the caller attaches getRoot itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShuttleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root; with true, LayoutInflater
    // would return the parent instead and bind would search the wrong tree, so attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_shuttle, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShuttleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // findChildViewById searches the root's descendants but never the root itself, and the lookups
    // run in this fixed order. So if both qr and st1View are absent, only qr is reported, because
    // the block is left at the first null.
    missingId: {
      id = R.id.firstStopTextViewFirstItem;
      TextView firstStopTextViewFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstStopTextViewFirstItem == null) {
        break missingId;
      }

      id = R.id.firstStopTextViewSecondItem;
      TextView firstStopTextViewSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (firstStopTextViewSecondItem == null) {
        break missingId;
      }

      id = R.id.lastStopTextViewFirstItem;
      TextView lastStopTextViewFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (lastStopTextViewFirstItem == null) {
        break missingId;
      }

      id = R.id.lastStopTextViewSecondItem;
      TextView lastStopTextViewSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (lastStopTextViewSecondItem == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.showST1;
      TextView showST1 = ViewBindings.findChildViewById(rootView, id);
      if (showST1 == null) {
        break missingId;
      }

      id = R.id.showST2;
      TextView showST2 = ViewBindings.findChildViewById(rootView, id);
      if (showST2 == null) {
        break missingId;
      }

      id = R.id.shuttleDetailsTitle;
      TextView shuttleDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shuttleDetailsTitle == null) {
        break missingId;
      }

      id = R.id.shuttleMessagesContainer;
      LinearLayout shuttleMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (shuttleMessagesContainer == null) {
        break missingId;
      }

      id = R.id.shuttleSt1Card;
      CardView shuttleSt1Card = ViewBindings.findChildViewById(rootView, id);
      if (shuttleSt1Card == null) {
        break missingId;
      }

      id = R.id.shuttleSt2Card;
      CardView shuttleSt2Card = ViewBindings.findChildViewById(rootView, id);
      if (shuttleSt2Card == null) {
        break missingId;
      }

      id = R.id.st1View;
      TextView st1View = ViewBindings.findChildViewById(rootView, id);
      if (st1View == null) {
        break missingId;
      }

      id = R.id.st2View;
      TextView st2View = ViewBindings.findChildViewById(rootView, id);
      if (st2View == null) {
        break missingId;
      }

      id = R.id.switchFirstRoute;
      ImageView switchFirstRoute = ViewBindings.findChildViewById(rootView, id);
      if (switchFirstRoute == null) {
        break missingId;
      }

      id = R.id.switchSecondRoute;
      ImageView switchSecondRoute = ViewBindings.findChildViewById(rootView, id);
      if (switchSecondRoute == null) {
        break missingId;
      }

      id = R.id.ticketDateTextView;
      TextView ticketDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketDateTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because the included layout is handed whole to
      // ToolbarShuttleBinding.bind, which binds the views inside it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the troikaNumberTextView check, so any exception thrown while binding the
      // toolbar propagates before that last id is looked at.
      ToolbarShuttleBinding binding_toolbar = ToolbarShuttleBinding.bind(toolbar);

      id = R.id.troikaNumberTextView;
      TextView troikaNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (troikaNumberTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, for example
      // when bind is called on a view inflated from another layout.
      return new ActivityShuttleBinding((FrameLayout) rootView, firstStopTextViewFirstItem,
          firstStopTextViewSecondItem, lastStopTextViewFirstItem, lastStopTextViewSecondItem, qr,
          showST1, showST2, shuttleDetailsTitle, shuttleMessagesContainer, shuttleSt1Card,
          shuttleSt2Card, st1View, st2View, switchFirstRoute, switchSecondRoute, ticketDateTextView,
          binding_toolbar, troikaNumberTextView);
    }
    // getResourceName returns the full package:type/entry form, so a missing qr yields a message
    // ending in id/qr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
