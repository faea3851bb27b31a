package com.kw.tqlanyard;

public class BR {
    public static final int _all = 0;
    public static final int bedevil = 1;
    public static final int bleper = 2;
}
