/*
 * Sets up the application process. The static block turns on AppCompat vector drawables from
 * resources before any component runs. configApp gives the version, code and key name to the
 * VMForegroundApp base. onCreate runs the base setup, then creates the result folder named from
 * the package name, printing any IOException and carrying on. It then initialises Utils and loads
 * the storage locations.
 */
package com.cyriren.filemanager;

import androidx.appcompat.app.AppCompatDelegate;

import com.cyriren.filemanager.bean.TypeMemory;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.Utils;
import com.vmb.app.VMForegroundApp;
import com.vmb.app.model.ConfigApp;

import java.io.IOException;

public class MainApplication extends VMForegroundApp {
    public static String folder_main = "My File";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected ConfigApp configApp() {
        String code = "06352";
        String key_name = "com.filemanager.fileexplorer.browsefiles.managefiles";
        return new ConfigApp("1.0", code, key_name);
    }

    private String test = "";
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            FileUtils.createResultFolder(getPackageName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.initial(this);

        TypeMemory.get(true).getAllStorageLocations(this);
    }
}
