/*
 * Holds one saved transportation problem: its objective type, the initial-solution method as both
 * a name and a numeric code, the three input matrices packed into one string, the answer text, a
 * solution type and a creation timestamp. The code-taking constructor packs the cost, row-sum and
 * column-sum strings with getConcatedMatrixString and derives the method name from the code. The
 * other constructor takes an already packed string and derives the code from the name. The cost,
 * row and column getters split the packed string back apart and hand each piece to MatrixUtil for
 * parsing into Float arrays.
 */
package com.pelravel.operationalresearch.transportation.model;

import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TransportationProblem {

    /**
     * Separator placed between the three packed matrix strings; split treats it as a regular
     * expression, and since it has no special characters it matches literally.
     */
    private static final String MATRIX_SEPERATOR = "###";
    private int id;
    private String type = "minimize";
    private String method = "North West";

    /**
     * Numeric form of the method name; the constructors set it together with method through
     * getMethodInt or getMethodString, and the defaults 0 and North West agree.
     */
    private int methodCode = 0;

    private String matrix;
    private String answer;
    private String solutionType;
    private String datetime;


    public TransportationProblem() {
    }



    /**
     * method is a code, and getMethodString turns it into the stored name, so any code outside 1
     * to 4 is saved with the name North West.
     */
    public TransportationProblem(String type, int method, String costMatrix, String rowValueMatrix, String colValueMatrix, String answer, String solutionType) {
        this.type = type;
        this.matrix = getConcatedMatrixString(costMatrix, rowValueMatrix, colValueMatrix);
        this.methodCode = method;
        this.method = getMethodString(method);
        this.answer = answer;
        this.solutionType = solutionType;
        // Creation time is stored as year-first text in the default time zone, so it sorts in time order.
        this.datetime = new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * matrix must already be in packed form, as getMatrix returns it; an unknown method name gets
     * code 0, and a null name throws inside getMethodInt.
     */
    public TransportationProblem(String type, String method, String matrix, String answer, String solutionType) {
        this.type = type;
        this.matrix = matrix;
        this.method = method;
        this.methodCode = getMethodInt(method);
        this.answer = answer;
        this.solutionType = solutionType;
        this.datetime = new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }



    public String getConcatedMatrixString(String costMatrix, String rowValMatrix, String colValMatrix) {
        return costMatrix+MATRIX_SEPERATOR+rowValMatrix+MATRIX_SEPERATOR+colValMatrix;
    }

    /**
     * For a packed string A###B###C the three getters return A, B and C. A null matrix or a
     * missing part throws and is turned into an empty string. split drops trailing empty parts, so
     * A###B### has no third part and the column getter returns an empty string.
     */
    public String getCostMatrixString() {
        try {
            String str = matrix.split(MATRIX_SEPERATOR)[0];
            return str;
        } catch (Exception e) {
            return "";
        }

    }

    public String getRowSumMatrixString() {
        try {
            String str = matrix.split(MATRIX_SEPERATOR)[1];
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    public String getColSumMatrixString() {
        try {
            String str = matrix.split(MATRIX_SEPERATOR)[2];
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    public Float[][] getCostMatrix() {

        return MatrixUtil.getFloatMatrixFromString(getCostMatrixString());

    }

    public Float[] getRowSumMatrix() {

        return MatrixUtil.get1DFloatMatrixFromString(getRowSumMatrixString());
    }

    public Float[] getColSumMatrix() {

        return MatrixUtil.get1DFloatMatrixFromString(getColSumMatrixString());
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Reverse of getMethodString: the four named methods give 1 to 4, and any other name,
     * including North West, gives 0.
     */
    public int getMethodInt(String method) {
        if(method.equals("Least Cost")){
            return 1;
        }else if(method.equals("Vogel")){
            return 2;
        }else if(method.equals("Row Minima")){
            return 3;
        }else if(method.equals("Column Minima")){
            return 4;
        }else{
            return 0;
        }

    }

    public int getMethodInt() {
        return methodCode;

    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSolution_type() {
        return solutionType;
    }

    public void setSolution_type(String solutionType) {
        this.solutionType = solutionType;
    }


    public String getMethodString(int methodCode) {
        switch (methodCode) {
            case 2:
                return "Vogel";
            case 1:
                return "Least Cost";
            case 4:
                return "Column Minima";
            case 3:
                return "Row Minima";
            default:
                return "North West";
        }
    }
}
