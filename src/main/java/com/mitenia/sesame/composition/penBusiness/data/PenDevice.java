/*
 * Holds a pen's display name and address, plus whether it is selected in a device list.
 */
package com.mitenia.sesame.composition.penBusiness.data;

public class PenDevice {
    public String name;
    public boolean selected;
    public String address;

    public PenDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
