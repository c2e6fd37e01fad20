/*
 * Warps a value in [x1, x2] along an exponential curve that keeps both ends fixed. With inverse
 * set, step lands on the midpoint of the range, and the forward curve undoes that. Equal bounds
 * return x unchanged.
 */
package com.calvorio.fashion.utils;

public class PriceUtils {
    public static double priceFunction(double x, double x1, double x2, double step, boolean inverse) {
        double a, result;
        if (x2 != x1) {
            a = (step - x1) / (x2 - x1);
            if (Math.abs(a - 0.5) < 1.E-7) {
                a = 0.501;
            }
            if (a == 0) {
                a = 0.001;
            }
            // Example with x1=0, x2=100 and step=20: a=0.2 and curvature=15, so inverse(20)=50 and
            // forward(50)=20. Moving a off 0.5 and off 0 avoids dividing by zero.
            double curvature = (-2 * a + 1) / (a * a);
            if (inverse) {
                result = Math.log(curvature * ((x - x1) / (x2 - x1)) + 1) / Math.log(1 + curvature) * (x2 - x1) + x1;
            } else {
                result = (Math.exp(Math.log(1 + curvature) * ((x - x1) / (x2 - x1))) - 1) / curvature * (x2 - x1) + x1;
            }
            return result;
        }
        return x;
    }
}
