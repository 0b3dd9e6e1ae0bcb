/*
 * Converts number arrays to and from a text form where values are joined by commas and rows by
 * semicolons, so a 2x2 matrix reads "1,2;3,4". It also does row-major address arithmetic, where a
 * cell number is the row times the column count plus the column; the neighbour lookups all go
 * through getRowNoFromAddress, getColumnNoFromAddress and getAddress, so they share that
 * numbering. Writers and readers come in pairs by element type. The int readers turn bad values
 * into 0, while the Integer and float readers let parse errors escape. It also builds zero-filled
 * Matrix2D layers shaped like a 3D array and formats floats for display.
 */
package com.pelravel.operationalresearch.util;

import com.pelravel.operationalresearch.model.Matrix2D;


public class MatrixUtil {


    //-------------------------------Operation of address-------------------

    private static final String ROWS_SEPERATOR=";";
    /**
     * Readers split on these two separators, but writers use a literal comma that matches
     * VALUES_SEPERATOR. The two must stay equal for text to read back.
     */
    private static final String VALUES_SEPERATOR = ",";
    /**
     * Integer division undoes getAddress: with 4 columns, address 9 is row 2.
     */
    public static int getRowNoFromAddress(int column,int address_no){
        return address_no/column;
    }

    /**
     * The remainder gives the column: with 4 columns, address 9 is column 1.
     */
    public static int getColumnNoFromAddress(int column,int address_no){
        return address_no%column;
    }

    /**
     * With 4 columns, address 9 (row 2, column 1) gives 8. Address 8 is in column 0, so its column
     * becomes -1 and the result is -1.
     */
    public static int getLeftCell(int column,int address){
        int row= getRowNoFromAddress(column,address);
        int col= getColumnNoFromAddress(column,address)-1;
        if(row>=0 && col>=0){
            return getAddress(column,row,col);
        }
        return -1;
    }

    /**
     * The column plus one is rebuilt through getAddress, so for a non-negative address the result
     * is the address plus one: 9 gives 10.
     */
    public static int getRightCell(int column,int address){
        int row= getRowNoFromAddress(column,address);
        int col= getColumnNoFromAddress(column,address)+1;
        if(row>=0 && col>=0){
            return getAddress(column,row,col);
        }
        return -1;

    }
    /**
     * In the first row the row becomes -1 and -1 is returned. Otherwise the result is the address
     * minus the column count, e.g. 9 gives 5 with 4 columns.
     */
    public static int getUpCell(int column,int address){
        int row= getRowNoFromAddress(column,address)-1;
        int col= getColumnNoFromAddress(column,address);
        if(row>=0 && col>=0){
            return getAddress(column,row,col);
        }
        return -1;

    }
    /**
     * For a non-negative address this returns the address plus the column count, e.g. 9 gives 13
     * with 4 columns.
     */
    public static int getDownCell(int column,int address){
        int row= getRowNoFromAddress(column,address)+1;
        int col= getColumnNoFromAddress(column,address);
        if(row>=0 && col>=0){
            return getAddress(column,row,col);
        }
        return -1;

    }

    /**
     * Uses the same test as getLeftCell, so it is false exactly when getLeftCell returns -1, which
     * is for cells in column 0.
     */
    public static boolean isLeftCell(int column,int address){
        int row= getRowNoFromAddress(column,address);
        int col= getColumnNoFromAddress(column,address)-1;
        if(row>=0 && col>=0){
            return true;
        }
        return false;
    }
    /**
     * Uses the same test as getRightCell, so it agrees with whether that method returns -1.
     */
    public static boolean isRightCell(int column,int address){
        int row= getRowNoFromAddress(column,address);
        int col= getColumnNoFromAddress(column,address)+1;
        if(row>=0 && col>=0){
            return true;
        }
        return false;

    }
    /**
     * False only for addresses in the first row, matching the case where getUpCell returns -1.
     */
    public static boolean  isUpCell(int column,int address){
        int row= getRowNoFromAddress(column,address)-1;
        int col= getColumnNoFromAddress(column,address);
        if(row>=0 && col>=0){
            return true;
        }
        return false;

    }
    /**
     * Uses the same test as getDownCell, so it agrees with whether that method returns -1.
     */
    public static boolean  isDownCell(int column,int address){
        int row= getRowNoFromAddress(column,address)+1;
        int col= getColumnNoFromAddress(column,address);
        if(row>=0 && col>=0){
            return true;
        }
        return false;

    }





