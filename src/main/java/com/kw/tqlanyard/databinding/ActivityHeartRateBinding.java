/*
 * Gives typed access to the activity_heart_rate layout: a blood image, a loading background, four
 * numbered oxygen images, and start and stop buttons. A caller inflates through either overload,
 * or binds an existing tree, and then reads the public fields. bind resolves all eight ids in a
 * fixed alphabetical order before the object exists, so a constructed instance never holds a null
 * view.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityHeartRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bloodAtom;

  @NonNull
  public final ImageView loadingBg;

  @NonNull
  public final ImageView oxygenAtom1;

  @NonNull
  public final ImageView oxygenAtom2;

  @NonNull
  public final ImageView oxygenAtom3;

  @NonNull
  public final ImageView oxygenAtom4;

  @NonNull
  public final Button start;

  @NonNull
  public final Button stop;

  /**
   * Private, so bind is the only path to an instance and each argument has already been checked
   * for null.
   */
  private ActivityHeartRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bloodAtom, @NonNull ImageView loadingBg, @NonNull ImageView oxygenAtom1,
      @NonNull ImageView oxygenAtom2, @NonNull ImageView oxygenAtom3,
      @NonNull ImageView oxygenAtom4, @NonNull Button start, @NonNull Button stop) {
    this.rootView = rootView;
    this.bloodAtom = bloodAtom;
    this.loadingBg = loadingBg;
    this.oxygenAtom1 = oxygenAtom1;
    this.oxygenAtom2 = oxygenAtom2;
    this.oxygenAtom3 = oxygenAtom3;
    this.oxygenAtom4 = oxygenAtom4;
    this.start = start;
    this.stop = stop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept away from the inflater so that attaching happens in one place below.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.blood_atom;
      ImageView bloodAtom = rootView.findViewById(id);
      if (bloodAtom == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      ImageView loadingBg = rootView.findViewById(id);
      if (loadingBg == null) {
        break missingId;
      }

      // The four oxygen images are separate ids checked one by one. If oxygen_atom3 and
      // oxygen_atom4 are both missing, only oxygen_atom3 is reported.
      id = R.id.oxygen_atom1;
      ImageView oxygenAtom1 = rootView.findViewById(id);
      if (oxygenAtom1 == null) {
        break missingId;
      }

      id = R.id.oxygen_atom2;
      ImageView oxygenAtom2 = rootView.findViewById(id);
      if (oxygenAtom2 == null) {
        break missingId;
      }

      id = R.id.oxygen_atom3;
      ImageView oxygenAtom3 = rootView.findViewById(id);
      if (oxygenAtom3 == null) {
        break missingId;
      }

      id = R.id.oxygen_atom4;
      ImageView oxygenAtom4 = rootView.findViewById(id);
      if (oxygenAtom4 == null) {
        break missingId;
      }

      // start and stop are checked last, so a tree lacking every view reports blood_atom rather
      // than either button.
      id = R.id.start;
      Button start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = rootView.findViewById(id);
      if (stop == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new ActivityHeartRateBinding((ConstraintLayout) rootView, bloodAtom, loadingBg,
          oxygenAtom1, oxygenAtom2, oxygenAtom3, oxygenAtom4, start, stop);
    }
    // getResourceName yields the full package:id/entry form, for example a name ending in
    // id/loading_bg when that image is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
