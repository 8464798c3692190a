/*
 * Generic contract for reading and replacing a single value of type T.
 */
package com.cyriren.filemanager.base;

public interface ActivityDataCallback<T> {

    public T getData();

    public void setData(T data);

}
