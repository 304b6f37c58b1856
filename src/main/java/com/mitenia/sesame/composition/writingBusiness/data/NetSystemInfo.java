package com.mitenia.sesame.composition.writingBusiness.data;

/**
 * Reply of getSystemInfo. The app only casts it, so no field is read.
 */
public class NetSystemInfo {
}
