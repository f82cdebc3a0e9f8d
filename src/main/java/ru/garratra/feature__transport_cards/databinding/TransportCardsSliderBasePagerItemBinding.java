/*
 * Wraps one slider page layout: a ConstraintLayout root plus its body text, image and title.
 * inflate builds the page and calls bind, which can also wrap a page inflated elsewhere. The
 * container field is the root itself, so only three ids are searched for. The first one missing
 * raises an exception naming it.
 */
package ru.garratra.feature__transport_cards.databinding;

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

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsSliderBasePagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout tutorialElementContainer;

  @NonNull
  public final MaterialTextView tutorialPagerItemBody;

  @NonNull
  public final ImageView tutorialPagerItemImage;

  @NonNull
  public final MaterialTextView tutorialPagerItemTitle;

  private TransportCardsSliderBasePagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tutorialElementContainer,
      @NonNull MaterialTextView tutorialPagerItemBody, @NonNull ImageView tutorialPagerItemImage,
      @NonNull MaterialTextView tutorialPagerItemTitle) {
    this.rootView = rootView;
    this.tutorialElementContainer = tutorialElementContainer;
    this.tutorialPagerItemBody = tutorialPagerItemBody;
    this.tutorialPagerItemImage = tutorialPagerItemImage;
    this.tutorialPagerItemTitle = tutorialPagerItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsSliderBasePagerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsSliderBasePagerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the page root as the return value for bind; attaching happens below.
    View root = inflater.inflate(R.layout.transport_cards___slider__base__pager__item, parent, false);
    // Attaching with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsSliderBasePagerItemBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a ConstraintLayout fails here with
    // ClassCastException, and the container can never be reported as missing.
    ConstraintLayout tutorialElementContainer = (ConstraintLayout) rootView;

    int id;
    // Checks body, then image, then title. For example, a page lacking only its image reports the
    // image id, and the title is not looked up.
    missingId: {
      id = R.id.tutorial___pager__item__body;
      MaterialTextView tutorialPagerItemBody = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemBody == null) {
        break missingId;
      }

      id = R.id.tutorial___pager__item__image;
      ImageView tutorialPagerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemImage == null) {
        break missingId;
      }

      id = R.id.tutorial___pager__item__title;
      MaterialTextView tutorialPagerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as the container.
      return new TransportCardsSliderBasePagerItemBinding((ConstraintLayout) rootView,
          tutorialElementContainer, tutorialPagerItemBody, tutorialPagerItemImage,
          tutorialPagerItemTitle);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
