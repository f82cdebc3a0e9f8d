/*
 * Gives typed access to the views of the fragment_full_message layout, whose root is a
 * CoordinatorLayout. The layout holds a top bar, title, station and route blocks, a source block,
 * view counters and a bottom panel with an image and a description. inflate builds the view tree
 * and passes its root to bind, and bind can also wrap a tree that already exists. bind resolves 20
 * children by id in a fixed order and throws on the first one it cannot find. messageRoot is not a
 * separate child: it is the root itself. Once built, the binding's fields never change.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Разметка фрагмента полного сообщения.
 */
public final class FragmentFullMessageBinding implements ViewBinding {
  /**
   * The root passed to bind. It is the same object as messageRoot and the value returned by
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Текст даты начала блока сообщения.
   */
  @NonNull
  public final TextView activeFromText;

  /**
   * Filled in bind from R.id.activeFromText2 and required; bind fails if it is absent.
   */
  @NonNull
  public final TextView activeFromText2;

  /**
   * Кнопка назад, вернуться на предыдущий фрагмент.
   */
  @NonNull
  public final ImageView arrowBack;

  /**
   * Текст описания в нижней части сообщения.
   */
  @NonNull
  public final TextView bottomMessageDescription;

  /**
   * Изображение в нижней части сообщения.
   */
  @NonNull
  public final ImageView bottomMessageImage;

  /**
   * Нижняя панель.
   */
  @NonNull
  public final LinearLayout bottomPanel;

  /**
   * Filled in bind from R.id.imageSetting; bind requires it to be present like every other child.
   */
  @NonNull
  public final ImageView imageSetting;

  /**
   * Информационная строка.
   */
  @NonNull
  public final LinearLayout infoRow;

  /**
   * Родительский блок разметки.
   */
  @NonNull
  public final CoordinatorLayout messageRoot;

  /**
   * Текст наименования станции.
   */
  @NonNull
  public final TextView nameStation;

  /**
   * Блок маршрута.
   */
  @NonNull
  public final LinearLayout routeLayout;

  /**
   * Иконка кнопки "Поделиться".
   */
  @NonNull
  public final ImageView shareButton;

  /**
   * Кнопка перехода к источнику сообщения.
   */
  @NonNull
  public final LinearLayout sourceButton;

  /**
   * Контейнер источника.
   */
  @NonNull
  public final LinearLayout sourceContainer;

  /**
   * Значок источника.
   */
  @NonNull
  public final ImageView sourceIcon;

  /**
   * Текст источника.
   */
  @NonNull
  public final TextView sourceText;

  /**
   * Блок остановки.
   */
  @NonNull
  public final LinearLayout stopLayout;

  /**
   * Заголовок полного сообщения.
   */
  @NonNull
  public final TextView title;

  /**
   * Верхняя панель.
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Число просмотров.
   */
  @NonNull
  public final TextView viewsCount;

  /**
   * Значок просмотров.
   */
  @NonNull
  public final ImageView viewsIcon;

  /**
   * Private, so bind is the only caller and passes views in this exact parameter order. Both
   * rootView and messageRoot receive the same CoordinatorLayout.
   */
  private FragmentFullMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView activeFromText, @NonNull TextView activeFromText2,
      @NonNull ImageView arrowBack, @NonNull TextView bottomMessageDescription,
      @NonNull ImageView bottomMessageImage, @NonNull LinearLayout bottomPanel,
      @NonNull ImageView imageSetting, @NonNull LinearLayout infoRow,
      @NonNull CoordinatorLayout messageRoot, @NonNull TextView nameStation,
      @NonNull LinearLayout routeLayout, @NonNull ImageView shareButton,
      @NonNull LinearLayout sourceButton, @NonNull LinearLayout sourceContainer,
      @NonNull ImageView sourceIcon, @NonNull TextView sourceText, @NonNull LinearLayout stopLayout,
      @NonNull TextView title, @NonNull ConstraintLayout topBar, @NonNull TextView viewsCount,
      @NonNull ImageView viewsIcon) {
    this.rootView = rootView;
    this.activeFromText = activeFromText;
    this.activeFromText2 = activeFromText2;
    this.arrowBack = arrowBack;
    this.bottomMessageDescription = bottomMessageDescription;
    this.bottomMessageImage = bottomMessageImage;
    this.bottomPanel = bottomPanel;
    this.imageSetting = imageSetting;
    this.infoRow = infoRow;
    this.messageRoot = messageRoot;
    this.nameStation = nameStation;
    this.routeLayout = routeLayout;
    this.shareButton = shareButton;
    this.sourceButton = sourceButton;
    this.sourceContainer = sourceContainer;
    this.sourceIcon = sourceIcon;
    this.sourceText = sourceText;
    this.stopLayout = stopLayout;
    this.title = title;
    this.topBar = topBar;
    this.viewsCount = viewsCount;
    this.viewsIcon = viewsIcon;
  }

  /**
   * Returns the same instance that is stored in messageRoot.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's root rather than the
    // parent. Attaching happens below only on request, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_full_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every step stores its id first, so a break leaves id naming the missing view. Since checks
    // run from activeFromText to viewsIcon, only the first absent view in that order is reported.
    missingId: {
      id = R.id.activeFromText;
      TextView activeFromText = ViewBindings.findChildViewById(rootView, id);
      if (activeFromText == null) {
        break missingId;
      }

      id = R.id.activeFromText2;
      TextView activeFromText2 = ViewBindings.findChildViewById(rootView, id);
      if (activeFromText2 == null) {
        break missingId;
      }

      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.bottomMessageDescription;
      TextView bottomMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageDescription == null) {
        break missingId;
      }

      id = R.id.bottomMessageImage;
      ImageView bottomMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageImage == null) {
        break missingId;
      }

      // The resource id is bottom_panel while the field is bottomPanel, so a search for the field
      // name will not find this id in the layout.
      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.imageSetting;
      ImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageSetting == null) {
        break missingId;
      }

      id = R.id.infoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // No lookup is done: the root is reused as messageRoot, so it cannot be missing. If the root
      // is not a CoordinatorLayout, the cast throws a ClassCastException before any later lookup
      // runs.
      CoordinatorLayout messageRoot = (CoordinatorLayout) rootView;

      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      id = R.id.routeLayout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.sourceButton;
      LinearLayout sourceButton = ViewBindings.findChildViewById(rootView, id);
      if (sourceButton == null) {
        break missingId;
      }

      id = R.id.sourceContainer;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.sourceIcon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.stopLayout;
      LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The generic lookup casts to ConstraintLayout on assignment; a view of another class under
      // R.id.topBar throws a ClassCastException instead of reaching the break.
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewsCount;
      TextView viewsCount = ViewBindings.findChildViewById(rootView, id);
      if (viewsCount == null) {
        break missingId;
      }

      id = R.id.viewsIcon;
      ImageView viewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewsIcon == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as messageRoot.
      return new FragmentFullMessageBinding((CoordinatorLayout) rootView, activeFromText,
          activeFromText2, arrowBack, bottomMessageDescription, bottomMessageImage, bottomPanel,
          imageSetting, infoRow, messageRoot, nameStation, routeLayout, shareButton, sourceButton,
          sourceContainer, sourceIcon, sourceText, stopLayout, title, topBar, viewsCount,
          viewsIcon);
    }
    // Reached only through a break; getResourceName turns the stored int id into its full resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
