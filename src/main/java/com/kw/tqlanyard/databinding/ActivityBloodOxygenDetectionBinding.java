/*
 * Holds typed references to every required view of the blood oxygen detection layout, whose root
 * is a ConstraintLayout. Both inflate methods inflate the layout and pass the root view to bind,
 * and bind can also be used alone on a view that is already inflated. bind checks sixteen ids in a
 * fixed order and stops at the first one it cannot find. When all are found, it wraps the included
 * top layout in a TopLayoutBinding and hands every reference to the private constructor.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityBloodOxygenDetectionBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind fills it by casting the view it was given, so the layout root must
     * be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;


    public final ImageView bloodAtom;

    public final ImageView gifImg;

    /**
     * A nested ConstraintLayout inside the root; it is a different view from rootView even though
     * both have the same type.
     */
    public final ConstraintLayout heartImgLayout;

    public final TextView heartRateReport;

    public final RelativeLayout heartTipLayout;

    public final TextView minHeartTitle;

    public final RelativeLayout minLayout;

    /**
     * oxygenAtom1 through oxygenAtom4 are four separate required views, each looked up and
     * null-checked on its own in bind.
     */
    public final ImageView oxygenAtom1;

    public final ImageView oxygenAtom2;

    public final ImageView oxygenAtom3;

    public final ImageView oxygenAtom4;

    public final TextView result;

    public final TextView start;

    public final TextView timeTxt;

    public final TextView tip;

    public final ImageView tipImg;

    /**
     * Holds a TopLayoutBinding rather than a View, so the views inside the included layout are
     * reached through this object.
     */
    public final TopLayoutBinding topLayout;

    /**
     * Private, so instances come only from bind. It stores the arguments as given without checking
     * them, and bind has already rejected nulls.
     */
    private ActivityBloodOxygenDetectionBinding(
            ConstraintLayout rootView,


            ImageView bloodAtom,

            ImageView gifImg,

            ConstraintLayout heartImgLayout,

            TextView heartRateReport,

            RelativeLayout heartTipLayout,

            TextView minHeartTitle,

            RelativeLayout minLayout,

            ImageView oxygenAtom1,

            ImageView oxygenAtom2,

            ImageView oxygenAtom3,

            ImageView oxygenAtom4,

            TextView result,

            TextView start,

            TextView timeTxt,

            TextView tip,

            ImageView tipImg,

            TopLayoutBinding topLayout
    ) {
        this.rootView = rootView;


        this.bloodAtom = bloodAtom;

        this.gifImg = gifImg;

        this.heartImgLayout = heartImgLayout;

        this.heartRateReport = heartRateReport;

        this.heartTipLayout = heartTipLayout;

        this.minHeartTitle = minHeartTitle;

        this.minLayout = minLayout;

        this.oxygenAtom1 = oxygenAtom1;

        this.oxygenAtom2 = oxygenAtom2;

        this.oxygenAtom3 = oxygenAtom3;

        this.oxygenAtom4 = oxygenAtom4;

        this.result = result;

        this.start = start;

        this.timeTxt = timeTxt;

        this.tip = tip;

        this.tipImg = tipImg;

        this.topLayout = topLayout;

    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the caller must place getRoot into a
     * container.
     */
    public static ActivityBloodOxygenDetectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBloodOxygenDetectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated view itself rather than the
        // parent, which is what bind needs as its root.
        View root = inflater.inflate(R.layout.activity_blood_oxygen_detection, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBloodOxygenDetectionBinding bind(View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        // Example: if oxygen_atom3 is missing, id equals R.id.oxygen_atom3 at the break,
        // oxygen_atom4 through top_layout are never looked up, and the exception names
        // oxygen_atom3.
        missingId:
        {
            id = R.id.blood_atom;
            ImageView bloodAtom = rootView.findViewById(R.id.blood_atom);
            if (bloodAtom == null) {
                break missingId;
            }
            id = R.id.gif_img;
            ImageView gifImg = rootView.findViewById(R.id.gif_img);
            if (gifImg == null) {
                break missingId;
            }
            id = R.id.heart_img_layout;
            ConstraintLayout heartImgLayout = rootView.findViewById(R.id.heart_img_layout);
            if (heartImgLayout == null) {
                break missingId;
            }
            id = R.id.heart_rate_report;
            TextView heartRateReport = rootView.findViewById(R.id.heart_rate_report);
            if (heartRateReport == null) {
                break missingId;
            }
            id = R.id.heart_tip_layout;
            RelativeLayout heartTipLayout = rootView.findViewById(R.id.heart_tip_layout);
            if (heartTipLayout == null) {
                break missingId;
            }
            id = R.id.min_heart_title;
            TextView minHeartTitle = rootView.findViewById(R.id.min_heart_title);
            if (minHeartTitle == null) {
                break missingId;
            }
            id = R.id.min_layout;
            RelativeLayout minLayout = rootView.findViewById(R.id.min_layout);
            if (minLayout == null) {
                break missingId;
            }
            id = R.id.oxygen_atom1;
            ImageView oxygenAtom1 = rootView.findViewById(R.id.oxygen_atom1);
            if (oxygenAtom1 == null) {
                break missingId;
            }
            id = R.id.oxygen_atom2;
            ImageView oxygenAtom2 = rootView.findViewById(R.id.oxygen_atom2);
            if (oxygenAtom2 == null) {
                break missingId;
            }
            id = R.id.oxygen_atom3;
            ImageView oxygenAtom3 = rootView.findViewById(R.id.oxygen_atom3);
            if (oxygenAtom3 == null) {
                break missingId;
            }
            id = R.id.oxygen_atom4;
            ImageView oxygenAtom4 = rootView.findViewById(R.id.oxygen_atom4);
            if (oxygenAtom4 == null) {
                break missingId;
            }
            id = R.id.result;
            TextView result = rootView.findViewById(R.id.result);
            if (result == null) {
                break missingId;
            }
            id = R.id.start;
            TextView start = rootView.findViewById(R.id.start);
            if (start == null) {
                break missingId;
            }
            id = R.id.time_txt;
            TextView timeTxt = rootView.findViewById(R.id.time_txt);
            if (timeTxt == null) {
                break missingId;
            }
            id = R.id.tip;
            TextView tip = rootView.findViewById(R.id.tip);
            if (tip == null) {
                break missingId;
            }
            id = R.id.tip_img;
            ImageView tipImg = rootView.findViewById(R.id.tip_img);
            if (tipImg == null) {
                break missingId;
            }
            id = R.id.top_layout;
            // Looked up as a plain View because it is only the root of the included layout;
            // TopLayoutBinding.bind below turns it into typed references.
            View topLayout = rootView.findViewById(R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }


            // The cast throws ClassCastException if the root is not a ConstraintLayout, which can
            // happen when bind is called on some other view.
            return new ActivityBloodOxygenDetectionBinding((ConstraintLayout) rootView,

                    bloodAtom, gifImg, heartImgLayout, heartRateReport,

                    heartTipLayout, minHeartTitle, minLayout, oxygenAtom1,

                    oxygenAtom2, oxygenAtom3, oxygenAtom4, result,

                    start, timeTxt, tip, tipImg,

                    TopLayoutBinding.bind(topLayout));
        }
        // getResourceName turns the numeric id back into a package:type/name string so that the
        // message shows a readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
