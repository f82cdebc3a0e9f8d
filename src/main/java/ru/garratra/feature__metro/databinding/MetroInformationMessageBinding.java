/*
 * Binds the metro information message layout, a LinearLayout holding an icon, a title inside its
 * own title container, a description, an arrow image and a 'more' MaterialButton. inflate builds
 * the view tree from the layout resource and passes the root on to bind. bind looks up six
 * children by id and returns a holder only if every one exists; the first absent child ends the
 * lookup with a NullPointerException that names it.
 */
package ru.garratra.feature__metro.databinding;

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

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__metro.R;

/**
 * Bindings class for {@code metro___information_message.xml}.
 */
public final class MetroInformationMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView metroInformationMessageArrow;

  @NonNull
  public final TextView metroInformationMessageDescription;

  @NonNull
  public final ImageView metroInformationMessageIcon;

  @NonNull
  public final MaterialButton metroInformationMessageMore;

  @NonNull
  public final TextView metroInformationMessageTitle;

  @NonNull
  public final LinearLayout metroInformationMessageTitleContainer;

  private MetroInformationMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView metroInformationMessageArrow,
      @NonNull TextView metroInformationMessageDescription,
      @NonNull ImageView metroInformationMessageIcon,
      @NonNull MaterialButton metroInformationMessageMore,
      @NonNull TextView metroInformationMessageTitle,
      @NonNull LinearLayout metroInformationMessageTitleContainer) {
    this.rootView = rootView;
    this.metroInformationMessageArrow = metroInformationMessageArrow;
    this.metroInformationMessageDescription = metroInformationMessageDescription;
    this.metroInformationMessageIcon = metroInformationMessageIcon;
    this.metroInformationMessageMore = metroInformationMessageMore;
    this.metroInformationMessageTitle = metroInformationMessageTitle;
    this.metroInformationMessageTitleContainer = metroInformationMessageTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroInformationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroInformationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro___information_message, parent, false);
    if (attachToParent) {
      // Done after inflating with attachToRoot false so the returned view is the message root, not
      // parent; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroInformationMessageBinding bind(@NonNull View rootView) {
    // Leaving the missingId block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.metro___information_message__arrow;
      ImageView metroInformationMessageArrow = ViewBindings.findChildViewById(rootView, id);
      if (metroInformationMessageArrow == null) {
        break missingId;
      }

      id = R.id.metro___information_message__description;
      TextView metroInformationMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (metroInformationMessageDescription == null) {
        break missingId;
      }

      // By this point arrow and description have been found; id is reassigned before each lookup
      // so that it names the current candidate when the block is left.
      id = R.id.metro___information_message__icon;
      ImageView metroInformationMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroInformationMessageIcon == null) {
        break missingId;
      }

      id = R.id.metro___information_message__more;
      MaterialButton metroInformationMessageMore = ViewBindings.findChildViewById(rootView, id);
      if (metroInformationMessageMore == null) {
        break missingId;
      }

      id = R.id.metro___information_message__title;
      TextView metroInformationMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroInformationMessageTitle == null) {
        break missingId;
      }

      // Last lookup: if the title container alone is missing, the five views already resolved are
      // discarded, and the exception names metro___information_message__title__container.
      id = R.id.metro___information_message__title__container;
      LinearLayout metroInformationMessageTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroInformationMessageTitleContainer == null) {
        break missingId;
      }

      return new MetroInformationMessageBinding((LinearLayout) rootView,
          metroInformationMessageArrow, metroInformationMessageDescription,
          metroInformationMessageIcon, metroInformationMessageMore, metroInformationMessageTitle,
          metroInformationMessageTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
