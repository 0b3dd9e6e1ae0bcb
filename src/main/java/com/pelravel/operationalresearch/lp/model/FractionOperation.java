/*
 * Exact rational arithmetic on FractionNumber and FractionNumberWithBigM values, where each
 * operation cross-multiplies int numerators and denominators and then reduces the result by
 * findGCD before building a new object. The four plain overloads return a reduced FractionNumber.
 * The four Big-M overloads compute the same reduced fraction and keep a Big-M part only when an
 * operand has one and the numerator is non-zero; they combine the operands' M value and M
 * coefficient beside it. Operands are only read and no state is shared, so calls can come in any
 * order.
 */
package com.pelravel.operationalresearch.lp.model;

public class FractionOperation {
  // Function to add two fractions
  public static FractionNumber add(FractionNumber fraction1,
      FractionNumber fraction2) {
    // Cross-multiplied sum over the product of denominators: 1/2 + 1/6 gives (1*6 + 2*1)/12 =
    // 8/12, and the gcd of 4 reduces it to 2/3. The products are plain int arithmetic, so they
    // wrap on overflow.
    int numerator = fraction1.getNumerator() * fraction2.getDenominator() +
        fraction1.getDenominator() * fraction2.getNumerator();
    int denominator = fraction1.getDenominator() * fraction2.getDenominator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));
    // Simplify the numerator and denominator
    int simplifiedNumerator = numerator / gcd;
    // Dividing by the gcd of absolute values keeps each sign where it was, so a negative result
    // may carry its sign on the denominator.
    int simplifiedDenominator = denominator / gcd;
    return new FractionNumber(simplifiedNumerator, simplifiedDenominator);
  }

  // Function to subtract two fractions
  public static FractionNumber substract(FractionNumber fraction1,
      FractionNumber fraction2) {
    // Equal operands give numerator 0, and findGCD(0, d) returns d, so the result is 0/1.
    int numerator = fraction1.getNumerator() * fraction2.getDenominator() -
        fraction1.getDenominator() * fraction2.getNumerator();
    int denominator = fraction1.getDenominator() * fraction2.getDenominator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));
    // Simplify the numerator and denominator
    int simplifiedNumerator = numerator / gcd;
    int simplifiedDenominator = denominator / gcd;
    return new FractionNumber(simplifiedNumerator, simplifiedDenominator);
  }

  // Function to multiply two fractions
  public static FractionNumber multiply(FractionNumber fraction1,
      FractionNumber fraction2) {
    // For example 2/3 * 3/4 = 6/12, which gcd 6 reduces to 1/2.
    int numerator = fraction1.getNumerator() * fraction2.getNumerator();
    int denominator = fraction1.getDenominator() * fraction2.getDenominator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));
    // Simplify the numerator and denominator
    int simplifiedNumerator = numerator / gcd;
    int simplifiedDenominator = denominator / gcd;
    return new FractionNumber(simplifiedNumerator, simplifiedDenominator);
  }

  // Function to divide two fractions
  public static FractionNumber divide(FractionNumber fraction1,
      FractionNumber fraction2) {
    // Multiplies by the reciprocal: 1/2 ÷ 3/4 gives 4/6, reduced to 2/3. A zero divisor makes the
    // denominator 0, and findGCD(|n|, 0) returns |n|, so a non-zero dividend comes out as ±1/0.
    int numerator = fraction1.getNumerator() * fraction2.getDenominator();
    int denominator = fraction1.getDenominator() * fraction2.getNumerator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));
    // Simplify the numerator and denominator
    int simplifiedNumerator = numerator / gcd;
    int simplifiedDenominator = denominator / gcd;
    return new FractionNumber(simplifiedNumerator, simplifiedDenominator);
  }

  // Function to add two fractions
  public static FractionNumberWithBigM add(FractionNumberWithBigM fraction1,
      FractionNumberWithBigM fraction2) {
    boolean isBigM = fraction1.isBigM() || fraction2.isBigM();
    int numerator = fraction1.getNumerator() * fraction2.getDenominator() +
        fraction1.getDenominator() * fraction2.getNumerator();
    int denominator = fraction1.getDenominator() * fraction2.getDenominator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));

    // A zero numerator clears the flag, so operands whose fractions cancel give a plain zero
    // whatever their M parts were.
    if (numerator == 0)
      isBigM = false;
    if (isBigM) {
      FractionNumber fraction = new FractionNumber(numerator / gcd,
          denominator / gcd);
      // M values and coefficients add term by term, alongside the fraction sum.
      return new FractionNumberWithBigM(fraction,
          fraction1.getM_value() + fraction2.getM_value(),
          fraction1.getM_coeff() + fraction2.getM_coeff());
    } else {
      return new FractionNumberWithBigM(numerator / gcd, denominator / gcd);
    }
  }

  // Function to subtract two fractions
  public static FractionNumberWithBigM substract(FractionNumberWithBigM fraction1,
      FractionNumberWithBigM fraction2) {
    boolean isBigM = fraction1.isBigM() || fraction2.isBigM();
    int numerator = fraction1.getNumerator() * fraction2.getDenominator() -
        fraction1.getDenominator() * fraction2.getNumerator();
    int denominator = fraction1.getDenominator() * fraction2.getDenominator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));
    if (numerator == 0)
      isBigM = false;

    if (isBigM) {
      FractionNumber fraction = new FractionNumber(numerator / gcd,
          denominator / gcd);
      // M parts subtract in the same operand order as the fractions.
      return new FractionNumberWithBigM(fraction,
          fraction1.getM_value() - fraction2.getM_value(),
          fraction1.getM_coeff() - fraction2.getM_coeff());
    } else {
      return new FractionNumberWithBigM(numerator / gcd, denominator / gcd);
    }
  }

  // Function to multiply two fractions
  public static FractionNumberWithBigM multiply(FractionNumberWithBigM fraction1,
      FractionNumberWithBigM fraction2) {
    boolean isBigM = fraction1.isBigM() || fraction2.isBigM();
    int numerator = fraction1.getNumerator() * fraction2.getNumerator();
    int denominator = fraction1.getDenominator() * fraction2.getDenominator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));

    if (numerator == 0)
      isBigM = false;
    if (isBigM) {
      FractionNumber fraction = new FractionNumber(numerator / gcd,
          denominator / gcd);
      // fraction1's M value and coefficient are each scaled by fraction2.getFloat().
      return new FractionNumberWithBigM(fraction,
          fraction1.getM_value() * fraction2.getFloat(),
          fraction1.getM_coeff() * fraction2.getFloat());
    } else {
      return new FractionNumberWithBigM(numerator / gcd, denominator / gcd);
    }
  }

  // Function to divide two fractions
  public static FractionNumberWithBigM divide(FractionNumberWithBigM fraction1,
      FractionNumberWithBigM fraction2) {
    boolean isBigM = fraction1.isBigM() || fraction2.isBigM();
    int numerator = fraction1.getNumerator() * fraction2.getDenominator();
    int denominator = fraction1.getDenominator() * fraction2.getNumerator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));

    if (numerator == 0)
      isBigM = false;
    if (isBigM) {
      FractionNumber fraction = new FractionNumber(numerator / gcd,
          denominator / gcd);
      // fraction1's M value and coefficient are each divided by fraction2.getFloat().
      return new FractionNumberWithBigM(fraction,
          fraction1.getM_value() / fraction2.getFloat(),
          fraction1.getM_coeff() / fraction2.getFloat());
    } else {
      return new FractionNumberWithBigM(numerator / gcd, denominator / gcd);
    }
  }

  // Function to find the greatest common divisor (GCD) of two integers
  public static int findGCD(int a, int b) {
    // Puts the smaller value in a before the Euclidean loop. Inputs are non-negative because every
    // caller here passes Math.abs values.
    if (b <= a) {
      int temp = a;
      a = b;
      b = temp;
    }

    // Euclid: findGCD(8, 12) steps (8,12) → (4,8) → (0,4) and ends with b = 4.
    while (a != 0) {
      int temp = a;
      a = b % a;
      b = temp;
    }
    // Only findGCD(0, 0) leaves b at 0, and returning 1 then keeps the callers' divisions by the
    // gcd from dividing by zero.
    if (b != 0) {
      return b;
    }
    return 1;
  }

  /**
   * Same loop with floating-point %, but with no zero guard, so findGCD(0.0, 0.0) returns 0.0.
   */
  public static double findGCD(double a, double b) {
    if (!(b > a)) {
      double temp = a;
      a = b;
      b = temp;
    }

    while (a != 0) {
      double temp = a;
      a = b % a;
      b = temp;
    }
    return b;
  }

}
