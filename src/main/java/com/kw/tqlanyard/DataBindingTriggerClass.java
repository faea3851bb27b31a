package com.kw.tqlanyard;

/**
 * Empty class with no members; it holds no state and runs nothing.
 */
public class DataBindingTriggerClass {
}
