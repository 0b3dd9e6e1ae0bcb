/*
 * Collects the output of a solution as child views appended, in call order, to an inner
 * LinearLayout inflated from a layout resource. addTextView appends one padded line of text, and
 * addMatrixView appends a MatrixView built from a Matrix3D. screen_width is copied into each
 * MatrixView when it is created, so setScreenWidth has to run before addMatrixView; matrices
 * already added keep the width they were built with.
 */
package com.pelravel.operationalresearch.assignment.ui.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.model.Matrix3D;

public class AssignmentSolutionView extends LinearLayout {

    Context context;
    View rootview;
    LinearLayout assignment_solution_view_main_ll;
    /**
     * Width handed to each new MatrixView, which divides it among the matrix columns; the default
     * holds until setScreenWidth replaces it.
     */
    int screen_width = 540;

    public AssignmentSolutionView(Context context) {
        super(context);
        init(context);
    }

    public AssignmentSolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AssignmentSolutionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // With a non-null root, the inflated layout is attached to this view and the root is
        // returned, so rootview is this view.
        rootview = inflate(this.context, R.layout.assignment_solution_view, this);

        assignment_solution_view_main_ll = rootview.findViewById(R.id.assignment_solution_view_main_ll);
    }

    public void addTextView(String textValue) {
        TextView textView = new TextView(context);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        // Padding is in pixels, while the text size is in dip.
        textView.setPadding(0, 10, 0, 10);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setText(textValue);
        assignment_solution_view_main_ll.addView(textView);
        Log.d("Solution view", "TextView added :" + textValue);
    }

    public void addMatrixView(Matrix3D<Float> matrix3D) {
        MatrixView matrixView = new MatrixView(getContext());
        // Set before setMatrix, because setMatrix builds the cells right away and sizes them from
        // this width.
        matrixView.setScreenWidth(screen_width);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        matrixView.setLayoutParams(params);
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10, 10, 10, 10);

        matrixView.setMatrix(matrix3D);
        assignment_solution_view_main_ll.addView(matrixView);
    }

    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }
}
