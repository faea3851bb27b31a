/*
 * Binds the activity_long_click_setting layout: a RecyclerView, a save Button, and the included
 * top_layout wrapped in its own TopLayoutBinding. Both inflate overloads end in bind, which builds
 * the object only after all three lookups succeed.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityLongClickSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView longclickRecyclerview;

  @NonNull
  public final Button save;

  /**
   * Nested binding for the include, built from the view found under top_layout.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  private ActivityLongClickSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView longclickRecyclerview, @NonNull Button save,
      @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.longclickRecyclerview = longclickRecyclerview;
    this.save = save;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongClickSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongClickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters. addView below
    // attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_long_click_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongClickSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Three checks run in order; if the RecyclerView and save are both missing, the message names
    // longclick_recyclerview.
    missingId: {
      id = R.id.longclick_recyclerview;
      RecyclerView longclickRecyclerview = rootView.findViewById(id);
      if (longclickRecyclerview == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after top_layout is found; errors from inside TopLayoutBinding.bind propagate
      // uncaught.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      return new ActivityLongClickSettingBinding((ConstraintLayout) rootView, longclickRecyclerview,
          save, binding_topLayout);
    }
    // Turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
