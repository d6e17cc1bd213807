/*
 * Collects four yes/no checks on whether monitoring can start: equipment, archive, height/weight
 * and condition.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

public class MonitorJudgeVO implements Serializable {
    public boolean isEquipmentHave;
    public boolean isArchivesEstablish;
    public boolean isAddHeightWeight;
    public boolean isAddCondition;

    /**
     * Sets only the equipment flag; the other three stay false until assigned.
     */
    public MonitorJudgeVO(boolean isEquipmentHave) {
        this.isEquipmentHave = isEquipmentHave;
    }
}
