/*
 * Binds the view_mosgortrans_twitter_item layout, a CardView root that contains one included view.
 * bind finds that child by id, hands it to ViewTelegramItemBinding.bind and keeps the resulting
 * nested binding. Callers therefore reach the inner views through mosgortransTwitterView rather
 * than directly.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewMosgortransTwitterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the binding object built from the child view, not the child view itself.
   */
  @NonNull
  public final ViewTelegramItemBinding mosgortransTwitterView;

  /**
   * The same object as rootView, since bind stores the cast root in both fields.
   */
  @NonNull
  public final CardView twitterCardView;

  private ViewMosgortransTwitterItemBinding(@NonNull CardView rootView,
      @NonNull ViewTelegramItemBinding mosgortransTwitterView, @NonNull CardView twitterCardView) {
    this.rootView = rootView;
    this.mosgortransTwitterView = mosgortransTwitterView;
    this.twitterCardView = twitterCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMosgortransTwitterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMosgortransTwitterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mosgortrans_twitter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMosgortransTwitterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mosgortransTwitterView;
      // Found as a plain View, because only the nested binding needs its concrete type.
      View mosgortransTwitterView = ViewBindings.findChildViewById(rootView, id);
      if (mosgortransTwitterView == null) {
        break missingId;
      }
      // Runs only after the null check, so this method never passes null to the nested bind.
      ViewTelegramItemBinding binding_mosgortransTwitterView = ViewTelegramItemBinding.bind(mosgortransTwitterView);

      // The root cast happens after the child is found, so a missing child is reported before a
      // root that is not a CardView.
      CardView twitterCardView = (CardView) rootView;

      return new ViewMosgortransTwitterItemBinding((CardView) rootView,
          binding_mosgortransTwitterView, twitterCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
