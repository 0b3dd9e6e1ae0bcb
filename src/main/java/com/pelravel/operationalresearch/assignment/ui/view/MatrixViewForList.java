/*
 * Draws a plain Float[][] as a grid of bordered MarkableTextView cells, one horizontal row per
 * matrix row. An entry equal to -1 is shown as "M", and every other entry goes through MatrixUtil
 * for its text; no mark type is set here. Cell widths come from screen_width when setMatrix runs,
 * so setScreenWidth has to be called first.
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
import com.pelravel.operationalresearch.ui.view.MarkableTextView;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class MatrixViewForList extends LinearLayout {

    Context context;
    View rootview;
    LinearLayout matrix_view_main_ll;
    Float[][] matrix;
    int rows = 0, cols = 0;
    int screen_width = 540;

    public MatrixViewForList(Context context) {
        super(context);
        init(context);
    }

    public MatrixViewForList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatrixViewForList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        rootview = inflate(this.context, R.layout.matrix_view, this);
        matrix_view_main_ll = rootview.findViewById(R.id.matrix_view_main_ll);
    }

    public void setMatrix(Float[][] matrix) {
        this.matrix = matrix;
        // The column count comes from row 0, so a later row shorter than that throws when indexed.
        rows = matrix.length;
        if (rows > 0)
            cols = matrix[0].length;
        int width;
        // Width per cell is 90% of the screen width over the columns, capped at 200, so 540 and 5
        // columns give 97.
        if (cols != 0)
            width = (int) (screen_width * 0.9 / cols);
        else
            width = screen_width;
        if (width > 200)
            width = 200;
        // Clearing first lets the same view show a new matrix without keeping old rows.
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
                // Height matches the parent, so the horizontal row measures its cells again at the
                // tallest cell's height and the borders line up.
                DrawerLayout.LayoutParams params_edit = new DrawerLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(params_edit);
                textView.setPadding(10, 10, 10, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

                // The comparison is exact, so only -1 itself becomes "M" and other negative values
                // are printed as numbers.
                textView.setText(matrix[i][j] == -1 ? "M" : MatrixUtil.getRoundedFloatValueString(matrix[i][j]));
                linearLayout.addView(textView);
            }
            matrix_view_main_ll.addView(linearLayout);
        }
    }

    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }
}
