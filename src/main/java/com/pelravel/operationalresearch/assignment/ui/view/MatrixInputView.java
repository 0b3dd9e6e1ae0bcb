/*
 * Lets the user choose a matrix size with two seek bars, shows a grid of numeric EditText cells of
 * that size, reads the cells back into a Float matrix and records whether the max radio button is
 * checked. Each seek bar change first saves the cell texts into matrix through setInputMatrix,
 * then changes the size and rebuilds the grid. The rebuild refills cells from the saved matrix, so
 * typed values survive a resize. Cells are found by the id row * 100 + column. getInputMatrix only
 * returns the last stored array, so callers run setInputMatrix and check its result first.
 */
package com.pelravel.operationalresearch.assignment.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.util.PreferenceUtils;

public class MatrixInputView extends LinearLayout {

    Context context;
    PreferenceUtils preferenceUtils;
    View rootview;
    LinearLayout input_view_main_ll;
    RadioGroup assignment_type_rgroup;
    TextView row_value_tv, column_value_tv;
    SeekBar row_value_seekbar, column_value_seekbar;

    /**
     * Grid size currently shown; it must match the cells on screen whenever setInputMatrix or
     * clearAllInputEdittext looks them up.
     */
    int rows = 0, columns = 0;
    /**
     * Last matrix read from the cells, with -1 for empty entries; it is also the cache that
     * refills cells after a rebuild.
     */
    Float[][] matrix;
    boolean isMax = false;

    int screen_width = 540;

    public MatrixInputView(Context context) {
        super(context);
        init(context);
    }

    public MatrixInputView(Context context, int rows, int columns) {
        super(context);
        init(context);
        this.rows = rows;
        this.columns = columns;
    }

    public MatrixInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatrixInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        rootview = inflate(this.context, R.layout.matrix_input_view, this);

        input_view_main_ll = rootview.findViewById(R.id.input_view_main_ll);
        preferenceUtils = PreferenceUtils.getInstance(context);

        row_value_tv = rootview.findViewById(R.id.row_value_tv);
        column_value_tv = rootview.findViewById(R.id.column_value_tv);

        row_value_seekbar = rootview.findViewById(R.id.row_value_seekbar);
        column_value_seekbar = rootview.findViewById(R.id.column_value_seekbar);

        assignment_type_rgroup = rootview.findViewById(R.id.assignment_type_rgroup);

