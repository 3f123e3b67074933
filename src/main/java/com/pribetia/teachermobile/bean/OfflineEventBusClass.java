/*
 * Holds either a list of OfflineVideoDaoEntity rows or a clickability flag, depending on the
 * constructor. The list constructor leaves the flag false, and the flag constructor leaves the
 * list null.
 */
package com.pribetia.teachermobile.bean;

import java.util.List;

public class OfflineEventBusClass {
    private boolean isListClickAble;
    private List<OfflineVideoDaoEntity> list;

    public OfflineEventBusClass(List<OfflineVideoDaoEntity> list) {
        this.list = list;
    }

    public List<OfflineVideoDaoEntity> getOfflineVideoDaoEntityList() {
        return list;
    }

    public OfflineEventBusClass(boolean isListClickAble) {
        this.isListClickAble = isListClickAble;
    }

    public boolean getIsListClickAble() {
        return isListClickAble;
    }
}