    // --------------------------------------------string<->array matrix------------------------------------------
    //------------------------------2D Matrix integer-----------------
    public static String getStringFromMatrix(Integer[][] matrix){
        // The width comes from the first row and every row is read to that width, so a shorter
        // later row throws ArrayIndexOutOfBoundsException and extra values are dropped.
        // {{1,2},{3,4}} gives "1,2;3,4" and an empty array gives "". A null cell is written as
        // "null" by string concatenation.
        int rows=matrix.length;
        int columns=0;
        if(rows>0){
            columns=matrix[0].length;
        }
        String txt="";
        for(int i=0;i<rows;i++){
            String row_separator=ROWS_SEPERATOR;
            if(i==rows-1){
                row_separator="";
            }
            for(int j=0;j<columns;j++){
                String value_separator=",";
                if(j==columns-1){
                    value_separator="";
                }
                txt+=matrix[i][j]+value_separator;
            }
            txt+=row_separator;
        }
        return txt;
    }
    //------------------------------3D Matrix integer-------------------------
    public static String getStringFromMatrix(Integer[][][] matrix){
        // Each layer is preceded by three newlines and then written like the 2D form, with sizes
        // taken from matrix[0] and matrix[0][0]. {{{1,2}},{{3,4}}} gives three newlines, "1,2",
        // three newlines, then "3,4".
        int dims = matrix.length;
        int rows=0;
        int columns=0;
        if(dims>0) {
            rows = matrix[0].length;
            if(rows>0){
                columns=matrix[0][0].length;
            }
        }

        String txt="";
        for(int d=0;d<dims;d++) {
            txt+="\n\n\n";
            for (int i = 0; i < rows; i++) {
                    String row_separator = ROWS_SEPERATOR;
                    if (i == rows - 1) {
                        row_separator = "";
                    }
                    for (int j = 0; j < columns; j++) {
                        String value_separator = ",";
                        if (j == columns - 1) {
                            value_separator = "";
                    }
                    txt += matrix[d][i][j] + value_separator;
                }
                txt += row_separator;
            }

        }
        return txt;
    }
    //------------------------------2D Matrix int-----------------
    public static String getStringFromMatrix(int[][] matrix){
        // Same layout and first-row width rule as the Integer version, for primitive ints.
        int rows=matrix.length;
        int columns=0;
        if(rows>0){
            columns=matrix[0].length;
        }
        String txt="";
        for(int i=0;i<rows;i++){
            String row_separator=ROWS_SEPERATOR;
            if(i==rows-1){
                row_separator="";
            }
            for(int j=0;j<columns;j++){
                String value_separator=",";
                if(j==columns-1){
                    value_separator="";
                }
                txt+=String.valueOf(matrix[i][j])+value_separator;
            }
            txt+=row_separator;
        }
        return txt;
    }
    //------------------------------2D Matrix float-----------------
    public static String getStringFromMatrix(float[][] matrix){
        // String.valueOf writes whole floats with a trailing ".0", so {{1,2.5}} gives "1.0,2.5".
        // getMatrixFromString reads such text back by truncation.
        int rows=matrix.length;
        int columns=0;
        if(rows>0){
            columns=matrix[0].length;
        }
        String txt="";
        for(int i=0;i<rows;i++){
            String row_separator=ROWS_SEPERATOR;
            if(i==rows-1){
                row_separator="";
            }
            for(int j=0;j<columns;j++){
                String value_separator=",";
                if(j==columns-1){
                    value_separator="";
                }
                txt+=String.valueOf(matrix[i][j])+value_separator;
            }
            txt+=row_separator;
        }
        return txt;
    }
    //------------------------------2D Matrix Float-----------------
    public static String getStringFromMatrix(Float[][] matrix){
        // Concatenation writes each Float with the same text as String.valueOf, so the output
        // matches the float version. A null cell becomes "null".
        int rows=matrix.length;
        int columns=0;
        if(rows>0){
            columns=matrix[0].length;
        }
        String txt="";
        for(int i=0;i<rows;i++){
            String row_separator=ROWS_SEPERATOR;
            if(i==rows-1){
                row_separator="";
            }
            for(int j=0;j<columns;j++){
                String value_separator=",";
                if(j==columns-1){
                    value_separator="";
                }
                txt+=matrix[i][j]+value_separator;
            }
            txt+=row_separator;
        }
        return txt;
    }
    //---------------------------2D String To Matrix int------------------
    public static int[][] getMatrixFromString(String txt){
        // Rows come from splitting on ";" and the width from the first row's comma count. Split
        // drops trailing empty pieces, so "1,2;" reads as one row, and an empty string gives a 1x1
        // matrix holding 0.
        String[] rows=txt.split(ROWS_SEPERATOR);
        int rowcount=rows.length;
        int colomncount=0;
        if(rowcount>0){
            colomncount=rows[0].split(VALUES_SEPERATOR).length;
        }

        int[][] matrix=new int[rowcount][colomncount];

        for(int i=0;i<rowcount;i++){
            String[] values=rows[i].split(VALUES_SEPERATOR);
            for(int j=0;j<colomncount;j++){
                try{
                    // A value with a dot is parsed as a float and cast, which truncates toward
                    // zero: "2.7" gives 2 and "-2.7" gives -2.
                    if (values[j].contains(".")){
                        matrix[i][j]=(int)(Float.parseFloat(values[j]));

                    }else{
                        matrix[i][j]=Integer.parseInt(values[j]);

                    }
                }catch (Exception e){
                    // A missing value in a short row (ArrayIndexOutOfBoundsException) and an
                    // unparseable value both land here. The failure is only printed, the cell gets
                    // 0, and parsing goes on.
                    e.printStackTrace();
                    matrix[i][j]=0;
                }

            }
        }
        return matrix;
    }
    //---------------------------2D String To Matrix Integer------------------
    public static Integer[][] getIntegerMatrixFromString(String txt){
        // Splits the same way as getMatrixFromString but without the try, so "1.5", an empty value
        // or a short row throws instead of becoming 0.
        String[] rows=txt.split(ROWS_SEPERATOR);
        int rowcount=rows.length;
        int colomncount=0;
        if(rowcount>0){
            colomncount=rows[0].split(VALUES_SEPERATOR).length;
        }

        Integer[][] matrix=new Integer[rowcount][colomncount];

        for(int i=0;i<rowcount;i++){
            String[] values=rows[i].split(VALUES_SEPERATOR);
            for(int j=0;j<colomncount;j++){
                matrix[i][j]=Integer.parseInt(values[j]);
            }
        }
        return matrix;
    }
    //---------------------------2D String To Matrix float------------------
    public static float[][] getfloatMatrixFromString(String txt){
        // Float.parseFloat accepts both "2" and "2.5". Parse failures and short rows throw
        // NumberFormatException or ArrayIndexOutOfBoundsException.
        String[] rows= txt.split(ROWS_SEPERATOR);
        int rowcount=rows.length;
        int colomncount=0;
        if(rowcount>0){
            colomncount=rows[0].split(VALUES_SEPERATOR).length;
        }

        float[][] matrix=new float[rowcount][colomncount];

        for(int i=0;i<rowcount;i++){
            String[] values=rows[i].split(VALUES_SEPERATOR);
            for(int j=0;j<colomncount;j++){
                matrix[i][j]=Float.parseFloat(values[j]);
            }
        }
        return matrix;

    }
    //---------------------------2D String To Matrix Float------------------
    public static Float[][] getFloatMatrixFromString(String txt){
        // Boxed counterpart of getfloatMatrixFromString, with the same splitting and the same
        // exceptions.
        String[] rows= txt.split(ROWS_SEPERATOR);
        int rowcount=rows.length;
        int colomncount=0;
        if(rowcount>0){
            colomncount=rows[0].split(VALUES_SEPERATOR).length;
        }

        Float[][] matrix=new Float[rowcount][colomncount];

        for(int i=0;i<rowcount;i++){
            String[] values=rows[i].split(VALUES_SEPERATOR);
            for(int j=0;j<colomncount;j++){
                matrix[i][j]=Float.parseFloat(values[j]);
            }
        }
        return matrix;

    }

