/*
 * Binds the short content of the taxi route card. Its ConstraintLayout root holds start and end
 * guidelines, title, subtitle, description and price text views, a close button, upper and lower
 * dividers, a single operator image, and two RecyclerViews for operators and tariffs. The inflate
 * overloads build the tree from the layout resource, optionally add it to a parent and pass the
 * root to bind. bind resolves twelve children by id in a fixed order. If every one is found, it
 * returns an instance whose fields all point into that one tree; otherwise it throws naming the
 * first id that was absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainTaxiRouteCardShortContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up like any other child, so the layout must give both of them these ids
   * or bind throws.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialButton mainTaxiRouteCardClose;

  @NonNull
  public final MaterialTextView mainTaxiRouteCardDescription;

  /**
   * Typed as plain View, so whatever view class the layout uses for the dividers is accepted
   * without a cast failure.
   */
  @NonNull
  public final View mainTaxiRouteCardLowerDivider;

  /**
   * bind requires both the single operator image and the operators list, so the layout must
   * contain each.
   */
  @NonNull
  public final ImageView mainTaxiRouteCardOperatorSingle;

  @NonNull
  public final RecyclerView mainTaxiRouteCardOperators;

  @NonNull
  public final MaterialTextView mainTaxiRouteCardPrice;

  /**
   * Same object as rootView; bind assigns the cast root to this field rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout mainTaxiRouteCardShortContent;

  @NonNull
  public final RecyclerView mainTaxiRouteCardShortContentTariffs;

  @NonNull
  public final MaterialTextView mainTaxiRouteCardSubtitle;

  @NonNull
  public final MaterialTextView mainTaxiRouteCardTitle;

  @NonNull
  public final View mainTaxiRouteCardUpperDivider;

  private MainTaxiRouteCardShortContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull MaterialButton mainTaxiRouteCardClose,
      @NonNull MaterialTextView mainTaxiRouteCardDescription, @NonNull View mainTaxiRouteCardLowerDivider,
      @NonNull ImageView mainTaxiRouteCardOperatorSingle,
      @NonNull RecyclerView mainTaxiRouteCardOperators, @NonNull MaterialTextView mainTaxiRouteCardPrice,
      @NonNull ConstraintLayout mainTaxiRouteCardShortContent,
      @NonNull RecyclerView mainTaxiRouteCardShortContentTariffs,
      @NonNull MaterialTextView mainTaxiRouteCardSubtitle, @NonNull MaterialTextView mainTaxiRouteCardTitle,
      @NonNull View mainTaxiRouteCardUpperDivider) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainTaxiRouteCardClose = mainTaxiRouteCardClose;
    this.mainTaxiRouteCardDescription = mainTaxiRouteCardDescription;
    this.mainTaxiRouteCardLowerDivider = mainTaxiRouteCardLowerDivider;
    this.mainTaxiRouteCardOperatorSingle = mainTaxiRouteCardOperatorSingle;
    this.mainTaxiRouteCardOperators = mainTaxiRouteCardOperators;
    this.mainTaxiRouteCardPrice = mainTaxiRouteCardPrice;
    this.mainTaxiRouteCardShortContent = mainTaxiRouteCardShortContent;
    this.mainTaxiRouteCardShortContentTariffs = mainTaxiRouteCardShortContentTariffs;
    this.mainTaxiRouteCardSubtitle = mainTaxiRouteCardSubtitle;
    this.mainTaxiRouteCardTitle = mainTaxiRouteCardTitle;
    this.mainTaxiRouteCardUpperDivider = mainTaxiRouteCardUpperDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTaxiRouteCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes produce no LayoutParams until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTaxiRouteCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create LayoutParams suited to it even though attaching
    // is deferred; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__taxi_route_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTaxiRouteCardShortContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the first missing view.
    int id;
    // Lookups run in field order, so with several views missing the exception names the earliest
    // one; for example, guidelineEnd is reported before the title even if both are absent.
    missingId: {
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___close;
      MaterialButton mainTaxiRouteCardClose = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardClose == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___description;
      MaterialTextView mainTaxiRouteCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardDescription == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___lower_divider;
      View mainTaxiRouteCardLowerDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardLowerDivider == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___operator_single;
      ImageView mainTaxiRouteCardOperatorSingle = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardOperatorSingle == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___operators;
      RecyclerView mainTaxiRouteCardOperators = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardOperators == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___price;
      MaterialTextView mainTaxiRouteCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardPrice == null) {
        break missingId;
      }

      // This cast sits after eight lookups. A wrong root type is only reported as
      // ClassCastException when those eight children were all found; a missing one among them
      // throws the missing-view exception first.
      ConstraintLayout mainTaxiRouteCardShortContent = (ConstraintLayout) rootView;

      id = R.id.main__taxi_route_card___short_content__tariffs;
      RecyclerView mainTaxiRouteCardShortContentTariffs = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardShortContentTariffs == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___subtitle;
      MaterialTextView mainTaxiRouteCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardSubtitle == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___title;
      MaterialTextView mainTaxiRouteCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardTitle == null) {
        break missingId;
      }

      id = R.id.main__taxi_route_card___upper_divider;
      View mainTaxiRouteCardUpperDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteCardUpperDivider == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is cast a second time here, which
      // cannot fail since the same cast already succeeded above.
      return new MainTaxiRouteCardShortContentBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart, mainTaxiRouteCardClose, mainTaxiRouteCardDescription, mainTaxiRouteCardLowerDivider, mainTaxiRouteCardOperatorSingle, mainTaxiRouteCardOperators, mainTaxiRouteCardPrice, mainTaxiRouteCardShortContent, mainTaxiRouteCardShortContentTariffs, mainTaxiRouteCardSubtitle, mainTaxiRouteCardTitle, mainTaxiRouteCardUpperDivider);
    }
    // id still holds the value set just before the failed lookup, so its resource name identifies
    // exactly which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
