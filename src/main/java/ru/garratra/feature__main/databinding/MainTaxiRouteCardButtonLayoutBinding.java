/*
 * Binds the taxi route card button layout, a LinearLayout root with one trip button. The inflate
 * overloads build the tree from the layout resource, optionally add it to a parent and call bind.
 * bind looks the button up by id and either returns an instance or throws with the missing id's
 * resource name.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainTaxiRouteCardButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView: bind passes the same cast root for both.
   */
  @NonNull
  public final LinearLayout mainTaxiRouteCardButtonLayoutContainer;

  @NonNull
  public final MaterialButton mainTaxiRouteCardButtonLayoutTrip;

  private MainTaxiRouteCardButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainTaxiRouteCardButtonLayoutContainer,
      @NonNull MaterialButton mainTaxiRouteCardButtonLayoutTrip) {
    this.rootView = rootView;
    this.mainTaxiRouteCardButtonLayoutContainer = mainTaxiRouteCardButtonLayoutContainer;
    this.mainTaxiRouteCardButtonLayoutTrip = mainTaxiRouteCardButtonLayoutTrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTaxiRouteCardButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTaxiRouteCardButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so attachToParent takes effect only through the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main__taxi_route_card___button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTaxiRouteCardButtonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the first missing view.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before the button is searched for.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.main__taxi_route_card___button_layout__trip;
      MaterialButton mainTaxiRouteCardButtonLayoutTrip = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardButtonLayoutTrip == null) {
        break missingId;
      }

      return new MainTaxiRouteCardButtonLayoutBinding((LinearLayout) rootView, root,
          mainTaxiRouteCardButtonLayoutTrip);
    }
    // Only reached when the trip button lookup returns null, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
