/*
 * Maps a pen coordinate to the cell of a 14-column by 15-row grid spanning x 188 to 3478 and y 216
 * to 4824, returning the cell bounds as a Rect.
 */
package com.mitenia.sesame.composition.penBusiness.utils;

import android.graphics.Rect;

public class DictationbookSeparator {

    /**
     * Each array holds the cell count, grid start and grid end for its axis.
     */
    private final static int[] CN_X = new int[]{14, 188, 3478};
    private final static int[] CN_Y = new int[]{15, 216, 4824};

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

        // Column width is (3478-188)/14 = 235, so posX 500 gives column 312/235 = 1, left 423 and
        // right 658. Outside the range the step stays 0 and left and right both stay 188.
        if (posX >= OFFSET_X_START && posX < OFFSET_X_END) {
            xIntStep = (CN_X[2] - CN_X[1]) / CN_X[0];
            xIntPos = (posX - CN_X[1]) / xIntStep;
        }
        if (posY >= OFFSET_Y_START && posY < OFFSET_Y_END) {
            yIntStep = (CN_Y[2] - CN_Y[1]) / CN_Y[0];
            yIntPos = (posY - CN_Y[1]) / yIntStep;
        }
        retRect.left = CN_X[1] + xIntPos * xIntStep;
        retRect.right = retRect.left + xIntStep;
        retRect.top = CN_Y[1] + yIntPos * yIntStep;
        retRect.bottom = retRect.top + xIntStep;

        return retRect;
    }

    public static int getSquareWidth() {
        return (CN_X[2] - CN_X[1]) / CN_X[0];
    }

    public static int getSquareHeight() {
        return (CN_X[2] - CN_X[1]) / CN_X[0];
    }
}
