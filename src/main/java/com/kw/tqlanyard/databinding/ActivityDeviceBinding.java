/*
 * Gives typed access to the activity_device layout: several ConstraintLayout panels with their
 * images, message texts and buttons, plus the included top bar. inflate builds the tree, and bind
 * resolves sixteen child views and the nested top bar binding in fixed order. The private
 * constructor then stores them as final fields. The binding itself changes no visibility or other
 * state of these views. A missing id makes bind throw instead of returning.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectSuccess;

  @NonNull
  public final ConstraintLayout connectedLayout;

  @NonNull
  public final ImageView connectingImg;

  @NonNull
  public final ConstraintLayout connectingLayout;

  @NonNull
  public final ConstraintLayout errorConnectLayout;

  @NonNull
  public final TextView errorConnectMessage;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final ImageView imvAnim;

  @NonNull
  public final ImageView loadingBg;

  /**
   * start, startConnect and startScan are three separate Buttons with distinct ids, and bind
   * requires all three.
   */
  @NonNull
  public final Button start;

  @NonNull
  public final Button startConnect;

  @NonNull
  public final ConstraintLayout startConnectLayout;

  @NonNull
  public final TextView startConnectMessage;

  @NonNull
  public final Button startScan;

  @NonNull
  public final ImageView tipErrorImg;

  @NonNull
  public final ImageView tipImg;

  /**
   * Holds the nested binding for the included top bar, produced by TopLayoutBinding.bind.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  /**
   * The constructor is private, so instances come only from bind, once every view has been found.
   */
  private ActivityDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectSuccess, @NonNull ConstraintLayout connectedLayout,
      @NonNull ImageView connectingImg, @NonNull ConstraintLayout connectingLayout,
      @NonNull ConstraintLayout errorConnectLayout, @NonNull TextView errorConnectMessage,
      @NonNull TextView errorTip, @NonNull ImageView imvAnim, @NonNull ImageView loadingBg,
      @NonNull Button start, @NonNull Button startConnect,
      @NonNull ConstraintLayout startConnectLayout, @NonNull TextView startConnectMessage,
      @NonNull Button startScan, @NonNull ImageView tipErrorImg, @NonNull ImageView tipImg,
      @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.connectSuccess = connectSuccess;
    this.connectedLayout = connectedLayout;
    this.connectingImg = connectingImg;
    this.connectingLayout = connectingLayout;
    this.errorConnectLayout = errorConnectLayout;
    this.errorConnectMessage = errorConnectMessage;
    this.errorTip = errorTip;
    this.imvAnim = imvAnim;
    this.loadingBg = loadingBg;
    this.start = start;
    this.startConnect = startConnect;
    this.startConnectLayout = startConnectLayout;
    this.startConnectMessage = startConnectMessage;
    this.startScan = startScan;
    this.tipErrorImg = tipErrorImg;
    this.tipImg = tipImg;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the layout's own top view. When requested, attaching is
    // done by the explicit addView.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills every field from an already inflated root, which must be a ConstraintLayout because it
   * is cast before construction.
   */
  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.connect_success;
      ImageView connectSuccess = rootView.findViewById(id);
      if (connectSuccess == null) {
        break missingId;
      }

      id = R.id.connected_layout;
      ConstraintLayout connectedLayout = rootView.findViewById(id);
      if (connectedLayout == null) {
        break missingId;
      }

      id = R.id.connecting_img;
      ImageView connectingImg = rootView.findViewById(id);
      if (connectingImg == null) {
        break missingId;
      }

      id = R.id.connecting_layout;
      ConstraintLayout connectingLayout = rootView.findViewById(id);
      if (connectingLayout == null) {
        break missingId;
      }

      id = R.id.error_connect_layout;
      ConstraintLayout errorConnectLayout = rootView.findViewById(id);
      if (errorConnectLayout == null) {
        break missingId;
      }

      id = R.id.error_connect_message;
      TextView errorConnectMessage = rootView.findViewById(id);
      if (errorConnectMessage == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.imv_anim;
      ImageView imvAnim = rootView.findViewById(id);
      if (imvAnim == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      ImageView loadingBg = rootView.findViewById(id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.start;
      // The id name start is shared with ActivityDetectBinding, but here the view is typed as a
      // Button. A view of another class under this id throws ClassCastException rather than being
      // reported as missing.
      Button start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_connect;
      Button startConnect = rootView.findViewById(id);
      if (startConnect == null) {
        break missingId;
      }

      id = R.id.start_connect_layout;
      ConstraintLayout startConnectLayout = rootView.findViewById(id);
      if (startConnectLayout == null) {
        break missingId;
      }

      id = R.id.start_connect_message;
      TextView startConnectMessage = rootView.findViewById(id);
      if (startConnectMessage == null) {
        break missingId;
      }

      id = R.id.start_scan;
      Button startScan = rootView.findViewById(id);
      if (startScan == null) {
        break missingId;
      }

      id = R.id.tip_error_img;
      ImageView tipErrorImg = rootView.findViewById(id);
      if (tipErrorImg == null) {
        break missingId;
      }

      id = R.id.tip_img;
      ImageView tipImg = rootView.findViewById(id);
      if (tipImg == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View, because the nested binding below resolves the included layout's
      // own children.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // Reached only when all seventeen lookups have succeeded, so every constructor argument is
      // non-null.
      return new ActivityDeviceBinding((ConstraintLayout) rootView, connectSuccess,
          connectedLayout, connectingImg, connectingLayout, errorConnectLayout, errorConnectMessage,
          errorTip, imvAnim, loadingBg, start, startConnect, startConnectLayout,
          startConnectMessage, startScan, tipErrorImg, tipImg, binding_topLayout);
    }
    // Reached only through a break, with id holding the first absent id in lookup order. For
    // example, if both start_scan and tip_img are missing, start_scan is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
