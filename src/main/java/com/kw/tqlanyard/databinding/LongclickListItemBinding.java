/*
 * Binds the longclick_list_item layout, whose ConstraintLayout root is also exposed as container,
 * plus an ImageView and a TextView found by id. inflate builds the tree and passes it to bind,
 * which casts the root, resolves the two children and throws naming the first one absent.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

/** The implementation of ViewBinding for longclick_list_item.xml. */
public final class LongclickListItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /** The root view of the layout. */
  @NonNull public final ConstraintLayout container;

  /** The view field for {@code img}. */
  @NonNull public final ImageView img;

  /** The view field for {@code name}. */
  @NonNull public final TextView name;

  private LongclickListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView img, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.img = img;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongclickListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongclickListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.longclick_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongclickListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // container is the root itself rather than a lookup, so it cannot be missing; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // If img were absent, the lookup for name would never run and the exception would name img.
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Both rootView and container refer to the same object; getRoot returns the former.
      return new LongclickListItemBinding((ConstraintLayout) rootView, container, img, name);
    }
    // The numeric id becomes its package:type/entry name for the message; an id unknown to these
    // resources throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
