/*
 * Renders a transportation tableau as a stack of horizontal LinearLayouts inside the container
 * inflated from matrix_view. Display options such as Vogel mode, penalty display, infinitesimal
 * marking, loop cells, the highlighted cell and screen width are only read while setAllData runs.
 * Both setMatrix overloads call setAllData at once, so those setters must be called before
 * setMatrix to affect that build. Each build clears the container and adds one cell view per
 * cost_matrix entry, a right column from row_matrix and a bottom row from col_matrix. In UV or
 * Vogel mode it also adds a leading row and column of UV or penalty values.
 */
package com.pelravel.operationalresearch.transportation.ui.view;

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
import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.util.ArrayList;

public class TransportationMatrixView extends LinearLayout {
    Context context;
    View rootview;
    LinearLayout matrix_view_main_ll;
    /**
     * Layered matrix whose row and column counts size the grid; setAllData reads layers 0 to 4 at
     * each body position.
     */
    private Matrix3D<Float> cost_matrix;
    /**
     * Row 0 fills the right-hand column; row 1 fills the leading column in Vogel mode.
     */
    private Matrix2D<Float> row_matrix;
    /**
     * Row 0 fills the bottom row; row 1 fills the leading row in Vogel mode.
     */
    private Matrix2D<Float> col_matrix;
    /**
     * Row 1 fills the leading column when UV values are shown and Vogel mode is off; set only by
     * the five-argument setMatrix.
     */
    private Matrix2D<Float> row_uv_matrix;
    private Matrix2D<Float> col_uv_matrix;
    int rows=0;
    int cols=0;
    /**
     * Zero-based body indices of the cell to highlight, used only while isToBeHighlightCell is
     * true.
     */
    int allocated_cell_row_no=0;
    int allocated_cell_col_no=0;
    boolean isUVToBeShown=false;
    boolean isPenaltyToBeShown=false;
    boolean isVogelMethod=false;
    boolean isInfinitesimle=false;
    /**
     * Set by setAllocatedCellRowAndColumnNo and never cleared in this class, so every later
     * rebuild highlights the same cell again.
     */
    boolean isToBeHighlightCell=false;

    boolean isLoopToBeShown=false;
    /**
     * Ordered cell addresses from MatrixUtil.getAddress; a cell's position in this list decides
     * how it is marked.
     */
    ArrayList<Integer> loop=new ArrayList<>();
    /**
     * Used until setScreenWidth replaces it.
     */
    int screen_width=540;
    int HEADING_TEXT_SIZE=18;

    public TransportationMatrixView(Context context) {
        super(context);
        init(context);
    }

    public TransportationMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransportationMatrixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Every constructor calls this, so the row container exists before any setMatrix call tries to
     * fill it.
     */
    public void init(Context context) {
        this.context = context;
        rootview=inflate(context, R.layout.matrix_view,this);
        matrix_view_main_ll =rootview.findViewById(R.id.matrix_view_main_ll);
    }

    /**
     * Clears isUVToBeShown, so a leading row and column appear only if Vogel mode was set
     * beforehand.
     */
    public void setMatrix(Matrix3D cost_matrix, Matrix2D row_matrix,
                          Matrix2D col_matrix) {
        this.cost_matrix= cost_matrix;
        this.row_matrix=row_matrix;
        this.col_matrix=col_matrix;
        isUVToBeShown=false;
        setAllData();
    }
    /**
     * Sets isUVToBeShown, but if Vogel mode is also on, the leading row and column still come from
     * row 1 of row_matrix and col_matrix rather than the UV matrices.
     */
    public void setMatrix(Matrix3D cost_matrix, Matrix2D row_matrix,
                          Matrix2D col_matrix,Matrix2D row_uv_matrix,
                          Matrix2D col_uv_matrix) {
        this.cost_matrix= cost_matrix;
        this.row_matrix=row_matrix;
        this.col_matrix=col_matrix;
        this.row_uv_matrix=row_uv_matrix;
        this.col_uv_matrix=col_uv_matrix;
        isUVToBeShown=true;
        setAllData();
    }
    public void setIsVogelMethod(boolean isVogelMethod){
        this.isVogelMethod=isVogelMethod;
    }


