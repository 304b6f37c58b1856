// Stands in for the smart-pen SDK's dot types: DOWN for every dot while the tip touches, UP ends a stroke.
package com.afpensdk.structure;

public enum DotType {
    PEN_ACTION_DOWN(0),
    PEN_ACTION_UP(2);

    private final int value;

    DotType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
