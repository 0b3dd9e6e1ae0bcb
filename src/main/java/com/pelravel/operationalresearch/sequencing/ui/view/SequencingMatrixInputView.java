/*
 * Builds an editable grid of number fields for a jobs-by-machines table, sized by two seek bars,
 * and reads it back into an Integer matrix. On each seek bar change it first reads the current
 * grid into the matrix field. It then stores the new size, rebuilds the grid and refills the cells
 * that still fit from that cached matrix, so entries survive a resize. Fields are found again by
 * the id row*100+column, so setInputMatrix works only while the grid matches the current rows and
 * columns. getInputMatrix returns whatever the last read left, which is complete only after
 * setInputMatrix returned true.
 */
package com.pelravel.operationalresearch.sequencing.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.util.PreferenceUtils;

public class SequencingMatrixInputView extends LinearLayout
{
    /**
     * Number of jobs, one grid row each, set from the job seek bar or the job preference.
     */
    int rows =0;
    /**
     * Number of machines, one grid column each; the column listener keeps it at 2 or more.
     */
    int columns=0;
    /**
     * Cache of the last read. It may be null, sized for an older grid, or hold null cells from the
     * first empty field on.
     */
    Integer[][] matrix;
    /**
     * Pixel width the cells share. It stays 540 until setScreenWidth is called, and only the next
     * rebuild uses it.
     */
    int screen_width = 540;
    TextView row_value_tv,column_value_tv;
    SeekBar row_value_seekbar,column_value_seekbar;
    View rootview;
    LinearLayout input_view_main_ll;
    Context context;
    PreferenceUtils preferenceUtils;
    public SequencingMatrixInputView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The size is stored after init and causes no rebuild, so init's preference-based grid stays
     * shown until a seek bar moves.
     */
    public SequencingMatrixInputView(Context context,int rows,int columns) {
        super(context);
        init(context);
        this.rows=rows;
        this.columns=columns;
    }

