package com.selbetor.luckymom.utils.qmui;

/**
 * Four axis-aligned directions, each named by its start and end edge.
 */
public enum QMUIDirection {
    LEFT_TO_RIGHT,
    TOP_TO_BOTTOM,
    RIGHT_TO_LEFT,
    BOTTOM_TO_TOP
}
