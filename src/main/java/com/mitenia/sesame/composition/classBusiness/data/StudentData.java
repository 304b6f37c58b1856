package com.mitenia.sesame.composition.classBusiness.data;

/**
 * One student's state in an exercise.
 */
public class StudentData {
    public String student;
    //用时,秒
    public int uts;
    //the student handed in every question
    public boolean complete;
    //status of the exercise; 2 once the teacher has finished it
    public int status;
    public float rating;

    public int getUts() {
        return uts;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isFinished() {
        return status == 2;
    }

    public float getRating() {
        return rating;
    }
}
