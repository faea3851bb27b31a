/*
 * Binds the views of the activity_lldesign layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated root to bind directly. bind looks up twenty-one children by id and wraps the top_layout
 * child in its own TopLayoutBinding. Only then does it run the private constructor, so every
 * public field is set once and never reassigned. getRoot returns that root, the view a caller
 * places on screen.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityLldesignBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrImg;

  @NonNull
  public final ConstraintLayout arrivalTip;

  @NonNull
  public final ImageView callImg;

  @NonNull
  public final ConstraintLayout callTip;

  @NonNull
  public final ImageView chargeImg;

  @NonNull
  public final ConstraintLayout chargeTip;

  @NonNull
  public final ImageView danImg;

  @NonNull
  public final ConstraintLayout danceTip;

  @NonNull
  public final ConstraintLayout healthTip;

  @NonNull
  public final ImageView medImg;

  @NonNull
  public final ConstraintLayout medTip;

  @NonNull
  public final ImageView messageImg;

  @NonNull
  public final ConstraintLayout messageTip;

  @NonNull
  public final ImageView nightImg;

  @NonNull
  public final ConstraintLayout nightTip;

  @NonNull
  public final ImageView onecallImg;

  @NonNull
  public final ImageView sosImg;

  @NonNull
  public final ConstraintLayout sosTip;

  /**
   * A nested binding for the included top_layout rather than a plain view, so the children of that
   * include are reached through this object.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final ConstraintLayout touchcallTip;

  @NonNull
  public final ImageView useImg;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is why each argument
   * can be marked non-null.
   */
  private ActivityLldesignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrImg,
      @NonNull ConstraintLayout arrivalTip, @NonNull ImageView callImg,
      @NonNull ConstraintLayout callTip, @NonNull ImageView chargeImg,
      @NonNull ConstraintLayout chargeTip, @NonNull ImageView danImg,
      @NonNull ConstraintLayout danceTip, @NonNull ConstraintLayout healthTip,
      @NonNull ImageView medImg, @NonNull ConstraintLayout medTip, @NonNull ImageView messageImg,
      @NonNull ConstraintLayout messageTip, @NonNull ImageView nightImg,
      @NonNull ConstraintLayout nightTip, @NonNull ImageView onecallImg,
      @NonNull ImageView sosImg, @NonNull ConstraintLayout sosTip,
      @NonNull TopLayoutBinding topLayout, @NonNull ConstraintLayout touchcallTip,
      @NonNull ImageView useImg) {
    this.rootView = rootView;
    this.arrImg = arrImg;
    this.arrivalTip = arrivalTip;
    this.callImg = callImg;
    this.callTip = callTip;
    this.chargeImg = chargeImg;
    this.chargeTip = chargeTip;
    this.danImg = danImg;
    this.danceTip = danceTip;
    this.healthTip = healthTip;
    this.medImg = medImg;
    this.medTip = medTip;
    this.messageImg = messageImg;
    this.messageTip = messageTip;
    this.nightImg = nightImg;
    this.nightTip = nightTip;
    this.onecallImg = onecallImg;
    this.sosImg = sosImg;
    this.sosTip = sosTip;
    this.topLayout = topLayout;
    this.touchcallTip = touchcallTip;
    this.useImg = useImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityLldesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent but never lets the inflater attach. Passing parent still lets the
   * inflater build layout parameters suited to that container, and the returned root is the layout
   * itself rather than the parent.
   */
  @NonNull
  public static ActivityLldesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lldesign, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id. A view that is present with the wrong
   * type fails instead with ClassCastException at its assignment. A root that is not a
   * ConstraintLayout fails at the cast before construction.
   */
  @NonNull
  public static ActivityLldesignBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A labelled block: any break skips the return and lands at the error path below, with id
    // still holding the failed lookup's id. For example, if arr_img is found but arrival_tip is
    // not, id equals R.id.arrival_tip when the block is left.
    missingId: {
      id = R.id.arr_img;
      ImageView arrImg = rootView.findViewById(id);
      if (arrImg == null) {
        break missingId;
      }

      id = R.id.arrival_tip;
      ConstraintLayout arrivalTip = rootView.findViewById(id);
      if (arrivalTip == null) {
        break missingId;
      }

      id = R.id.call_img;
      ImageView callImg = rootView.findViewById(id);
      if (callImg == null) {
        break missingId;
      }

      id = R.id.call_tip;
      ConstraintLayout callTip = rootView.findViewById(id);
      if (callTip == null) {
        break missingId;
      }

      id = R.id.charge_img;
      ImageView chargeImg = rootView.findViewById(id);
      if (chargeImg == null) {
        break missingId;
      }

      id = R.id.charge_tip;
      ConstraintLayout chargeTip = rootView.findViewById(id);
      if (chargeTip == null) {
        break missingId;
      }

      id = R.id.dan_img;
      ImageView danImg = rootView.findViewById(id);
      if (danImg == null) {
        break missingId;
      }

      id = R.id.dance_tip;
      ConstraintLayout danceTip = rootView.findViewById(id);
      if (danceTip == null) {
        break missingId;
      }

      id = R.id.health_tip;
      ConstraintLayout healthTip = rootView.findViewById(id);
      if (healthTip == null) {
        break missingId;
      }

      id = R.id.med_img;
      ImageView medImg = rootView.findViewById(id);
      if (medImg == null) {
        break missingId;
      }

      id = R.id.med_tip;
      ConstraintLayout medTip = rootView.findViewById(id);
      if (medTip == null) {
        break missingId;
      }

      id = R.id.message_img;
      ImageView messageImg = rootView.findViewById(id);
      if (messageImg == null) {
        break missingId;
      }

      id = R.id.message_tip;
      ConstraintLayout messageTip = rootView.findViewById(id);
      if (messageTip == null) {
        break missingId;
      }

      id = R.id.night_img;
      ImageView nightImg = rootView.findViewById(id);
      if (nightImg == null) {
        break missingId;
      }

      id = R.id.night_tip;
      ConstraintLayout nightTip = rootView.findViewById(id);
      if (nightTip == null) {
        break missingId;
      }

      id = R.id.onecall_img;
      ImageView onecallImg = rootView.findViewById(id);
      if (onecallImg == null) {
        break missingId;
      }

      id = R.id.sos_img;
      ImageView sosImg = rootView.findViewById(id);
      if (sosImg == null) {
        break missingId;
      }

      id = R.id.sos_tip;
      ConstraintLayout sosTip = rootView.findViewById(id);
      if (sosTip == null) {
        break missingId;
      }

      // Looked up as a plain View because only its wrapper binding is kept.
      id = R.id.top_layout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Delegates the nested layout's lookups to TopLayoutBinding.bind. Nothing here catches what
      // it throws, so a failure inside the include surfaces before touchcall_tip and use_img are
      // checked.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.touchcall_tip;
      ConstraintLayout touchcallTip = rootView.findViewById(id);
      if (touchcallTip == null) {
        break missingId;
      }

      id = R.id.use_img;
      ImageView useImg = rootView.findViewById(id);
      if (useImg == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout, matching the return
      // type of getRoot.
      return new ActivityLldesignBinding((ConstraintLayout) rootView, arrImg, arrivalTip, callImg,
          callTip, chargeImg, chargeTip, danImg, danceTip, healthTip, medImg, medTip, messageImg,
          messageTip, nightImg, nightTip, onecallImg, sosImg, sosTip, binding_topLayout,
          touchcallTip, useImg);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
