/*
 * A form for entering a linear program. Two seek bars set the number of constraints and variables,
 * and a radio group sets isMax. A grid of number fields holds the objective row, the constraint
 * coefficients, each row's right-hand side and one ConstrainSelectorView per constraint. Whenever
 * a dimension changes, the current entries are cached into the arrays, the new size is stored, and
 * setAllInputEdittext rebuilds the grid and refills the cells that still fit. setInputMatrix then
 * reads the grid into the same arrays and checks it, and the getters hand those arrays to the
 * caller.
 */
package com.pelravel.operationalresearch.lp.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.AttributeSet;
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
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;

public class LPMatrixInputView extends LinearLayout {

    Context context;
    View rootview;

    /**
     * Counts of constraint rows and variable columns; the grid has rows + 1 lines because row 0 is
     * the objective.
     */
    int rows = 0;
    int columns = 0;

    /**
     * Written by setInputMatrixForCache, where NaN marks an empty cell, and by setInputMatrix,
     * where an empty cell reads as 0; setAllInputEdittext refills the grid from whichever ran
     * last.
     */
    float[][] matrix;
    float[] constrain_rhs;
    float[] objective_coefficient;
    int[] constrain_type_matrix;
    /**
     * Largest absolute objective coefficient found by setInputMatrix; it is never lowered, so it
     * keeps the highest value across all calls.
     */
    float max_value_for_bigM = 0;
    boolean isMax = true;

    TextView row_value_tv, column_value_tv;
    SeekBar row_value_seekbar, column_value_seekbar;
    LinearLayout input_view_main_ll, input_view_objective_ll;
    RadioGroup lp_type_rgroup;

    /**
     * Width in pixels used to size each cell; it only affects grids built after setScreenWidth
     * sets it.
     */
    int screen_width = 540;

    private static final String ROWS_SEPERATOR = ";";
    private static final String VALUES_SEPERATOR = ",";

    PreferenceUtils preferenceUtils;

    public LPMatrixInputView(Context context) {
        super(context);
        init(context);
    }

    /**
     * init builds the grid from the stored defaults, so it is built again for the given size.
     */
    public LPMatrixInputView(Context context, int rows, int column) {
        super(context);
        init(context);
        this.rows = rows;
        this.columns = column;
        setAllInputEdittext();
    }


    public LPMatrixInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPMatrixInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        this.context = context;
        rootview = inflate(context, R.layout.lp_matrix_input_view, this);

        input_view_main_ll = (LinearLayout) rootview.findViewById(R.id.input_view_main_ll);
        input_view_objective_ll = (LinearLayout) rootview.findViewById(R.id.input_view_objective_ll);
        preferenceUtils = PreferenceUtils.getInstance(context);
        row_value_tv = ((TextView) rootview.findViewById(R.id.row_value_tv));
        column_value_tv = ((TextView) rootview.findViewById(R.id.column_value_tv));
        row_value_seekbar = ((SeekBar) rootview.findViewById(R.id.row_value_seekbar));
        column_value_seekbar = ((SeekBar) rootview.findViewById(R.id.column_value_seekbar));
        lp_type_rgroup = (RadioGroup) rootview.findViewById(R.id.lp_type_rgroup);
        row_value_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The cache runs before rows changes because it looks fields up by the old
                // dimensions; after the rebuild those fields are gone.
                setInputMatrixForCache();
                row_value_tv.setText(i + "");
                rows = i;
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
                setInputMatrixForCache();
                column_value_tv.setText(i + "");
                columns = i;
                setAllInputEdittext();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A limit of 10 keeps column index j below 100, so ids i * 100 + j never collide across
        // rows, and the largest, 1010, stays below the selector ids from 10001.
        row_value_seekbar.setMax(10);
        column_value_seekbar.setMax(10);

