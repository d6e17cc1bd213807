/*
 * Works on packed ARGB colour ints: interpolates between two colours, replaces or scales the alpha
 * byte, and formats a colour as a hex string.
 */
package com.selbetor.luckymom.utils.qmui;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class QMUIColorHelper {

    public static int setColorAlpha(@ColorInt int color, float fraction) {
        // Uses the absolute form, so a fraction of 0.5 gives alpha 127.
        return setColorAlpha(color, fraction, true);
    }

    /**
     * 根据百分比计算出颜色值（适用于渐变色的计算）
     *
     * @param startValue 渐变开始的颜色值
     * @param endValue   渐变结束的颜色值
     * @param fraction   范围为0~1，即开头到结尾的百分比
     */
    public static int computeColor(@ColorInt int startValue, @ColorInt int endValue, float fraction) {
        // The fraction is clamped first, so values outside 0..1 act as the end colours. Each
        // channel then moves linearly and is truncated; from opaque black to opaque white at 0.5
        // this gives 0xFF7F7F7F.
        fraction = QMUILangHelper.constrain(fraction, 0, 1);
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

    /**
     * 将给定颜色的透明度转换为给定的百分比
     *
     * @param checkBounds 为 true 时以 255 为基数计算透明度，否则以原颜色的透明度为基数
     */
    public static int setColorAlpha(@ColorInt int color, float fraction, boolean checkBounds) {
        int alpha;
        // With checkBounds false, an existing alpha of 200 and a fraction of 0.5 give 100.
        if (checkBounds) {
            alpha = (int) (255f * fraction);
        } else {
            alpha = (color >> 24) & 0xff;
            alpha = (int) (alpha * fraction);
        }
        // Clears the old alpha byte before the new one is ORed in.
        color &= 0x00FFFFFF;
        color |= alpha << 24;
        return color;
    }

    public static String colorToString(@ColorInt int color) {
        // Always eight uppercase hex digits with alpha first, so 0x80FF0000 gives "#80FF0000".
        return String.format("#%08X", color);
    }
}