        row_value_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The cells are read while rows still matches the grid on screen; reading after
                // the size changes would look up ids of cells that do not exist yet.
                setInputMatrixForCache();
                row_value_tv.setText(String.valueOf(progress));
                rows = progress;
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setInputMatrixForCache();
                column_value_tv.setText(String.valueOf(progress));
                columns = progress;
                setAllInputEdittext();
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
        // setMin only exists from API level 26; below that a seek bar can reach 0, which builds an
        // empty grid and makes setInputMatrix return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            row_value_seekbar.setMin(1);
            column_value_seekbar.setMin(1);
        }

        assignment_type_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, @IdRes int checkedId) {
                // Any other id, including -1 when the check is cleared, sets isMax to false.
                if (checkedId == R.id.assignment_type_max)
                    isMax = true;
                else
                    isMax = false;
            }
        });

        // At this point rows and columns are still 0, so the call returns at once without touching
        // matrix.
        setInputMatrixForCache();
        row_value_seekbar.setProgress(preferenceUtils.getDefaultRows());
        column_value_seekbar.setProgress(preferenceUtils.getDefaultCols());
        // setProgress notifies the listener only when the progress changes, so the sizes are
        // assigned again here and the grid is rebuilt below to match the stored defaults either
        // way.
        rows = preferenceUtils.getDefaultRows();
        columns = preferenceUtils.getDefaultCols();
        setAllInputEdittext();
    }

    public void setAllInputEdittext() {
        input_view_main_ll.removeAllViews();
        int width;
        // Each cell gets 90% of the screen width split over the columns, capped at 200: with 540
        // and 3 columns that is 162, and with 2 columns the 243 becomes 200.
        if (columns != 0)
            width = (int) (screen_width * 0.9 / columns);
        else
            width = screen_width;

        if (width > 200)
            width = 200;
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            for (int j = 0; j < columns; j++) {
                EditText editText = new EditText(context);
                // cell id encodes the position as row * 100 + column
                editText.setId(i * 100 + j);
                DrawerLayout.LayoutParams params_edit = new DrawerLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
                editText.setLayoutParams(params_edit);

                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setGravity(Gravity.CENTER);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                // Cells are refilled from the cached matrix only where the old matrix reaches
                // them, so cells added by growing the grid start empty.
                if (matrix != null) {
                    int matrixRows = matrix.length;
                    int matrixColumns = 0;
                    if (matrixRows > 0)
                        matrixColumns = matrix[0].length;
                    if (i < matrixRows && j < matrixColumns) {
                        try {
                            // Negative values, including the -1 that marks an empty cell, are left
                            // blank.
                            if (matrix[i][j] >= 0) {
                                Log.d("KKKK", "et val i=" + String.valueOf(i) + " j=" + String.valueOf(j) + " : " + matrix[i][j]);
                                editText.setText(String.valueOf(matrix[i][j]));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                // Only the last cell gets Done and every other one gets Next, so the keyboard
                // steps through the grid and closes at the end.
                if (i == (rows - 1) && j == (columns - 1)) {
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                linearLayout.addView(editText);
            }
            input_view_main_ll.addView(linearLayout);
        }
    }

    /**
     * Rebuilds the matrix from the cells on every call. Returns false when either size is below 1
     * or when any row or column has no non-negative entry. Text that is not a number counts as an
     * empty cell.
     */
    public boolean setInputMatrix() {
        if (rows < 1 || columns < 1)
            return false;
        // The stored matrix is replaced before validation, so it also holds input that fails the
        // checks below.
        matrix = new Float[rows][columns];
        float max = -1;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // For row 2, column 3 the id is 203.
                EditText editText = rootview.findViewById(i * 100 + j);
                float val;
                // an empty cell is stored as -1
                if (editText.getText().toString().length() > 0) {
                    try {
                        val = Float.parseFloat(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        // a cell holding only "." or "-" is no number yet and counts as empty
                        val = -1;
                    }
                } else
                    val = -1;

                if (val > max)
                    max = val;
                matrix[i][j] = val;
            }
        }
        // Each row needs at least one entry of 0 or more; a row of only empty cells, or only
        // negative numbers such as -3, makes the whole call return false.
        for (int i = 0; i < rows; i++) {
            int val = 0;
            for (int j = 0; j < columns; j++) {
                if (matrix[i][j] >= 0)
                    val++;
            }
            if (val == 0)
                return false;
        }
        // The same check runs per column: in a 2 by 2 grid holding 5 and empty in row 0 and 3 and
        // empty in row 1, both rows pass but column 1 has no entry, so the result is false.
        for (int i = 0; i < columns; i++) {
            int val = 0;
            for (int j = 0; j < rows; j++) {
                if (matrix[j][i] >= 0)
                    val++;
            }
            if (val == 0)
                return false;
        }
        return true;
    }

    public void setInputMatrixForCache() {
        // The result is ignored, since this call only refreshes the cached matrix used to refill
        // cells.
        setInputMatrix();
    }

    public void clearAllInputEdittext() {
        // Only the cell texts are cleared; matrix keeps its values until the next setInputMatrix
        // reads the now empty cells.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                EditText editText = rootview.findViewById(i * 100 + j);
                editText.setText("");
            }
        }
    }

    public boolean isMaxType() {
        return isMax;
    }

    public Float[][] getInputMatrix() {
        // Returns the stored array itself, which is null until setInputMatrix has run with both
        // sizes at least 1.
        return matrix;
    }

    public void setScreenWidth(int screen_width) {
        // The new width applies from the next setAllInputEdittext; cells already built keep their
        // width.
        this.screen_width = screen_width;
    }
}
