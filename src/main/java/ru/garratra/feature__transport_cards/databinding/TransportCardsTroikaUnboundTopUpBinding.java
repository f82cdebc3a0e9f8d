/*
 * Binds a top-up prompt layout: a LinearLayout root with an image, a title, a subtitle and two
 * action texts (next and settings), held in public final fields. inflate turns the layout resource
 * into views and passes the root to bind. bind looks up the five children in the order image,
 * next, settings, subtitle, title and constructs the binding only when all are present. Any absent
 * child aborts binding with a NullPointerException that carries its resource name.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___troika__unbound_top_up layout.
 */
public final class TransportCardsTroikaUnboundTopUpBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied root, so only a LinearLayout root can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView transportCardsTroikaUnboundTopUpImage;

  @NonNull
  public final TextView transportCardsTroikaUnboundTopUpNext;

  @NonNull
  public final TextView transportCardsTroikaUnboundTopUpSettings;

  @NonNull
  public final TextView transportCardsTroikaUnboundTopUpSubtitle;

  @NonNull
  public final TextView transportCardsTroikaUnboundTopUpTitle;

  /**
   * The constructor is private, so bind is the only creator, and bind passes only views it has
   * found.
   */
  private TransportCardsTroikaUnboundTopUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView transportCardsTroikaUnboundTopUpImage, @NonNull TextView transportCardsTroikaUnboundTopUpNext, @NonNull TextView transportCardsTroikaUnboundTopUpSettings, @NonNull TextView transportCardsTroikaUnboundTopUpSubtitle, @NonNull TextView transportCardsTroikaUnboundTopUpTitle) {
    this.rootView = rootView;
    this.transportCardsTroikaUnboundTopUpImage = transportCardsTroikaUnboundTopUpImage;
    this.transportCardsTroikaUnboundTopUpNext = transportCardsTroikaUnboundTopUpNext;
    this.transportCardsTroikaUnboundTopUpSettings = transportCardsTroikaUnboundTopUpSettings;
    this.transportCardsTroikaUnboundTopUpSubtitle = transportCardsTroikaUnboundTopUpSubtitle;
    this.transportCardsTroikaUnboundTopUpTitle = transportCardsTroikaUnboundTopUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root carries no container layout params and is not
   * attached.
   */
  @NonNull
  public static TransportCardsTroikaUnboundTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, addView below does it,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.transport_cards___troika__unbound_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported. If both settings and title were missing, id would
    // hold the settings id when the break happens, because title is looked up later.
    missingId: {
      id = R.id.transport_cards___troika__unbound_top_up__image;
      ImageView transportCardsTroikaUnboundTopUpImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__next;
      TextView transportCardsTroikaUnboundTopUpNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__settings;
      TextView transportCardsTroikaUnboundTopUpSettings = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpSettings == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__subtitle;
      TextView transportCardsTroikaUnboundTopUpSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpSubtitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__title;
      TextView transportCardsTroikaUnboundTopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpTitle == null) {
        break missingId;
      }

      // Four of the arguments are TextViews, so the compiler does not check that they are passed
      // in the constructor's parameter order.
      return new TransportCardsTroikaUnboundTopUpBinding((LinearLayout) rootView, transportCardsTroikaUnboundTopUpImage, transportCardsTroikaUnboundTopUpNext, transportCardsTroikaUnboundTopUpSettings, transportCardsTroikaUnboundTopUpSubtitle, transportCardsTroikaUnboundTopUpTitle);
    }
    // id is the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
