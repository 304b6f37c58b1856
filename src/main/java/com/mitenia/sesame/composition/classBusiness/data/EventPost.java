package com.mitenia.sesame.composition.classBusiness.data;

/**
 * EventBus event posted when the teacher finishes an exercise; it carries nothing.
 */
public class EventPost {
}
