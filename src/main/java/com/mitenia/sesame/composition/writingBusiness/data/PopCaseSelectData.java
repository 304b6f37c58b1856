package com.mitenia.sesame.composition.writingBusiness.data;

/**
 * One row of the part-select popup: its 1-based index, the part name, whether it can be
 * clicked, and the two text colours.
 */
public class PopCaseSelectData {
    private int index;
    private String partName;
    private boolean click;
    private int indexColor;
    private int partNameColor;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getIndexColor() {
        return indexColor;
    }

    public void setIndexColor(int indexColor) {
        this.indexColor = indexColor;
    }

    public int getPartNameColor() {
        return partNameColor;
    }

    public void setPartNameColor(int partNameColor) {
        this.partNameColor = partNameColor;
    }
}
