/*
 * Keeps a lazily created shared instance that holds a single-thread executor, a context reference
 * and a list of path strings.
 */
package com.cyriren.filemanager.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRender {
    public static TaskRender taskRender;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private Context context;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the public
     * static field can also be reassigned directly.
     */
    public static TaskRender newInstance() {
        if (taskRender == null) {
            taskRender = new TaskRender();
        }
        return taskRender;
    }

    List<String> listPaths = new ArrayList<>();

}
