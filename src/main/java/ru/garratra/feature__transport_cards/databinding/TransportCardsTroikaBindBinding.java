/*
 * Holds typed references to the root and each child view of the Troika bind layout, among them a
 * masked number input, text inputs with their containers, a progress indicator and a card list.
 * inflate creates the tree and passes its root to bind, and bind can also be called on a tree that
 * already exists. bind looks up each child by id in a fixed order, builds the instance only when
 * every lookup succeeds, and throws on the first miss. There is no mutable state: all fields are
 * final references into one view tree.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.MaskedEditText;
import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaBindBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the children, it is not looked up by id but taken by casting the
   * view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Pairs with the container field below; the edit text and its TextInputLayout are separate
   * views, each resolved by its own id.
   */
  @NonNull
  public final TextInputEditText transportCardsTroikaBindName;

  @NonNull
  public final TextInputLayout transportCardsTroikaBindNameContainer;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindNameTitle;

  @NonNull
  public final MaterialButton transportCardsTroikaBindNext;

  @NonNull
  public final ImageView transportCardsTroikaBindNfcIcon;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindNfcLabel;

  /**
   * Typed as the project's MaskedEditText, so the view with this id must be that class or a
   * subclass, or bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final MaskedEditText transportCardsTroikaBindNumber;

  @NonNull
  public final TextInputLayout transportCardsTroikaBindNumberContainer;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindNumberTitle;

  /**
   * Resolved like any other child; this class leaves its visibility and progress as the layout
   * defines them.
   */
  @NonNull
  public final CircularProgressIndicator transportCardsTroikaBindProgress;

  @NonNull
  public final NestedScrollView transportCardsTroikaBindScrollContainer;

  /**
   * Only the view is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView transportCardsTroikaPickCardRv;

  @NonNull
  public final MaterialTextView transportCardsTroikaPickCardTitle;

  private TransportCardsTroikaBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText transportCardsTroikaBindName,
      @NonNull TextInputLayout transportCardsTroikaBindNameContainer,
      @NonNull MaterialTextView transportCardsTroikaBindNameTitle,
      @NonNull MaterialButton transportCardsTroikaBindNext,
      @NonNull ImageView transportCardsTroikaBindNfcIcon,
      @NonNull MaterialTextView transportCardsTroikaBindNfcLabel,
      @NonNull MaskedEditText transportCardsTroikaBindNumber,
      @NonNull TextInputLayout transportCardsTroikaBindNumberContainer,
      @NonNull MaterialTextView transportCardsTroikaBindNumberTitle,
      @NonNull CircularProgressIndicator transportCardsTroikaBindProgress,
      @NonNull NestedScrollView transportCardsTroikaBindScrollContainer,
      @NonNull RecyclerView transportCardsTroikaPickCardRv,
      @NonNull MaterialTextView transportCardsTroikaPickCardTitle) {
    this.rootView = rootView;
    this.transportCardsTroikaBindName = transportCardsTroikaBindName;
    this.transportCardsTroikaBindNameContainer = transportCardsTroikaBindNameContainer;
    this.transportCardsTroikaBindNameTitle = transportCardsTroikaBindNameTitle;
    this.transportCardsTroikaBindNext = transportCardsTroikaBindNext;
    this.transportCardsTroikaBindNfcIcon = transportCardsTroikaBindNfcIcon;
    this.transportCardsTroikaBindNfcLabel = transportCardsTroikaBindNfcLabel;
    this.transportCardsTroikaBindNumber = transportCardsTroikaBindNumber;
    this.transportCardsTroikaBindNumberContainer = transportCardsTroikaBindNumberContainer;
    this.transportCardsTroikaBindNumberTitle = transportCardsTroikaBindNumberTitle;
    this.transportCardsTroikaBindProgress = transportCardsTroikaBindProgress;
    this.transportCardsTroikaBindScrollContainer = transportCardsTroikaBindScrollContainer;
    this.transportCardsTroikaPickCardRv = transportCardsTroikaPickCardRv;
    this.transportCardsTroikaPickCardTitle = transportCardsTroikaPickCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with a null parent and no attachment, so the root gets no parent-derived
   * layout params until it is added somewhere.
   */
  @NonNull
  public static TransportCardsTroikaBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout root itself, which bind needs; a
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.transport_cards___troika__bind, parent, false);
    // Attaching after inflation keeps the returned binding tied to the root rather than the
    // parent; a true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null lookup jumps past the constructor call to the throw at the end, and id keeps the
    // value of the lookup that failed.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent: a layout
      // lacking both name and progress is reported as missing name only.
      id = R.id.transport_cards___troika__bind__name;
      TextInputEditText transportCardsTroikaBindName = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindName == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__name__container;
      TextInputLayout transportCardsTroikaBindNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNameContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__name__title;
      MaterialTextView transportCardsTroikaBindNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNameTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__next;
      MaterialButton transportCardsTroikaBindNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__nfc__icon;
      ImageView transportCardsTroikaBindNfcIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNfcIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__nfc__label;
      MaterialTextView transportCardsTroikaBindNfcLabel = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNfcLabel == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__number;
      // The generic findChildViewById result is cast to the assigned type, so a view of the wrong
      // class under this id throws ClassCastException here instead of the missing-view error.
      MaskedEditText transportCardsTroikaBindNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNumber == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__number__container;
      TextInputLayout transportCardsTroikaBindNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNumberContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__number__title;
      MaterialTextView transportCardsTroikaBindNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindNumberTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__progress;
      CircularProgressIndicator transportCardsTroikaBindProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__scroll__container;
      NestedScrollView transportCardsTroikaBindScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindScrollContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__pick__card__rv;
      RecyclerView transportCardsTroikaPickCardRv = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaPickCardRv == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__pick__card__title;
      MaterialTextView transportCardsTroikaPickCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaPickCardTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children are found, so a root of
      // another class passes every lookup and then fails with ClassCastException.
      return new TransportCardsTroikaBindBinding((ConstraintLayout) rootView,
          transportCardsTroikaBindName, transportCardsTroikaBindNameContainer,
          transportCardsTroikaBindNameTitle, transportCardsTroikaBindNext,
          transportCardsTroikaBindNfcIcon, transportCardsTroikaBindNfcLabel,
          transportCardsTroikaBindNumber, transportCardsTroikaBindNumberContainer,
          transportCardsTroikaBindNumberTitle, transportCardsTroikaBindProgress,
          transportCardsTroikaBindScrollContainer, transportCardsTroikaPickCardRv,
          transportCardsTroikaPickCardTitle);
    }
    // Resolves the failed id to its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
