/*
 * Wraps one GRiskPregnant under the key riskPregnant.
 */
package com.selbetor.luckymom.model;

public class RiskPregnantParent {
    public GRiskPregnant riskPregnant;
}
