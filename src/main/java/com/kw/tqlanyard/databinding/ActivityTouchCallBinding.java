/*
 * Binds the activity_touch_call layout into typed fields of one object: image views, a TextView,
 * five RelativeLayout groups and the included top_layout. Both inflate overloads end in bind,
 * which looks up twelve ids in a fixed order and wraps top_layout in a TopLayoutBinding. It
 * constructs the binding only when none of the twelve is missing. Several field names match those
 * in ActivityLldesignBinding, such as arrImg, useImg and topLayout, but each binding searches only
 * the root it is given.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityTouchCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrImg;

  /**
   * call120 and call120Layout come from two different ids, call120 and call_120_layout; the field
   * names alone do not show the underscore difference.
   */
  @NonNull
  public final TextView call120;

  @NonNull
  public final RelativeLayout call120Layout;

  @NonNull
  public final RelativeLayout famliyCall;

  @NonNull
  public final ImageView gyImg;

  @NonNull
  public final ImageView heaImg;

  @NonNull
  public final RelativeLayout policeCall;

  @NonNull
  public final RelativeLayout serviceCall;

  @NonNull
  public final RelativeLayout taxiCall;

  /**
   * Holds the nested binding, not the View found under top_layout.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final ImageView touchImg;

  @NonNull
  public final ImageView useImg;

  /**
   * Parameters arrive in the same order bind passes them. All are non-null because bind stops
   * before construction when any lookup fails.
   */
  private ActivityTouchCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrImg,
      @NonNull TextView call120, @NonNull RelativeLayout call120Layout,
      @NonNull RelativeLayout famliyCall, @NonNull ImageView gyImg, @NonNull ImageView heaImg,
      @NonNull RelativeLayout policeCall, @NonNull RelativeLayout serviceCall,
      @NonNull RelativeLayout taxiCall, @NonNull TopLayoutBinding topLayout,
      @NonNull ImageView touchImg, @NonNull ImageView useImg) {
    this.rootView = rootView;
    this.arrImg = arrImg;
    this.call120 = call120;
    this.call120Layout = call120Layout;
    this.famliyCall = famliyCall;
    this.gyImg = gyImg;
    this.heaImg = heaImg;
    this.policeCall = policeCall;
    this.serviceCall = serviceCall;
    this.taxiCall = taxiCall;
    this.topLayout = topLayout;
    this.touchImg = touchImg;
    this.useImg = useImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the root is added to parent afterwards,
   * so parent must be non-null in that case. Either way, the binding's root is the inflated
   * layout.
   */
  @NonNull
  public static ActivityTouchCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touch_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchCallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A break from any check leaves this block early. For example, with every view present except
    // police_call, control exits at that check with id equal to R.id.police_call. taxi_call and
    // the later ids are then never looked up.
    missingId: {
      id = R.id.arr_img;
      ImageView arrImg = rootView.findViewById(id);
      if (arrImg == null) {
        break missingId;
      }

      id = R.id.call120;
      TextView call120 = rootView.findViewById(id);
      if (call120 == null) {
        break missingId;
      }

      id = R.id.call_120_layout;
      RelativeLayout call120Layout = rootView.findViewById(id);
      if (call120Layout == null) {
        break missingId;
      }

      id = R.id.famliy_call;
      RelativeLayout famliyCall = rootView.findViewById(id);
      if (famliyCall == null) {
        break missingId;
      }

      id = R.id.gy_img;
      ImageView gyImg = rootView.findViewById(id);
      if (gyImg == null) {
        break missingId;
      }

      id = R.id.hea_img;
      ImageView heaImg = rootView.findViewById(id);
      if (heaImg == null) {
        break missingId;
      }

      id = R.id.police_call;
      RelativeLayout policeCall = rootView.findViewById(id);
      if (policeCall == null) {
        break missingId;
      }

      id = R.id.service_call;
      RelativeLayout serviceCall = rootView.findViewById(id);
      if (serviceCall == null) {
        break missingId;
      }

      id = R.id.taxi_call;
      RelativeLayout taxiCall = rootView.findViewById(id);
      if (taxiCall == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates, so touch_img and use_img are not checked
      // afterwards.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.touch_img;
      ImageView touchImg = rootView.findViewById(id);
      if (touchImg == null) {
        break missingId;
      }

      id = R.id.use_img;
      ImageView useImg = rootView.findViewById(id);
      if (useImg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ActivityTouchCallBinding((ConstraintLayout) rootView, arrImg, call120,
          call120Layout, famliyCall, gyImg, heaImg, policeCall, serviceCall, taxiCall,
          binding_topLayout, touchImg, useImg);
    }
    // getResourceName converts the failing id to its full name, so the message identifies the view
    // by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
