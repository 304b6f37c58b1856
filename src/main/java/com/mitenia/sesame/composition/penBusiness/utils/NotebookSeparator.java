package com.mitenia.sesame.composition.penBusiness.utils;

import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;

/**
 * The note books' page (1003 拼音笔记本, 1005 英语笔记本): rows of notes, one note per row; the first
 * column of a row holds the word, the rest of the row the note.
 */
public class NotebookSeparator {

    /**
     * Laid out as {count, start, end} in pen units, on the same margins as the other books.
     */
    private final static int[] CN_X = new int[]{4, 188, 3478};
    private final static int[] CN_Y = new int[]{12, 216, 4824};
    private final static int[] EN_X = new int[]{3, 188, 3478};
    private final static int[] EN_Y = new int[]{16, 216, 4824};

    private static final int AREA_WORD = 0;
    private static final int AREA_NOTE = 1;

    /**
     * The row holding the point, counted from 0 at the top, or -1 outside the rows.
     */
    public static int calcNoteIndex(int book, int x, int y) {
        int[] xs = book == PenClientCtrl.BOOK_NOTE_EN_ID ? EN_X : CN_X;
        int[] ys = book == PenClientCtrl.BOOK_NOTE_EN_ID ? EN_Y : CN_Y;
        if (x < xs[1] || x >= xs[2] || y < ys[1] || y >= ys[2]) {
            return -1;
        }
        return Math.min((y - ys[1]) / ((ys[2] - ys[1]) / ys[0]), ys[0] - 1);
    }

    /**
     * AREA_WORD in the row's first column, AREA_NOTE in the rest, -1 outside the row.
     */
    public static int calcAreaId(int book, int index, int x, int y) {
        int[] xs = book == PenClientCtrl.BOOK_NOTE_EN_ID ? EN_X : CN_X;
        if (index < 0 || calcNoteIndex(book, x, y) != index) {
            return -1;
        }
        return (x - xs[1]) / ((xs[2] - xs[1]) / xs[0]) == 0 ? AREA_WORD : AREA_NOTE;
    }
}
