package com.mitenia.sesame.composition.common.interfaces;

/**
 * A fragment asks its host activity to do something, named by what.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(int what);
}
