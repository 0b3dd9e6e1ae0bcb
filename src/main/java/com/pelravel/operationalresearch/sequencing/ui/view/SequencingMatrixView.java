/*
 * Renders read-only tables of bordered text cells, rebuilding every row inside matrix_view_main_ll
 * on each call. Each public setter stores its data and calls the matching builder: a 2D problem or
 * answer table, a 3D table whose first layer marks cells of the second, a single row of job
 * numbers from a sequence, or a single row of plain ints. All builders size cells from the shared
 * screen width, capped at 200 pixels. Every builder except the early-return answer case clears the
 * previous table first, so one table is shown at a time. Data cells get the id row*100+column, or
 * the index in the plain int row.
 */
package com.pelravel.operationalresearch.sequencing.ui.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.ui.view.MarkableTextView;

public class SequencingMatrixView extends LinearLayout {
/**
 * Row and column counts of the last table built; the sequence and int-row builders update only
 * cols.
 */
int rows =0;
    int cols =0;
    /**
     * Only setMatrix(Matrix2D, boolean) changes this; setMatrix(Matrix2D<Integer>) passes false to
     * the builder and leaves the field as it was.
     */
    boolean isAnswer=false;
    int screen_width = 540;
    View rootview;
    LinearLayout matrix_view_main_ll;
    Context context;
    /**
     * The setters keep the last data passed, while each builder reads only its argument.
     */
    private Matrix2D<Integer> matrix;
    private Matrix3D<Integer> matrix3d;
    private int[] matrix1d;
    private Matrix2D<Integer> seq_matrix;
    /**
     * Text size for headings and cells of problem tables. Answer tables use the small size for
     * cells and half of it for their sub-headings.
     */
    int HEADING_TEXT_SIZE = 18;
    int HEADING_TEXT_SIZE_SMALL = 12;
    public SequencingMatrixView(Context context) {
        super(context);
        init(context);
    }

