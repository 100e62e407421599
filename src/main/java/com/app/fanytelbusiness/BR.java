/*
 * Fixed ids for the bindable properties; DataBinderMapperImpl's BR_KEYS lists the same names at
 * these indexes.
 */
package com.app.fanytelbusiness;

/** Hand-written stand-in for the BR class the data binding compiler would generate. */
public class BR {
    public static final int _all = 0;
    public static final int didData = 1;
    public static final int number = 2;
    public static final int didNumber = 3;
}
