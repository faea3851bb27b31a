/*
 * Declares an empty public class with no fields or methods.
 */
package com.kw.tqlanyard;

public class DataBindingTriggerClass {
}
