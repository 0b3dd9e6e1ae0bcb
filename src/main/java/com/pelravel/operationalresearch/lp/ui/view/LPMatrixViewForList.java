/*
 * Shows a linear program as rows of text. The first row is "Z = " followed by each col_sum
 * coefficient paired with a variable label x1, x2 and so on. Each matrix row then gets its
 * coefficients and labels, a constraint symbol looked up from LPConstant.CONSTRAINS and the
 * matching row_sum value. setMatrix stores the four arrays, clears the inflated container and
 * rebuilds every row, while setScreenWidth only affects later setMatrix calls.
 */
package com.pelravel.operationalresearch.lp.ui.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.lp.util.LPConstant;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class LPMatrixViewForList extends LinearLayout {

    Context context;
    View rootview;
    LinearLayout matrix_view_main_ll;

    int rows=0,cols=0;
    float[][] matrix;
    /**
     * Holds one entry per matrix row, each used as an index into LPConstant.CONSTRAINS.
     */
    int[] constrain_type;
    float row_sum[];
    float col_sum[];

    int screen_width=540;

    public LPMatrixViewForList(Context context) {
        super(context);
        init(context);
    }

    public LPMatrixViewForList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPMatrixViewForList(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        this.context=context;
        rootview=inflate(context, R.layout.matrix_view,this);
        matrix_view_main_ll = (LinearLayout) rootview.findViewById(R.id.matrix_view_main_ll);



    }


    /**
     * col_sum needs at least cols entries, and row_sum and constrain_type need at least rows
     * entries, where cols is read from matrix[0]. Every matrix row also needs cols entries.
     */
    public void setMatrix(float[][] matrix,float[] row_sum,float[] col_sum, int[] constrain_type){
        this.matrix=matrix;
        this.row_sum=row_sum;
        this.col_sum=col_sum;
        this.constrain_type=constrain_type;
        rows=matrix.length;

        if(rows>0){
            cols=matrix[0].length;
        }
        int cell_width=screen_width;
        // Each constraint row needs two cells per variable (coefficient and label) plus the symbol
        // and row_sum cells, hence cols*2+2 shares of 90% of the width. With screen_width 540 and
        // 3 variables, each cell is (int)(486/8) = 60.
        if(cols!=0)
            cell_width=(int) ((.9 * (double)screen_width)/((double)cols*2+2));

        if(cell_width>200)
            cell_width=200;


        matrix_view_main_ll.removeAllViews();

        // first row is the objective function, the following rows are the constraints
        for (int i = 0; i < rows+1; i++) {
            LinearLayout row_ll=new LinearLayout(context);
            DrawerLayout.LayoutParams row_params=new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            row_ll.setLayoutParams(row_params);
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);

            // j runs to cols+1 so constraint rows get the symbol at j==cols and row_sum at
            // j==cols+1. Row 0 builds cells only for j below cols, plus the "Z = " label, giving
            // it 2*cols+1 cells against 2*cols+2.
            for (int j = 0; j < cols+2; j++) {
                if(i==0){
                    // The label is added in the same j==0 pass as the first coefficient, because
                    // the check below is a separate if, which places "Z = " before it.
                    if(j==0){
                        TextView z_tv=new TextView(context);
                        DrawerLayout.LayoutParams z_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                        z_tv.setLayoutParams(z_params);

                        z_tv.setInputType(InputType.TYPE_CLASS_NUMBER);

                        z_tv.setGravity(Gravity.CENTER);
                        z_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

                        z_tv.setText("Z = ");
                        z_tv.setTextColor(getResources().getColor(R.color.light_grey));
                        row_ll.addView(z_tv);

                    }
                    if(j<cols){
                        TextView value_tv=new TextView(context);
                        DrawerLayout.LayoutParams value_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                        value_tv.setLayoutParams(value_params);

                        value_tv.setGravity(Gravity.CENTER);
                        value_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);


                        float value=col_sum[j];
                        // Only values of zero or more get text, so a negative coefficient leaves
                        // its cell empty while its variable label is still shown.
                        if(value>=0)
                        value_tv.setText(MatrixUtil.getRoundedFloatValueString(value));
                        value_tv.setTextColor(getResources().getColor(R.color.black));

                        row_ll.addView(value_tv);

                        TextView variable_tv=new TextView(context);
                        DrawerLayout.LayoutParams variable_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                        variable_tv.setLayoutParams(variable_params);

                        variable_tv.setGravity(Gravity.CENTER);
                        variable_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

                       // The last variable drops the trailing " + ", so three variables read "x1 +
                       // ", "x2 + ", "x3".
                       if(j==cols-1) variable_tv.setText("x"+String.valueOf(j+1));
                        else variable_tv.setText("x"+String.valueOf(j+1)+" + ");

                        variable_tv.setTextColor(getResources().getColor(R.color.light_grey));
                        row_ll.addView(variable_tv);

                    }
                }
                else if(j<cols){
                    TextView value_tv=new TextView(context);
                    DrawerLayout.LayoutParams value_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                    value_tv.setLayoutParams(value_params);

                    value_tv.setGravity(Gravity.CENTER);
                    value_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

                    // View row i shows matrix row i-1, because view row 0 holds the objective.
                    float value=matrix[i-1][j];
                    if(value>=0)
                    value_tv.setText(MatrixUtil.getRoundedFloatValueString(value));
                    value_tv.setTextColor(getResources().getColor(R.color.black));

                    row_ll.addView(value_tv);

                    TextView variable_tv=new TextView(context);
                    DrawerLayout.LayoutParams variable_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                    variable_tv.setLayoutParams(variable_params);

                    variable_tv.setGravity(Gravity.CENTER);
                    variable_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

                    if(j==cols-1) variable_tv.setText("x"+String.valueOf(j+1));
                    else variable_tv.setText("x"+String.valueOf(j+1)+" + ");
                    variable_tv.setTextColor(getResources().getColor(R.color.light_grey));
                    row_ll.addView(variable_tv);

                }
                else if(j==cols){

                    TextView constrain_tv=new TextView(context);
                    DrawerLayout.LayoutParams constrain_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                    constrain_tv.setLayoutParams(constrain_params);

                    constrain_tv.setGravity(Gravity.CENTER);
                    constrain_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                    // constrain_type[i-1] must be a valid index into the LPConstant.CONSTRAINS
                    // array, or an ArrayIndexOutOfBoundsException is thrown.
                    constrain_tv.setText(LPConstant.CONSTRAINS[constrain_type[i-1]]);
                    constrain_tv.setTextColor(getResources().getColor(R.color.light_grey));
                    row_ll.addView(constrain_tv);
                }
                else if(j==cols+1){
                    TextView row_sum_value_tv=new TextView(context);
                    DrawerLayout.LayoutParams row_sum_value_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                    row_sum_value_tv.setLayoutParams(row_sum_value_params);

                    row_sum_value_tv.setGravity(Gravity.CENTER);
                    row_sum_value_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);


                    float value=row_sum[i-1];
                    // As with the coefficients, a negative row_sum value leaves this cell blank.
                    if(value>=0)
                    row_sum_value_tv.setText(MatrixUtil.getRoundedFloatValueString(value));
                    row_sum_value_tv.setTextColor(getResources().getColor(R.color.black));

                    row_ll.addView(row_sum_value_tv);

                }

            }
            matrix_view_main_ll.addView(row_ll);
        }

    }


    /**
     * The width is only stored and takes effect on the next setMatrix call.
     */
    public void setScreenWidth(int screen_width){
        this.screen_width=screen_width;

    }

}
