package com.pelravel.operationalresearch.lp.model;

/**
 * Does the same FractionNumber arithmetic as FractionOperation. The FractionNumberWithBigM
 * overloads instead delegate to that class's own instance methods.
 */
public class FractionOperation2 {
  // Function to add two fractions
  public static FractionNumber add(FractionNumber fraction1,
      FractionNumber fraction2) {
    int numerator = fraction1.getNumerator() * fraction2.getDenominator() +
        fraction1.getDenominator() * fraction2.getNumerator();
    int denominator = fraction1.getDenominator() * fraction2.getDenominator();
    // Calculate the GCD
    int gcd = findGCD(Math.abs(numerator), Math.abs(denominator));
    // Simplify the numerator and denominator
    int simplifiedNumerator = numerator / gcd;
    int simplifiedDenominator = denominator / gcd;
    return new FractionNumber(simplifiedNumerator, simplifiedDenominator);
  }

  // Function to subtract two fractions
  public static FractionNumber substract(FractionNumber fraction1,
      FractionNumber fraction2) {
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
    // Starts from 0, the additive identity, so adding both operands yields fraction1 + fraction2.
    // The instance calls' return values are unused, and the accumulator itself is returned.
    FractionNumberWithBigM numberWithBigM = new FractionNumberWithBigM(0);
    numberWithBigM.add(fraction1);
    numberWithBigM.add(fraction2);
    return numberWithBigM;
  }

  // Function to subtract two fractions
  public static FractionNumberWithBigM substract(FractionNumberWithBigM fraction1,
      FractionNumberWithBigM fraction2) {
    FractionNumberWithBigM numberWithBigM = new FractionNumberWithBigM(0);
    // fraction1 goes in first, so the result is fraction1 - fraction2 rather than the reverse.
    numberWithBigM.add(fraction1);
    numberWithBigM.substract(fraction2);
    return numberWithBigM;
  }

  // Function to multiply two fractions
  public static FractionNumberWithBigM multiply(FractionNumberWithBigM fraction1,
      FractionNumberWithBigM fraction2) {
    // Starts from 1, the multiplicative identity, so the two multiplications yield fraction1 *
    // fraction2.
    FractionNumberWithBigM numberWithBigM = new FractionNumberWithBigM(1);
    numberWithBigM.multiply(fraction1);
    numberWithBigM.multiply(fraction2);
    return numberWithBigM;
  }

  // Function to divide two fractions
  public static FractionNumberWithBigM divide(FractionNumberWithBigM fraction1,
      FractionNumberWithBigM fraction2) {
    FractionNumberWithBigM numberWithBigM = new FractionNumberWithBigM(1);
    // Multiplying by fraction1 seeds the accumulator, so the division gives fraction1 / fraction2.
    numberWithBigM.multiply(fraction1);
    numberWithBigM.divide(fraction2);
    return numberWithBigM;
  }

  // Function to find the greatest common divisor (GCD) of two integers
  public static int findGCD(int a, int b) {
    if (b <= a) {
      int temp = a;
      a = b;
      b = temp;
    }

    while (a != 0) {
      int temp = a;
      a = b % a;
      b = temp;
    }
    return b;
  }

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
