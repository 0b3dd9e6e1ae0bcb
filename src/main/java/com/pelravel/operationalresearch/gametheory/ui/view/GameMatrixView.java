/*
 * Draws game-theory payoff tables as rows of TextViews inside the container inflated from
 * R.layout.matrix_view. Each public setter stores its input and hands it to one builder. Every
 * builder clears matrix_view_main_ll, derives a cell width from screen_width, then appends one
 * horizontal LinearLayout per table row, filled either inline or through the four cell factories
 * at the end. Because screen_width is read only while a table is built, setScreenWidth must be
 * called before a setter for the new width to apply. The constructors run init first, so the
 * container always exists before any setter.
 */
package com.pelravel.operationalresearch.gametheory.ui.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.lp.model.FractionNumber;
import com.pelravel.operationalresearch.model.Matrix2D;

public class GameMatrixView extends LinearLayout {


    /**
     * Kept from init and used to create every row layout and cell view.
     */
    Context context;
    View rootview;
    /**
     * Container that holds the table rows; every builder empties it before adding rows, so only
     * the latest table is ever shown.
     */
    LinearLayout matrix_view_main_ll;

    private Matrix2D matrix;
    /**
     * In row_matrix and col_matrix, row 0 holds a flag per strategy (zero means shown, anything
     * else hides it), and row 1 holds the row minimum or column maximum shown when showMinMax is
     * on.
     */
    private Matrix2D row_matrix;
    private Matrix2D col_matrix;
    private Integer [][] matrix_general;
    private FractionNumber [][] matrix2by2;
    private FractionNumber [][] matrix3by3;
    /**
     * Only setAllData writes these fields; the other builders use local variables of the same
     * names and leave them unchanged.
     */
    int rows=0,cols=0;
    /**
     * When true, setAllData adds a Min column and a Max row. Only the Matrix2D overload of
     * setPredefinedMatrix changes it, so a direct call to setAllData uses whatever value was last
     * stored.
     */
    boolean showMinMax = false;
    /**
     * Width budget in pixels for one table row, used until setScreenWidth replaces it.
     */
    int screen_width = 540;
    /**
     * Text sizes are applied in dip: the larger one for values and labels, the smaller one for
     * longer labels such as "Min", "Diff" or "B1-B2".
     */
    int HEADING_TEXT_SIZE = 18;
    int HEADING_TEXT_SIZE_SMALL = 12;

    public GameMatrixView(Context context) {
        super(context);
        init(context);
    }

    public GameMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameMatrixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so findViewById
     * on the result finds the container.
     */
    public void init(Context context)
    {
        this.context = context;
        rootview = inflate(context, R.layout.matrix_view,this);
        matrix_view_main_ll = (LinearLayout) rootview.findViewById(R.id.matrix_view_main_ll);
    }

    /**
     * Stores the matrices and the flag, then rebuilds at once, so showMinMax must be passed here
     * rather than set afterwards.
     */
    public void setPredefinedMatrix(Matrix2D matrix,Matrix2D row_matrix, Matrix2D col_matrix, boolean showMinMax)
    {
        this.matrix = matrix;
        this.row_matrix = row_matrix;
        this.col_matrix = col_matrix;
        this.showMinMax = showMinMax;
        setAllData(this.matrix, this.row_matrix, this.col_matrix);
    }

    /**
     * Chooses the layout from the outer array length: 5 rows selects the 2x2 layout (header, two
     * strategy rows, Diff, P) and 8 rows the 3x3 layout. Any other length leaves the fields and
     * the displayed table unchanged.
     */
    public void setPredefinedMatrix(FractionNumber [][] matrix)
    {
        if(matrix.length == 5)
        {
            this.matrix2by2 = matrix;
            setAllDataFor2By2(this.matrix2by2);
        }
        else if(matrix.length == 8)
        {
            this.matrix3by3 = matrix;
            setAllDataFor3By3(this.matrix3by3);
        }
    }
    public void setMatrixGeneral(Integer [][] matrix_general)
    {
        this.matrix_general = matrix_general;
        setAllDataGeneral(this.matrix_general);
    }

