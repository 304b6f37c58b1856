/*
 * Maps a pen coordinate to a grid cell like the dictation grid, but with 10 columns and 14 rows
 * over the same span, giving cells of 329 by 329 units after integer division.
 */
package com.mitenia.sesame.composition.penBusiness.utils;

import android.graphics.Rect;

public class HandwritingbookSeparator {

    private final static int[] CN_X = new int[]{10, 188, 3478};
    private final static int[] CN_Y = new int[]{14, 216, 4824};

    private static final int OFFSET_X_START = 188;
    private static final int OFFSET_X_END = 3478;
    private static final int OFFSET_Y_START = 216;
    private static final int OFFSET_Y_END = 4824;

    public static Rect calcPosition(int posX, int posY) {
        int xIntPos = -1;
        int yIntPos = -1;
        int xIntStep = 0;
        int yIntStep = 0;

        Rect retRect = new Rect();

        if (posX >= OFFSET_X_START && posX < OFFSET_X_END) {
            xIntStep = (CN_X[2] - CN_X[1]) / CN_X[0];
            xIntPos = (posX - CN_X[1]) / xIntStep;
        }
        // posY 1000 lands in row (1000-216)/329 = 2, so top is 874 and bottom 1203. A coordinate
        // outside its range yields a zero-size edge at the grid start (188 or 216).
        if (posY >= OFFSET_Y_START && posY < OFFSET_Y_END) {
            yIntStep = (CN_Y[2] - CN_Y[1]) / CN_Y[0];
            yIntPos = (posY - CN_Y[1]) / yIntStep;
        }
        retRect.left = CN_X[1] + xIntPos * xIntStep;
        retRect.right = retRect.left + xIntStep;
        retRect.top = CN_Y[1] + yIntPos * yIntStep;
        retRect.bottom = retRect.top + yIntStep;
        return retRect;
    }

    public static int getSquareWidth() {
        return (CN_X[2] - CN_X[1]) / CN_X[0];
    }

    public static int getSquareHeight() {
        return (CN_Y[2] - CN_Y[1]) / CN_Y[0];
    }
}
