/*
 * Binds the views of the activity_login layout to typed fields: two text inputs, buttons, text
 * links, image views and the layout groups around them. inflate creates the view tree and passes
 * it to bind. bind checks seventeen ids, reuses the root itself as the container field, and
 * constructs the binding only if all seventeen are found. The object holds view references only
 * and adds no listeners.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView btnRegist;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView forgetPsd;

  @NonNull
  public final ImageView lgBgTitle;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageView midLine;

  @NonNull
  public final EditText password;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * psdLine, userImg and userLine.
   */
  @NonNull
  public final View psdImg;

  @NonNull
  public final RelativeLayout psdLayout;

  @NonNull
  public final View psdLine;

  @NonNull
  public final Button psdShowBt;

  /**
   * ImageFilterView comes from the ConstraintLayout utils package, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final ImageFilterView qqlogin;

  @NonNull
  public final View userImg;

  @NonNull
  public final RelativeLayout userLayout;

  @NonNull
  public final View userLine;

  @NonNull
  public final EditText username;

  @NonNull
  public final ImageFilterView wxlogin;

  /**
   * Called only from bind; container and rootView receive the same instance.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView btnRegist,
      @NonNull ConstraintLayout container, @NonNull TextView forgetPsd,
      @NonNull ImageView lgBgTitle, @NonNull Button login, @NonNull ImageView midLine,
      @NonNull EditText password, @NonNull View psdImg, @NonNull RelativeLayout psdLayout,
      @NonNull View psdLine, @NonNull Button psdShowBt, @NonNull ImageFilterView qqlogin,
      @NonNull View userImg, @NonNull RelativeLayout userLayout, @NonNull View userLine,
      @NonNull EditText username, @NonNull ImageFilterView wxlogin) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnRegist = btnRegist;
    this.container = container;
    this.forgetPsd = forgetPsd;
    this.lgBgTitle = lgBgTitle;
    this.login = login;
    this.midLine = midLine;
    this.password = password;
    this.psdImg = psdImg;
    this.psdLayout = psdLayout;
    this.psdLine = psdLine;
    this.psdShowBt = psdShowBt;
    this.qqlogin = qqlogin;
    this.userImg = userImg;
    this.userLayout = userLayout;
    this.userLine = userLine;
    this.username = username;
    this.wxlogin = wxlogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView is called here instead when asked, so
   * the method returns the layout's own root in both cases.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first id not found, checking in the order below.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_regist;
      TextView btnRegist = rootView.findViewById(id);
      if (btnRegist == null) {
        break missingId;
      }

      // No lookup and no break here: the root is taken as the container. A root that is not a
      // ConstraintLayout therefore throws ClassCastException at this line, before forget_psd is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.forget_psd;
      TextView forgetPsd = rootView.findViewById(id);
      if (forgetPsd == null) {
        break missingId;
      }

      id = R.id.lg_bg_title;
      ImageView lgBgTitle = rootView.findViewById(id);
      if (lgBgTitle == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.mid_line;
      ImageView midLine = rootView.findViewById(id);
      if (midLine == null) {
        break missingId;
      }

      // Each lookup result is assigned to a typed local. A view with this id that is not an
      // EditText fails with ClassCastException rather than with the missing-view error.
      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.psd_img;
      View psdImg = rootView.findViewById(id);
      if (psdImg == null) {
        break missingId;
      }

      id = R.id.psd_layout;
      RelativeLayout psdLayout = rootView.findViewById(id);
      if (psdLayout == null) {
        break missingId;
      }

      id = R.id.psd_line;
      View psdLine = rootView.findViewById(id);
      if (psdLine == null) {
        break missingId;
      }

      id = R.id.psd_show_bt;
      Button psdShowBt = rootView.findViewById(id);
      if (psdShowBt == null) {
        break missingId;
      }

      id = R.id.qqlogin;
      ImageFilterView qqlogin = rootView.findViewById(id);
      if (qqlogin == null) {
        break missingId;
      }

      id = R.id.user_img;
      View userImg = rootView.findViewById(id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.user_layout;
      RelativeLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_line;
      View userLine = rootView.findViewById(id);
      if (userLine == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.wxlogin;
      ImageFilterView wxlogin = rootView.findViewById(id);
      if (wxlogin == null) {
        break missingId;
      }

      // The root is cast again here; it is the same instance already held in container.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bottomLayout, btnRegist,
          container, forgetPsd, lgBgTitle, login, midLine, password, psdImg, psdLayout, psdLine,
          psdShowBt, qqlogin, userImg, userLayout, userLine, username, wxlogin);
    }
    // Only reached by a break, with id set to the lookup that failed, e.g. R.id.login when the
    // Button with that id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
