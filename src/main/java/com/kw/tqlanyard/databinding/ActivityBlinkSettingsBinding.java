/*
 * Holds typed references to the views of the blink settings layout, whose root is a LinearLayout.
 * Both inflate methods inflate the layout and pass its root to bind, and bind can also be called
 * directly on a view that is already inflated. bind looks up each required view by id in a fixed
 * order, wraps the included top layout in its own TopLayoutBinding, and passes everything to the
 * private constructor.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;

public final class ActivityBlinkSettingsBinding implements ViewBinding {

    private final LinearLayout rootView;


    public final FragmentContainerView blinkNavFragment;

    public final RadioGroup blinkRadiogroup;

    public final AppCompatRadioButton cusRadio;

    public final AppCompatRadioButton defaultRadio;

    /**
     * A nested binding, not a plain View; bind builds it from the view found under top_layout.
     */
    public final TopLayoutBinding topLayout;

    private ActivityBlinkSettingsBinding(
            LinearLayout rootView,


            FragmentContainerView blinkNavFragment,

            RadioGroup blinkRadiogroup,
            
            AppCompatRadioButton cusRadio,
            
            AppCompatRadioButton defaultRadio,

            TopLayoutBinding topLayout
    ) {
        this.rootView = rootView;


        this.blinkNavFragment = blinkNavFragment;

        this.blinkRadiogroup = blinkRadiogroup;
        
        this.cusRadio = cusRadio;
        
        this.defaultRadio = defaultRadio;
        

        this.topLayout = topLayout;

    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, so the caller must add getRoot to a container itself.
     */
    public static ActivityBlinkSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBlinkSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated view itself rather than the parent, and
        // that view is the root handed to bind.
        View root = inflater.inflate(R.layout.activity_blink_settings, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBlinkSettingsBinding bind(View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        // Example: if default_radio is absent, id still holds R.id.default_radio at the break,
        // top_layout is never looked up, and the exception names default_radio.
        missingId:
        {
            id = R.id.blink_nav_fragment;
            FragmentContainerView blinkNavFragment = rootView.findViewById(R.id.blink_nav_fragment);
            if (blinkNavFragment == null) {
                break missingId;
            }id = R.id.blink_radiogroup;
            RadioGroup blinkRadiogroup = rootView.findViewById(R.id.blink_radiogroup);
            if (blinkRadiogroup == null) {
                break missingId;
            }
            id = R.id.cus_radio;
            AppCompatRadioButton cusRadio = rootView.findViewById(R.id.cus_radio);
            if (cusRadio == null) {
                break missingId;
            }
            id = R.id.default_radio;
            AppCompatRadioButton defaultRadio = rootView.findViewById(R.id.default_radio);
            if (defaultRadio == null) {
                break missingId;
            }
            id = R.id.top_layout;
            View topLayout = rootView.findViewById(R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }


            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityBlinkSettingsBinding((LinearLayout) rootView,

                    blinkNavFragment, blinkRadiogroup, cusRadio, defaultRadio,

                    TopLayoutBinding.bind(topLayout));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
