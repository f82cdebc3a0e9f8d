/*
 * Binds the views of the fragment_micro_departure_full layout to typed fields, so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree from that layout and
 * pass it to bind. bind finds each required child by id under the root, wraps the searchProgress
 * child in its own nested binding, and then calls the private constructor. Because the constructor
 * is private and bind either returns a full instance or throws, every field of a returned binding
 * holds the result of a successful lookup.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Instances are immutable holders: every field is final and set once by the constructor, which
 * only bind calls.
 */
public final class FragmentMicroDepartureFullBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addressLinearLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout cardItem;

  @NonNull
  public final TextView cardItemText;

  @NonNull
  public final ImageView clearPoint;

  @NonNull
  public final ConstraintLayout fastSearchLayout;

  @NonNull
  public final ImageView imgA;

  @NonNull
  public final RecyclerView lastAddressRV;

  @NonNull
  public final TextView lastStationLabel;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView locationImage;

  @NonNull
  public final LinearLayout locationItem;

  @NonNull
  public final TextView locationItemText;

  @NonNull
  public final EditText pointA;

  @NonNull
  public final ConstraintLayout searchCard;

  @NonNull
  public final ConstraintLayout searchContainer;

  /**
   * Holds a nested binding rather than a view, so the inner views of the searchProgress child are
   * reached through it.
   */
  @NonNull
  public final ViewProgressBarBinding searchProgress;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final RecyclerView stationRecycler;

  @NonNull
  public final TextView stationTitle;

  @NonNull
  public final TextView toStationSubtitle;

  @NonNull
  public final TextView toStationTitle;

  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * Takes one argument per field, in the order bind passes them, and does no checks of its own;
   * non-null values come from bind having rejected every null lookup.
   */
  private FragmentMicroDepartureFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressLinearLayout, @NonNull View bottomLine, @NonNull ImageView btnBack,
      @NonNull ImageView cardImage, @NonNull LinearLayout cardItem, @NonNull TextView cardItemText,
      @NonNull ImageView clearPoint, @NonNull ConstraintLayout fastSearchLayout,
      @NonNull ImageView imgA, @NonNull RecyclerView lastAddressRV, @NonNull TextView lastStationLabel,
      @NonNull LinearLayout linearLayout, @NonNull ImageView locationImage,
      @NonNull LinearLayout locationItem, @NonNull TextView locationItemText, @NonNull EditText pointA,
      @NonNull ConstraintLayout searchCard, @NonNull ConstraintLayout searchContainer,
      @NonNull ViewProgressBarBinding searchProgress, @NonNull RecyclerView searchResult,
      @NonNull RecyclerView stationRecycler, @NonNull TextView stationTitle,
      @NonNull TextView toStationSubtitle, @NonNull TextView toStationTitle,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.addressLinearLayout = addressLinearLayout;
    this.bottomLine = bottomLine;
    this.btnBack = btnBack;
    this.cardImage = cardImage;
    this.cardItem = cardItem;
    this.cardItemText = cardItemText;
    this.clearPoint = clearPoint;
    this.fastSearchLayout = fastSearchLayout;
    this.imgA = imgA;
    this.lastAddressRV = lastAddressRV;
    this.lastStationLabel = lastStationLabel;
    this.linearLayout = linearLayout;
    this.locationImage = locationImage;
    this.locationItem = locationItem;
    this.locationItemText = locationItemText;
    this.pointA = pointA;
    this.searchCard = searchCard;
    this.searchContainer = searchContainer;
    this.searchProgress = searchProgress;
    this.searchResult = searchResult;
    this.stationRecycler = stationRecycler;
    this.stationTitle = stationTitle;
    this.toStationSubtitle = toStationSubtitle;
    this.toStationTitle = toStationTitle;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicroDepartureFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicroDepartureFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent while returning the layout root itself, so bind never receives parent by mistake.
    View root = inflater.inflate(R.layout.fragment_micro_departure_full, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // attaching happens before bind, so a bind failure leaves the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicroDepartureFullBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block is left normally only through the return at its end; reaching the code
    // after it means a break fired, and id still holds the id of the first absent view.
    missingId: {
      // Checks run in alphabetical order of field names, so if both pointA and searchCard are
      // absent, the error names pointA because its check comes first.
      id = R.id.addressLinearLayout;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself; a view with the right id but another class fails with ClassCastException on this
      // assignment instead of returning null.
      LinearLayout addressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLinearLayout == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardItem;
      LinearLayout cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.cardItemText;
      TextView cardItemText = ViewBindings.findChildViewById(rootView, id);
      if (cardItemText == null) {
        break missingId;
      }

      id = R.id.clearPoint;
      ImageView clearPoint = ViewBindings.findChildViewById(rootView, id);
      if (clearPoint == null) {
        break missingId;
      }

      id = R.id.fastSearchLayout;
      ConstraintLayout fastSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastSearchLayout == null) {
        break missingId;
      }

      id = R.id.imgA;
      ImageView imgA = ViewBindings.findChildViewById(rootView, id);
      if (imgA == null) {
        break missingId;
      }

      id = R.id.lastAddressRV;
      RecyclerView lastAddressRV = ViewBindings.findChildViewById(rootView, id);
      if (lastAddressRV == null) {
        break missingId;
      }

      id = R.id.lastStationLabel;
      TextView lastStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastStationLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationItem;
      LinearLayout locationItem = ViewBindings.findChildViewById(rootView, id);
      if (locationItem == null) {
        break missingId;
      }

      id = R.id.locationItemText;
      TextView locationItemText = ViewBindings.findChildViewById(rootView, id);
      if (locationItemText == null) {
        break missingId;
      }

      id = R.id.pointA;
      EditText pointA = ViewBindings.findChildViewById(rootView, id);
      if (pointA == null) {
        break missingId;
      }

      id = R.id.searchCard;
      ConstraintLayout searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      // Looked up as a plain View because only its presence matters here; typed access comes from
      // the nested binding built next.
      View searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged, so later ids in this method
      // are not checked or reported.
      ViewProgressBarBinding binding_searchProgress = ViewProgressBarBinding.bind(searchProgress);

      id = R.id.searchResult;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.stationRecycler;
      RecyclerView stationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stationRecycler == null) {
        break missingId;
      }

      id = R.id.stationTitle;
      TextView stationTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationTitle == null) {
        break missingId;
      }

      id = R.id.toStationSubtitle;
      TextView toStationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toStationSubtitle == null) {
        break missingId;
      }

      id = R.id.toStationTitle;
      TextView toStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (toStationTitle == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups pass, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new FragmentMicroDepartureFullBinding((ConstraintLayout) rootView, addressLinearLayout,
          bottomLine, btnBack, cardImage, cardItem, cardItemText, clearPoint, fastSearchLayout,
          imgA, lastAddressRV, lastStationLabel, linearLayout, locationImage, locationItem,
          locationItemText, pointA, searchCard, searchContainer, binding_searchProgress,
          searchResult, stationRecycler, stationTitle, toStationSubtitle, toStationTitle,
          viewRoutesListItemFirstDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, an
    // absent pointA yields a message ending in :id/pointA.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
