/*
 * Finds the device's storage roots on a background thread and sorts them into an internal location
 * and an SD card location, held by a shared instance. Callers obtain the instance with get, start
 * getAllStorageLocations, and read the getters once the task completes; until then both files are
 * null.
 */
package com.cyriren.filemanager.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TypeMemory {
    private static TypeMemory mTypeMemory;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final String PATH_INTERNAL = Environment.getExternalStorageDirectory().toString();
    private File fileSdCard;
    private File fileInternal;
    private Bitmap bitmap;

    /**
     * Passing true discards the current instance for a fresh one with null storage fields.
     */
    public static TypeMemory get(boolean newInstance){
        if(mTypeMemory==null || newInstance){
            mTypeMemory=new TypeMemory();
        }
        return mTypeMemory;
    }

    public File getFileSdCard() {
        return fileSdCard;
    }

    public File getFileInternal() {
        return fileInternal;
    }

    public Task<List<Void>> getAllStorageLocations(final Context context) {
        return Tasks.call(mExecutor, new Callable<List<Void>>() {
            @Override
            public List<Void> call() throws Exception {

                List<File> files=Utils.getAllStorageLocations(context);
                for(int i=0;i<files.size();i++){
                    File file=files.get(i);
                    // An exact path-string match decides; every other location goes to fileSdCard,
                    // so with two non-internal locations the later one wins.
                    if(file.getPath().equals(PATH_INTERNAL)){
                        fileInternal=file;
                    }else{
                        fileSdCard=file;
                    }

                }
                return null;
            }
        });
    }

    public Task<Void> getBipmap(final Context context) {
        return Tasks.call(mExecutor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                return null;
            }
        });
    }

    public Bitmap getBitmapPk() {
        return bitmap;
    }


    /**
     * Clears only the shared reference; callers still holding the old instance keep its fields.
     */
    public void releaseData() {
        mTypeMemory=null;
    }
}
