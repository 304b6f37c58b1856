// Stands in for the smart-pen SDK's dot: one sampled pen position on printed dot paper.
package com.afpensdk.structure;

public class AFDot {
    public int X;
    public int Y;
    // A DotType value.
    public int type;
    public int page;
    public int book_no;
    public int book_width;
    public int book_height;

    public AFDot() {
    }

    public AFDot(int x, int y, int page, int type) {
        this.X = x;
        this.Y = y;
        this.page = page;
        this.type = type;
    }
}
