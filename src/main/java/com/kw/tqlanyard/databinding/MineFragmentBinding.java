/*
 * Binds the mine_fragment layout, whose root is a ScrollView holding twelve required views:
 * TextViews, ImageViews and ConstraintLayout sections. The inflate overloads create the tree and
 * pass it to bind. bind looks up each id below the root and constructs the holder only when all
 * are present, otherwise throwing with the first missing id's name.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

/** The implementation of ViewBinding for mine_fragment.xml. */
public final class MineFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that class; getRoot returns it as such.
   */
  @NonNull private final ScrollView rootView;

  /** The view field for {@code account}. */
  @NonNull public final TextView account;

  /** The view field for {@code arr_img}. */
  @NonNull public final ImageView arrImg;

  /** The view field for {@code device_layout}. */
  @NonNull public final ConstraintLayout deviceLayout;

  /** The view field for {@code famliy_layout}. */
  @NonNull public final ConstraintLayout famliyLayout;

  /** The view field for {@code gy_img}. */
  @NonNull public final ImageView gyImg;

  /** The view field for {@code head_bg}. */
  @NonNull public final ImageView headBg;

  /** The view field for {@code head_img}. */
  @NonNull public final ImageView headImg;

  /** The view field for {@code healthy_layout}. */
  @NonNull public final ConstraintLayout healthyLayout;

  /** The view field for {@code med_img}. */
  @NonNull public final ImageView medImg;

  /** The view field for {@code name}. */
  @NonNull public final TextView name;

  /** The view field for {@code service_layout}. */
  @NonNull public final ConstraintLayout serviceLayout;

  /** The view field for {@code touch_img}. */
  @NonNull public final ImageView touchImg;

  /**
   * Reached only through bind, which guarantees every argument is non-null.
   */
  private MineFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView account,
      @NonNull ImageView arrImg, @NonNull ConstraintLayout deviceLayout,
      @NonNull ConstraintLayout famliyLayout, @NonNull ImageView gyImg,
      @NonNull ImageView headBg, @NonNull ImageView headImg,
      @NonNull ConstraintLayout healthyLayout, @NonNull ImageView medImg, @NonNull TextView name,
      @NonNull ConstraintLayout serviceLayout, @NonNull ImageView touchImg) {
    this.rootView = rootView;
    this.account = account;
    this.arrImg = arrImg;
    this.deviceLayout = deviceLayout;
    this.famliyLayout = famliyLayout;
    this.gyImg = gyImg;
    this.headBg = headBg;
    this.headImg = headImg;
    this.healthyLayout = healthyLayout;
    this.medImg = medImg;
    this.name = name;
    this.serviceLayout = serviceLayout;
    this.touchImg = touchImg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent LayoutParams; the caller must attach the root.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only to build the root's LayoutParams; attachToRoot stays false so
    // inflate returns the ScrollView rather than parent.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    // A null parent combined with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A ScrollView holds one direct child, so these views live deeper in the tree; findViewById
   * still reaches them because it searches the whole subtree.
   */
  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // A failed lookup breaks out of this block with id holding the missing resource, skipping
    // construction.
    missingId: {
      // Checked first, so if account and touch_img were both absent, only account would be named
      // in the exception.
      id = R.id.account;
      // The result is cast to the declared type at assignment, so a matching id on a different
      // view class throws ClassCastException instead of reaching the null check.
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.arr_img;
      ImageView arrImg = rootView.findViewById(id);
      if (arrImg == null) {
        break missingId;
      }

      id = R.id.device_layout;
      ConstraintLayout deviceLayout = rootView.findViewById(id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.famliy_layout;
      ConstraintLayout famliyLayout = rootView.findViewById(id);
      if (famliyLayout == null) {
        break missingId;
      }

      id = R.id.gy_img;
      ImageView gyImg = rootView.findViewById(id);
      if (gyImg == null) {
        break missingId;
      }

      id = R.id.head_bg;
      ImageView headBg = rootView.findViewById(id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.healthy_layout;
      ConstraintLayout healthyLayout = rootView.findViewById(id);
      if (healthyLayout == null) {
        break missingId;
      }

      id = R.id.med_img;
      ImageView medImg = rootView.findViewById(id);
      if (medImg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.service_layout;
      ConstraintLayout serviceLayout = rootView.findViewById(id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.touch_img;
      ImageView touchImg = rootView.findViewById(id);
      if (touchImg == null) {
        break missingId;
      }

      // All twelve lookups passed; the cast throws ClassCastException if the root is not a
      // ScrollView.
      return new MineFragmentBinding((ScrollView) rootView, account, arrImg, deviceLayout,
          famliyLayout, gyImg, headBg, headImg, healthyLayout, medImg, name, serviceLayout,
          touchImg);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
