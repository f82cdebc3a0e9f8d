/*
 * Gives typed access to the image and text views of the empty search history layout, whose root
 * must be a ConstraintLayout. Both inflate overloads inflate the layout without attaching it,
 * attach it by hand if asked, and then call bind. Bind looks up the image and then the text by id
 * and passes both to the private constructor. A missing child ends bind with a
 * NullPointerException naming its id, so a caller gets either a complete binding or an exception.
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

public final class MainSearchCardHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainSearchCardHistoryEmptyItemImage;

  @NonNull
  public final MaterialTextView mainSearchCardHistoryEmptyItemText;

  private MainSearchCardHistoryEmptyBinding(@NonNull ConstraintLayout rootView,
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
  public static MainSearchCardHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below rather than left to the inflater. The parent must
    // therefore be non-null when attachToParent is true, while a null parent with false is
    // accepted.
    View root = inflater.inflate(R.layout.main__search_card___history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardHistoryEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The image is checked first, so if both children are missing the message names the image
      // id.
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

      // The root cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after both lookups succeeded.
      return new MainSearchCardHistoryEmptyBinding((ConstraintLayout) rootView,
          mainSearchCardHistoryEmptyItemImage, mainSearchCardHistoryEmptyItemText);
    }
    // The id name comes from the root's resources, so the message shows the missing resource's
    // name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
