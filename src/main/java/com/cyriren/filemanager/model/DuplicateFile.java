/*
 * Empty class: it has no fields and no methods.
 */
package com.cyriren.filemanager.model;

public class DuplicateFile  {
}
