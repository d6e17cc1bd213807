/*
 * Holder with a single string hou and a string list qian.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class DisgustingHabit {
    public String hou;
    public List<String> qian;
}
