/*
 * Binds the fragment_user_stat layout to twelve typed fields under a RelativeLayout root. Callers
 * inflate through either inflate overload or pass an existing view to bind. Bind looks up every
 * view by ID in declaration order and builds the binding only when all are found. A missing view
 * makes it throw with that view's resource name, so the fields of a returned instance are never
 * null. Nothing is stored beyond the final view references.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("all")
public final class FragmentUserStatBinding implements ViewBinding {
  /**
   * Layout root, exposed only through getRoot; bind casts the passed view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout economyLayout;

  @NonNull
  public final TextView economyText;

  @NonNull
  public final TextView economyValueText;

  @NonNull
  public final RelativeLayout endRouteLayout;

  @NonNull
  public final TextView endRouteText;

  @NonNull
  public final TextView endRouteValueText;

  @NonNull
  public final RelativeLayout indexLayout;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView indexValueText;

  @NonNull
  public final TextView pointsText;

  /**
   * Declared as an ImageView, so the element with ID user_avatar must be an ImageView or subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userNameText;

  private FragmentUserStatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout economyLayout, @NonNull TextView economyText,
      @NonNull TextView economyValueText, @NonNull RelativeLayout endRouteLayout,
      @NonNull TextView endRouteText, @NonNull TextView endRouteValueText,
      @NonNull RelativeLayout indexLayout, @NonNull TextView indexText,
      @NonNull TextView indexValueText, @NonNull TextView pointsText,
      @NonNull ImageView userAvatar, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.economyLayout = economyLayout;
    this.economyText = economyText;
    this.economyValueText = economyValueText;
    this.endRouteLayout = endRouteLayout;
    this.endRouteText = endRouteText;
    this.endRouteValueText = endRouteValueText;
    this.indexLayout = indexLayout;
    this.indexText = indexText;
    this.indexValueText = indexValueText;
    this.pointsText = pointsText;
    this.userAvatar = userAvatar;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and the caller must
    // supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself for bind, while a non-null parent still
    // provides layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserStatBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Labelled block so one shared failure path after it can report whichever lookup broke out,
    // using the id last assigned.
    missingId: {
      // Lookups stop at the first miss: if end_route_layout were absent, the first three succeed,
      // the fourth sets id to R.id.end_route_layout and breaks, and only that ID is reported.
      id = R.id.economy_layout;
      RelativeLayout economyLayout = ViewBindings.findChildViewById(rootView, id);
      if (economyLayout == null) {
        break missingId;
      }

      id = R.id.economy_text;
      TextView economyText = ViewBindings.findChildViewById(rootView, id);
      if (economyText == null) {
        break missingId;
      }

      id = R.id.economy_value_text;
      TextView economyValueText = ViewBindings.findChildViewById(rootView, id);
      if (economyValueText == null) {
        break missingId;
      }

      id = R.id.end_route_layout;
      RelativeLayout endRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (endRouteLayout == null) {
        break missingId;
      }

      id = R.id.end_route_text;
      TextView endRouteText = ViewBindings.findChildViewById(rootView, id);
      if (endRouteText == null) {
        break missingId;
      }

      id = R.id.end_route_value_text;
      TextView endRouteValueText = ViewBindings.findChildViewById(rootView, id);
      if (endRouteValueText == null) {
        break missingId;
      }

      id = R.id.index_layout;
      RelativeLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.index_value_text;
      TextView indexValueText = ViewBindings.findChildViewById(rootView, id);
      if (indexValueText == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; otherwise this throws
      // ClassCastException after every lookup has passed.
      return new FragmentUserStatBinding((RelativeLayout) rootView, economyLayout, economyText,
          economyValueText, endRouteLayout, endRouteText, endRouteValueText, indexLayout, indexText,
          indexValueText, pointsText, userAvatar, userNameText);
    }
    // getResourceName gives a package:id/entry string, which is appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
