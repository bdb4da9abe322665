package com.talbenia.beardstyles.module;

/**
 * One row of a style table: its Id, the asset name (DirName) and the lock flag ("0" unlocked,
 * "1" locked).
 */
public class StyleItem {
    private final int id;
    private final String imageName;
    private String lockStatus;

    public StyleItem(int id, String imageName, String lockStatus) {
        this.id = id;
        this.imageName = imageName;
        this.lockStatus = lockStatus;
    }

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
}