    public void setIsLoopToBeShown(boolean isLoopToBeShown) {
        this.isLoopToBeShown = isLoopToBeShown;
    }

    public void setIsPenaltyToBeShown(boolean isPenaltyToBeShown){
        this.isPenaltyToBeShown=isPenaltyToBeShown;
    }

    public void setInfinitesimle(boolean infinitesimle) {
        isInfinitesimle = infinitesimle;
    }


    /**
     * The list is stored as given and consulted only when isLoopToBeShown is true.
     */
    public void setLoop(ArrayList<Integer> loop) {
        this.loop = loop;

    }

    /**
     * Only takes effect on the next setAllData; rows and columns are body indices starting at 0.
     */
    public void setAllocatedCellRowAndColumnNo(int row, int col){
        isToBeHighlightCell=true;
        allocated_cell_row_no=row;
        allocated_cell_col_no=col;
    }
    public void setAllData(){
        rows=cost_matrix.getRows();
        cols=cost_matrix.getColumns();

        // With no columns the width stays at screen_width and is then capped to 200.
        int cell_width=screen_width;

        if(cols!=0) {
            // The 0.85 share of the width is split across the body columns plus the totals column,
            // plus one more for the leading column. Example: width 540 with 4 columns gives 459/6
            // = 76 in UV or Vogel mode, or 459/5 = 91 otherwise.
            if(isUVToBeShown   || isVogelMethod ) {
                cell_width = (int)( (double)screen_width * .85/ (double)(cols + 2));
            }
            else {
                cell_width = (int) ( (double)screen_width * .85/ (double)(cols + 1));
            }
        }
        if(cell_width>200){
            cell_width=200;
        }

        // An extra leading row and column hold the UV / penalty values
        int start_index=0;
        if(isUVToBeShown  || isVogelMethod )
            start_index=-1;

        matrix_view_main_ll.removeAllViews();
        // i and j run up to rows and cols inclusive, with index rows being the bottom row and
        // index cols being the right column. For example, 3 rows in UV mode give i = -1..3, five
        // layout rows.
        for (int i = start_index; i < rows+1 ; i++) {
            LinearLayout row_ll = new LinearLayout(context);
            row_ll.setLayoutParams(new DrawerLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);
            for (int j = start_index; j < cols+1; j++) {
                // Leading row: the corner holds the caption, the cell above the right column is
                // blank, and the rest show row 1 of the column data.
                if(i==-1){
                    if(j==-1){
                        TextView tv=new TextView(context);
                        // The id is i*100+j. Cell (2,3) gets 203, and the top-left corner gets
                        // -101.
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                        if(isVogelMethod) {
                            tv.setText("Penalty");
                        }else {
                            tv.setText("UV");
                        }
                        row_ll.addView(tv);
                    }
                    else if(j==cols){
                        TextView tv=new TextView(context);
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                        tv.setText("");
                        row_ll.addView(tv);
                    }
                    else {
                        TextView tv=new TextView(context);
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                        // Vogel mode takes precedence over UV, so col_uv_matrix is only read when
                        // Vogel mode is off.
                        if(isVogelMethod)
                            tv.setText(MatrixUtil.getRoundedFloatValueString(col_matrix.matrix[1][j]));
                        else
                            tv.setText(MatrixUtil.getRoundedFloatValueString(col_uv_matrix.matrix[1][j]));
                        row_ll.addView(tv);
                    }
                }
                else if(i==rows){
                    if(j==-1){
                        TextView tv=new TextView(context);
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                        tv.setText("");
                        row_ll.addView(tv);
                    }
                    else if(j==cols){
                        TextView tv=new TextView(context);
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                        tv.setText("");
                        row_ll.addView(tv);
                    }
                    else {
                        TextView tv=new TextView(context);
                        tv.setId(i*100+j);
                        tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                        tv.setPadding(10,10,10,10);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                        tv.setText(MatrixUtil.getRoundedFloatValueString(col_matrix.matrix[0][j]));
                        row_ll.addView(tv);
                    }

                }
                else if(j==-1){
                    TextView tv=new TextView(context);
                    tv.setId(i*100+j);
                    tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                    tv.setPadding(10,10,10,10);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                    if(isVogelMethod)
                        tv.setText(MatrixUtil.getRoundedFloatValueString(row_matrix.matrix[1][i]));
                    else
                        tv.setText(MatrixUtil.getRoundedFloatValueString(row_uv_matrix.matrix[1][i]));
                    row_ll.addView(tv);
                }
                else if(j==cols){
                    TextView tv=new TextView(context);
                    tv.setId(i*100+j);
                    tv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                    tv.setPadding(10,10,10,10);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HEADING_TEXT_SIZE);
                    tv.setText(MatrixUtil.getRoundedFloatValueString(row_matrix.matrix[0][i]));
                    row_ll.addView(tv);
                }
                else {
                    // Body cell, which is configured from cost_matrix layers before it is added.
                    TransportationMatrixCellView mv=new TransportationMatrixCellView(context);
                    mv.setId(i*100+j);
                    mv.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, LayoutParams.MATCH_PARENT));
                    mv.setPadding(0,0,0,0);
                    mv.setGravity(Gravity.CENTER);
                    mv.setIsPenaltyToBeShown(isPenaltyToBeShown);
                    // One condition is used for both cases: layer 0 is 1 and layer 2 is exactly 0.
                    // It marks the cell as infinitesimal in that mode and as crossed otherwise,
                    // never both.
                    if(isInfinitesimle) {
                        mv.setInfinitesimle(cost_matrix.matrix[0].matrix[i][j].intValue()==1 &&
                                cost_matrix.matrix[2].matrix[i][j]==0.0f);
                    }
                    else {
                        mv.setIsCrossed(cost_matrix.matrix[0].matrix[i][j].intValue()==1 &&
                                cost_matrix.matrix[2].matrix[i][j]==0.0f);
                    }

                    if(isUVToBeShown){
                        // The first argument is true when layer 4's int value is 0. Layer 3 is
                        // passed as an extra value only in UV mode.
                        mv.setValues(cost_matrix.matrix[4].matrix[i][j].intValue()==0,cost_matrix.matrix[1].matrix[i][j],
                                cost_matrix.matrix[2].matrix[i][j], cost_matrix.matrix[3].matrix[i][j]);
                    }
                    else {
                        mv.setValues(cost_matrix.matrix[4].matrix[i][j].intValue()==0,cost_matrix.matrix[1].matrix[i][j],
                                cost_matrix.matrix[2].matrix[i][j]);
                    }

                    // Every loop entry is compared with this cell's address. Even positions get
                    // type 1 and odd positions get type 2, and position 0 also gets the allocated
                    // background. For a loop [a,b,c,d], a is type 1 with background, b is type 2,
                    // c is type 1 and d is type 2. If an address repeats, the later position's
                    // type is applied last.
                    if(isLoopToBeShown) {
                        // Logs once for each body cell while loop display is on.
                        Log.d("LOOP", "loop");
                        for (int k = 0; k < loop.size(); k++) {
                            if(loop.get(k)==MatrixUtil.getAddress(cols,i,j)){
                                if(k%2==0) {
                                    mv.setLoopCellType(1);
                                }
                                else {
                                    mv.setLoopCellType(2);
                                }
                                if(k==0)
                                    mv.setAllocatedCellBackground();
                            }
                        }
                    }
                    // Applied after loop marking, so the highlighted cell gets the allocated
                    // background whether or not it is in the loop.
                    if(isToBeHighlightCell && i==allocated_cell_row_no && j==allocated_cell_col_no){
                        mv.setAllocatedCellBackground();
                    }

                    row_ll.addView(mv);
                }

            }
            // Each row is added in order, so layout order matches i from top to bottom.
            matrix_view_main_ll.addView(row_ll);
        }
    }

    /**
     * Only read by the next setAllData, so call this before setMatrix.
     */
    public void setScreenWidth(int width){
        this.screen_width=width;
    }



}
