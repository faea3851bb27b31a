/*
 * Defines integer binding ids: zero for all properties, then device and presenter.
 */
package com.kw.tqlanyard;

public class BR {
    public static final int _all = 0;
    public static final int device = 1;
    public static final int presenter = 2;
}
