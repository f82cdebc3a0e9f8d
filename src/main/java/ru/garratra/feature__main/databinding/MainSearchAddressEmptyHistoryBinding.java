/*
 * Gives typed access to the views of the empty-history layout: its ConstraintLayout root, one
 * image and one text view. Both inflate overloads end in bind, and bind is the only place an
 * instance is built, so each instance has all three references non-null. If either child is
 * missing, bind throws a NullPointerException naming the first absent id and returns no partial
 * binding.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchAddressEmptyHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainSearchCardHistoryEmptyItemImage;

  @NonNull
  public final MaterialTextView mainSearchCardHistoryEmptyItemText;

  private MainSearchAddressEmptyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainSearchCardHistoryEmptyItemImage,
      @NonNull MaterialTextView mainSearchCardHistoryEmptyItemText) {
    this.rootView = rootView;
    this.mainSearchCardHistoryEmptyItemImage = mainSearchCardHistoryEmptyItemImage;
    this.mainSearchCardHistoryEmptyItemText = mainSearchCardHistoryEmptyItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAddressEmptyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchAddressEmptyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself, which bind needs.
    // Attaching is done by hand afterwards. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__search_address___empty_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAddressEmptyHistoryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The image is looked up before the text, and id is overwritten each time. So if the image
      // is present and the text is absent, the message names the text id.
      id = R.id.main__search_card__history__empty_item__image;
      ImageView mainSearchCardHistoryEmptyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardHistoryEmptyItemImage == null) {
        break missingId;
      }

      id = R.id.main__search_card__history__empty_item__text;
      MaterialTextView mainSearchCardHistoryEmptyItemText = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardHistoryEmptyItemText == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when both ids resolve.
      return new MainSearchAddressEmptyHistoryBinding((ConstraintLayout) rootView,
          mainSearchCardHistoryEmptyItemImage, mainSearchCardHistoryEmptyItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
