/*
 * Wraps the list of logistics trace entries in its data field.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class LogisticsContext {
    public List<LogisticsContextData> data;
}
