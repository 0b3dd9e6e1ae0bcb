/*
 * Renders a two-dimensional array of FractionNumberWithBigM values as a grid of text cells inside
 * the container inflated from the matrix_view layout. Each setMatrix overload clears that
 * container and rebuilds it, with one horizontal LinearLayout per matrix row holding one
 * LPMarkableTextView per column, and cell width derived from screen_width. Two overloads add a
 * bordered highlight for a chosen row and column. Two lay the grid out as a labelled tableau with
 * black separator lines and name variables from integer codes stored in the matrix. init must run
 * before any setMatrix call, and setScreenWidth only affects later setMatrix calls.
 */
package com.pelravel.operationalresearch.lp.ui.view;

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
import com.pelravel.operationalresearch.lp.model.FractionNumberWithBigM;

public class LPMatrixView extends LinearLayout {

    Context context;
    View rootview;
    LinearLayout matrix_view_main_ll;

    /**
     * Both counts are refreshed by each setMatrix call, but cols is only updated when the matrix
     * has at least one row, so an empty matrix leaves the previous column count in place.
     */
    int rows=0,cols=0;
    /**
     * Holds the array from the last setMatrix call by reference, so later changes to it are not
     * shown until setMatrix runs again.
     */
    FractionNumberWithBigM[][] matrix;

    /**
     * Used only to size cells in setMatrix; it stays 540 until setScreenWidth changes it.
     */
    int screen_width=540;

    /**
     * Each constructor calls init, so matrix_view_main_ll is found before setMatrix is used.
     */
    public LPMatrixView(Context context) {
        super(context);
        init(context);
    }

