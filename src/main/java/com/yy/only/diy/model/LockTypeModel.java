/*
 * Pairs a lock type code with an image id and a text id, all fixed by the constructor; only the
 * check flag can change afterwards.
 */
package com.yy.only.diy.model;

public class LockTypeModel {
    private int lockType;
    private int lockTypeImageId;
    private int lockTypeTextId;
    /**
     * Starts false because the constructor leaves it unset; setCheck is its only writer.
     */
    private boolean check;

    public LockTypeModel(int lockType, int lockTypeImageId, int lockTypeTextId) {
        this.lockType = lockType;
        this.lockTypeImageId = lockTypeImageId;
        this.lockTypeTextId = lockTypeTextId;
    }

    public int getLockType() {
        return lockType;
    }

    public int getLockTypeImageId() {
        return lockTypeImageId;
    }

    public int getLockTypeTextId() {
        return lockTypeTextId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