    /**
     * Each index and sum array must have an entry for every matrix row or column; see
     * setAllDataGeneralWithHeading.
     */
    public void setMatrixGeneral(Integer [][] matrix_general, Integer [] row_index, Integer [] col_index,
                                 Integer [] row_sum, Integer [] col_sum)
    {
        this.matrix_general = matrix_general;
        setAllDataGeneralWithHeading(this.matrix_general, row_index, col_index, row_sum, col_sum);
    }

    /**
     * Builds a table with B column headings, A row labels, bordered payoffs and, when showMinMax
     * is on, a Min column and a Max row. Strategies whose flag in row 0 of row_matrix or
     * col_matrix is nonzero are skipped.
     */
    public void setAllData(Matrix2D matrix,Matrix2D row_matrix, Matrix2D col_matrix)
    {
        rows = matrix.getRows();
        cols = matrix.getColumns();

        // The slots are the columns plus the label column, plus one more for Min. Example: width
        // 540, 3 columns, showMinMax on: 540*0.85 = 459, 459/5 = 91.8, truncated to 91. With 1
        // column and no Min: 459/2 = 229, capped below at 200. With zero columns the width stays
        // 540 and is also capped to 200.
        int cell_width = screen_width;
        if(cols != 0)
            if(showMinMax)
                cell_width = (int)((screen_width * 0.85)/(cols+2));
            else
                cell_width = (int)((screen_width * 0.85)/(cols+1));
        if(cell_width>200)
            cell_width = 200;

        matrix_view_main_ll.removeAllViews();


        // Heading row: a blank corner cell above the row labels, then one label per shown column.
        LinearLayout ll_row = new LinearLayout(context);
        ll_row.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_row.setOrientation(LinearLayout.HORIZONTAL);
        ll_row.setGravity(Gravity.CENTER);

        TextView text_view = new TextView(context);
        text_view.setLayoutParams(new DrawerLayout.LayoutParams(cell_width,DrawerLayout.LayoutParams.MATCH_PARENT));
        text_view.setPadding(10,10,10,10);
        text_view.setGravity(Gravity.CENTER);
        text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
        text_view.setText("");
        ll_row.addView(text_view);

        for(int i=0;i<cols;i++)
        {
            if(col_matrix.matrix[0][i].intValue()==0)
            {
                text_view = new TextView(context);
                text_view.setLayoutParams(new DrawerLayout.LayoutParams(cell_width,DrawerLayout.LayoutParams.MATCH_PARENT));
                text_view.setPadding(10,10,10,10);
                text_view.setGravity(Gravity.CENTER);
                text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                // The label uses the original index, so hiding column 2 of three shows B1 and B3
                // and keeps the numbering tied to the strategy.
                text_view.setText("B"+String.valueOf(i+1));
                ll_row.addView(text_view);
            }
        }

        if(showMinMax)
        {
            text_view = new TextView(context);
            text_view.setLayoutParams(new DrawerLayout.LayoutParams(cell_width,DrawerLayout.LayoutParams.MATCH_PARENT));
            text_view.setPadding(10,10,10,10);
            text_view.setGravity(Gravity.CENTER);
            text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE_SMALL);
            text_view.setText("Min");
            ll_row.addView(text_view);
        }

        matrix_view_main_ll.addView(ll_row);