    public LPMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPMatrixView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        this.context=context;
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookup below searches the inflated children.
        rootview=inflate(context, R.layout.matrix_view,this);
        matrix_view_main_ll = (LinearLayout) rootview.findViewById(R.id.matrix_view_main_ll);



    }


    /**
     * Plain grid in which every cell shows matrix[i][j].getString(), with no labels, separators or
     * highlight. Every row must hold at least matrix[0].length entries, because the column count
     * is read from the first row only.
     */
    public void setMatrix(FractionNumberWithBigM[][] matrix){
        this.matrix=matrix;
        rows=matrix.length;

        if(rows>0){
            cols=matrix[0].length;
        }
        // Cells share 90% of screen_width equally and are capped at 200. With screen_width 540 and
        // 6 columns each cell is (int)(486/6) = 81, while with 2 columns the 243 is cut to 200.
        int cell_width=screen_width;
        if(cols!=0)
            cell_width=(int) ((.9 * (double)screen_width)/(double)cols);

        if(cell_width>200)
            cell_width=200;


        // Drops the cells of any earlier call, so the new grid replaces them instead of being
        // appended below.
        matrix_view_main_ll.removeAllViews();

        for (int i = 0; i < rows; i++) {
            LinearLayout row_ll=new LinearLayout(context);
            // Rows fill the container width, and Gravity.CENTER centres the fixed-width cells when
            // they do not fill the row.
            DrawerLayout.LayoutParams row_params=new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            row_ll.setLayoutParams(row_params);
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < cols; j++) {
                LPMarkableTextView value_tv=new LPMarkableTextView(context);
                // cell id encodes the position as row*100+column
                value_tv.setId((i*100)+j);
                DrawerLayout.LayoutParams value_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                value_tv.setLayoutParams(value_params);
                value_tv.setPadding(2,2,2,2);

                value_tv.setGravity(Gravity.CENTER);
                value_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                value_tv.setMarkType(0);

                value_tv.setText(matrix[i][j].getString());


                row_ll.addView(value_tv);
            }
            matrix_view_main_ll.addView(row_ll);
        }

    }

    /**
     * Same grid as the plain overload, except that every cell in row x_pos and every cell in
     * column y_pos gets the bordered background, and the padding is 5 instead of 2. An index
     * outside the matrix, such as -1, matches nothing, so no cells are highlighted in that
     * direction.
     */
    public void setMatrix(FractionNumberWithBigM[][] matrix,int x_pos,int y_pos){
        this.matrix=matrix;
        rows=matrix.length;

        if(rows>0){
            cols=matrix[0].length;
        }
        int cell_width=screen_width;
        if(cols!=0)
            cell_width=(int) ((.9 * (double)screen_width)/(double)cols);

        if(cell_width>200)
            cell_width=200;


        matrix_view_main_ll.removeAllViews();

        for (int i = 0; i < rows; i++) {
            LinearLayout row_ll=new LinearLayout(context);
            DrawerLayout.LayoutParams row_params=new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            row_ll.setLayoutParams(row_params);
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < cols; j++) {
                LPMarkableTextView value_tv=new LPMarkableTextView(context);
                value_tv.setId((i*100)+j);
                DrawerLayout.LayoutParams value_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                value_tv.setLayoutParams(value_params);
                value_tv.setPadding(5,5,5,5);

                value_tv.setGravity(Gravity.CENTER);
                value_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);

                value_tv.setText(matrix[i][j].getString());

                // highlight the selected row and column
                if(i==x_pos) {
                    value_tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));

                }
                // This check is independent of the row check, so the cell where the row and the
                // column cross simply has the same drawable set again.
                if(j==y_pos) {
                    value_tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));

                }


                row_ll.addView(value_tv);
            }
            matrix_view_main_ll.addView(row_ll);
        }

    }

    /**
     * Lays the matrix out as a labelled tableau. Column C_y_pos-1 holds row labels, and columns
     * from C_y_pos up to cols-right_mat_cols form the body, followed by a right block of
     * right_mat_cols columns. Row C_x_pos-1 holds variable names, and rows from C_x_pos up to
     * rows-bottom_mat_rows are labelled by decoded names, followed by a bottom block of
     * bottom_mat_rows rows. Which cells are blanked depends on the row band, as the branches below
     * show.
     */
    public void setMatrix(FractionNumberWithBigM[][] matrix,int C_y_pos,int right_mat_cols,int C_x_pos,int bottom_mat_rows){
        this.matrix=matrix;
        rows=matrix.length;

        if(rows>0){
            cols=matrix[0].length;
        }
        int cell_width=screen_width;
        if(cols!=0)
            cell_width=(int) ((.9 * (double)screen_width)/(double)cols);

        if(cell_width>200)
            cell_width=200;

        // Example: with 8 columns and right_mat_cols 2, matrix_left_cols is 6, so the right block
        // is columns 6 and 7. With 10 rows and bottom_mat_rows 2, matrix_top_rows is 8.
        int matrix_left_cols= cols -right_mat_cols;
        int matrix_top_rows= rows -bottom_mat_rows;

        matrix_view_main_ll.removeAllViews();

        for (int i = 0; i < rows; i++) {

            // A 2-pixel black line is added above row C_x_pos and above the first bottom row. When
            // both indexes are equal, only one line is added because the test is a single OR.
            if(i==C_x_pos ||i==matrix_top_rows){
                TextView row_view=new TextView(context);
                DrawerLayout.LayoutParams row_view_params=new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
                row_view.setLayoutParams(row_view_params);
                row_view.setGravity(Gravity.CENTER);
                row_view.setBackgroundColor(getResources().getColor(R.color.black));
                matrix_view_main_ll.addView(row_view);
            }

            LinearLayout row_ll=new LinearLayout(context);
            DrawerLayout.LayoutParams row_params=new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            row_ll.setLayoutParams(row_params);
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < cols; j++) {

                // In the same way, a 2-pixel vertical segment is added to each row just before
                // column C_y_pos and before the first right-block column, which shifts the later
                // cells right.
                if(j==C_y_pos|| j==matrix_left_cols){
                    TextView colView=new TextView(context);
                    DrawerLayout.LayoutParams colView_params=new DrawerLayout.LayoutParams(2, LayoutParams.WRAP_CONTENT);
                    colView.setLayoutParams(colView_params);
                    colView.setGravity(Gravity.CENTER);
                    colView.setBackgroundColor(getResources().getColor(R.color.black));
                    row_ll.addView(colView);
                }

                LPMarkableTextView value_tv=new LPMarkableTextView(context);
                value_tv.setId((i*100)+j);
                DrawerLayout.LayoutParams value_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                value_tv.setLayoutParams(value_params);
                value_tv.setPadding(2,2,2,2);

                value_tv.setGravity(Gravity.CENTER);
                value_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                value_tv.setMarkType(0);


                // Row 0 shows "C" in the label column and values across the body, and is blank
                // elsewhere. Because the next test is a separate if, row 0 also runs through the
                // chain below. A branch there that matches row 0 overwrites this text, and the
                // final else writes the same text again.
                if(i==0){
                    if(j<C_y_pos-1||j>=matrix_left_cols) {
                        value_tv.setText("");
                    }
                    else{
                        if(j==C_y_pos-1){
                            value_tv.setText("C");
                        }else
                            value_tv.setText(matrix[i][j].getString());
                    }
                }
                // Variable-name row: it shows "Var" in the label column and a decoded name from
                // matrix[i][j].getInt() in each body column, and is blank left of the label and in
                // the right block.
                if(i==C_x_pos-1){
                    if(j<C_y_pos-1||j>=matrix_left_cols) {
                        value_tv.setText("");
                    }
                    else{
                        if(j==C_y_pos-1){
                            value_tv.setText("Var");
                        }else {
                            int matrix_int_val=matrix[i][j].getInt();

                            // tens digit is the variable kind (1 slack, 2 artificial, else decision), units digit its index
                            String var_name;
                            // Example: code 12 gives tens digit 1 and "S3", 21 gives "A2", and 5
                            // gives tens digit 0 and "X6".
                            switch (matrix_int_val/10) {
                                case 1: var_name="S"+((matrix_int_val%10)+1); break;
                                case 2: var_name="A"+((matrix_int_val%10)+1); break;
                                default:  var_name="X"+((matrix_int_val%10)+1); break;
                            }
                            value_tv.setText(var_name);
                        }
                    }
                }
                else if(i>=C_x_pos && i< rows -bottom_mat_rows){
                    // In rows from C_x_pos up to the first bottom row, the label column shows that
                    // row's decoded variable name. Every other column shows its value, including
                    // columns left of the label and in the right block.
                    if(j==C_y_pos -1) {


                        int matrix_int_val = matrix[i][j].getInt();


                        String var_name;
                        switch (matrix_int_val / 10) {
                            case 1:
                                var_name = "S" + ((matrix_int_val % 10) + 1);
                                break;
                            case 2:
                                var_name = "A" + ((matrix_int_val % 10) + 1);
                                break;
                            default:
                                var_name = "X" + ((matrix_int_val % 10) + 1);
                                break;
                        }
                        value_tv.setText(var_name);
                    }
                    else{
                        value_tv.setText(matrix[i][j].getString());
                        // Debug log of each body cell's isBigM flag, written once per cell on
                        // every rebuild.
                        Log.d("LLLLLLLLLLLLLL","isBigM "+String.valueOf(i)+" "+String.valueOf(j)+" "+String.valueOf(matrix[i][j].isBigM()));
                    }
                }
                else if(i== rows -bottom_mat_rows){
                    // First bottom row: "Z" goes in the label column, "Z = " at the first
                    // right-block column and the value in the last column. "Z = " is tested first,
                    // so with right_mat_cols 1 that column shows "Z = " instead of the value.
                    if(j==C_y_pos -1){
                        value_tv.setText("Z");
                    }else if(j==cols -right_mat_cols){
                        value_tv.setText("Z = ");
                    }else if(j==cols -1){
                        value_tv.setText(matrix[i][j].getString());

                        Log.d("SSSSSSSSSSSS","z type"+String.valueOf(matrix[i][j].isBigM()));
                        Log.d("SSSSSSSSSSSS","z str"+matrix[i][j].getString());

                    }
                    else {
                        // Other cells in this row are blank left of the body and show their value
                        // otherwise, including right-block columns between "Z = " and the last
                        // column.
                        if(j<C_y_pos){
                            value_tv.setText("");
                        }else
                            value_tv.setText(matrix[i][j].getString());
                    }
                }
                else{


                    // Any other row, such as a row between row 0 and the variable-name row or a
                    // later bottom row, is labelled "C-Z" ("C" for row 0) and shows values only in
                    // the body columns.
                    if(j==C_y_pos -1){

                        if(i==0){
                            value_tv.setText("C");
                        }else {
                            value_tv.setText("C-Z");
                        }

                    }else if(j<C_y_pos||j>=matrix_left_cols){
                        value_tv.setText("");
                    }else {
                        value_tv.setText(matrix[i][j].getString());
                    }
                }





                row_ll.addView(value_tv);
            }
            matrix_view_main_ll.addView(row_ll);
        }

    }

    /**
     * Same tableau layout as the previous overload, plus the row x_pos and column y_pos highlight
     * of the two-index overload. It differs in its padding, in not calling setMarkType and in not
     * logging each body cell.
     */
    public void setMatrix(FractionNumberWithBigM[][] matrix,int x_pos,int y_pos,int C_y_pos,int right_mat_cols,int C_x_pos,int bottom_mat_rows){
        this.matrix=matrix;
        rows=matrix.length;

        if(rows>0){
            cols=matrix[0].length;
        }
        int cell_width=screen_width;
        if(cols!=0)
            cell_width=(int) ((.9 * (double)screen_width)/(double)cols);

        if(cell_width>200)
            cell_width=200;

        int matrix_left_cols= cols -right_mat_cols;
        int matrix_top_rows= rows -bottom_mat_rows;

        matrix_view_main_ll.removeAllViews();

        for (int i = 0; i < rows; i++) {

            if(i==C_x_pos ||i==matrix_top_rows){
                TextView row_view=new TextView(context);
                DrawerLayout.LayoutParams row_view_params=new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
                row_view.setLayoutParams(row_view_params);
                row_view.setGravity(Gravity.CENTER);
                row_view.setBackgroundColor(getResources().getColor(R.color.black));
                matrix_view_main_ll.addView(row_view);
            }

            LinearLayout row_ll=new LinearLayout(context);
            DrawerLayout.LayoutParams row_params=new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            row_ll.setLayoutParams(row_params);
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < cols; j++) {

                if(j==C_y_pos|| j==matrix_left_cols){
                    TextView colView=new TextView(context);
                    DrawerLayout.LayoutParams colView_params=new DrawerLayout.LayoutParams(2, LayoutParams.WRAP_CONTENT);
                    colView.setLayoutParams(colView_params);
                    colView.setGravity(Gravity.CENTER);
                    colView.setBackgroundColor(getResources().getColor(R.color.black));
                    row_ll.addView(colView);
                }

                LPMarkableTextView value_tv=new LPMarkableTextView(context);
                value_tv.setId((i*100)+j);
                DrawerLayout.LayoutParams value_params=new DrawerLayout.LayoutParams(cell_width, LayoutParams.WRAP_CONTENT);

                value_tv.setLayoutParams(value_params);
                value_tv.setPadding(2,5,2,5);

                value_tv.setGravity(Gravity.CENTER);
                value_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);


                if(i==0){
                    if(j<C_y_pos-1||j>=matrix_left_cols) {
                        value_tv.setText("");
                    }
                    else{
                        if(j==C_y_pos-1){
                            value_tv.setText("C");
                        }else
                            value_tv.setText(matrix[i][j].getString());
                    }
                }
                if(i==C_x_pos-1){
                    if(j<C_y_pos-1||j>=matrix_left_cols) {
                        value_tv.setText("");
                    }
                    else{
                        if(j==C_y_pos-1){
                            value_tv.setText("Var");
                        }else {
                            int matrix_int_val=matrix[i][j].getInt();

                            String var_name;
                            switch (matrix_int_val/10) {
                                case 1: var_name="S"+((matrix_int_val%10)+1); break;
                                case 2: var_name="A"+((matrix_int_val%10)+1); break;
                                default:  var_name="X"+((matrix_int_val%10)+1); break;
                            }
                            value_tv.setText(var_name);
                        }
                    }
                }
                else if(i>=C_x_pos && i< rows -bottom_mat_rows){
                    if(j==C_y_pos -1) {


                        int matrix_int_val = matrix[i][j].getInt();


                        String var_name;
                        switch (matrix_int_val / 10) {
                            case 1:
                                var_name = "S" + ((matrix_int_val % 10) + 1);
                                break;
                            case 2:
                                var_name = "A" + ((matrix_int_val % 10) + 1);
                                break;
                            default:
                                var_name = "X" + ((matrix_int_val % 10) + 1);
                                break;
                        }
                        value_tv.setText(var_name);
                    }
                    else{
                        value_tv.setText(matrix[i][j].getString());
                    }
                }
                else if(i== rows -bottom_mat_rows){
                    if(j==C_y_pos -1){
                        value_tv.setText("Z");
                    }else if(j==cols -right_mat_cols){
                        value_tv.setText("Z = ");
                    }else if(j==cols -1){
                        value_tv.setText(matrix[i][j].getString());

                        Log.d("SSSSSSSSSSSS","z type"+String.valueOf(matrix[i][j].isBigM()));
                        Log.d("SSSSSSSSSSSS","z str"+matrix[i][j].getString());

                    }
                    else {
                        if(j<C_y_pos){
                            value_tv.setText("");
                        }else
                            value_tv.setText(matrix[i][j].getString());
                    }
                }
                else{


                    if(j==C_y_pos -1){

                        if(i==0){
                            value_tv.setText("C");
                        }else {
                            value_tv.setText("C-Z");
                        }

                    }else if(j<C_y_pos||j>=matrix_left_cols){
                        value_tv.setText("");
                    }else {
                        value_tv.setText(matrix[i][j].getString());
                    }
                }


                // The highlight is applied after the text and regardless of region, so label and
                // blank cells in the chosen row or column are bordered too. Separator lines are
                // separate views and never get it.
                if (i == x_pos) {
                    value_tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));

                }
                if (j == y_pos) {
                    value_tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));

                }
                row_ll.addView(value_tv);
            }
            matrix_view_main_ll.addView(row_ll);
        }

    }



    /**
     * The width is only stored; cells that are already built keep their width until the next
     * setMatrix call.
     */
    public void setScreenWidth(int screen_width){
        this.screen_width=screen_width;

    }


}
