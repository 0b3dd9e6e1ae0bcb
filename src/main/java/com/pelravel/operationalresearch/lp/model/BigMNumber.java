/*
 * Keeps one text expression that starts as "M". Each call rewrites that single string field,
 * mostly by appending an operator and an operand, so the text records the calls in the order they
 * were made.
 */
package com.pelravel.operationalresearch.lp.model;

public class BigMNumber {
    String bigMString="M";

    public void add(int number){
        bigMString= bigMString + " + "+ String.valueOf(number);
    }
    public void substract(int number){
        bigMString= bigMString + " - "+ String.valueOf(number);
    }
    public void substractM(){
        // Only the exact text "M" becomes "0". Any other text, such as "2M", gets " - M" appended.
        if (bigMString.equals("M"))
            bigMString="0";
        else
            bigMString= bigMString + " - "+ "M";
    }
    public void multiply(int number){
        bigMString= String.valueOf(number) + bigMString;
    }
    public void divide(int number){
        bigMString= bigMString + " / "+ String.valueOf(number);
    }
    public void changeSign(){
        if(bigMString.startsWith("-"))
            bigMString= bigMString.substring(1);
        else
            bigMString= "-"+bigMString;
    }
}
