package com.kw.tqlanyard;

/**
 * Fixed int constants 0, 1 and 2, one value per name.
 */
public class BR {
    public static final int _all = 0;
    public static final int bedevil = 1;
    public static final int bleper = 2;
}
