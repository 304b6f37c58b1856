package com.mitenia.sesame.composition.writingBusiness.data;

/**
 * Element of VideoDataWrap.videoList. Nothing reads its contents.
 */
public class VideoData {
}
