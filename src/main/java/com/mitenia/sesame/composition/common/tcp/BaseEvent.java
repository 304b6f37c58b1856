package com.mitenia.sesame.composition.common.tcp;

/**
 * What the TCP layer posts on EventBus.
 */
public abstract class BaseEvent {
}
