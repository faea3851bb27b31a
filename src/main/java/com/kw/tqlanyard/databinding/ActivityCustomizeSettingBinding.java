/*
 * Gives typed access to the views of the activity_customize_setting layout, so callers do not
 * repeat id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up each required id in a fixed order, wraps the included top bar in its own
 * TopLayoutBinding, and hands everything to the private constructor. All fields are final, and
 * getRoot returns the same RelativeLayout that bind received. If any required id is absent, bind
 * throws rather than returning a partly filled object.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;
import com.kw.tqlanyard.view.seekbar.IndicatorSeekBar;

/**
 * 自定义设置界面
 *
 */
public final class ActivityCustomizeSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton alwaysBright;

  @NonNull
  public final ConstraintLayout colorLayout;

  @NonNull
  public final Button confirm;

  /**
   * This is not a separate child view: bind stores the root view itself here, so cusLayout and
   * getRoot() are the same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout cusLayout;

  @NonNull
  public final RadioGroup cusRadiogroup;

  @NonNull
  public final CheckBox customizeBlueImg;

  @NonNull
  public final RelativeLayout customizeBlueLayout;

  @NonNull
  public final CheckBox customizeGreenImg;

  @NonNull
  public final RelativeLayout customizeGreenLayout;

  @NonNull
  public final CheckBox customizeRedImg;

  @NonNull
  public final RelativeLayout customizeRedLayout;

  @NonNull
  public final Button delete;

  @NonNull
  public final AppCompatRadioButton flicker;

  @NonNull
  public final TextView flickerTitle;

  @NonNull
  public final EditText name;

  @NonNull
  public final ConstraintLayout speedLayour;

  @NonNull
  public final ConstraintLayout speedLayourTitle;

  @NonNull
  public final IndicatorSeekBar speedSeekbar;

  /**
   * Holds a nested binding for the included top bar rather than a raw view; the views inside it
   * are resolved by TopLayoutBinding.bind while bind runs.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ActivityCustomizeSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton alwaysBright, @NonNull ConstraintLayout colorLayout,
      @NonNull Button confirm, @NonNull RelativeLayout cusLayout,
      @NonNull RadioGroup cusRadiogroup, @NonNull CheckBox customizeBlueImg,
      @NonNull RelativeLayout customizeBlueLayout, @NonNull CheckBox customizeGreenImg,
      @NonNull RelativeLayout customizeGreenLayout, @NonNull CheckBox customizeRedImg,
      @NonNull RelativeLayout customizeRedLayout, @NonNull Button delete,
      @NonNull AppCompatRadioButton flicker, @NonNull TextView flickerTitle,
      @NonNull EditText name, @NonNull ConstraintLayout speedLayour,
      @NonNull ConstraintLayout speedLayourTitle, @NonNull IndicatorSeekBar speedSeekbar,
      @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.alwaysBright = alwaysBright;
    this.colorLayout = colorLayout;
    this.confirm = confirm;
    this.cusLayout = cusLayout;
    this.cusRadiogroup = cusRadiogroup;
    this.customizeBlueImg = customizeBlueImg;
    this.customizeBlueLayout = customizeBlueLayout;
    this.customizeGreenImg = customizeGreenImg;
    this.customizeGreenLayout = customizeGreenLayout;
    this.customizeRedImg = customizeRedImg;
    this.customizeRedLayout = customizeRedLayout;
    this.delete = delete;
    this.flicker = flicker;
    this.flickerTitle = flickerTitle;
    this.name = name;
    this.speedLayour = speedLayour;
    this.speedLayourTitle = speedLayourTitle;
    this.speedSeekbar = speedSeekbar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true. The parent is then used only
    // to build layout params, and root is the layout's own top view rather than the parent that an
    // attaching inflate would return. The addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_customize_setting, parent, false);
    // Calling this with attachToParent true and a null parent fails at parent.addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout and fills every field from it. rootView must be
   * a RelativeLayout, because it is cast for both the root and cusLayout; any other type throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityCustomizeSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    // Each findViewById searches rootView and its descendants. If an id is present but the view
    // has a different class, the assignment to the typed local throws ClassCastException instead
    // of breaking out.
    missingId: {
      id = R.id.always_bright;
      AppCompatRadioButton alwaysBright = rootView.findViewById(id);
      if (alwaysBright == null) {
        break missingId;
      }

      id = R.id.color_layout;
      ConstraintLayout colorLayout = rootView.findViewById(id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // No lookup is made for this field: the root is cast and reused, so it can never be reported
      // as missing.
      RelativeLayout cusLayout = (RelativeLayout) rootView;

      id = R.id.cus_radiogroup;
      RadioGroup cusRadiogroup = rootView.findViewById(id);
      if (cusRadiogroup == null) {
        break missingId;
      }

      id = R.id.customize_blue_img;
      CheckBox customizeBlueImg = rootView.findViewById(id);
      if (customizeBlueImg == null) {
        break missingId;
      }

      id = R.id.customize_blue_layout;
      RelativeLayout customizeBlueLayout = rootView.findViewById(id);
      if (customizeBlueLayout == null) {
        break missingId;
      }

      id = R.id.customize_green_img;
      CheckBox customizeGreenImg = rootView.findViewById(id);
      if (customizeGreenImg == null) {
        break missingId;
      }

      id = R.id.customize_green_layout;
      RelativeLayout customizeGreenLayout = rootView.findViewById(id);
      if (customizeGreenLayout == null) {
        break missingId;
      }

      id = R.id.customize_red_img;
      CheckBox customizeRedImg = rootView.findViewById(id);
      if (customizeRedImg == null) {
        break missingId;
      }

      id = R.id.customize_red_layout;
      RelativeLayout customizeRedLayout = rootView.findViewById(id);
      if (customizeRedLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.flicker;
      AppCompatRadioButton flicker = rootView.findViewById(id);
      if (flicker == null) {
        break missingId;
      }

      id = R.id.flicker_title;
      TextView flickerTitle = rootView.findViewById(id);
      if (flickerTitle == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.speed_layour;
      ConstraintLayout speedLayour = rootView.findViewById(id);
      if (speedLayour == null) {
        break missingId;
      }

      id = R.id.speed_layour_title;
      ConstraintLayout speedLayourTitle = rootView.findViewById(id);
      if (speedLayourTitle == null) {
        break missingId;
      }

      id = R.id.speed_seekbar;
      IndicatorSeekBar speedSeekbar = rootView.findViewById(id);
      if (speedSeekbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View, because the next line wraps the included layout in its own
      // binding class.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // Reached only when every lookup above has succeeded, so all constructor arguments are
      // non-null.
      return new ActivityCustomizeSettingBinding((RelativeLayout) rootView, alwaysBright,
          colorLayout, confirm, cusLayout, cusRadiogroup, customizeBlueImg, customizeBlueLayout,
          customizeGreenImg, customizeGreenLayout, customizeRedImg, customizeRedLayout, delete,
          flicker, flickerTitle, name, speedLayour, speedLayourTitle, speedSeekbar,
          binding_topLayout);
    }
    // Reached only through a break, with id holding the first absent id in lookup order. For
    // example, if both flicker and name are missing, flicker is reported because it is checked
    // first. getResourceName turns the int into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message names the missing layout id, so the failure points at that
    // id rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