        // One row per shown strategy: its A label, the bordered payoffs of the shown columns, then
        // its row minimum from row 1 of row_matrix without a border.
        for(int i=0;i<rows;i++)
        {
            if(row_matrix.matrix[0][i].intValue()==0)
            {
                ll_row = new LinearLayout(context);
                ll_row.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                ll_row.setOrientation(LinearLayout.HORIZONTAL);
                ll_row.setGravity(Gravity.CENTER);

                if(i<rows)
                {
                    text_view = new TextView(context);
                    text_view.setLayoutParams(new DrawerLayout.LayoutParams(cell_width,DrawerLayout.LayoutParams.MATCH_PARENT));
                    text_view.setPadding(10,10,10,10);
                    text_view.setGravity(Gravity.CENTER);
                    text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                    text_view.setText("A"+String.valueOf(i+1));
                    ll_row.addView(text_view);
                }
                for(int j=0;j<cols;j++)
                {
                    if(col_matrix.matrix[0][j].intValue()==0)
                    {
                        text_view = new TextView(context);
                        text_view.setLayoutParams(new DrawerLayout.LayoutParams(cell_width,DrawerLayout.LayoutParams.MATCH_PARENT));
                        text_view.setPadding(10,10,10,10);
                        text_view.setGravity(Gravity.CENTER);
                        // Only payoff cells get the border drawable; labels and the Min and Max
                        // values stay unframed, which keeps them apart from the payoffs.
                        text_view.setBackground(getResources().getDrawable(R.drawable.background_with_border));
                        text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                        text_view.setText(String.valueOf(matrix.matrix[i][j]));
                        ll_row.addView(text_view);
                    }
                }

                if(showMinMax)
                {
                    ll_row.addView(getTextViewWithoutBorder(cell_width,String.valueOf(row_matrix.matrix[1][i])));
                }
                matrix_view_main_ll.addView(ll_row);
            }
        }

