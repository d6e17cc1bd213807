/*
 * Wrapper carrying a single Growth record in its growth field.
 */
package com.selbetor.luckymom.model;

public class FetalInformation {
   public Growth growth;
}
