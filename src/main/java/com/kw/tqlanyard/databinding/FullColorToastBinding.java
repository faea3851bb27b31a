/*
 * Binds the views of the full_color_toast layout. inflate creates the tree from that layout and
 * hands its root to bind, which looks up four child views by id and reuses the root itself as
 * colorToastView. The constructor runs only after every lookup succeeds, so every field is
 * non-null. The root must be a RelativeLayout.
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

/** The implementation of ViewBinding for full_color_toast.xml. */
public final class FullColorToastBinding implements ViewBinding {
  /**
   * Same object as colorToastView; it is kept separately so getRoot satisfies ViewBinding.
   */
  @NonNull private final RelativeLayout rootView;

  /** The view field for {@code color_toast_description}. */
  @NonNull public final TextView colorToastDescription;

  /** The view field for {@code color_toast_image}. */
  @NonNull public final ImageView colorToastImage;

  /** The view field for {@code color_toast_text}. */
  @NonNull public final TextView colorToastText;

  /** The root view of the layout. */
  @NonNull public final RelativeLayout colorToastView;

  /** The view field for {@code custom_text_view}. */
  @NonNull public final LinearLayout customTextView;

  private FullColorToastBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colorToastDescription, @NonNull ImageView colorToastImage,
      @NonNull TextView colorToastText, @NonNull RelativeLayout colorToastView,
      @NonNull LinearLayout customTextView) {
    this.rootView = rootView;
    this.colorToastDescription = colorToastDescription;
    this.colorToastImage = colorToastImage;
    this.colorToastText = colorToastText;
    this.colorToastView = colorToastView;
    this.customTextView = customTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullColorToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullColorToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachToRoot stays false so the returned root is the
    // toast layout itself, and attaching is left to the explicit addView step.
    View root = inflater.inflate(R.layout.full_color_toast, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullColorToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.color_toast_description;
      TextView colorToastDescription = rootView.findViewById(id);
      if (colorToastDescription == null) {
        break missingId;
      }

      id = R.id.color_toast_image;
      ImageView colorToastImage = rootView.findViewById(id);
      if (colorToastImage == null) {
        break missingId;
      }

      id = R.id.color_toast_text;
      TextView colorToastText = rootView.findViewById(id);
      if (colorToastText == null) {
        break missingId;
      }

      // colorToastView is the root cast, not a lookup, so it cannot be missing and is identical to
      // rootView. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout colorToastView = (RelativeLayout) rootView;

      id = R.id.custom_text_view;
      LinearLayout customTextView = rootView.findViewById(id);
      if (customTextView == null) {
        break missingId;
      }

      return new FullColorToastBinding((RelativeLayout) rootView, colorToastDescription,
          colorToastImage, colorToastText, colorToastView, customTextView);
    }
    // Converts the failing id to its package:type/entry name for the exception message; an id
    // unknown to these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
