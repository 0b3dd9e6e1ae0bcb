/*
 * Renders a plain numeric matrix with a right column of row totals and a bottom row of column
 * totals. Everything is built inside setMatrix, which clears the inflated container and adds
 * rows+1 horizontal LinearLayouts of TextViews. screen_width must therefore be set beforehand,
 * since it is only read during that build.
 */
package com.pelravel.operationalresearch.transportation.ui.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class TransportationMatrixViewForList extends LinearLayout {
    Context context;
    View rootview;
    LinearLayout matrix_view_main_ll;
    /**
     * Assumed rectangular, because the column count comes from the first row only; a value of
     * -1.0f is shown as a dash.
     */
    Float[][] matrix;
    /**
     * Indexed by body row, so it needs at least rows entries.
     */
    Float[] row_sum;
    /**
     * Indexed by body column, so it needs at least cols entries.
     */
    Float[] col_sum;
    int rows=0;
    int cols=0;
    int screen_width=540;

    public TransportationMatrixViewForList(Context context) {
        super(context);
        init(context);
    }

    public TransportationMatrixViewForList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransportationMatrixViewForList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Called by every constructor, so matrix_view_main_ll is set before setMatrix fills it.
     */
    public void init(Context context) {
        this.context = context;
        rootview=inflate(context, R.layout.matrix_view,this);
        matrix_view_main_ll =rootview.findViewById(R.id.matrix_view_main_ll);
    }

    public void setMatrix(Float[][] matrix, Float[] row_sum,
                          Float[] col_sum) {
        this.matrix= matrix;
        this.row_sum=row_sum;
        this.col_sum=col_sum;
        rows=this.matrix.length;
        // cols is only updated when there is at least one row. For an empty matrix it keeps the
        // value from the previous call, which is 0 on the first call.
        if(rows>0)
            cols=matrix[0].length;
        int cell_width=screen_width;

        if(cols!=0) {
            // Divides by cols, not by cols+1, and adds 1 before truncating. Example: width 540
            // with 4 columns gives 1 + 459/4 = 115.75, so 115, and the totals column adds a fifth
            // cell of that width.
            cell_width = (int) ( 1 + (double)screen_width * .85/ (double)cols);
        }
        // The cap also covers cols == 0, where the width would otherwise be the full 540.
        if(cell_width>200){
            cell_width=200;
        }

        int start_index=0;
        matrix_view_main_ll.removeAllViews();
        // i runs up to rows inclusive, and the last pass builds the bottom totals row.
        for (int i = start_index; i < rows+1 ; i++) {
            LinearLayout row_ll = new LinearLayout(context);
            row_ll.setLayoutParams(new DrawerLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);
            for (int j = start_index; j < cols+1; j++) {
               // Bottom row: the corner under the totals column is blank and every other cell
               // shows col_sum[j].
               if(i==rows){
                    if(j==cols){
                        TextView tv=new TextView(context);
                        // The id is i*100+j, so for example row 2, column 3 gets 203.
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                        tv.setText("");
                        row_ll.addView(tv);
                    }
                    else {
                        TextView tv=new TextView(context);
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                        tv.setText(MatrixUtil.getRoundedFloatValueString(col_sum[j]));

                        row_ll.addView(tv);
                    }
                }
                else if(j==cols){
                    if(i==rows){

                    }else {
                        TextView tv=new TextView(context);
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                        tv.setText(MatrixUtil.getRoundedFloatValueString(row_sum[i]));
                        row_ll.addView(tv);
                    }

                }
                else {
                    // Only body cells get the bordered background, which sets them apart from the
                    // totals.
                    TextView tv=new TextView(context);
                    tv.setId(i*100+j);
                    tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                    tv.setPadding(10,10,10,10);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                    // -1 marks an empty cell
                    if(matrix[i][j]==-1.0f){
                        tv.setText("-");
                    }
                    else {
                        tv.setText(MatrixUtil.getRoundedFloatValueString(matrix[i][j]));
                    }

                    row_ll.addView(tv);
                }

            }
            matrix_view_main_ll.addView(row_ll);
        }
    }

    /**
     * Only used by the next setMatrix call, which builds the layout.
     */
    public void setScreenWidth(int width){
        this.screen_width=width;
    }


}
