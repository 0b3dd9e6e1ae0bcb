/*
 * A tappable label that steps through the entries of LPConstant.CONSTRAINS and keeps the index of
 * the one shown, which callers read with getSelectedConstrain or set with setSelectedConstrain.
 */
package com.pelravel.operationalresearch.lp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.lp.util.LPConstant;

public class ConstrainSelectorView extends LinearLayout {

    Context context;
    View rootview;

    TextView constrain_tv;

    /**
     * Index into LPConstant.CONSTRAINS; it starts at 0, so a new view shows the first entry.
     */
    int selectedConstraintId = 0;

    public ConstrainSelectorView(Context context) {
        super(context);
        init(context);
    }


    public ConstrainSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConstrainSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor calls this, so the layout is inflated once and the label exists before any
     * setter runs.
     */
    public void init(Context context) {
        this.context = context;
        rootview = inflate(context, R.layout.constrain_selector_view, this);

        constrain_tv = (TextView) rootview.findViewById(R.id.constrain_tv);
        constrain_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        constrain_tv.setText(LPConstant.CONSTRAINS[selectedConstraintId]);
        // each tap cycles to the next constraint type
        constrain_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The modulo wraps the index back to 0 after the last entry; with three entries,
                // taps go 0, 1, 2, 0.
                selectedConstraintId = (selectedConstraintId + 1) %LPConstant.CONSTRAINS.length;
                constrain_tv.setText(LPConstant.CONSTRAINS[selectedConstraintId]);
            }
        });

    }

    public int getSelectedConstrain() {
        return selectedConstraintId;
    }

    public void setSelectedConstrain(int val){
        // The stored index is reduced modulo the entry count, so later taps keep stepping within
        // the array.
        selectedConstraintId = val % LPConstant.CONSTRAINS.length;
        constrain_tv.setText(LPConstant.CONSTRAINS[val]);
    }
}
