/*
 * Wraps a FractionNumber with an optional big-M part: a float pair a + bM held in m_value and
 * m_coeff, plus a flag that says whether the pair applies. Each arithmetic method loads this
 * value's pair through the getters, merges the flags, updates the fraction part and the pair
 * separately, then rebuilds value_string. getString shows that text only while the flag is set;
 * getFloat and getInt always read the fraction part.
 */
package com.pelravel.operationalresearch.lp.model;

public class FractionNumberWithBigM {
    private boolean isBigM = false;
    private float m_value = 0;
    /**
     * Starts at 1, so a flagged value with no other pair given reads as "M".
     */
    private float m_coeff = 1;
    private FractionNumber fractionNumber;
    /**
     * It is rebuilt after each operation, but getString returns it only while the flag is set.
     */
    public String value_string;

    public FractionNumberWithBigM() {
        isBigM = false;
        fractionNumber = new FractionNumber(0,1);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM(float value)
    {
        isBigM=false;
        fractionNumber = new FractionNumber(value);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM(float value,boolean isBigM)
    {
        this.isBigM=isBigM;
        fractionNumber = new FractionNumber(value);
        // A flagged value starts at exactly 0 + 1M, whatever number is passed; that number goes
        // only into the fraction part.
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }

    public FractionNumberWithBigM(int numerator)
    {
        isBigM=false;
        fractionNumber = new FractionNumber(numerator,1);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM(int numerator, int denominator)
    {
        isBigM=false;
        fractionNumber = new FractionNumber(numerator, denominator);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM(int numerator, int denominator,boolean isBigM)
    {
        this.isBigM=isBigM;
        fractionNumber = new FractionNumber(numerator, denominator);
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }
    public FractionNumberWithBigM(int value,boolean isBigM)
    {
        this.isBigM=isBigM;
        fractionNumber = new FractionNumber(value,1);
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }

    public FractionNumberWithBigM(FractionNumber fractionNumber,float m_value,float m_coeff)
    {
        isBigM=true;
        // The fraction object is kept rather than copied, and the arithmetic methods change it in
        // place, so the caller's FractionNumber changes along with this value.
        this.fractionNumber = fractionNumber;
        this.m_value = m_value;
        this.m_coeff = m_coeff;
        setMValueString();
    }

    public FractionNumberWithBigM(boolean isBigM)
    {
        this.isBigM=isBigM;
        fractionNumber = new FractionNumber(1000,1);
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }

    public void add(FractionNumberWithBigM m)
    {
        // A plain value stands as its value + 0M before it meets an M term.
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        // The flag is set before the sum, so the check below can clear it.
        this.isBigM = this.isBigM || m.isBigM();

        this.fractionNumber.add(m.getFractionNumber());

        // For example, M plus a plain 3 loads (0, 1) and (3, 0) and gives 3+M. M plus a value
        // whose pair is (0, -1) leaves coefficient 0, so getString falls back to the fraction
        // text.
        this.m_value += m.getM_value();
        this.m_coeff += m.getM_coeff();
        // The flag is dropped only when no M term is left.
        if(this.m_coeff==0) this.isBigM = false;

        setMValueString();
    }

    public void substract(FractionNumberWithBigM m)
    {
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        this.isBigM = this.isBigM || m.isBigM();

        // Subtracting a plain 2 from M gives the pair (-2, 1), shown as "-2+M".
        this.fractionNumber.substract(m.getFractionNumber());

        this.m_value -= m.getM_value();
        this.m_coeff -= m.getM_coeff();
        if(this.m_coeff==0) this.isBigM = false;

        setMValueString();
    }

    public void multiply(FractionNumberWithBigM m)
    {
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        this.isBigM = this.isBigM || m.isBigM();

        this.fractionNumber.multiply(m.getFractionNumber());
        // Here only a zero fraction part clears the flag; a pair whose coefficient reaches 0 keeps
        // it.
        if(this.fractionNumber.getNumerator()==0) this.isBigM = false;

        // (a+bM)(c+dM) keeps a*c + (a*d + b*c)M; an M*M term can't be shown. For example, 2+M
        // times 3 gives 6+3M, and 3 times M gives 3M.
        this.m_coeff = this.m_value * m.getM_coeff() + this.m_coeff * m.getM_value();
        this.m_value *= m.getM_value();

        setMValueString();
    }

    public void divide(FractionNumberWithBigM m)
    {
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        this.isBigM = this.isBigM || m.isBigM();

        this.fractionNumber.divide(m.getFractionNumber());
        if(this.fractionNumber.getNumerator()==0) this.isBigM = false;

        // The pair is divided by the divisor's fraction value alone, so its M coefficient plays no
        // part: (3+6M) over a plain 3 gives 1+2M.
        this.m_value /= m.getFloat();
        this.m_coeff /= m.getFloat();

        setMValueString();
    }

    private void setMValueString()
    {
        // Examples: (0, 1) gives "M", (0, -2.5) gives "-2.5M", (1.5, -1) gives "1.5-M", and (2, 3)
        // gives "2+3M".
        if(this.m_value==0)
        {
            if(this.m_coeff==0) this.value_string = "0";
            else if(this.m_coeff==1) this.value_string = "M";
            else if(this.m_coeff==-1) this.value_string = "-M";
            else if(this.m_coeff<0) this.value_string = "-"+getFloatString(-m_coeff)+"M";
            else this.value_string = getFloatString(m_coeff) +"M";
        }
        else
        {
            if(this.m_coeff==0) this.value_string = getFloatString(m_value);
            else if(this.m_coeff==1) this.value_string = getFloatString(m_value) + "+M";
            else if(this.m_coeff==-1) this.value_string = getFloatString(m_value) + "-M";
            else if(this.m_coeff<0) this.value_string = getFloatString(m_value) + "-"+getFloatString(-m_coeff) +"M";
            else this.value_string = getFloatString(m_value) + "+" + getFloatString(m_coeff) +"M";
        }
    }

    // Whole numbers without decimals, others truncated to two decimal places
    private String getFloatString(float number)
    {
        // The int cast truncates toward zero, so 1/3 prints as 0.33 and -2/3 as -0.66.
        if((int)number==number) return String.valueOf((int)number);
        return String.valueOf(((int)(number*100))/100f);
    }

    public float getFloat()
    {
        return fractionNumber.getFloat();
    }

    public int getInt()
    {
        return fractionNumber.getInt();
    }

    public String getString()
    {
        if(isBigM) return this.value_string;
        return fractionNumber.getString();
    }

    public FractionNumber getFractionNumber()
    {
        return fractionNumber;
    }
    public int getNumerator()
    {
        return fractionNumber.getNumerator();
    }
    public int getDenominator()
    {
        return fractionNumber.getDenominator();
    }
    public boolean isBigM()
    {
        return isBigM;
    }
    public float getM_value()
    {
        // Plain values answer with the float of their fraction, and getM_coeff answers 0 for them.
        if(isBigM) return m_value;
        else return fractionNumber.getFloat();
    }
    public float getM_coeff()
    {
        if(isBigM) return m_coeff;
        else return 0;
    }
}
