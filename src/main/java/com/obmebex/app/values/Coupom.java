/*
 * Coupon value built only through create: a code and a message, both final once set.
 */
package com.obmebex.app.values;

public class Coupom {

    public static Coupom create(String code, String message) {
        return new Coupom(code, message);
    }

    public final String code;
    public final String message;

    private Coupom(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
