/*
 * Binds the views of the fragment_default layout into one holder object. The inflate overloads
 * build the view tree from that layout, optionally add it to a parent, and pass the root to bind.
 * bind looks up fourteen required child views by id and calls the private constructor only after
 * every lookup has succeeded, so every public field of a built instance is non-null. Callers can
 * inflate a fresh tree or bind one they already hold; either way the root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

/** The implementation of ViewBinding for fragment_default.xml. */
public final class FragmentDefaultBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  /** The view field for {@code default_blue_fast_img}. */
  @NonNull public final CheckBox defaultBlueFastImg;

  /** The view field for {@code default_blue_fast_layout}. */
  @NonNull public final RelativeLayout defaultBlueFastLayout;

  /** The view field for {@code default_blue_slowly_img}. */
  @NonNull public final CheckBox defaultBlueSlowlyImg;

  /** The view field for {@code default_blue_slowly_layout}. */
  @NonNull public final RelativeLayout defaultBlueSlowlyLayout;

  /** The view field for {@code default_confirm}. */
  @NonNull public final Button defaultConfirm;

  /** The view field for {@code default_green_fast_img}. */
  @NonNull public final CheckBox defaultGreenFastImg;

  /** The view field for {@code default_green_fast_layout}. */
  @NonNull public final RelativeLayout defaultGreenFastLayout;

  /** The view field for {@code default_green_slowly_img}. */
  @NonNull public final CheckBox defaultGreenSlowlyImg;

  /** The view field for {@code default_green_slowly_layout}. */
  @NonNull public final RelativeLayout defaultGreenSlowlyLayout;

  /** The view field for {@code default_red_fast_img}. */
  @NonNull public final CheckBox defaultRedFastImg;

  /** The view field for {@code default_red_fast_layout}. */
  @NonNull public final RelativeLayout defaultRedFastLayout;

  /** The view field for {@code default_red_slowly_img}. */
  @NonNull public final CheckBox defaultRedSlowlyImg;

  /** The view field for {@code default_red_slowly_layout}. */
  @NonNull public final RelativeLayout defaultRedSlowlyLayout;

  /** The view field for {@code defult_layout}. */
  @NonNull public final RelativeLayout defultLayout;

  /**
   * Private, so instances come only from bind, which has already checked each view; the
   * constructor stores references and does no checks of its own.
   */
  private FragmentDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox defaultBlueFastImg, @NonNull RelativeLayout defaultBlueFastLayout,
      @NonNull CheckBox defaultBlueSlowlyImg, @NonNull RelativeLayout defaultBlueSlowlyLayout,
      @NonNull Button defaultConfirm, @NonNull CheckBox defaultGreenFastImg,
      @NonNull RelativeLayout defaultGreenFastLayout, @NonNull CheckBox defaultGreenSlowlyImg,
      @NonNull RelativeLayout defaultGreenSlowlyLayout, @NonNull CheckBox defaultRedFastImg,
      @NonNull RelativeLayout defaultRedFastLayout, @NonNull CheckBox defaultRedSlowlyImg,
      @NonNull RelativeLayout defaultRedSlowlyLayout, @NonNull RelativeLayout defultLayout) {
    this.rootView = rootView;
    this.defaultBlueFastImg = defaultBlueFastImg;
    this.defaultBlueFastLayout = defaultBlueFastLayout;
    this.defaultBlueSlowlyImg = defaultBlueSlowlyImg;
    this.defaultBlueSlowlyLayout = defaultBlueSlowlyLayout;
    this.defaultConfirm = defaultConfirm;
    this.defaultGreenFastImg = defaultGreenFastImg;
    this.defaultGreenFastLayout = defaultGreenFastLayout;
    this.defaultGreenSlowlyImg = defaultGreenSlowlyImg;
    this.defaultGreenSlowlyLayout = defaultGreenSlowlyLayout;
    this.defaultRedFastImg = defaultRedFastImg;
    this.defaultRedFastLayout = defaultRedFastLayout;
    this.defaultRedSlowlyImg = defaultRedSlowlyImg;
    this.defaultRedSlowlyLayout = defaultRedSlowlyLayout;
    this.defultLayout = defultLayout;
  }

  /**
   * Returns the exact view that was passed to bind, not a copy or a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater ignores the root's layout_ attributes and attaches nothing,
   * so the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent without adding it. Attaching separately below keeps the returned view the
    // layout's own root; with attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_default, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view under rootView; findViewById searches rootView and all its
   * descendants. Lookups stop at the first absent view, and on success rootView is cast to
   * ConstraintLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  public static FragmentDefaultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still holding the resource id that was not found.
    missingId: {
      // Lookups run in this fixed order, and only the first gap is reported: if both
      // default_blue_fast_img and default_confirm were absent, the exception would name only
      // default_blue_fast_img.
      id = R.id.default_blue_fast_img;
      // findViewById casts its result to the declared type, so a view with this id but a class
      // other than CheckBox throws ClassCastException here instead of reaching the null check.
      CheckBox defaultBlueFastImg = rootView.findViewById(id);
      if (defaultBlueFastImg == null) {
        break missingId;
      }

      id = R.id.default_blue_fast_layout;
      RelativeLayout defaultBlueFastLayout = rootView.findViewById(id);
      if (defaultBlueFastLayout == null) {
        break missingId;
      }

      id = R.id.default_blue_slowly_img;
      CheckBox defaultBlueSlowlyImg = rootView.findViewById(id);
      if (defaultBlueSlowlyImg == null) {
        break missingId;
      }

      id = R.id.default_blue_slowly_layout;
      RelativeLayout defaultBlueSlowlyLayout = rootView.findViewById(id);
      if (defaultBlueSlowlyLayout == null) {
        break missingId;
      }

      id = R.id.default_confirm;
      Button defaultConfirm = rootView.findViewById(id);
      if (defaultConfirm == null) {
        break missingId;
      }

      id = R.id.default_green_fast_img;
      CheckBox defaultGreenFastImg = rootView.findViewById(id);
      if (defaultGreenFastImg == null) {
        break missingId;
      }

      id = R.id.default_green_fast_layout;
      RelativeLayout defaultGreenFastLayout = rootView.findViewById(id);
      if (defaultGreenFastLayout == null) {
        break missingId;
      }

      id = R.id.default_green_slowly_img;
      CheckBox defaultGreenSlowlyImg = rootView.findViewById(id);
      if (defaultGreenSlowlyImg == null) {
        break missingId;
      }

      id = R.id.default_green_slowly_layout;
      RelativeLayout defaultGreenSlowlyLayout = rootView.findViewById(id);
      if (defaultGreenSlowlyLayout == null) {
        break missingId;
      }

      id = R.id.default_red_fast_img;
      CheckBox defaultRedFastImg = rootView.findViewById(id);
      if (defaultRedFastImg == null) {
        break missingId;
      }

      id = R.id.default_red_fast_layout;
      RelativeLayout defaultRedFastLayout = rootView.findViewById(id);
      if (defaultRedFastLayout == null) {
        break missingId;
      }

      id = R.id.default_red_slowly_img;
      CheckBox defaultRedSlowlyImg = rootView.findViewById(id);
      if (defaultRedSlowlyImg == null) {
        break missingId;
      }

      id = R.id.default_red_slowly_layout;
      RelativeLayout defaultRedSlowlyLayout = rootView.findViewById(id);
      if (defaultRedSlowlyLayout == null) {
        break missingId;
      }

      id = R.id.defult_layout;
      RelativeLayout defultLayout = rootView.findViewById(id);
      if (defultLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the arguments follow the same order
      // as the constructor's parameters.
      return new FragmentDefaultBinding((ConstraintLayout) rootView, defaultBlueFastImg,
          defaultBlueFastLayout, defaultBlueSlowlyImg, defaultBlueSlowlyLayout, defaultConfirm,
          defaultGreenFastImg, defaultGreenFastLayout, defaultGreenSlowlyImg,
          defaultGreenSlowlyLayout, defaultRedFastImg, defaultRedFastLayout, defaultRedSlowlyImg,
          defaultRedSlowlyLayout, defultLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message names the missing view, so a
    // mismatch between layout and binding is visible at bind time rather than on first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
