/*
 * Binds the twelve required views of the function_fragment layout, mixing ImageViews and
 * RelativeLayouts, under a ConstraintLayout root. The inflate overloads produce the tree and pass
 * it to bind. bind resolves each id in turn and either builds the immutable holder or throws
 * naming the first id it could not find. Once an instance exists, every field refers to a view
 * that was present in that tree.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

/** The implementation of ViewBinding for function_fragment.xml. */
public final class FunctionFragmentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  /** The view field for {@code arr_img}. */
  @NonNull public final ImageView arrImg;

  /** The view field for {@code function_set_layout}. */
  @NonNull public final RelativeLayout functionSetLayout;

  /** The view field for {@code gy_img}. */
  @NonNull public final ImageView gyImg;

  /** The view field for {@code hea_img}. */
  @NonNull public final ImageView heaImg;

  /** The view field for {@code heart_check_layout}. */
  @NonNull public final RelativeLayout heartCheckLayout;

  /** The view field for {@code ll_design}. */
  @NonNull public final RelativeLayout llDesign;

  /** The view field for {@code med_img}. */
  @NonNull public final ImageView medImg;

  /** The view field for {@code oxy_blood}. */
  @NonNull public final RelativeLayout oxyBlood;

  /** The view field for {@code touch_call_layout}. */
  @NonNull public final RelativeLayout touchCallLayout;

  /** The view field for {@code touch_img}. */
  @NonNull public final ImageView touchImg;

  /** The view field for {@code use_img}. */
  @NonNull public final ImageView useImg;

  /** The view field for {@code use_tutorial}. */
  @NonNull public final RelativeLayout useTutorial;

  /**
   * Only bind calls this, after checking every argument for null; the constructor just copies
   * references.
   */
  private FunctionFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrImg,
      @NonNull RelativeLayout functionSetLayout, @NonNull ImageView gyImg,
      @NonNull ImageView heaImg, @NonNull RelativeLayout heartCheckLayout,
      @NonNull RelativeLayout llDesign, @NonNull ImageView medImg,
      @NonNull RelativeLayout oxyBlood, @NonNull RelativeLayout touchCallLayout,
      @NonNull ImageView touchImg, @NonNull ImageView useImg,
      @NonNull RelativeLayout useTutorial) {
    this.rootView = rootView;
    this.arrImg = arrImg;
    this.functionSetLayout = functionSetLayout;
    this.gyImg = gyImg;
    this.heaImg = heaImg;
    this.heartCheckLayout = heartCheckLayout;
    this.llDesign = llDesign;
    this.medImg = medImg;
    this.oxyBlood = oxyBlood;
    this.touchCallLayout = touchCallLayout;
    this.touchImg = touchImg;
    this.useImg = useImg;
    this.useTutorial = useTutorial;
  }

  /**
   * Returns the view originally given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes get no LayoutParams and nothing is attached;
   * the caller adds the root to a hierarchy.
   */
  @NonNull
  public static FunctionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses parent only to build LayoutParams and returns the
    // layout's root; otherwise it would return parent.
    View root = inflater.inflate(R.layout.function_fragment, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called directly on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its whole subtree. A view whose id matches but whose class
   * differs from the declared type throws ClassCastException at the assignment, not at the null
   * check.
   */
  @NonNull
  public static FunctionFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Each failed lookup leaves this labeled block early with id set to the missing resource,
    // skipping the return.
    missingId: {
      // Order matters for diagnosis: if arr_img and use_tutorial were both absent, only arr_img
      // would be reported.
      id = R.id.arr_img;
      ImageView arrImg = rootView.findViewById(id);
      if (arrImg == null) {
        break missingId;
      }

      id = R.id.function_set_layout;
      RelativeLayout functionSetLayout = rootView.findViewById(id);
      if (functionSetLayout == null) {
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

      id = R.id.heart_check_layout;
      RelativeLayout heartCheckLayout = rootView.findViewById(id);
      if (heartCheckLayout == null) {
        break missingId;
      }

      id = R.id.ll_design;
      RelativeLayout llDesign = rootView.findViewById(id);
      if (llDesign == null) {
        break missingId;
      }

      id = R.id.med_img;
      ImageView medImg = rootView.findViewById(id);
      if (medImg == null) {
        break missingId;
      }

      id = R.id.oxy_blood;
      RelativeLayout oxyBlood = rootView.findViewById(id);
      if (oxyBlood == null) {
        break missingId;
      }

      id = R.id.touch_call_layout;
      RelativeLayout touchCallLayout = rootView.findViewById(id);
      if (touchCallLayout == null) {
        break missingId;
      }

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

      id = R.id.use_tutorial;
      RelativeLayout useTutorial = rootView.findViewById(id);
      if (useTutorial == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView is cast to ConstraintLayout here,
      // so any other root type throws ClassCastException.
      return new FunctionFragmentBinding((ConstraintLayout) rootView, arrImg, functionSetLayout,
          gyImg, heaImg, heartCheckLayout, llDesign, medImg, oxyBlood, touchCallLayout, touchImg,
          useImg, useTutorial);
    }
    // Produces the package:type/entry name of the failing id for the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
