/*
 * Draws one solution step from a Matrix3D as a grid of MarkableTextView cells, reading three
 * layers of it. Layer 0 gives each cell's mark type, layer 1 its value, and layer 2 decides
 * whether the value is replaced by "M". The grid size comes from layer 1, so layers 0 and 2 need
 * at least as many rows and columns, or indexing throws. Cell widths are worked out from
 * screen_width inside setMatrix, so setScreenWidth must come first.
 */
package com.pelravel.operationalresearch.assignment.ui.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.ui.view.MarkableTextView;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class MatrixView extends LinearLayout {

    Context context;
    View rootview;
    LinearLayout matrix_view_main_ll;
    Matrix3D<Float> matrix;
    int rows = 0, cols = 0;
    int screen_width = 540;

    public MatrixView(Context context) {
        super(context);
        init(context);
    }

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatrixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        rootview = inflate(this.context, R.layout.matrix_view, this);
        matrix_view_main_ll = rootview.findViewById(R.id.matrix_view_main_ll);
    }

    public void setMatrix(Matrix3D<Float> matrix) {
        this.matrix = matrix;
        // Rows come from layer 1 and columns from its first row; an empty layer leaves cols at its
        // earlier value, but then no rows are drawn.
        rows = matrix.matrix[1].matrix.length;
        if (rows > 0)
            cols = matrix.matrix[1].matrix[0].length;
        int width;
        // This is the same sizing as the input grid, 90% of the width per column and at most 200,
        // so 540 over 4 columns gives 121.
        if (cols != 0)
            width = (int) (screen_width * 0.9 / cols);
        else
            width = screen_width;
        if (width > 200)
            width = 200;
        // Clearing first lets repeated calls replace the grid instead of adding to it.
        matrix_view_main_ll.removeAllViews();
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            for (int j = 0; j < cols; j++) {
                MarkableTextView textView = new MarkableTextView(context);
                textView.setId(i * 100 + j);
                DrawerLayout.LayoutParams params_edit = new DrawerLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params_edit);
                textView.setPadding(10, 10, 10, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

                float mark_type = matrix.matrix[0].matrix[i][j];
                // The float is truncated, so 2.0 gives mark type 2 and 1.7 gives 1.
                textView.setMarkType((int) mark_type);

                float is_assigned = matrix.matrix[2].matrix[i][j];
                // Only an exact 1 in layer 2 shows "M"; any other value shows the layer 1 number.
                textView.setText(is_assigned == 1 ? "M" : MatrixUtil.getRoundedFloatValueString(matrix.matrix[1].matrix[i][j]));
                linearLayout.addView(textView);
            }
            matrix_view_main_ll.addView(linearLayout);
        }
    }

    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }
}
