/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyriren.filemanager;

public class DataBindingInfo {
}
