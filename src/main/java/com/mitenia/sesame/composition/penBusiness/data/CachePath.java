/*
 * A plain holder that ties a group of pen dots to its drawn Path, its page number and its canvas
 * position.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import android.graphics.Path;

import com.afpensdk.structure.AFDot;

import java.util.List;

public class CachePath {
    public List<AFDot> dots;
    public Path path;
    public int page;
    public int canvasPosition;
}
