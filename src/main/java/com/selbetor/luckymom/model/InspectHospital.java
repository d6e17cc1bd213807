/*
 * Holds one inspectHospital boolean flag.
 */
package com.selbetor.luckymom.model;

public class InspectHospital {

    public boolean inspectHospital;
}
