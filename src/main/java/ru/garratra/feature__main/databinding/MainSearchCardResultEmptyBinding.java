/*
 * Gives typed access to the image and text views of the empty search result layout, whose root
 * must be a ConstraintLayout. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and then call bind. Bind resolves the image and then the text
 * by id and hands both to the private constructor. If either is missing, bind throws a
 * NullPointerException naming the first missing id, so no binding with a null field is returned.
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

public final class MainSearchCardResultEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainSearchCardResultEmptyItemImage;

  @NonNull
  public final MaterialTextView mainSearchCardResultEmptyItemText;

  private MainSearchCardResultEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainSearchCardResultEmptyItemImage,
      @NonNull MaterialTextView mainSearchCardResultEmptyItemText) {
    this.rootView = rootView;
    this.mainSearchCardResultEmptyItemImage = mainSearchCardResultEmptyItemImage;
    this.mainSearchCardResultEmptyItemText = mainSearchCardResultEmptyItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardResultEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardResultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; addView below does it, so a null parent
    // is only usable with attachToParent false.
    View root = inflater.inflate(R.layout.main__search_card___result_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardResultEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The image is looked up before the text, so when both are absent the image id is the one
      // reported.
      id = R.id.main__search_card__result__empty_item__image;
      ImageView mainSearchCardResultEmptyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultEmptyItemImage == null) {
        break missingId;
      }

      id = R.id.main__search_card__result__empty_item__text;
      MaterialTextView mainSearchCardResultEmptyItemText = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardResultEmptyItemText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is reached only after both lookups
      // succeeded, and any other root type fails here.
      return new MainSearchCardResultEmptyBinding((ConstraintLayout) rootView,
          mainSearchCardResultEmptyItemImage, mainSearchCardResultEmptyItemText);
    }
    // id keeps the value from the lookup that failed, and its resource name forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
