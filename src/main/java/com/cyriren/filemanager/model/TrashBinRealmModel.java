/*
 * Realm-stored record of an item in the trash bin: its path in the bin, its old path, a date-time
 * and a time period, all as strings.
 */
package com.cyriren.filemanager.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TrashBinRealmModel extends RealmObject {
    /**
     * Realm primary key, so no two stored records can share one trash bin path.
     */
    @PrimaryKey
    private String trashbinpath;
    private String oldpath;
    private String datetime;
    private String timeperiod;

    public String getTrashbinpath() {
        return trashbinpath;
    }


    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDatetime() {
        return datetime;
    }


    public void setOldpath(String oldpath) {
        this.oldpath = oldpath;
    }

    public String getOldpath() {
        return oldpath;
    }

    public void setTimeperiod(String timeperiod) {
        this.timeperiod = timeperiod;
    }
}
