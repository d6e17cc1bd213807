/*
 * Selectable name entry. The constructor sets both the selection flag and the name.
 */
package com.selbetor.luckymom.model;

public class DisgustingHabitVo {
    public DisgustingHabitVo(boolean select, String name) {
        this.select = select;
        this.name = name;
    }

    public boolean select;
    public String name;
}
