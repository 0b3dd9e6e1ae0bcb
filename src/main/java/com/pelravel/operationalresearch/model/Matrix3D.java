/*
 * Stacks Matrix2D layers of equal shape and takes the layer, row and column counts from layer 0.
 * Row and column minimums are delegated to the chosen layer. getMin compares each layer's own
 * minimum, and if there are no layers or no rows it returns -1 as an Integer.
 */
package com.pelravel.operationalresearch.model;

public class Matrix3D<K extends Number>  {
    public Matrix2D<K> matrix[];
    private int layers = 0, rows = 0, columns = 0;

    public Matrix3D(Matrix2D<K>[] matrix) {
        this.matrix = matrix;
        setNoOfRowsAndCols();
        // Null layers are skipped here, but setNoOfRowsAndCols has already read layer 0, so layer
        // 0 must not be null.
        initialiseToZeroIfNull();
    }


    //Getters
    public Matrix2D<K>[] get3DMatrix() {
        return matrix;
    }


    //Setters
    public void setMatrix(Matrix2D<K>[] matrix) {
        this.matrix = matrix;
        // Recomputes the counts but does not fill null cells, unlike the constructor.
        setNoOfRowsAndCols();
    }


    private void setNoOfRowsAndCols() {
        layers = matrix.length;
        if (layers > 0) {
            rows = matrix[0].getRows();
            columns = matrix[0].getColumns();
        }
    }

    private void initialiseToZeroIfNull() {

        for (int i = 0; i < layers; i++) {
            if (matrix[i] != null) {
                matrix[i].initialiseToZeroIfNull();
            }
        }


    }

    /**
     * layerNo is not range-checked; an out-of-range rowNo yields that layer's exceptionValue.
     */
    public K getMinInRow(int layerNo, int rowNo) {
        return matrix[layerNo].getMinInRow(rowNo);
    }

    public K getMinInColumn(int layerNo, int colNo) {
        return matrix[layerNo].getMinInColumn(colNo);
    }



    /**
     * A layer with zero columns reports its exceptionValue as its minimum, and that value takes
     * part in the comparison.
     */
    public K getMin() {
        if (layers > 0 && rows > 0) {
            K minEle = matrix[0].getMin();
            for (int i = 0; i < layers; i++) {
                if (matrix[i].getMin().doubleValue() < minEle.doubleValue()) {
                    minEle = matrix[i].getMin();
                }
            }
            return minEle;
        } else if (layers > 0 && rows > 0 && columns > 0) {
            return returnToNumberValue(matrix[0].matrix[0][0],-1);
        }else {
            // Reached when there are no layers or layer 0 has no rows; it yields Integer -1.
            return returnToNumberValue((K) new Integer(0),-1);
        }
    }

    public int getLayers() {
        return layers;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    // Returns i boxed in the same Number type as k
    private K returnToNumberValue(K k,int i) {
        // Types other than Integer, Float and Double, such as Long, fall back to Integer: for k =
        // 2.5f and i = -1 the result is Float -1.0, while for a Long k it is Integer -1.
        if (k instanceof Integer) {
            return (K) new Integer(i);
        } else if (k instanceof Float) {
            return (K) new Float(i);
        } else if (k instanceof Double) {
            return (K) new Double(i);
        } else {
            return (K) new Integer(i);
        }
    }

}
