/*
 * Binds the activity_main layout, whose root is a RelativeLayout rather than a ConstraintLayout.
 * bind checks five ids: a RadioGroup, a LinearLayout, a FrameLayout and two views of the project's
 * own CustomizeRadioButton class. It then constructs the binding. getRoot is declared to return
 * RelativeLayout, narrowing the View return type of the ViewBinding interface.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;
import com.kw.tqlanyard.view.radiobutton.CustomizeRadioButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup blinkRadiogroup;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Of the project's own CustomizeRadioButton class, so bind fails with ClassCastException if the
   * layout places a plain RadioButton under this id.
   */
  @NonNull
  public final CustomizeRadioButton function;

  @NonNull
  public final CustomizeRadioButton mine;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RadioGroup blinkRadiogroup,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull CustomizeRadioButton function, @NonNull CustomizeRadioButton mine) {
    this.rootView = rootView;
    this.blinkRadiogroup = blinkRadiogroup;
    this.bottomLayout = bottomLayout;
    this.fragmentContainer = fragmentContainer;
    this.function = function;
    this.mine = mine;
  }

  /**
   * Covariant return: callers get a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation. Attaching is a separate addView
   * call, which needs parent to be non-null.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Checks run in the order listed; with fragment_container and mine both missing, the error
    // names fragment_container.
    missingId: {
      id = R.id.blink_radiogroup;
      RadioGroup blinkRadiogroup = rootView.findViewById(id);
      if (blinkRadiogroup == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.function;
      CustomizeRadioButton function = rootView.findViewById(id);
      if (function == null) {
        break missingId;
      }

      id = R.id.mine;
      CustomizeRadioButton mine = rootView.findViewById(id);
      if (mine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here even after all five lookups pass.
      return new ActivityMainBinding((RelativeLayout) rootView, blinkRadiogroup, bottomLayout,
          fragmentContainer, function, mine);
    }
    // Reached only after a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
