/*
 * Binds the motion_toast layout: a RelativeLayout root, also exposed as motionToastView, and five
 * children found by id. inflate creates the tree and passes it to bind, which resolves the
 * children in order and either builds the holder or throws naming the first absent id. The root is
 * reused rather than looked up, so only the five children can trigger the missing-view error.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

/** The implementation of ViewBinding for motion_toast.xml. */
public final class MotionToastBinding implements ViewBinding {
  /**
   * Same object as motionToastView; kept so getRoot can return it for ViewBinding.
   */
  @NonNull private final RelativeLayout rootView;

  /** The view field for {@code colorView}. */
  @NonNull public final View colorView;

  /** The view field for {@code custom_text_view}. */
  @NonNull public final LinearLayout customTextView;

  /** The view field for {@code custom_toast_description}. */
  @NonNull public final TextView customToastDescription;

  /** The view field for {@code custom_toast_image}. */
  @NonNull public final ImageView customToastImage;

  /** The view field for {@code custom_toast_text}. */
  @NonNull public final TextView customToastText;

  /** The root view of the layout. */
  @NonNull public final RelativeLayout motionToastView;

  /**
   * Private; bind supplies only non-null views, so the constructor just stores them.
   */
  private MotionToastBinding(@NonNull RelativeLayout rootView, @NonNull View colorView,
      @NonNull LinearLayout customTextView, @NonNull TextView customToastDescription,
      @NonNull ImageView customToastImage, @NonNull TextView customToastText,
      @NonNull RelativeLayout motionToastView) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.customTextView = customTextView;
    this.customToastDescription = customToastDescription;
    this.customToastImage = customToastImage;
    this.customToastText = customToastText;
    this.motionToastView = motionToastView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotionToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the toast layout, with parent used only for
    // LayoutParams; attaching happens in the next step.
    View root = inflater.inflate(R.layout.motion_toast, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Checked first: if colorView and custom_toast_text were both absent, only colorView would
      // be reported.
      id = R.id.colorView;
      // Declared as plain View, so any view class with this id passes; only its absence fails the
      // check.
      View colorView = rootView.findViewById(id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.custom_text_view;
      LinearLayout customTextView = rootView.findViewById(id);
      if (customTextView == null) {
        break missingId;
      }

      id = R.id.custom_toast_description;
      TextView customToastDescription = rootView.findViewById(id);
      if (customToastDescription == null) {
        break missingId;
      }

      id = R.id.custom_toast_image;
      ImageView customToastImage = rootView.findViewById(id);
      if (customToastImage == null) {
        break missingId;
      }

      id = R.id.custom_toast_text;
      TextView customToastText = rootView.findViewById(id);
      if (customToastText == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it cannot be missing; the cast throws
      // ClassCastException when the root is not a RelativeLayout.
      RelativeLayout motionToastView = (RelativeLayout) rootView;

      return new MotionToastBinding((RelativeLayout) rootView, colorView, customTextView,
          customToastDescription, customToastImage, customToastText, motionToastView);
    }
    // Turns the failing id into its package:type/entry name for the message; unknown ids make this
    // call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
