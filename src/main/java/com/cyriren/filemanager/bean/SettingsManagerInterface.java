/*
 * Declares a key-value settings contract with plain and Api-prefixed accessors for strings, string
 * arrays, booleans and ints, plus lookup of a string resource by its integer id.
 */
package com.cyriren.filemanager.bean;

public interface SettingsManagerInterface {
    void setStringArray(String key, String[] paths);

    String[] getStringArray(String key);

    boolean getBoolean(String key, boolean defvalue);

    void setApiString(String key, String value);

    String getApiString(String key);

    void setApiBoolean(String key, boolean value);

    void setApiInt(String key, int value);

    int getApiInt(String key);

    void setBoolean(String key, boolean value);

    String getResString(int stringres);

    boolean getApiBoolean(String key, boolean defvalue);
}