    public SequencingMatrixInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SequencingMatrixInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run before anything else, since both listeners and setAllInputEdittext use the views
     * looked up here.
     */
    public void init(Context context) {
        this.context = context;
        rootview = inflate(context,R.layout.sequencing_matrix_input_view,this);
        input_view_main_ll = (LinearLayout)rootview.findViewById(R.id.input_view_main_ll);
        preferenceUtils=PreferenceUtils.getInstance(context);
        row_value_tv = (TextView)rootview.findViewById(R.id.row_value_tv);
        column_value_tv = (TextView)rootview.findViewById(R.id.column_value_tv);
        row_value_seekbar = (SeekBar)rootview.findViewById(R.id.row_value_seekbar);
        column_value_seekbar = (SeekBar)rootview.findViewById(R.id.column_value_seekbar);
        row_value_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Reads the grid at its old size before rows changes, so typed values are
                    // cached and copied into the rebuilt grid.
                    setInputMatrixForCache();
                    row_value_tv.setText(String.valueOf(i));
                    rows=i;
                    setAllInputEdittext();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        column_value_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Below API 26 setMin is not applied, so the bar can reach 0 or 1. Resetting it to
                // 2 fires this listener again with 2, which takes the else branch.
                if(i<2)
                {
                    Toast.makeText(context, "minimun 2 no of machine required.", Toast.LENGTH_SHORT).show();
                    column_value_seekbar.setProgress(2);
                }
                else
                {
                    setInputMatrixForCache();
                    column_value_tv.setText(String.valueOf(i));
                    columns=i;
                    setAllInputEdittext();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        row_value_seekbar.setMax(10);
        column_value_seekbar.setMax(10);
        // SeekBar.setMin exists only from API 26; older devices keep a minimum of 0.
        if(Build.VERSION.SDK_INT>=26) {
            row_value_seekbar.setMin(1);
            column_value_seekbar.setMin(2);
        }
        // At this point matrix is still null and rows is 0, so this returns false at once without
        // touching anything.
        setInputMatrixForCache();
        // setProgress calls the listener only when the value changes, and the bar clamps it to its
        // range. For that reason rows and columns are assigned again below and the grid is
        // rebuilt, covering the case where no listener ran.
        row_value_seekbar.setProgress(preferenceUtils.getDefaultSequencingJobs());
        // Machines fall back to 2 when the preference is below 2.
        column_value_seekbar.setProgress(preferenceUtils.getDefaultSequencingMachines()>=2?preferenceUtils.getDefaultSequencingMachines():2);
        rows=preferenceUtils.getDefaultSequencingJobs();
        columns=preferenceUtils.getDefaultSequencingMachines()>=2?preferenceUtils.getDefaultSequencingMachines():2;
        setAllInputEdittext();
    }

    public void setAllInputEdittext()
    {
        input_view_main_ll.removeAllViews();
        // Cells share 90% of the width, capped at 200. At 540 wide, 4 machines give
        // (int)(486/4)=121 and 2 machines give 243, capped to 200; 0 machines give the whole
        // width.
        int cell_width=columns!=0?(int)(screen_width*0.9/columns):screen_width;
        if(cell_width>200)
            cell_width=200;
        for(int i=0;i<rows;i++)
        {
            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(HORIZONTAL);
            ll.setGravity(Gravity.CENTER);
            for (int j = 0; j < columns; j++) {
                EditText et = new EditText(context);
                // cell ids encode the position as row*100+column
                et.setId(i*100+j);
                et.setLayoutParams(new DrawerLayout.LayoutParams(cell_width, DrawerLayout.LayoutParams.WRAP_CONTENT));
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setGravity(Gravity.CENTER);
                et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                int matrix_rows = 0, matrix_cols = 0;
                // Only cells inside both the cached matrix and the new size are refilled, so cells
                // added by growing the grid start blank.
                if(matrix!=null) {
                    matrix_rows = matrix.length;
                    matrix_cols = matrix_rows > 0 ? matrix[0].length : 0;
                    if(i < matrix_rows && j < matrix_cols )
                    {
                        try {
                            // Zero and negative values are not refilled. A null cell throws when
                            // unboxed here, and the catch leaves that field blank.
                            if (matrix[i][j] > 0) {
                                et.setText(String.valueOf(matrix[i][j]));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The last field gets the Done action and every other field gets Next, so the
                // keyboard steps through the grid row by row and closes at the end.
                if(i==rows-1&&j==columns-1)
                    et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                else
                    et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                ll.addView(et);
            }
            input_view_main_ll.addView(ll);
        }
    }

    /**
     * Returns false without touching matrix when there are fewer than 1 job or 2 machines.
     * Otherwise it allocates a new matrix and reads cells row by row. It returns false at the
     * first empty cell, leaving nulls from there on. The grid for the current size must exist.
     * Digits beyond int range count as an empty cell.
     */
    public boolean setInputMatrix()
    {
        if(rows<1||columns<2)
            return false;
        // The cache is replaced before reading, so a read that stops early drops any values the
        // previous cache held for later cells.
        matrix = new Integer[rows][columns];
        for(int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++)
            {
                // If the grid was not rebuilt for the current size, no view has this id, et is
                // null and getText throws.
                EditText et = (EditText) rootview.findViewById(i * 100 + j);
                if(et.getText().toString().length()>0)
                {
                    int val;
                    try {
                        val=Integer.parseInt(et.getText().toString());
                    } catch (NumberFormatException e) {
                        // more digits than an int holds: the cell counts as not filled in
                        return false;
                    }
                    matrix[i][j]=val;
                }
                else
                {
                    return false;
                }
            }
        }
        return true;
    }

    public void setInputMatrixForCache()
    {
        // The result is ignored, because even a partial read serves as the cache for the next
        // rebuild.
        setInputMatrix();
    }

    /**
     * Empties the fields but not the matrix field. The next resize then reads the empty first
     * cell, stops, and refills nothing.
     */
    public void clearAllInputEdittext()
    {
        for(int i=0;i<rows;i++) {
            for (int j = 0; j < columns; j++) {
                ((EditText) rootview.findViewById(i * 100 + j)).setText("");
            }
        }
    }

    /**
     * Takes effect on the next rebuild; the current grid keeps its cell widths.
     */
    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }

    public Integer[][] getInputMatrix() {
        return matrix;
    }
}