    //------------------------1D Matrix Integer-------------------------------
    public static String getStringFromMatrix(Integer[] matrix){
        // Values are joined by commas with no trailing comma: {1,2,3} gives "1,2,3", an empty
        // array gives "", and a null element gives "null".
        int size=matrix.length;
        String txt="";
        for(int i=0;i<size;i++){
            String value_separator=",";
            if(i==size-1){
                value_separator="";
            }
            txt+=matrix[i]+value_separator;
        }
        return txt;
    }
    //------------------------1D Matrix int-------------------------------
    public static String getStringFromMatrix(int[] matrix){
        int size=matrix.length;
        String txt="";
        for(int i=0;i<size;i++){
            String value_separator=",";
            if(i==size-1){
                value_separator="";
            }
            txt+=String.valueOf(matrix[i])+value_separator;
        }
        return txt;
    }
    //------------------------1D Matrix float-------------------------------
    public static String getStringFromMatrix(float[] matrix){
        // Whole floats carry ".0", so {1,2.5} gives "1.0,2.5".
        int size=matrix.length;
        String txt="";
        for(int i=0;i<size;i++){
            String value_separator=",";
            if(i==size-1){
                value_separator="";
            }
            txt+=String.valueOf(matrix[i])+value_separator;
        }
        return txt;
    }
    //------------------------1D Matrix Float-------------------------------
    public static String getStringFromMatrix(Float[] matrix){
        int size=matrix.length;
        String txt="";
        for(int i=0;i<size;i++){
            String value_separator=",";
            if(i==size-1){
                value_separator="";
            }
            txt+=matrix[i]+value_separator;
        }
        return txt;
    }