        // setMin exists only from API 26, so on older devices a bar can reach 0; the rows < 1 and
        // columns < 1 checks then skip reading the grid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            row_value_seekbar.setMin(1);
            column_value_seekbar.setMin(1);
        }

        lp_type_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                if (i == R.id.lp_type_max) {
                    isMax = true;
                } else {
                    isMax = false;
                }
            }
        });

        // Both dimensions are still 0 here, so this call returns at once.
        setInputMatrixForCache();
        // setProgress may not fire the listener, for example when the stored default equals the
        // current progress, so rows and columns are set and the grid is built directly afterward
        // as well.
        row_value_seekbar.setProgress(preferenceUtils.getDefaultLPConstrains());
        column_value_seekbar.setProgress(preferenceUtils.getDefaultLPVariables());
        rows = preferenceUtils.getDefaultLPConstrains();
        columns = preferenceUtils.getDefaultLPVariables();
        setAllInputEdittext();
    }


    /**
     * Rebuilds the input grid. Row 0 holds the objective coefficients, rows 1..rows the constraints.
     * Edit texts get id row * 100 + column, constraint selectors get id row + 10000.
     */
    public void setAllInputEdittext() {
        input_view_main_ll.removeAllViews();

        // Cells share 90% of the width with two extra slots for the selector and the right-hand
        // side: with 540 and 3 columns that is 486 / 5 = 97.2, cast to 97. With 0 columns the full
        // width is used, then capped to 200.
        int width = (columns != 0) ? (int) ((0.90 * screen_width) / (columns + 2)) : screen_width;
        width = (width > 200) ? 200 : width;

        for (int i = 0; i < rows + 1; i++) {
            LinearLayout row_ll = new LinearLayout(context);
            row_ll.setLayoutParams(new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < columns + 1; j++) {


                // Row 0 shows a " = Z" label in the slot where constraint rows have their
                // selector, just before the last column.
                if (i == 0 && j == columns) {
                    TextView z_tv = new TextView(context);
                    z_tv.setLayoutParams(new DrawerLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
                    z_tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    z_tv.setGravity(Gravity.CENTER);
                    z_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    z_tv.setText(" = Z");
                    row_ll.addView(z_tv);
                }

                EditText et = new EditText(context);
                et.setId(i * 100 + j);
                et.setLayoutParams(new DrawerLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The objective row and the right-hand-side column get the dark blue tint, and
                // coefficient cells get the accent tint.
                if (j == columns || i == 0) {
                    et.getBackground().setColorFilter(getResources().getColor(R.color.blue_dark), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                }
                et.setGravity(Gravity.CENTER);
                et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                if (j < columns)
                    et.setHint("x" + String.valueOf(j + 1));

                // restore cached values; NaN marks empty fields
                if (i == 0 && j < columns && objective_coefficient != null && j < objective_coefficient.length)
                    try {
                        if (!Float.isNaN(objective_coefficient[j]))
                            et.setText(String.valueOf(objective_coefficient[j]));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                // i < length + 1 means i - 1 is a valid index into the cached right-hand sides.
                if (i > 0 && j == columns && constrain_rhs != null && i < (constrain_rhs.length + 1))
                    try {
                        if (!Float.isNaN(constrain_rhs[i - 1]))
                            et.setText(String.valueOf(constrain_rhs[i - 1]));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                if (i > 0 && j < columns && matrix != null) {
                    // Cells beyond the cached size stay empty: after growing from 2 by 2 to 3 by
                    // 3, row 3 and column 3 start blank, while shrinking drops the extra cached
                    // values.
                    int max_rows = (matrix.length > 0) ? matrix.length + 1 : 0;
                    int max_cols = (max_rows > 0) ? matrix[0].length : 0;
                    if (i < max_rows && j < max_cols)
                        try {
                            float val = matrix[i - 1][j];
                            if (!Float.isNaN(val))
                                et.setText(MatrixUtil.getRoundedFloatValueString(val));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                }

                // Only the bottom-right field, the last right-hand side, offers Done; every other
                // field offers Next.
                if (i == rows && j == columns) {
                    et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }

                // The objective row's last cell is a zero-width, unfocusable field fixed at "0";
                // it keeps id 0 * 100 + columns present, so clearAllInputEdittext finds a field at
                // every position it visits.
                if (j == columns && i == 0) {
                    et.setText("0");
                    et.setFocusable(false);
                    et.setLayoutParams(new DrawerLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT));
                }

                row_ll.addView(et);


                // The selector goes after the last coefficient of each constraint row, ahead of
                // its right-hand side.
                if (j != columns && i > 0 && j == columns - 1) {
                    ConstrainSelectorView constrainSelectorView = new ConstrainSelectorView(context);
                    constrainSelectorView.setId(i + 10000);
                    constrainSelectorView.setLayoutParams(new DrawerLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
                    constrainSelectorView.setGravity(Gravity.CENTER);
                    if (constrain_type_matrix != null && i < constrain_type_matrix.length + 1)
                        try {
                            int val = constrain_type_matrix[i - 1];
                            // Negative cached types are skipped, leaving the selector at its
                            // default of 0.
                            if (val >= 0)
                                constrainSelectorView.setSelectedConstrain(val);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    row_ll.addView(constrainSelectorView);
                }


            }

            input_view_main_ll.addView(row_ll);
        }

    }


    /**
     * Empty fields count as 0. Returns false when either dimension is below 1, when a field holds
     * text that is no number yet, such as a lone "-", or when the coefficients, right-hand sides
     * or objective coefficients are all 0.
     */
    public boolean setInputMatrix() {
        /**setting in main input array*/
        if (rows < 1 || columns < 1)
            return false;

        // The arrays are replaced before any field is read, so after a false return the getters
        // give the new, partly filled arrays.
        matrix = new float[rows][columns];
        constrain_rhs = new float[rows];
        objective_coefficient = new float[columns];
        constrain_type_matrix = new int[rows];

        float sum_matrix = 0f;
        float sum_rhs = 0f;
        float sum_objective = 0f;

        for (int i = 1; i < rows + 1; i++) {
            for (int j = 0; j < columns; j++) {
                EditText et = ((EditText) rootview.findViewById(i * 100 + j));
                // Empty fields skip parsing and count as 0, so only text that fails to parse
                // yields NaN.
                float val = (et.getText().toString().length() > 0) ? getFieldValue(et) : 0f;
                if (Float.isNaN(val))
                    return false;
                matrix[i - 1][j] = val;
                sum_matrix += Math.abs(val);
            }
        }

        for (int i = 1; i < rows + 1; i++) {
            EditText et = ((EditText) rootview.findViewById(i * 100 + columns));
            float val = (et.getText().toString().length() > 0) ? getFieldValue(et) : 0f;
            if (Float.isNaN(val))
                return false;
            constrain_rhs[i - 1] = val;
            sum_rhs += Math.abs(val);

            // Selector types are read in the same pass as the right-hand sides, one per constraint
            // row.
            ConstrainSelectorView constrainSelectorView = (ConstrainSelectorView) rootview.findViewById(i + 10000);
            constrain_type_matrix[i - 1] = constrainSelectorView.getSelectedConstrain();
        }

        for (int j = 0; j < columns; j++) {
            EditText et = ((EditText) rootview.findViewById(0 * 100 + j));
            float val = (et.getText().toString().length() > 0) ? getFieldValue(et) : 0f;
            if (Float.isNaN(val))
                return false;
            objective_coefficient[j] = val;
            sum_objective += Math.abs(val);
            // With objective coefficients 3, -7 and 2 and no earlier call, this ends at 7.
            if (Math.abs(val) > max_value_for_bigM)
                max_value_for_bigM = Math.abs(val);
        }

        // Absolute values are summed, so entries that cancel out, such as 2 and -2, still count.
        if (sum_matrix == 0f || sum_objective == 0f || sum_rhs == 0f)
            return false;

        return true;
    }

    /**
     * Stores the current field values before the grid is rebuilt; empty fields, and text that is
     * no number yet, are stored as NaN.
     */
    public void setInputMatrixForCache() {
        // Returns early on the first call from init, before any grid exists, and whenever a
        // dimension is 0.
        if (rows < 1 || columns < 1)
            return;
        float val;
        matrix = new float[rows][columns];
        constrain_rhs = new float[rows];
        objective_coefficient = new float[columns];
        constrain_type_matrix = new int[rows];


        for (int i = 1; i < rows + 1; i++) {
            for (int j = 0; j < columns; j++) {
                EditText et = ((EditText) rootview.findViewById(i * 100 + j));
                // Unlike setInputMatrix, empty fields are kept as NaN, so the rebuild can tell a
                // blank cell from a typed 0.
                val = getFieldValue(et);
                matrix[i - 1][j] = val;
            }
        }

        for (int i = 1; i < rows + 1; i++) {
            EditText et = ((EditText) rootview.findViewById(i * 100 + columns));
            val = getFieldValue(et);
            constrain_rhs[i - 1] = val;

            ConstrainSelectorView constrainSelectorView = (ConstrainSelectorView) rootview.findViewById(i + 10000);
            constrain_type_matrix[i - 1] = constrainSelectorView.getSelectedConstrain();
        }

        for (int j = 0; j < columns; j++) {
            EditText et = ((EditText) rootview.findViewById(0 * 100 + j));
            val = getFieldValue(et);
            objective_coefficient[j] = val;
        }


    }

    /** The field's number, or NaN when it is empty or no number yet, such as a lone "-". */
    private float getFieldValue(EditText et) {
        try {
            return Float.parseFloat(et.getText().toString());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * Clears every field, including the right-hand sides and the hidden objective cell; selectors
     * and the radio group keep their state.
     */
    public void clearAllInputEdittext() {
        for (int i = 0; i < rows + 1; i++) {
            for (int j = 0; j < columns + 1; j++) {
                EditText et = ((EditText) rootview.findViewById(i * 100 + j));
                et.setText("");
            }
        }
    }

    public boolean isEdittextAvailable(ArrayList<Integer> IDs_list, int id) {
        // Linear search; the Integer from the list is unboxed, so values, not references, are
        // compared.
        for (int index = 0; index < IDs_list.size(); index++)
            if (IDs_list.get(index) == id)
                return true;

        return false;
    }

    public void setScreenWidth(int width) {
        screen_width = width;
    }

    public boolean isMaxType() {
        return isMax;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in the
     * next rebuild.
     */
    public float[][] getInputCostMatrix() {
        return matrix;
    }

    /**
     * Holds each constraint's right-hand side, indexed from 0 for grid row 1.
     */
    public float[] getInputRowSumMatrix() {
        return constrain_rhs;
    }

    /**
     * Holds the objective coefficients, one per variable.
     */
    public float[] getInputColSumMatrix() {
        return objective_coefficient;
    }

    /**
     * Holds one ConstrainSelectorView index per constraint row.
     */
    public int[] getConstrainTypeMatrix() {
        return constrain_type_matrix;
    }

    public float getMax_value_for_bigM() {
        return max_value_for_bigM;
    }
}
