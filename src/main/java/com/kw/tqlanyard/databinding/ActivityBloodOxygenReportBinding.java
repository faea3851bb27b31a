/*
 * Holds typed references to the blood oxygen report layout: a back button, a radio group with day,
 * week, month, half-year and year buttons, five IsenseChart views and the included top layout. The
 * inflate methods inflate the layout and pass the root to bind, which looks up each view in a
 * fixed order. The first missing view ends the lookup with a NullPointerException. When every view
 * is found, bind passes all of them to the private constructor, with the top layout wrapped in a
 * TopLayoutBinding.
 */
package com.kw.tqlanyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kw.tqlanyard.R;
import com.kw.tqlanyard.view.heartreport.IsenseChart;

public final class ActivityBloodOxygenReportBinding implements ViewBinding {

    private final ConstraintLayout rootView;


    public final Button backCheck;

    public final RadioGroup blinkRadiogroup;

    /**
     * One of five separate IsenseChart fields; each has its own id and null check in bind.
     */
    public final IsenseChart chart;

    public final IsenseChart charthalfyear;

    public final IsenseChart chartmonth;

    public final IsenseChart chartweek;

    public final IsenseChart chartyear;

    /**
     * day, halfYear, month, week and year are five distinct required radio buttons, each bound to
     * its own id.
     */
    public final AppCompatRadioButton day;

    public final AppCompatRadioButton halfYear;

    public final AppCompatRadioButton month;

    public final TopLayoutBinding topLayout;

    public final AppCompatRadioButton week;

    public final AppCompatRadioButton year;

    /**
     * The arguments are positional, and many neighbours share a type, such as the five charts and
     * the five radio buttons. Swapping two of them in bind would still compile but would attach
     * each field to the wrong view.
     */
    private ActivityBloodOxygenReportBinding(
            ConstraintLayout rootView,


            Button backCheck,

            RadioGroup blinkRadiogroup,

            IsenseChart chart,

            IsenseChart charthalfyear,

            IsenseChart chartmonth,

            IsenseChart chartweek,

            IsenseChart chartyear,

            AppCompatRadioButton day,

            AppCompatRadioButton halfYear,

            AppCompatRadioButton month,

            TopLayoutBinding topLayout,

            AppCompatRadioButton week,

            AppCompatRadioButton year
    ) {
        this.rootView = rootView;


        this.backCheck = backCheck;

        this.blinkRadiogroup = blinkRadiogroup;

        this.chart = chart;

        this.charthalfyear = charthalfyear;

        this.chartmonth = chartmonth;

        this.chartweek = chartweek;

        this.chartyear = chartyear;

        this.day = day;

        this.halfYear = halfYear;

        this.month = month;

        this.topLayout = topLayout;

        this.week = week;

        this.year = year;

    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the caller adds getRoot to a container.
     */
    public static ActivityBloodOxygenReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBloodOxygenReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated view rather than the parent, so bind
        // receives the layout root.
        View root = inflater.inflate(R.layout.activity_blood_oxygen_report, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBloodOxygenReportBinding bind(View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        // Example: if month is missing, id is R.id.month at the break, and neither top_layout,
        // week nor year is looked up.
        missingId:
        {
            id = R.id.back_check;
            Button backCheck = rootView.findViewById(R.id.back_check);
            if (backCheck == null) {
                break missingId;
            }
            id = R.id.blink_radiogroup;
            RadioGroup blinkRadiogroup = rootView.findViewById(R.id.blink_radiogroup);
            if (blinkRadiogroup == null) {
                break missingId;
            }
            id = R.id.chart;
            IsenseChart chart = rootView.findViewById(R.id.chart);
            if (chart == null) {
                break missingId;
            }
            id = R.id.charthalfyear;
            IsenseChart charthalfyear = rootView.findViewById(R.id.charthalfyear);
            if (charthalfyear == null) {
                break missingId;
            }
            id = R.id.chartmonth;
            IsenseChart chartmonth = rootView.findViewById(R.id.chartmonth);
            if (chartmonth == null) {
                break missingId;
            }
            id = R.id.chartweek;
            IsenseChart chartweek = rootView.findViewById(R.id.chartweek);
            if (chartweek == null) {
                break missingId;
            }
            id = R.id.chartyear;
            IsenseChart chartyear = rootView.findViewById(R.id.chartyear);
            if (chartyear == null) {
                break missingId;
            }
            id = R.id.day;
            AppCompatRadioButton day = rootView.findViewById(R.id.day);
            if (day == null) {
                break missingId;
            }
            id = R.id.half_year;
            AppCompatRadioButton halfYear = rootView.findViewById(R.id.half_year);
            if (halfYear == null) {
                break missingId;
            }
            id = R.id.month;
            AppCompatRadioButton month = rootView.findViewById(R.id.month);
            if (month == null) {
                break missingId;
            }
            id = R.id.top_layout;
            View topLayout = rootView.findViewById(R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }
            // The nested binding is built before week and year are looked up, so anything
            // TopLayoutBinding.bind throws surfaces before their null checks run.
            TopLayoutBinding topLayoutBinding = TopLayoutBinding.bind(topLayout);
            id = R.id.week;
            AppCompatRadioButton week = rootView.findViewById(R.id.week);
            if (week == null) {
                break missingId;
            }
            id = R.id.year;
            AppCompatRadioButton year = rootView.findViewById(R.id.year);
            if (year == null) {
                break missingId;
            }


            // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
            return new ActivityBloodOxygenReportBinding((ConstraintLayout) rootView,

                    backCheck, blinkRadiogroup, chart, charthalfyear,

                    chartmonth, chartweek, chartyear, day,

                    halfYear, month,

                    topLayoutBinding, week, year);
        }
        // Converts the numeric id into a package:type/name string for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
