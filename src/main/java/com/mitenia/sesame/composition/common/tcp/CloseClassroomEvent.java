package com.mitenia.sesame.composition.common.tcp;

/**
 * Pushed when the teacher closes the classroom.
 */
public class CloseClassroomEvent extends CommunicateEvent {
    CloseClassroomEvent(String content, byte[] jsonContent) {
        super(content, jsonContent);
    }
}
