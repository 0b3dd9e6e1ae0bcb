/*
 * Shows one cell of a transportation table, with a cost, an allocation, an optional penalty and a
 * loop sign, using an inflated layout. Callers set the isCrossed, isInfinitesimle and
 * isPenaltyToBeShown flags first, because setValues reads them to choose what the allocation and
 * penalty fields show. A flag changed later has no effect until setValues runs again. setWidths,
 * setLoopCellType and setAllocatedCellBackground each adjust the same child views on their own.
 */
package com.pelravel.operationalresearch.transportation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class TransportationMatrixCellView extends LinearLayout {
    Context context;
    View rootview;
    RelativeLayout cell_main_rl;
    TextView plus_minus_tv, cost_tv, allocation_tv, penalty_tv;
    boolean isPenaltyToBeShown = false;
    boolean isCrossed = false;
    boolean isInfinitesimle = false;


    public TransportationMatrixCellView(Context context) {
        super(context);
        init(context);
    }

    public TransportationMatrixCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransportationMatrixCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        rootview = inflate(context, R.layout.transportation_matrix_cell_view, this);

        cell_main_rl = (RelativeLayout) rootview.findViewById(R.id.cell_main_rl);
        allocation_tv = (TextView) rootview.findViewById(R.id.allocation_tv);
        penalty_tv = (TextView) rootview.findViewById(R.id.penalty_tv);
        cost_tv = (TextView) rootview.findViewById(R.id.cost_tv);
        plus_minus_tv = (TextView) rootview.findViewById(R.id.plus_minus_tv);
        // The loop sign starts hidden, and only setLoopCellType with type 1 or 2 shows it.
        plus_minus_tv.setVisibility(INVISIBLE);
    }

    public void setIsPenaltyToBeShown(boolean isPenaltyToBeShown) {
        this.isPenaltyToBeShown = isPenaltyToBeShown;
    }

    public void setIsCrossed(boolean isCrossed) {
        this.isCrossed = isCrossed;
    }

    public void setInfinitesimle(boolean isInfinitesimle) {
        this.isInfinitesimle = isInfinitesimle;
    }

    /**
     * Fills cost and allocation and blanks the penalty. allocation is unboxed for the comparison,
     * so it must not be null. cost is read only when hasCost is true, and a cell without cost
     * shows M. A positive allocation takes precedence over both flags, and crossed takes
     * precedence over infinitesimle.
     */
    public void setValues(boolean hasCost, Float cost, Float allocation){
        if(hasCost) cost_tv.setText(MatrixUtil.getRoundedFloatValueString(cost));
        else cost_tv.setText("M");
        if(allocation > 0) allocation_tv.setText(MatrixUtil.getRoundedFloatValueString(allocation));
        else if(isCrossed) allocation_tv.setText("\u00D7");
        else if(isInfinitesimle) allocation_tv.setText("\u03B5");
        else allocation_tv.setText("");
        penalty_tv.setText("");
    }

    public void setValues(boolean hasCost, Float cost, Float allocation, Float penalty){

        if(hasCost) cost_tv.setText(MatrixUtil.getRoundedFloatValueString(cost));
        else cost_tv.setText("M");

        allocation_tv.setText("");
        penalty_tv.setText("");
        // An allocated cell shows penalty 0 when it has a cost. For example, allocation 5 with a
        // penalty argument of 3 still shows 0, so the penalty argument only matters for
        // unallocated cells.
        if(allocation > 0){
            allocation_tv.setText(MatrixUtil.getRoundedFloatValueString(allocation));
            if(isPenaltyToBeShown) {
                if(hasCost) penalty_tv.setText("0");
                else penalty_tv.setText("-");
            }
        }
        else{
            // Unallocated cells show the supplied penalty, or - when the cell has no cost,
            // whichever allocation label they get.
            if(isCrossed){
                allocation_tv.setText("\u00D7");
                if(isPenaltyToBeShown) {
                    if(hasCost) penalty_tv.setText(MatrixUtil.getRoundedFloatValueString(penalty));
                    else penalty_tv.setText("-");
                }
            }
            else if(isInfinitesimle){
                allocation_tv.setText("\u03B5");
                if(isPenaltyToBeShown)
                    if (isPenaltyToBeShown) {
                        if (hasCost) penalty_tv.setText(MatrixUtil.getRoundedFloatValueString(penalty));
                        else penalty_tv.setText("-");
                    }
            }
            else{
                allocation_tv.setText("");
                if(isPenaltyToBeShown)
                    if (isPenaltyToBeShown) {
                        if (hasCost) penalty_tv.setText(MatrixUtil.getRoundedFloatValueString(penalty));
                        else penalty_tv.setText("-");
                    }
            }
        }
    }

    public void setWidths(int width){
        cost_tv.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The allocation field is twice as wide as cost and penalty, so width 40 gives 40, 80 and
        // 40 pixels.
        allocation_tv.setLayoutParams(new RelativeLayout.LayoutParams(width * 2, RelativeLayout.LayoutParams.WRAP_CONTENT));
        penalty_tv.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Type 1 marks the cell (+) and type 2 marks it (-). Any other value, such as 0, hides the
     * sign again.
     */
    public void setLoopCellType(int type){
        switch (type) {
            case 1:
                plus_minus_tv.setVisibility(VISIBLE);
                plus_minus_tv.setText("(+)");
                break;
            case 2:
                plus_minus_tv.setVisibility(VISIBLE);
                plus_minus_tv.setText("(-)");
                break;
            default:
                plus_minus_tv.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Replaces the cell's background with the highlighted bordered drawable. Nothing in this class
     * sets it back.
     */
    public void setAllocatedCellBackground(){
        cell_main_rl.setBackground(getResources().getDrawable(R.drawable.background_highlighted_with_border));
    }
}