        // Footer row: a small "Max" label under the row labels, each shown column's maximum from
        // row 1 of col_matrix, then a blank cell under the Min column so the cells line up with
        // the rows above.
        if(showMinMax)
        {
            ll_row = new LinearLayout(context);
            ll_row.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_row.setOrientation(LinearLayout.HORIZONTAL);
            ll_row.setGravity(Gravity.CENTER);

            ll_row.addView(getTextViewWithoutBorderSmall(cell_width,"Max"));

            for(int i=0;i<cols;i++)
            {
                if(col_matrix.matrix[0][i].intValue()==0)
                {
                    ll_row.addView(getTextViewWithoutBorder(cell_width,String.valueOf(col_matrix.matrix[1][i])));
                }
            }
            ll_row.addView(getTextViewWithoutBorder(cell_width,""));
            matrix_view_main_ll.addView(ll_row);
        }

    }

    /**
     * Lays out a 5-row grid in which column 0 and row 0 hold 0-based strategy indices (shown +1)
     * and rows 3 and 4 hold the Diff and P values. Column 0 is part of the array, so the width
     * divides by cols alone: 5 columns give 459/5 = 91.
     */
    public void setAllDataFor2By2(FractionNumber [][] matrix)
    {
        int rows = matrix.length;
        int cols = 0;
        if(rows>0)
            cols=matrix[0].length;

        int cell_width = screen_width;
        if(cols != 0)
            cell_width = (int)((screen_width * 0.85)/(cols));
        if(cell_width>200)
            cell_width = 200;

        matrix_view_main_ll.removeAllViews();

        for(int row=0;row<rows;row++)
        {
            LinearLayout ll_row = new LinearLayout(context);
            ll_row.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_row.setOrientation(LinearLayout.HORIZONTAL);
            ll_row.setGravity(Gravity.CENTER);
            for(int col=0;col<cols;col++)
            {
                TextView text_view;
                // Heading row: blank corner, B labels from cells 1 and 2, then small "Diff" and
                // "P" headings for columns 3 and 4.
                if(row==0)
                {
                    if(col==0)
                    {
                        ll_row.addView(getTextView(cell_width,""));
                    }
                    else if(col==1 || col==2)
                    {
                        text_view = getTextView(cell_width,
                                "B"+String.valueOf(matrix[row][col].getInt()+1));
                        ll_row.addView(text_view);
                    }
                    else if(col==3)
                    {
                        ll_row.addView(getTextViewSmall(cell_width,"Diff"));
                    }
                    else if(col==4)
                    {
                        ll_row.addView(getTextView(cell_width,"P"));
                    }
                }
                else if(row==1 || row==2)
                {
                    if(col==0)
                    {
                        ll_row.addView(getTextView(cell_width,
                                "A"+String.valueOf(matrix[row][col].getInt()+1)));
                    }
                    else
                    {
                        ll_row.addView(getTextView(cell_width,matrix[row][col].getString()));
                    }
                }
                else if(row==3 || row==4)
                {
                    if(col==0)
                    {
                        if(row==3)
                            ll_row.addView(getTextViewSmall(cell_width,"Diff"));
                        else if(row==4)
                            ll_row.addView(getTextView(cell_width,"P"));
                    }
                    else if(col==1 || col==2)
                    {
                        ll_row.addView(getTextView(cell_width,matrix[row][col].getString()));
                    }
                    else
                        ll_row.addView(getTextView(cell_width,""));
                }
            }
            matrix_view_main_ll.addView(ll_row);
        }
    }

    /**
     * Same scheme as the 2x2 table for an 8-row grid: rows 1 to 3 are strategies, rows 4 and 5
     * hold differences between adjacent strategies, row 6 is Det and row 7 is P. An 8-column array
     * gives 459/8 = 57 pixels per cell.
     */
    public void setAllDataFor3By3(FractionNumber [][] matrix)
    {
        int rows = matrix.length;
        int cols = 0;
        if(rows>0)
            cols=matrix[0].length;

        int cell_width = screen_width;
        if(cols != 0)
            cell_width = (int)((screen_width * 0.85)/(cols));
        if(cell_width>200)
            cell_width = 200;

        matrix_view_main_ll.removeAllViews();

        for(int row=0;row<rows;row++)
        {
            LinearLayout ll_row = new LinearLayout(context);
            ll_row.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_row.setOrientation(LinearLayout.HORIZONTAL);
            ll_row.setGravity(Gravity.CENTER);
            for(int col=0;col<cols;col++)
            {
                TextView text_view;
                if(row==0)
                {
                    if(col==0)
                    {
                        ll_row.addView(getTextView(cell_width,""));
                    }
                    else if(col==1 || col==2 || col==3)
                    {
                        text_view = getTextView(cell_width,
                                "B"+String.valueOf(matrix[row][col].getInt()+1));
                        ll_row.addView(text_view);
                    }
                    else if(col==4)
                    {
                        ll_row.addView(getTextViewSmall(cell_width,"B"
                                +String.valueOf(matrix[0][1].getInt()+1)+"-B"
                                +String.valueOf(matrix[0][2].getInt()+1)));
                    }
                    else if(col==5)
                    {
                        ll_row.addView(getTextViewSmall(cell_width,"B"
                                +String.valueOf(matrix[0][2].getInt()+1)+"-B"
                                +String.valueOf(matrix[0][3].getInt()+1)));
                    }
                    else if(col==6)
                    {
                        ll_row.addView(getTextViewSmall(cell_width,"Det"));
                    }
                    else if(col==7)
                    {
                        ll_row.addView(getTextView(cell_width,"P"));
                    }
                }
                else if(row==1 || row==2 || row==3)
                {
                    if(col==0)
                    {
                        ll_row.addView(getTextView(cell_width,
                                "A"+String.valueOf(matrix[row][col].getInt()+1)));
                    }
                    else
                    {
                        ll_row.addView(getTextView(cell_width,matrix[row][col].getString()));
                    }
                }
                else if(row==4 || row==5 || row==6 || row==7)
                {
                    // Row labels follow the same rule using column 0 of rows 1 to 3, giving labels
                    // such as A1-A2 and A2-A3; columns beyond 3 in these rows are left blank.
                    if(col==0)
                    {
                        if(row==4)
                            ll_row.addView(getTextViewSmall(cell_width,"A"
                                    +String.valueOf(matrix[1][0].getInt()+1)+"-A"
                                    +String.valueOf(matrix[2][0].getInt()+1)));
                        else if(row==5)
                            ll_row.addView(getTextViewSmall(cell_width,"A"
                                    +String.valueOf(matrix[2][0].getInt()+1)+"-A"
                                    +String.valueOf(matrix[3][0].getInt()+1)));
                        else if(row==6)
                            ll_row.addView(getTextViewSmall(cell_width,"Det"));
                        else if(row==7)
                            ll_row.addView(getTextView(cell_width,"P"));
                    }
                    else if(col==1 || col==2 || col==3)
                    {
                        ll_row.addView(getTextView(cell_width,matrix[row][col].getString()));
                    }
                    else
                        ll_row.addView(getTextView(cell_width,""));
                }
            }
            matrix_view_main_ll.addView(ll_row);
        }
    }
    /**
     * Plain bordered grid with no labels; width divides by the column count, so 4 columns give
     * 459/4 = 114. An empty array only clears the view. A null element prints as "null" through
     * String.valueOf(Object).
     */
    public void setAllDataGeneral(Integer [][] matrix)
    {
        int rows = matrix.length;
        int cols = 0;
        if(rows>0)
            cols=matrix[0].length;

        int cell_width = screen_width;
        if(cols != 0)
            cell_width = (int)((screen_width * 0.85)/(cols));
        if(cell_width>200)
            cell_width = 200;

        matrix_view_main_ll.removeAllViews();

        for(int row=0;row<rows;row++)
        {
            LinearLayout ll_row = new LinearLayout(context);
            ll_row.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_row.setOrientation(LinearLayout.HORIZONTAL);
            ll_row.setGravity(Gravity.CENTER);
            for(int col=0;col<cols;col++)
            {
                ll_row.addView(getTextView(cell_width,String.valueOf(matrix[row][col])));
            }
            matrix_view_main_ll.addView(ll_row);
        }
    }

    /**
     * Labelled grid whose slots are the columns plus the label column and the sum column, so 3
     * columns give 459/5 = 91. row_index and row_sum need an entry per matrix row, and col_index
     * and col_sum one per column, or indexing throws. A null index entry fails when it is unboxed
     * for the +1.
     */
    public void setAllDataGeneralWithHeading(Integer [][] matrix, Integer [] row_index, Integer [] col_index,
                                             Integer [] row_sum, Integer [] col_sum)
    {
        int rows = matrix.length;
        int cols = 0;
        if(rows>0)
            cols=matrix[0].length;

        int cell_width = screen_width;
        if(cols != 0)
            cell_width = (int)((screen_width * 0.85)/(cols+2));
        if(cell_width>200)
            cell_width = 200;

        matrix_view_main_ll.removeAllViews();

        LinearLayout col_name_ll = new LinearLayout(context);
        col_name_ll.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        col_name_ll.setOrientation(LinearLayout.HORIZONTAL);
        col_name_ll.setGravity(Gravity.CENTER);

        col_name_ll.addView(getTextViewWithoutBorder(cell_width,""));
        for(int j=0;j<cols;j++)
        {
            // col_index maps each shown column back to its original strategy, so a reduced matrix
            // keeps labels such as B2 and B4.
            col_name_ll.addView(getTextViewWithoutBorder(cell_width,"B"+String.valueOf(col_index[j]+1)));
        }
        // Blank heading above the row-sum column keeps the heading row as wide as the data rows.
        col_name_ll.addView(getTextViewWithoutBorder(cell_width,""));

        matrix_view_main_ll.addView(col_name_ll);

        for(int i=0;i<rows;i++)
        {
            LinearLayout ll_row = new LinearLayout(context);
            ll_row.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_row.setOrientation(LinearLayout.HORIZONTAL);
            ll_row.setGravity(Gravity.CENTER);

            ll_row.addView(getTextViewWithoutBorder(cell_width,"A"+String.valueOf(row_index[i]+1)));
            for(int j=0;j<cols;j++)
            {
                ll_row.addView(getTextView(cell_width,String.valueOf(matrix[i][j])));
            }
            // Row sum is unframed so it reads as a margin, not a payoff.
            ll_row.addView(getTextViewWithoutBorder(cell_width,String.valueOf(row_sum[i])));
            matrix_view_main_ll.addView(ll_row);
        }

        // Footer row: blank corner, the column sums, then a blank cell under the row-sum column to
        // keep alignment.
        LinearLayout ll_col_sum = new LinearLayout(context);
        ll_col_sum.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_col_sum.setOrientation(LinearLayout.HORIZONTAL);
        ll_col_sum.setGravity(Gravity.CENTER);
        ll_col_sum.addView(getTextViewWithoutBorder(cell_width,""));
        for(int j=0;j<cols;j++)
            ll_col_sum.addView(getTextViewWithoutBorder(cell_width,String.valueOf(col_sum[j])));
        ll_col_sum.addView(getTextViewWithoutBorder(cell_width,""));

        matrix_view_main_ll.addView(ll_col_sum);

    }

    /**
     * Changes only later builds; the table on screen keeps its cell widths until a setter or
     * builder runs again.
     */
    public void setScreenWidth(int width)
    {
        screen_width = width;
    }

    /**
     * Bordered cell at the large text size with fixed width and full-height params, used for
     * payoffs and for most labels in the 2x2 and 3x3 tables.
     */
    public TextView getTextView(int width, String text)
    {
        TextView text_view = new TextView(context);
        text_view.setLayoutParams(new DrawerLayout.LayoutParams(width,DrawerLayout.LayoutParams.MATCH_PARENT));
        text_view.setPadding(10,10,10,10);
        text_view.setGravity(Gravity.CENTER);
        text_view.setBackground(getResources().getDrawable(R.drawable.background_with_border));
        text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);

        text_view.setText(text);
        return text_view;
    }

    /**
     * Bordered cell at the small size, for longer labels such as "Diff", "Det" or the
     * adjacent-strategy differences.
     */
    public TextView getTextViewSmall(int width, String text)
    {
        TextView text_view = new TextView(context);
        text_view.setLayoutParams(new DrawerLayout.LayoutParams(width,DrawerLayout.LayoutParams.MATCH_PARENT));
        text_view.setPadding(10,10,10,10);
        text_view.setGravity(Gravity.CENTER);
        text_view.setBackground(getResources().getDrawable(R.drawable.background_with_border));
        text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE_SMALL);

        text_view.setText(text);
        return text_view;
    }

    /**
     * Unframed cell at the large size, used for headings, labels and the sum, Min and Max margins.
     */
    public TextView getTextViewWithoutBorder(int width, String text)
    {
        TextView text_view = new TextView(context);
        text_view.setLayoutParams(new DrawerLayout.LayoutParams(width,DrawerLayout.LayoutParams.MATCH_PARENT));
        text_view.setPadding(10,10,10,10);
        text_view.setGravity(Gravity.CENTER);
        text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
        text_view.setText(text);
        return text_view;
    }


    /**
     * Unframed cell at the small size; setAllData uses it for the "Max" label.
     */
    public TextView getTextViewWithoutBorderSmall(int width, String text)
    {
        TextView text_view = new TextView(context);
        text_view.setLayoutParams(new DrawerLayout.LayoutParams(width,DrawerLayout.LayoutParams.MATCH_PARENT));
        text_view.setPadding(10,10,10,10);
        text_view.setGravity(Gravity.CENTER);
        text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE_SMALL);
        text_view.setText(text);
        return text_view;
    }
}
