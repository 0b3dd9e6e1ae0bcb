/*
 * Builds an editable grid for a transportation problem: a rows by columns block of cost fields,
 * plus an extra column of row sums and an extra row of column sums. Two seek bars set its size,
 * and saved defaults fill it at start. Each field's view id is r * 100 + c, and every reader uses
 * that formula to find it again. Before a seek bar changes the size, setInputMatrixForCache copies
 * the current fields into matrix, row_sum and col_sum, and setAllInputEdittext then rebuilds the
 * grid and refills it from those arrays, so typed values survive resizing. setInputMatrix
 * validates the fields and leaves behind the arrays the getters return, alongside the chosen
 * method and the max flag.
 */
package com.pelravel.operationalresearch.transportation.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;

public class TransportationMatrixInputView extends LinearLayout {
    private final static String ROWS_SEPERATOR = ";";
    private final static String VALUES_SEPERATOR = ",";
    Context context;
    View rootview;
    LinearLayout input_view_main_ll;
    PreferenceUtils preferenceUtils;
    TextView row_value_tv, column_value_tv;
    SeekBar row_value_seekbar, column_value_seekbar;
    RadioGroup assignment_type_rgroup;
    Spinner method_spinner;
    /**
     * Current grid size. The grid has rows + 1 by columns + 1 fields, and the last row and column
     * hold the sums.
     */
    int rows = 0, columns = 0;
    /**
     * Last values read from the fields, with blank entries stored as -1. It stays null until a
     * read runs with both sizes at least 1.
     */
    Float[][] matrix;
    Float[] row_sum, col_sum;
    boolean isMax = false;
    int method = 0;
    /**
     * Pixel width the fields are sized from. setScreenWidth only takes effect at the next rebuild.
     */
    int screen_width = 540;

    public TransportationMatrixInputView(Context context) {
        super(context);
        init(context);
    }

    public TransportationMatrixInputView(Context context, int r, int c) {
        super(context);
        init(context);
        // These sizes are set after init has already built the grid from the saved defaults, so
        // the grid is not rebuilt for them until setAllInputEdittext runs again.
        this.rows = r;
        this.columns = c;
    }

    public TransportationMatrixInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransportationMatrixInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        rootview = inflate(context, R.layout.transportation_matrix_input_view, this);
        input_view_main_ll = (LinearLayout) rootview.findViewById(R.id.input_view_main_ll);
        preferenceUtils = PreferenceUtils.getInstance(context);
        row_value_tv = (TextView) rootview.findViewById(R.id.row_value_tv);
        column_value_tv = (TextView) rootview.findViewById(R.id.column_value_tv);
        row_value_seekbar = (SeekBar) rootview.findViewById(R.id.row_value_seekbar);
        column_value_seekbar = (SeekBar) rootview.findViewById(R.id.column_value_seekbar);
        assignment_type_rgroup = (RadioGroup) rootview.findViewById(R.id.assignment_type_rgroup);
        method_spinner = (Spinner) rootview.findViewById(R.id.method_spinner);

        row_value_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Caching happens before rows changes, so the fields are read with the old size,
                // which matches the grid still on screen.
                setInputMatrixForCache();
                row_value_tv.setText(String.valueOf(i));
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
        column_value_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                setInputMatrixForCache();
                column_value_tv.setText(String.valueOf(i));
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