    //------------------------1D String To Matrix int-------------------
    public static int[] get1DMatrixFromString(String txt){
        // Split keeps no trailing empty pieces, so "1,2," gives two values. An empty string gives
        // one empty piece, which fails to parse and becomes 0.
        String[] values=txt.split(",");
        int size=values.length;
        int[] matrix=new int[size];

        for(int i=0;i<size;i++){
            try{
                if (values[i].contains(".")){
                    // Dotted values are truncated as in getMatrixFromString, and any failure
                    // prints a stack trace and stores 0.
                    matrix[i]=(int)(Float.parseFloat(values[i]));

                }else{
                    matrix[i]=Integer.parseInt(values[i]);
                }
            }catch (Exception e){
                e.printStackTrace();
                matrix[i]=0;
            }

        }
        return matrix;
    }
    //------------------------1D String To Matrix Integer-------------------
    public static Integer[] get1DIntegerMatrixFromString(String txt){
        // Unlike get1DMatrixFromString, a dotted or empty value throws NumberFormatException here.
        String[] values=txt.split(",");
        int size=values.length;
        Integer[] matrix=new Integer[size];

        for(int i=0;i<size;i++){
            matrix[i]=Integer.parseInt(values[i]);
        }
        return matrix;
    }
    //------------------------1D String To Matrix float-------------------
    public static float[] get1DfloatMatrixFromString(String txt){
        // Parse failures propagate. An empty string throws, since its single piece is empty.
        String[] values=txt.split(",");
        int size=values.length;
        float[] matrix=new float[size];

        for(int i=0;i<size;i++){
            matrix[i]=Float.parseFloat(values[i]);
        }
        return matrix;
    }
    //---------------------------1D String To Matrix Float-------------------
    public static Float[] get1DFloatMatrixFromString(String txt){
        String[] values=txt.split(",");
        int size=values.length;
        Float[] matrix=new Float[size];

        for(int i=0;i<size;i++){
            matrix[i]=Float.parseFloat(values[i]);
        }
        return matrix;
    }
    //----------------------------------max value of 1d array matrix-----------
    public static float getMaxFrom1DMatrix(float[] matrix){
        // Starts from the first element rather than from 0, so {-3,-1} gives -1. An empty array
        // yields 0.0f.
        float max=0.0f;
        if(matrix.length>0){
            max=matrix[0];
        }
        for(int i=0;i<matrix.length;i++){
            if(matrix[i]>max){
                max=matrix[i];
            }
        }
        return max;
    }

