/*
 * Gives typed access to the nine child views of the view_active_electric_session_item layout under
 * a FrameLayout root: a CardView, a FrameLayout field named activeSessionLoader, an image and six
 * text views. inflate builds the tree and passes it to bind, which resolves each id in declaration
 * order and throws on the first missing one, so a built binding holds every view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewActiveElectricSessionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView activeSessionCard;

  /**
   * Typed as FrameLayout, so the view with this id must be a FrameLayout or a subclass. Otherwise
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout activeSessionLoader;

  @NonNull
  public final TextView connectorNumber;

  @NonNull
  public final ImageView sessionImage;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView sessionTimeHeader;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  private ViewActiveElectricSessionItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView activeSessionCard, @NonNull FrameLayout activeSessionLoader,
      @NonNull TextView connectorNumber, @NonNull ImageView sessionImage,
      @NonNull TextView sessionStatus, @NonNull TextView sessionTime,
      @NonNull TextView sessionTimeHeader, @NonNull TextView textView38,
      @NonNull TextView textView39) {
    this.rootView = rootView;
    this.activeSessionCard = activeSessionCard;
    this.activeSessionLoader = activeSessionLoader;
    this.connectorNumber = connectorNumber;
    this.sessionImage = sessionImage;
    this.sessionStatus = sessionStatus;
    this.sessionTime = sessionTime;
    this.sessionTimeHeader = sessionTimeHeader;
    this.textView38 = textView38;
    this.textView39 = textView39;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ViewActiveElectricSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveElectricSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params fit for that
    // parent. Because addView follows, a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_active_electric_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveElectricSessionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, if the card, loader and connector text are found but sessionImage is not, id is
    // R.id.sessionImage at the break. The five remaining lookups are skipped, and the message
    // names that entry.
    missingId: {
      id = R.id.activeSessionCard;
      CardView activeSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionCard == null) {
        break missingId;
      }

      id = R.id.activeSessionLoader;
      FrameLayout activeSessionLoader = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionLoader == null) {
        break missingId;
      }

      id = R.id.connectorNumber;
      TextView connectorNumber = ViewBindings.findChildViewById(rootView, id);
      if (connectorNumber == null) {
        break missingId;
      }

      id = R.id.sessionImage;
      ImageView sessionImage = ViewBindings.findChildViewById(rootView, id);
      if (sessionImage == null) {
        break missingId;
      }

      id = R.id.sessionStatus;
      TextView sessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.sessionTimeHeader;
      TextView sessionTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeHeader == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast throws ClassCastException when
      // the layout root is not a FrameLayout.
      return new ViewActiveElectricSessionItemBinding((FrameLayout) rootView, activeSessionCard,
          activeSessionLoader, connectorNumber, sessionImage, sessionStatus, sessionTime,
          sessionTimeHeader, textView38, textView39);
    }
    // getResourceName maps the numeric id back to its package:type/entry name, so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
