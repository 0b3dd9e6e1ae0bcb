/*
 * Holds a rational number as an int numerator and denominator; the two-argument constructor and
 * divide move any minus sign into the numerator. The arithmetic methods overwrite this object in
 * place: each forms the cross products of both operands and divides them by their greatest common
 * divisor from findGCD, so results come out in lowest terms, while constructed values stay
 * unreduced. The float constructor approximates a decimal, and the getters read the pair back as
 * float, truncated int or text.
 */
package com.pelravel.operationalresearch.lp.model;

public class FractionNumber
{
    private int numerator;
    private int denominator;

    public FractionNumber(int numerator, int denominator)
    {
        // A negative denominator passes its sign to the numerator, so (3, -4) is stored as -3/4;
        // the pair is not reduced, so (2, 4) stays 2/4.
        if (denominator<0)
        {
            this.numerator = 0-numerator;
            this.denominator = 0-denominator;
        }
        else
        {
            this.numerator = numerator;
            this.denominator = denominator;
        }
    }
    public FractionNumber()
    {
        numerator=0;
        denominator=1;
    }
    public FractionNumber(int numerator)
    {
        this.numerator = numerator;
        denominator=1;
    }
    public FractionNumber(float x)
    {
        // Continued-fraction expansion: finds the smallest numerator and denominator within 0.1% of x
        boolean negative=false;
        if (x<0)
        {
            x=-x;
            negative=true;
        }
        float z = x;
        float previousnuerator = 1.0f;
        float pre_previousnuerator = 0.0f;
        float previousdenominator = 0.0f;
        float pre_previousdenominator = 1.0f;
        while(true)
        {
            float integerPart = (float) Math.floor(z);

            // Each new convergent is the current term times the previous convergent plus the one
            // before it; for 0.75 the convergents are 0/1, 1/1 and then 3/4, which is returned.
            float currentNumerator = pre_previousnuerator + integerPart*previousnuerator;
            float currentDenominator = pre_previousdenominator + integerPart*previousdenominator;

            z = 1/(z-integerPart);
            // The tolerance scales with x, so an input of 0 is accepted on the first step as 0/1;
            // the loop only exits through that return.
            float check = x*0.001f;
            float value = currentNumerator/currentDenominator;

            if (!(Math.abs(x-value)>check))
            {
                if (negative) this.numerator=(int)-currentNumerator;
                else this.numerator = (int)currentNumerator;
                this.denominator = (int)currentDenominator;
                return;
            }
            else
            {
                pre_previousnuerator = previousnuerator;
                previousnuerator = currentNumerator;
                pre_previousdenominator = previousdenominator;
                previousdenominator = currentDenominator;
            }
        }
    }

    public void add(FractionNumber fractionNumber)
    {
        // For example, 1/2 + 1/2 gives 4/4, reduced to 1/1, and 1/2 + -1/2 gives 0/4, which
        // becomes 0/1 because the GCD of 0 and 4 is 4. The int products wrap on overflow.
        int newNumerator = this.numerator*fractionNumber.getDenominator()+this.denominator*fractionNumber.getNumerator();
        int newDenominator = this.denominator*fractionNumber.getDenominator();

        int gcd = findGCD(Math.abs(newNumerator),Math.abs(newDenominator));

        this.numerator=newNumerator/gcd;
        this.denominator=newDenominator/gcd;
    }
    public void substract(FractionNumber fractionNumber)
    {
        int newNumerator = this.numerator*fractionNumber.getDenominator()-this.denominator*fractionNumber.getNumerator();
        int newDenominator = this.denominator*fractionNumber.getDenominator();

        int gcd = findGCD(Math.abs(newNumerator),Math.abs(newDenominator));

        this.numerator=newNumerator/gcd;
        this.denominator=newDenominator/gcd;
    }

    public void multiply(FractionNumber fractionNumber)
    {
        // For example, 2/3 times 3/4 gives 6/12, reduced by 6 to 1/2, and 2/3 times 0 gives 0/3,
        // which becomes 0/1.
        int newNumerator = this.numerator*fractionNumber.getNumerator();
        int newDenominator = this.denominator*fractionNumber.getDenominator();

        int gcd = findGCD(Math.abs(newNumerator),Math.abs(newDenominator));

        this.numerator=newNumerator/gcd;
        this.denominator=newDenominator/gcd;
    }

    public void divide(FractionNumber fractionNumber)
    {
        int newNumerator = this.numerator*fractionNumber.getDenominator();
        // The sign moves to the numerator, as in the constructor, so 1/2 divided by -1/3 gives
        // -3/2. A zero divisor gives ±1/0, or throws ArithmeticException when this is also zero
        // (the GCD is 0).
        int newDenominator = this.denominator*fractionNumber.getNumerator();
        if(newDenominator<0) { newNumerator = -newNumerator; newDenominator = -newDenominator; }

        int gcd = findGCD(Math.abs(newNumerator),Math.abs(newDenominator));

        this.numerator=newNumerator/gcd;
        this.denominator=newDenominator/gcd;
    }

    public static int findGCD(int first, int second)
    {
        //first should be larger than second
        if (second>first)
        {
            int temp = second;
            second = first;
            first = temp;
        }

        // Euclid's algorithm on the non-negative values the callers pass through Math.abs: (4, 6)
        // is swapped to (6, 4), then steps 6,4 → 4,2 → 2,0 and returns 2. Two zeros return 0, and
        // the callers' division by it throws ArithmeticException.
        while (second!=0)
        {
            int temp=second;
            second = first % second;
            first = temp;
        }

        return first;
    }

    public float getFloat()
    {
        return (float)numerator/(float)denominator;
    }
    public int getInt()
    {
        // Integer division truncates toward zero, so -7/2 gives -3.
        return numerator/denominator;
    }
    public String getString()
    {
        // A whole value or any zero prints without a slash, for example "3" or "0"; other values
        // print like "-3/2".
        if(denominator==1 || numerator==0)
            return String.valueOf(numerator);

        return String.valueOf(numerator)+"/"+String.valueOf(denominator);
    }
    public int getNumerator()
    {
        return numerator;
    }
    public int getDenominator()
    {
        return denominator;
    }
}
