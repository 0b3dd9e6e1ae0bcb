/*
 * Provides the editable payoff grid for a game matrix, sized by two seek bars whose starting
 * values come from PreferenceUtils. Each cell is an EditText whose id encodes its row and column;
 * setInputMatrix reads every cell back into an Integer array, and getInputMatrix hands that array
 * out. When a bar moves, the current cells are first read into the same array, then the grid is
 * rebuilt at the new size and refilled from it. Callers that know the display width call
 * setScreenWidth and then setAllInputEdittext to resize the cells.
 */
package com.pelravel.operationalresearch.gametheory.ui.view;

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

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;

public class GameMatrixInputView extends LinearLayout {

    private static final String ROWS_SEPERATOR = ";";
    private static final String VALUES_SEPERATOR = ",";

    View rootview;
    Context context;
    LinearLayout input_view_main_ll;
    TextView row_value_tv, column_value_tv;
    SeekBar row_value_seekbar, column_value_seekbar;

    /**
     * Current grid size. It can be 0 where the seek bars allow it, and setInputMatrix rejects that
     * size.
     */
    int rows = 0;
    int columns = 0;
    /**
     * Last array read from the cells. It stays null until a read with a nonzero size is attempted,
     * and may hold nulls after a failed read.
     */
    Integer matrix[][];
    int screen_width = 540;
    PreferenceUtils preferenceUtils;

    public GameMatrixInputView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The sizes set here replace the preference defaults that init loaded. The grid init built
     * keeps the preference size until setAllInputEdittext runs again.
     */
    public GameMatrixInputView(Context context, int rows, int columns) {
        super(context);
        init(context);
        this.rows = rows;
        this.columns = columns;
    }

    public GameMatrixInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameMatrixInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        rootview = inflate(context, R.layout.game_matrix_input_view, this);
        input_view_main_ll = (LinearLayout) rootview.findViewById(R.id.input_view_main_ll);
        preferenceUtils = PreferenceUtils.getInstance(context);

        row_value_tv = (TextView) rootview.findViewById(R.id.row_value_tv);
        column_value_tv = (TextView) rootview.findViewById(R.id.column_value_tv);
        row_value_seekbar = (SeekBar) rootview.findViewById(R.id.row_value_seekbar);
        column_value_seekbar = (SeekBar) rootview.findViewById(R.id.column_value_seekbar);
        row_value_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The cells are read before rows changes, so the rebuild can copy back what fits.
                // Shrinking 3x3 to 2x3 keeps the first two rows. Growing adds empty cells.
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
        // Caps both sizes at 10. Cell ids, at row * 100 + column, then stay distinct, up to 909.
        row_value_seekbar.setMax(10);
        column_value_seekbar.setMax(10);
        // setMin exists only from API 26. On older devices a bar can reach 0, which leaves an
        // empty grid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            row_value_seekbar.setMin(1);
            column_value_seekbar.setMin(1);
        }
        // Here rows and columns are still 0, so this read returns false at once and matrix stays
        // null.
        setInputMatrixForCache();
        row_value_seekbar.setProgress(preferenceUtils.getDefaultGamePA());
        column_value_seekbar.setProgress(preferenceUtils.getDefaultGamePB());
        // Set directly because setProgress fires the listener only when progress actually changes.
        // The listener does not run if the stored default equals the current progress.
        rows = preferenceUtils.getDefaultGamePA();
        columns = preferenceUtils.getDefaultGamePB();
        setAllInputEdittext();
    }

    public void setAllInputEdittext(){
        input_view_main_ll.removeAllViews();
        int width = screen_width;
        // Width is 90% of the screen split across the columns, capped at 200. A 1080 screen with 6
        // columns gives 162 per cell; with 4 columns it gives 243, capped to 200.
        if(columns != 0) width = (int) (0.9 * width / (double) columns);
        if(width > 200) width = 200;

        for(int i=0;i<rows;i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            for(int j=0;j<columns;j++) {
                EditText editText = new EditText(context);
                // Cell ids encode the position as row * 100 + column
                editText.setId((i*100) + j);
                editText.setLayoutParams(new DrawerLayout.LayoutParams(width, DrawerLayout.LayoutParams.WRAP_CONTENT));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
                editText.setGravity(Gravity.CENTER);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                // Copies only where the cached array covers the cell. Cells outside its bounds
                // start empty.
                if(matrix != null){
                    int matrixrows = 0, matrixcols = 0;
                    matrixrows = matrix.length;
                    if (matrixrows>0)matrixcols = matrix[0].length;

                    if(i < matrixrows && j < matrixcols){
                        try {
                            // A zero payoff is kept. After a failed read, later cells hold null
                            // and stay empty.
                            if(matrix[i][j]!=null) editText.setText(String.valueOf(matrix[i][j]));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // The last cell gets Done and every other cell Next, so the keyboard walks through
                // the grid and closes at the end.
                if(i == rows-1 && j==columns-1){
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else{
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                linearLayout.addView(editText);
            }
            input_view_main_ll.addView(linearLayout);
        }
    }

    /**
     * Reads row by row and stops at the first empty or non-int cell. A new array is allocated
     * first, so a failed read leaves the cells before the stop filled and the rest null.
     */
    public boolean setInputMatrix(){
        if(rows < 1 || columns < 1)
            return false;

        matrix = new Integer[rows][columns];
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                // Looks up each cell by the same id used to create it, row * 100 + column. Row 2,
                // column 3 is id 203.
                EditText editText = (EditText)rootview.findViewById(i*100 + j);
                if(editText.getText().toString().length()<=0)
                    return false;
                int value;
                try {
                    value = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException e) {
                    return false;
                }
                matrix[i][j] = value;
            }
        }
        return true;
    }

    public void setInputMatrixForCache(){
        // Its boolean result is ignored. A partial read is still cached so the filled cells
        // survive a resize.
        setInputMatrix();
    }

    public void clearAllInputEdittext(){
        // Only the text is cleared. The cached array keeps its values until the next read.
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++) {
                EditText editText = (EditText)rootview.findViewById(i*100 + j);
                editText.setText("");
            }
        }
    }

    /**
     * Each Integer entry is unboxed and compared with j by value. An empty list gives false.
     */
    public boolean isEdittextAvailable(ArrayList<Integer> recentlyAdded, int j) {
        for(int i=0;i<recentlyAdded.size();i++){
            if(recentlyAdded.get(i) == j)
                return true;
        }
        return false;
    }

    /**
     * Returns the array from the last read. Check setInputMatrix's result first, since a failed
     * read leaves nulls in it.
     */
    public Integer[][] getInputMatrix(){
        return matrix;
    }

    public void setScreenWidth(int screen_width){
        this.screen_width = screen_width;
    }
}
