/*
 * Gives typed access to the views of a transport_news_row card: an arrow image, a picture, and
 * date, body and title texts. Inflation funnels into bind, which resolves each required child by
 * id and throws on the first one not found. The root CardView is exposed twice, through getRoot
 * and through the public cv field, both holding the same object. Any root passed to bind must be a
 * CardView.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class TransportNewsRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView data;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private TransportNewsRowBinding(@NonNull CardView rootView, @NonNull ImageView arrowRight,
      @NonNull CardView cv, @NonNull TextView data, @NonNull ImageView img,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.cv = cv;
    this.data = data;
    this.img = img;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportNewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the card goes and
    // which layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent with attachToRoot false yields parent-specific layout params without
    // attaching. The separate addView then runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.transport_news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportNewsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run arrowRight, data, img, text, title. id tracks the current one, so the first
    // absent view in that order is the one reported.
    missingId: {
      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // cv is not looked up among the children but taken from the root itself, so it can never be
      // reported missing. A root that is not a CardView throws ClassCastException here, after
      // arrowRight is found but before the rest are looked up.
      CardView cv = (CardView) rootView;

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed both as rootView and as cv, so getRoot() and cv refer to one view.
      return new TransportNewsRowBinding((CardView) rootView, arrowRight, cv, data, img, text,
          title);
    }
    // If, say, only title is absent, every earlier lookup succeeds, id ends as R.id.title, and the
    // message ends with id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
