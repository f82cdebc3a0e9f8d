/*
 * Gives typed access to the 16 child views of the fragment_finish_fragment_microtransit layout,
 * whose root is a LinearLayout. The views include the two addresses and times, their icons, the
 * price, the travel time, a history button and several containers. inflate builds the layout and
 * delegates to bind, and bind can also wrap a tree inflated elsewhere. bind looks up each child by
 * id in a fixed order and stops at the first one that is missing, so a returned binding always has
 * every field filled. The binding holds no other state, and its fields never change after
 * construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Разметка завершающего экрана заказа микротранзита.
 */
public final class FragmentFinishFragmentMicrotransitBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is not looked up by id but taken from the view passed
   * to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Адрес отправления.
   */
  @NonNull
  public final TextView addressA;

  /**
   * Адрес назначения.
   */
  @NonNull
  public final TextView addressB;

  /**
   * Заголовок.
   */
  @NonNull
  public final TextView alertDialogTitle;

  /**
   * Блок с информацией о заказе.
   */
  @NonNull
  public final CardView finishCard;

  /**
   * Кнопка просмотра истории
   */
  @NonNull
  public final Button historyButton;

  /**
   * Значек точки А - отправления.
   */
  @NonNull
  public final ImageView imgA;

  /**
   * Значек точки Б - назначения.
   */
  @NonNull
  public final ImageView imgB;

  /**
   * Filled in bind from R.id.linearLayout10 and required like the other children; bind fails if it
   * is absent.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * Текст суммы заказа.
   */
  @NonNull
  public final TextView price;

  /**
   * Контейнер поиска.
   */
  @NonNull
  public final ConstraintLayout searchContainer;

  /**
   * Блок отображения короткого блока заказа.
   */
  @NonNull
  public final LinearLayout shortView;

  /**
   * Filled in bind from R.id.textView54; it is a required child, so bind throws if it is missing.
   */
  @NonNull
  public final TextView textView54;

  /**
   * Filled in bind from R.id.textView55; like textView54, bind requires it to be present.
   */
  @NonNull
  public final TextView textView55;

  /**
   * Время отправления.
   */
  @NonNull
  public final TextView timeA;

  /**
   * Время прибытия.
   */
  @NonNull
  public final TextView timeB;

  /**
   * Текст время в пути.
   */
  @NonNull
  public final TextView travelTime;

  /**
   * Private and used only by bind after all 16 lookups have succeeded, so no field can be null.
   * The argument order must match the order in which bind passes its locals.
   */
  private FragmentFinishFragmentMicrotransitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressA, @NonNull TextView addressB, @NonNull TextView alertDialogTitle,
      @NonNull CardView finishCard, @NonNull Button historyButton, @NonNull ImageView imgA,
      @NonNull ImageView imgB, @NonNull LinearLayout linearLayout10, @NonNull TextView price,
      @NonNull ConstraintLayout searchContainer, @NonNull LinearLayout shortView,
      @NonNull TextView textView54, @NonNull TextView textView55, @NonNull TextView timeA,
      @NonNull TextView timeB, @NonNull TextView travelTime) {
    this.rootView = rootView;
    this.addressA = addressA;
    this.addressB = addressB;
    this.alertDialogTitle = alertDialogTitle;
    this.finishCard = finishCard;
    this.historyButton = historyButton;
    this.imgA = imgA;
    this.imgB = imgB;
    this.linearLayout10 = linearLayout10;
    this.price = price;
    this.searchContainer = searchContainer;
    this.shortView = shortView;
    this.textView54 = textView54;
    this.textView55 = textView55;
    this.timeA = timeA;
    this.timeB = timeB;
    this.travelTime = travelTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishFragmentMicrotransitBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishFragmentMicrotransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the layout root, which bind expects, instead
    // of the parent. Attaching happens below only when asked for, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finish_fragment_microtransit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishFragmentMicrotransitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed.
    // Because checks run from addressA to travelTime, only the first missing view in that order is
    // reported, even if several are absent.
    missingId: {
      id = R.id.addressA;
      TextView addressA = ViewBindings.findChildViewById(rootView, id);
      if (addressA == null) {
        break missingId;
      }

      id = R.id.addressB;
      TextView addressB = ViewBindings.findChildViewById(rootView, id);
      if (addressB == null) {
        break missingId;
      }

      id = R.id.alertDialogTitle;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.finishCard;
      // The generic lookup casts to CardView on assignment; a view of another class under this id
      // throws a ClassCastException here instead of breaking out.
      CardView finishCard = ViewBindings.findChildViewById(rootView, id);
      if (finishCard == null) {
        break missingId;
      }

      id = R.id.historyButton;
      // Declared as Button, so the view under R.id.historyButton must be a Button or a subclass of
      // it.
      Button historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.imgA;
      ImageView imgA = ViewBindings.findChildViewById(rootView, id);
      if (imgA == null) {
        break missingId;
      }

      id = R.id.imgB;
      ImageView imgB = ViewBindings.findChildViewById(rootView, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.timeA;
      TextView timeA = ViewBindings.findChildViewById(rootView, id);
      if (timeA == null) {
        break missingId;
      }

      id = R.id.timeB;
      TextView timeB = ViewBindings.findChildViewById(rootView, id);
      if (timeB == null) {
        break missingId;
      }

      id = R.id.travelTime;
      TextView travelTime = ViewBindings.findChildViewById(rootView, id);
      if (travelTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with any other root type throws a
      // ClassCastException here.
      return new FragmentFinishFragmentMicrotransitBinding((LinearLayout) rootView, addressA,
          addressB, alertDialogTitle, finishCard, historyButton, imgA, imgB, linearLayout10, price,
          searchContainer, shortView, textView54, textView55, timeA, timeB, travelTime);
    }
    // Reached only through a break; getResourceName maps the int id to its full resource name, so,
    // for example, a missing price view is reported by the name of R.id.price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
