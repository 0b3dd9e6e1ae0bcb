/*
 * Keeps an exact fraction alongside a float pair for a big-M value a + bM, and a flag that says
 * whether the pair applies. Each arithmetic method loads this value's pair through getM_value and
 * getM_coeff, merges the flags, updates the fraction part in place and the pair by its own rule,
 * then rewrites value_string, which getString returns only while the flag is set.
 */
package com.pelravel.operationalresearch.lp.model;

/**
 * Same model as FractionNumberWithBigM, except that the M pair starts at 0 + 0M. A plain value
 * reports its own value + 0M as the pair.
 */
public class FractionNumberWithBigM2 {
    private boolean isBigM = false;
    private float m_value = 0;
    /**
     * With this default, an unflagged constructor that calls setMValueString leaves the text as
     * "0", which getString doesn't show because the flag is off.
     */
    private float m_coeff = 0;
    private FractionNumber fractionNumber;
    private String value_string;

    public FractionNumberWithBigM2() {
        isBigM = false;
        fractionNumber = new FractionNumber(0,1);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM2(float value)
    {
        isBigM=false;
        fractionNumber = new FractionNumber(value);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM2(float value,boolean isBigM)
    {
        this.isBigM=isBigM;
        fractionNumber = new FractionNumber(value);
        // Flagged values start at 0 + 1M; the passed number goes only into the fraction part.
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }

    public FractionNumberWithBigM2(int numerator)
    {
        isBigM=false;
        fractionNumber = new FractionNumber(numerator,1);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM2(int numerator, int denominator)
    {
        isBigM=false;
        fractionNumber = new FractionNumber(numerator, denominator);
        value_string = fractionNumber.getString();
    }
    public FractionNumberWithBigM2(int numerator, int denominator,boolean isBigM)
    {
        this.isBigM=isBigM;
        fractionNumber = new FractionNumber(numerator, denominator);
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }
    public FractionNumberWithBigM2(int value,boolean isBigM)
    {
        this.isBigM=isBigM;
        fractionNumber = new FractionNumber(value,1);
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }

    public FractionNumberWithBigM2(boolean isBigM)
    {
        this.isBigM=isBigM;
        // With the flag set, the fraction part is 1000 and the pair is 0 + 1M, so getFloat returns
        // 1000 while getString shows "M".
        fractionNumber = new FractionNumber(1000,1);
        if(isBigM) {m_value = 0; m_coeff=1;}
        setMValueString();
    }

    public void add(FractionNumberWithBigM2 m)
    {
        // A plain value stands as its value + 0M before it meets an M term.
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        // The flag is set before the sum, so the check below can clear it.
        this.isBigM = this.isBigM || m.isBigM();

        this.fractionNumber.add(m.getFractionNumber());

        // For example, M plus a plain 5 loads (0, 1) and (5, 0) and gives the pair (5, 1), shown
        // as "5.0+M".
        this.m_value += m.getM_value();
        this.m_coeff += m.getM_coeff();
        // The flag is dropped only when no M term is left.
        if(this.m_coeff==0) this.isBigM = false;

        setMValueString();
    }

    public void substract(FractionNumberWithBigM2 m)
    {
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        this.isBigM = this.isBigM || m.isBigM();

        this.fractionNumber.substract(m.getFractionNumber());

        // 2M minus M leaves (0, 1) and keeps the flag; M minus M reaches coefficient 0, so
        // getString falls back to the fraction text.
        this.m_value -= m.getM_value();
        this.m_coeff -= m.getM_coeff();
        if(this.m_coeff==0) this.isBigM = false;

        setMValueString();
    }

    public void multiply(FractionNumberWithBigM2 m)
    {
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        this.isBigM = this.isBigM || m.isBigM();

        this.fractionNumber.multiply(m.getFractionNumber());
        // Only a zero fraction part clears the flag here; a pair whose coefficient reaches 0 keeps
        // it.
        if(this.fractionNumber.getNumerator()==0) this.isBigM = false;

        // (a+bM)(c+dM) keeps a*c + (a*d + b*c)M; an M*M term can't be shown. For example, 2+M
        // times 3 gives 6+3M, and 3 times M gives 3M.
        this.m_coeff = this.m_value * m.getM_coeff() + this.m_coeff * m.getM_value();
        this.m_value *= m.getM_value();

        setMValueString();
    }

    public void divide(FractionNumberWithBigM2 m)
    {
        this.m_value = getM_value();
        this.m_coeff = getM_coeff();
        this.isBigM = this.isBigM || m.isBigM();

        this.fractionNumber.divide(m.getFractionNumber());
        if(this.fractionNumber.getNumerator()==0) this.isBigM = false;

        // Both halves of the pair are divided by the divisor's fraction value, so its M
        // coefficient plays no part: (4+2M) over a plain 2 gives "2.0+M".
        this.m_value /= m.getFloat();
        this.m_coeff /= m.getFloat();

        setMValueString();
    }

    private void setMValueString()
    {
        // Floats print through String.valueOf, so (0, 3) gives "3.0M", (2, -1) gives "2.0-M" and
        // (0.5, 2) gives "0.5+2.0M"; only coefficients of exactly 1 or -1 drop their number.
        if(this.m_value==0)
        {
            if(this.m_coeff==0) this.value_string = "0";
            else if(this.m_coeff==1) this.value_string = "M";
            else if(this.m_coeff==-1) this.value_string = "-M";
            else if(this.m_coeff<0) this.value_string = "-"+String.valueOf(-m_coeff)+"M";
            else this.value_string = String.valueOf(m_coeff) +"M";
        }
        else
        {
            if(this.m_coeff==0) this.value_string = String.valueOf(m_value);
            else if(this.m_coeff==1) this.value_string = String.valueOf(m_value) + "+M";
            else if(this.m_coeff==-1) this.value_string = String.valueOf(m_value) + "-M";
            else if(this.m_coeff<0) this.value_string = String.valueOf(m_value) + "-"+String.valueOf(-m_coeff) +"M";
            else this.value_string = String.valueOf(m_value) + "+" + String.valueOf(m_coeff) +"M";
        }
    }


    public float getFloat()
    {
        // getFloat and getInt read only the fraction part and ignore the pair.
        return fractionNumber.getFloat();
    }

    public int getInt()
    {
        return fractionNumber.getInt();
    }

    public String getString()
    {
        // When not flagged, the fraction's own form, such as "3/4", is returned instead.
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
        if(isBigM) return m_value;
        else return fractionNumber.getFloat();
    }
    public float getM_coeff()
    {
        if(isBigM) return m_coeff;
        else return 0;
    }
}