    public SequencingMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SequencingMatrixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // inflate attaches the layout to this view, and every builder fills matrix_view_main_ll
        // inside it.
        rootview = inflate(context, R.layout.matrix_view,this);
        matrix_view_main_ll = (LinearLayout)rootview.findViewById(R.id.matrix_view_main_ll);
    }

    public void setMatrix(Matrix2D<Integer> matrix) {
        this.matrix = matrix;
        setAllData(matrix,false);
    }

    public void setMatrix(Matrix2D matrix2D, boolean isAnswer) {
        this.matrix = matrix2D;
        this.isAnswer = isAnswer;
        setAllData(matrix2D,isAnswer);
    }

    public void setMatrix(int[] matrix1d) {
        this.matrix1d = matrix1d;
        setAllData(matrix1d);
    }

    public void setSequenceMatrix(Matrix2D matrix){
        this.seq_matrix = matrix;
        setAllSequenceMatrixData(matrix);
    }

    public void setMatrix(Matrix3D matrix3d) {
        this.matrix3d = matrix3d;
        setAllData(matrix3d);
    }

    /**
     * A problem table (isAnswer false) adds a job-number column before the data. An answer table
     * takes job numbers from data column 0 and labels four sub-columns per machine.
     */
    public void setAllData(Matrix2D<Integer> data,boolean isAnswer)
    {
        rows = data.getRows();
        cols = data.getColumns();
        // An answer table with fewer than 5 columns cannot hold the job column plus one machine's
        // four. It returns before removeAllViews, so the previous table stays shown while rows and
        // cols already hold the new size.
        if(isAnswer&&cols<5)
        {
            return;
        }
        int HEADING_TEXT_SIZE_TEMP;

        if(isAnswer)
            HEADING_TEXT_SIZE_TEMP = HEADING_TEXT_SIZE_SMALL;
        else
            HEADING_TEXT_SIZE_TEMP = HEADING_TEXT_SIZE;

        // Half of the chosen size, used only for answer sub-headings: 12 gives 6.
        int HEADING_TEXT_SIZE_SUB_TEMP = HEADING_TEXT_SIZE_TEMP/2;
        // Answer tables split 85% of the width over cols; problem tables split it over cols+1 to
        // fit the extra job-number column. At 540 wide, an answer with cols=9 gives
        // (int)(459/9)=51 and a problem with cols=3 gives (int)(459/4)=114.
        int cell_width=cols!=0? (isAnswer?(int)(screen_width*.85/cols):(int)(screen_width*.85/(cols+1))):screen_width;
        if(cell_width>200)
            cell_width=200;
        matrix_view_main_ll.removeAllViews();
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        if(!isAnswer) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_TEMP);
            tv.setText("Job No.");
            ll.addView(tv);
            for (int i = 0; i < cols; i++) {
                tv = new TextView(context);
                tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_TEMP);
                tv.setText("M/C " + String.valueOf(i + 1));
                ll.addView(tv);

            }
        }else {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_TEMP);
            tv.setText("Job No.");
            ll.addView(tv);
            // each machine has four answer columns: start, processing, end and idle time
            int m = (cols-1)/4;
            // With cols=9, m=2 gives 8 sub-headings plus Job No., 9 cells matching each data row.
            // If cols-1 is not a multiple of 4, the header row is shorter than the data rows, e.g.
            // cols=6 gives 5 header cells for 6 data cells.
            for (int i = 0; i < m; i++) {

                tv = new TextView(context);
                tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_SUB_TEMP);
                tv.setText("M" + String.valueOf(i + 1) + " start time");
                ll.addView(tv);

                tv = new TextView(context);
                tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_SUB_TEMP);
                tv.setText("M" + String.valueOf(i + 1) + " processing time");
                ll.addView(tv);

                tv = new TextView(context);
                tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_SUB_TEMP);
                tv.setText("M" + String.valueOf(i + 1) + " end time");
                ll.addView(tv);

                tv = new TextView(context);
                tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_SUB_TEMP);
                tv.setText("M" + String.valueOf(i + 1) + " idle time");
                ll.addView(tv);
            }
        }
        matrix_view_main_ll.addView(ll);
        for (int i = 0; i < rows; i++) {
            ll = new LinearLayout(context);
            ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(HORIZONTAL);
            ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < cols; j++) {
                // In problem tables a label with the one-based job number goes before data column
                // 0, giving cols+1 cells to match the header.
                if(!isAnswer&&j==0)
                {
                    TextView tv = new TextView(context);
                    tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                    tv.setPadding(10, 10, 10, 10);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_TEMP);
                    tv.setText(String.valueOf(i+1));
                    ll.addView(tv);
                }
                TextView tv = new TextView(context);
                // Only data cells get an id; labels and headings have none.
                tv.setId(i*100+j);
                tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE_TEMP);
                if(isAnswer)
                {
                        // The last answer row is a totals row. Column 0 reads End, and only
                        // columns 4, 8 and so on show a value, which by the header order are the
                        // idle-time columns; the rest show a dash.
                        if (i == rows - 1) {
                            if (j == 0) {
                                tv.setText("End");
                            } else {
                                if (j % 4 == 0) {
                                    tv.setText(String.valueOf(data.matrix[i][j]));
                                } else {
                                    tv.setText("-");
                                }
                            }
                        } else {
                            // Column 0 of the other answer rows holds a zero-based job index,
                            // shown plus one.
                            if (j == 0)
                                tv.setText(String.valueOf(data.matrix[i][j] + 1));
                            else
                                tv.setText(String.valueOf(data.matrix[i][j]));
                        }
                }else
                    tv.setText(String.valueOf(data.matrix[i][j]));
                ll.addView(tv);
            }
            matrix_view_main_ll.addView(ll);
        }
    }



    /**
     * rows and cols come from layer 1, the values. Layer 0 must be at least as large, because its
     * [i][j] is read for every cell.
     */
    public void setAllData(Matrix3D<Integer> data)
    {
        rows = data.matrix[1].getRows();
        cols = data.matrix[1].getColumns();
        // 85% of the width is shared over cols, e.g. 114 per cell at 540 wide with 4 columns. The
        // job label takes one more cell of that width.
        int cell_width=cols!=0?(int)(screen_width*.85/cols):screen_width;
        if(cell_width>200)
            cell_width=200;
        matrix_view_main_ll.removeAllViews();
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);

            TextView tv = new TextView(context);
            tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE);
            tv.setText("Job No.");
            ll.addView(tv);
        // Machine headings here count from 0 (M/C 0, M/C 1, and so on), while the 2D table counts
        // from 1.
        for (int i = 0; i < cols; i++) {
            tv = new TextView(context);
            tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE);
            tv.setText("M/C " + String.valueOf(i));
            ll.addView(tv);

        }
        matrix_view_main_ll.addView(ll);
        for (int i = 0; i < rows; i++) {
            ll = new LinearLayout(context);
            ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(HORIZONTAL);
            ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < cols; j++) {
                // matrix[0] holds the marks, matrix[1] the values
                if(j==0)
                {
                    // The job label takes the mark of the row's first data cell, so the label and
                    // that cell are marked together.
                    MarkableTextView mtv = new MarkableTextView(context);
                    mtv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                    mtv.setPadding(10, 10, 10, 10);
                    mtv.setGravity(Gravity.CENTER);
                    mtv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                    if(data.matrix[0].matrix[i][j]==1)
                        mtv.setMarkType(4);
                    mtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE);
                    mtv.setText(String.valueOf(i+1));
                    ll.addView(mtv);
                }
                MarkableTextView mtv = new MarkableTextView(context);
                mtv.setId(i*100+j);
                mtv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
                mtv.setPadding(10, 10, 10, 10);
                mtv.setGravity(Gravity.CENTER);
                mtv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                // Mark type 4 is applied wherever layer 0 holds 1; other cells get no mark from
                // this call.
                if(data.matrix[0].matrix[i][j]==1)
                    mtv.setMarkType(4);
                mtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE);
                mtv.setText(String.valueOf(data.matrix[1].matrix[i][j]));
                ll.addView(mtv);
            }
            matrix_view_main_ll.addView(ll);
        }
    }
    /**
     * Builds one row from a two-row matrix and leaves rows as it was.
     */
    public void setAllSequenceMatrixData(Matrix2D<Integer> data){
        cols = data.getColumns();
        int cell_width=cols!=0?(int)(screen_width*.85/cols):screen_width;
        if(cell_width>200)
            cell_width=200;
        matrix_view_main_ll.removeAllViews();
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);

        for (int i = 0; i < cols; i++) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE);
            // row 0 flags filled slots, row 1 holds the zero-based job index
            if(data.matrix[0][i]==1)
                tv.setText(String.valueOf(data.matrix[1][i]+1));
                // Added for every column, filled or not, so empty slots keep their width and
                // positions line up. For example, row 0 {1,0,1} with row 1 {2,5,0} shows 3, a
                // blank cell, then 1.
                ll.addView(tv);
        }
        matrix_view_main_ll.addView(ll);
    }
    /**
     * Builds one row showing each int as is, with ids 0 up to length-1.
     */
    public void setAllData(int[] data)
    {
        cols = data.length;
        // An empty array skips the division and ends up adding an empty row.
        int cell_width=cols!=0?(int)(screen_width*.85/cols):screen_width;
        if(cell_width>200)
            cell_width=200;
        matrix_view_main_ll.removeAllViews();
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);

        for (int i = 0; i < cols; i++) {
            TextView tv = new TextView(context);
            tv.setId(i);
            tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.MATCH_PARENT));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(getResources().getDrawable(R.drawable.background_with_border));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEADING_TEXT_SIZE);
            tv.setText(String.valueOf(data[i]));
                ll.addView(tv);
        }
        matrix_view_main_ll.addView(ll);
    }

    /**
     * Used only by the next build; the current table is not redrawn.
     */
    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }
}