    /** The largest absolute value, for example {-3,2} gives 3. An empty array gives 0.0. */
    public static float getAbsoluteMaxFrom1DMatrix(float[] matrix){
        float max=0.0f;
        for(int i=0;i<matrix.length;i++){
            if(Math.abs(matrix[i])>max){
                max=Math.abs(matrix[i]);
            }
        }
        return max;
    }

//--------------------------------------------------cells from 2 dim matrix---------------------------
    public static int getAddress(int column,int row,int col){
        // Row-major numbering shared by all the neighbour lookups: with 4 columns, row 2 column 1
        // is address 9.
        return column*row+col;
    }

    //--------------------------------------Zero-filled Integer 2D matrices shaped like a 3D Integer Matrix---------------
   public static Matrix2D<Integer>[] getIntegerMatrix2DArrayFrom3DArray(Integer[][][] matrix){
        // Only the shape of matrix[0] is read and the values are ignored. An empty first level,
        // row list or first row gives an empty array rather than an error.
        int dim=matrix.length;
        if(dim<=0){
            return new Matrix2D[0];
        }
        int rows=matrix[0].length;
        if(rows<=0){
            return new Matrix2D[0];
        }
        int cols=matrix[0][0].length;
        if(cols<=0){
            return new Matrix2D[0];
        }
        Matrix2D<Integer>[] matrix2DS=new Matrix2D[dim];
        for(int i=0;i<dim;i++){
            // Each layer gets its own new array, filled with 0 before it is wrapped.
            Integer[][] temp=new Integer[rows][cols];
            for (int j=0;j<rows;j++){
                for (int k=0;k<cols;k++){
                    temp[j][k]=0;
                }
            }
            matrix2DS[i]=new Matrix2D<>(temp,0,-1);
        }
        return matrix2DS;

   }
    //--------------------------------------Zero-filled Float 2D matrices shaped like a 3D Float Matrix---------------
    public static Matrix2D<Float>[] getFloatMatrix2DArrayFrom3DArray(Float[][][] matrix){
        // Float counterpart of getIntegerMatrix2DArrayFrom3DArray, with the same shape checks,
        // filling each layer with 0.0f.
        int dim=matrix.length;
        if(dim<=0){
            return new Matrix2D[0];
        }
        int rows=matrix[0].length;
        if(rows<=0){
            return new Matrix2D[0];
        }
        int cols=matrix[0][0].length;
        if(cols<=0){
            return new Matrix2D[0];
        }
        Matrix2D<Float>[] matrix2DS=new Matrix2D[dim];
        for(int i=0;i<dim;i++){
            Float[][] temp=new Float[rows][cols];
            for (int j=0;j<rows;j++){
                for (int k=0;k<cols;k++){
                    temp[j][k]=0.0f;
                }
            }
            matrix2DS[i]=new Matrix2D<>(temp,0.0f,-1f);
        }
        return matrix2DS;

    }
//------------------------------------------float rounder-------------------------------

    public static String getRoundedFloatValueString(Float value){
        // Whole values print as integers, so 3.0 gives "3". Other values are rounded to two
        // decimals by scaling by 100, e.g. 1.256 gives 126 / 100 = "1.26". The whole-number test
        // runs before rounding, so 1.999 becomes "2.0". A null value throws NullPointerException
        // on unboxing.
        if(Math.round(value.floatValue())==value.floatValue()){
            return String.valueOf(Math.round(value.floatValue()));
        }else {
            return String.valueOf(Math.round(value.floatValue()*100.0f)/100.0f);
        }
    }

}
