/*
 * One notebook page: its number, its selection and load flags, and its stroke dots, which are
 * either set directly or taken from its own PathBuilder.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import com.afpensdk.structure.AFDot;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;

import java.util.List;

public class Page {
    public int page;
    public boolean select;
    private List<AFDot> dots;

    public Page(int page) {
        this.page = page;
        pathBuilder = new PathBuilder();
    }

    public PathBuilder pathBuilder;

    public boolean load;

    public List<AFDot> getDots() {
        // Dots given to setDots take priority. While none are set, the dots collected by the
        // PathBuilder are returned instead.
        return dots == null ? pathBuilder.getAllDots() : dots;
    }

    public void setDots(List<AFDot> dots) {
        this.dots = dots;
    }
}
