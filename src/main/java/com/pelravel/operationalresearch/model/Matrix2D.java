/*
 * Wraps a 2-D array of boxed numbers, caches its row and column counts, fills null cells with
 * defaultValue and finds minimums by comparing doubleValue(). The column count comes from row 0
 * alone, so all rows are expected to be that long. Any minimum query on an empty matrix, or with a
 * row or column past the end, returns exceptionValue instead of a cell.
 */
package com.pelravel.operationalresearch.model;

public class Matrix2D<K extends Number> {
    public K matrix[][];
    /**
     * Cached counts that the loops use as bounds; they change only through setNoOfRowsAndCols.
     */
    private int rows = 0, columns = 0;
    public K defaultValue;
    public K exceptionValue;

    public Matrix2D(K[][] m, K defaultValue, K exceptionValue) {
        this.matrix = m;
        this.defaultValue = defaultValue;
        this.exceptionValue = exceptionValue;
        // Dimensions must be set first, because the null-filling loop is bounded by rows and
        // columns.
        setNoOfRowsAndCols();
        initialiseToZeroIfNull();
    }

    //Getters
    public K[][] getMatrix() {
        return matrix;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }


    //Setters
    public void setMatrix(K matrix[][]) {
        // Unlike the constructor, this does not replace null cells, so a null cell here makes the
        // min methods throw on doubleValue().
        this.matrix = matrix;
        setNoOfRowsAndCols();
    }

    /**
     * An empty array sets rows to 0 but leaves columns at its previous value.
     */
    private void setNoOfRowsAndCols(){
        rows = matrix.length;
        if(rows>0){
            columns = matrix[0].length;
        }
    }



    /**
     * Overwrites every cell with defaultValue, including cells that already hold values.
     */
    public void initialiseToZero(){
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                matrix[i][j] = defaultValue;
            }
        }
    }

    public void initialiseToZeroIfNull(){
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if(matrix[i][j]==null)
                    matrix[i][j] = defaultValue;
            }
        }
    }


    /**
     * A negative rowNo passes the check and throws an array index exception. Because the
     * comparison is strict, ties keep the first cell: for the row {3, -1, -1} the -1 at index 1 is
     * returned.
     */
    public K getMinInRow(int rowNo) {
        if (rowNo < rows && columns > 0) {
            K minEle = matrix[rowNo][0];
            for (int i = 0; i < columns; i++) {
                if (matrix[rowNo][i].doubleValue() < minEle.doubleValue()) {
                    minEle = matrix[rowNo][i];
                }
            }
            return minEle;
        }else{
            return exceptionValue;
        }
    }

    public K getMinInColumn(int colNo) {
        if (colNo < columns && rows > 0) {
            K minEle = matrix[0][colNo];
            for (int i = 0; i < rows; i++) {
                if (matrix[i][colNo].doubleValue() < minEle.doubleValue()) {
                    minEle = matrix[i][colNo];
                }
            }
            return minEle;
        }else {
            return exceptionValue;
        }
    }

    /**
     * Each row is scanned through getMinInRow. With zero columns, every row gives exceptionValue,
     * so that value is the result.
     */
    public K getMin(){
        if(rows>0){
            K minEle = getMinInRow(0);
            for (int i = 0; i < rows; i++) {
                if (getMinInRow(i).doubleValue() < minEle.doubleValue()) {
                    minEle = getMinInRow(i);
                }
            }
            return minEle;
            }else {
            return exceptionValue;
        }
    }

    /**
     * Every value is followed by a comma, so the row {1, 2} prints as "1,2,".
     */
    public String printMatrixRow(int i) {
        String s= "";
        for (int j = 0; j < columns; j++) {
            s += matrix[i][j]+",";
        }
        return s;

    }
}