        // With at most 10 rows and columns, c stays below 100, so the ids r * 100 + c cannot
        // collide. For example, row 10, column 10 gets 1010. The minimum of 1 is set only on API
        // 26 and up. Below that a bar can reach 0, and then caching and validation return early.
        row_value_seekbar.setMax(10);
        column_value_seekbar.setMax(10);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            row_value_seekbar.setMin(1);
            column_value_seekbar.setMin(1);
        }

        assignment_type_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked button other than assignment_type_max means the minimising type.
                if(checkedId == R.id.assignment_type_max){
                    isMax = true;
                }
                else isMax =false;
            }
        });

        ArrayAdapter ap = ArrayAdapter.createFromResource(context, R.array.transportation_method, android.R.layout.simple_list_item_1);
        ap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        method_spinner.setAdapter(ap);

        method_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // method is the selected position in the transportation_method array.
                method = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // rows and columns are still 0 here, so this call returns at once.
        setInputMatrixForCache();
        row_value_seekbar.setProgress(preferenceUtils.getDefaultTransportationRows());
        column_value_seekbar.setProgress(preferenceUtils.getDefaultTransportationCols());
        // Assigning the sizes directly keeps them right even when setProgress leaves the progress
        // unchanged and so fires no listener.
        rows = preferenceUtils.getDefaultTransportationRows();
        columns = preferenceUtils.getDefaultTransportationCols();
        method = preferenceUtils.getDefaultTransportationMethod();
        method_spinner.setSelection(method);
        setAllInputEdittext();
    }

    public void setAllInputEdittext(){
        // Rebuilds from scratch, so values on screen are lost unless setInputMatrixForCache ran
        // first.
        input_view_main_ll.removeAllViews();
        int tv_width = screen_width;
        if(columns != 0) {
            // The fields share 90% of screen_width. With 540 pixels and 4 columns this gives 540 *
            // 0.9 / 5 = 97. With 1 column it gives 243, which the cap below brings down to 200.
            // With 0 columns the full width is also capped to 200.
            tv_width = (int) (screen_width * 0.9 / (columns + 1));
        }
        if(tv_width > 200){
            tv_width = 200;
        }
        for(int r = 0; r < rows + 1; r++){
            LinearLayout row_ll = new LinearLayout(context);
            row_ll.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
            row_ll.setOrientation(LinearLayout.HORIZONTAL);
            row_ll.setGravity(Gravity.CENTER);

            for(int c = 0; c < columns + 1; c++){

                EditText v = new EditText(context);
                // Readers rely on this id scheme. Row 2, column 3 gets 203, and with 4 columns the
                // row sum of row 2 is 204.
                v.setId(r * 100 + c);
                v.setLayoutParams(new DrawerLayout.LayoutParams(tv_width, DrawerLayout.LayoutParams.WRAP_CONTENT));
                v.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // Sum fields get a different tint from cost fields.
                if(c == columns || r == rows) v.getBackground().setColorFilter(getResources().getColor(R.color.blue_dark), PorterDuff.Mode.SRC_ATOP);
                else v.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                v.setGravity(Gravity.CENTER);

                v.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);

                // The cached arrays may come from another size, so each read is bounds-checked and
                // only overlapping cells are refilled. Negative entries, which are the -1 blanks,
                // stay empty.
                if(matrix != null){

                    if(r == rows) {
                        if(c < col_sum.length) {
                            // A null element, such as one left by an early return from
                            // setInputMatrix, throws on unboxing. The catch logs it and the field
                            // stays blank.
                            try {
                                if (col_sum[c] >= 0)
                                    v.setText(MatrixUtil.getRoundedFloatValueString(col_sum[c]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if(c == columns) {
                        if(r < row_sum.length) {
                            try {
                                if (row_sum[r] >= 0)
                                    v.setText(MatrixUtil.getRoundedFloatValueString(row_sum[r]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else{
                        int r_ = matrix.length;
                        // Every row of matrix has the same length, so row 0 gives the column
                        // count.
                        int c_ = (r_ > 0) ? matrix[0].length : 0;
                        if(r < r_ && c < c_ ) {
                            try {
                                if (matrix[r][c] >= 0)
                                    v.setText(MatrixUtil.getRoundedFloatValueString(matrix[r][c]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                // The bottom-right corner is hidden, so the last column-sum field is the last one
                // typed into and gets the Done action.
                if (r == rows && c == columns - 1)
                    v.setImeOptions(EditorInfo.IME_ACTION_DONE);
                else
                    v.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // The corner is hidden but still takes up its space, so the sum row stays aligned
                // with the columns above it.
                if (c == columns && r == rows)
                    v.setVisibility(INVISIBLE);
                row_ll.addView(v);
            }
            input_view_main_ll.addView(row_ll);
        }
    }

    /**
     * Returns false when the size is below 1, a sum is blank, a row or column has no cost, or
     * every cost is blank. Blank costs are stored as -1. A field that holds no number yet, such
     * as a lone ".", counts as blank.
     */
    public boolean setInputMatrix(){
        if(rows < 1 || columns < 1) return false;
        // New arrays replace the cache before validation, so a false return can leave row_sum or
        // col_sum partly null.
        matrix = new Float[rows][columns];
        row_sum = new Float[rows];
        col_sum = new Float[columns];
        // max_cost starts at -1 and only rises for a non-blank cost, so it is still -1 at the end
        // only when every cost is blank.
        Float max_cost = (float)-1;
        for(int r = 0; r < rows; r++){
            for(int c = 0; c < columns; c++){
                EditText et = (EditText) rootview.findViewById(r * 100 + c);
                Float val = (float)-1;
                if(et.getText().toString().length() > 0){
                    val = getFieldValue(et);
                }
                if(val > max_cost) max_cost = val;
                matrix[r][c] = val;
            }
        }

        //row sums
        for(int r = 0; r < rows; r++){
            EditText et = (EditText) rootview.findViewById(r * 100 + columns);
            // Sums are checked before the per-row cost checks, so a blank sum fails first. A sum
            // of 0 is accepted.
            if(et.getText().toString().length() <= 0) return false;
            else{
                Float val = getFieldValue(et);
                if(val < 0) return false;
                row_sum[r] = val;
            }
        }
        //col sums
        for(int c = 0; c < columns; c++){
            EditText et = (EditText) rootview.findViewById(rows * 100 + c);
            if(et.getText().toString().length() <= 0) return false;
            else{
                Float val = getFieldValue(et);
                if(val < 0) return false;
                col_sum[c] = val;
            }
        }

        //checking edittext per row
        for( int r = 0; r < rows; r++){
            // A row whose costs are all blank fails. In a 2 by 2 grid with costs blank, blank, 3,
            // blank, row 0 counts 0 and the method returns false.
            int count = 0;
            for(int c = 0; c < columns; c++){
                if(matrix[r][c] >= 0) count++;
            }
            if(count == 0) return false;
        }
        //checking edittext per col
        for( int c = 0; c < columns; c++){
            int count = 0;
            for(int r = 0; r < rows; r++){
                if(matrix[r][c] >= 0) count++;
            }
            if(count == 0) return false;
        }
        Log.d("KKKK", "inside setInputMatrix");
        Log.d("KKKK", MatrixUtil.getStringFromMatrix(matrix));
        Log.d("KKKK", MatrixUtil.getStringFromMatrix(row_sum));
        Log.d("KKKK", MatrixUtil.getStringFromMatrix(col_sum));


        if(max_cost == -1) return false;
        else return true;
    }

    /**
     * Reads every field without validating, storing -1 for any blank or unparsable field, so
     * setAllInputEdittext can restore the values after a resize. When a size is below 1 it returns
     * without touching the arrays.
     */
    public void setInputMatrixForCache(){
        if(rows < 1 || columns < 1) return;

        matrix = new Float[rows][columns];
        row_sum = new Float[rows];
        col_sum = new Float[columns];

        for(int r = 0; r < rows; r++){
            for(int c = 0; c < columns; c++){
                EditText et = (EditText) rootview.findViewById(r * 100 + c);

                Float val = (float)-1;
                if(et.getText().toString().length() > 0){
                    val = getFieldValue(et);
                }
                matrix[r][c] = val;
            }
        }
        //row sum
        for(int r = 0; r < rows; r++){
            EditText et = (EditText) rootview.findViewById(r * 100 + columns);
            Float val = (float)-1;
            if(et.getText().toString().length() > 0){
                val = getFieldValue(et);
            }
            row_sum[r] = val;
        }
        //col sum
        for(int c = 0; c < columns; c++){
            EditText et = (EditText) rootview.findViewById(rows * 100 + c);
            Float val = (float)-1;
            if(et.getText().toString().length() > 0){
                val = getFieldValue(et);
            }
            col_sum[c] = val;
        }
    }

    /** The field's number, or -1 when it holds no number, such as a lone ".". */
    private Float getFieldValue(EditText et){
        try {
            return Float.parseFloat(et.getText().toString());
        } catch (NumberFormatException e) {
            return (float)-1;
        }
    }

    /**
     * Blanks every field of the current grid, sums included. The cached arrays keep their values.
     */
    public void clearAllInputEdittext(){
        for(int r = 0; r < rows + 1; r++){
            for(int c = 0; c < columns + 1; c++){
                EditText et = (EditText) rootview.findViewById(r * 100 + c);
                et.setText("");
            }
        }
    }

    /**
     * list.get(k) is unboxed for the comparison, so values are compared rather than Integer
     * objects.
     */
    public boolean isEdittextAvailable(ArrayList<Integer> list, int i){
        for(int k=0; k<list.size(); k++){
            if(list.get(k) == i) return true;
        }
        return false;
    }

    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }




    public boolean isMaxType() {
        return isMax;
    }

    public int getCalculationMethod() {
        return method;
    }

    /**
     * Returns the internal array itself. A later read or resize replaces it with a new array
     * rather than changing this one.
     */
    public Float[][] getInputCostMatrix() {
        return matrix;
    }

    public Float[] getInputRowSumMatrix() {
        return row_sum;
    }

    public Float[] getInputColSumMatrix() {
        return col_sum;
    }
}
