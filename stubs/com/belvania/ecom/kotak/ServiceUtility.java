// Stand-in for the payment gateway kit's ServiceUtility (the kit is not served here): null-safe values and
// random numbers for the order id.
package com.belvania.ecom.kotak;

import java.util.Random;

public class ServiceUtility {

    private static final Random random = new Random();

    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }

    public static int randInt(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }
}
