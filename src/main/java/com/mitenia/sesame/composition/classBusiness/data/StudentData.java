package com.mitenia.sesame.composition.classBusiness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One student's state in an exercise.
 */
public class StudentData {
    public int uid;
    public String student;
    //用时,秒
    public int uts;
    //the student handed in every question
    public boolean complete;
    //status of the exercise; 2 once the teacher has finished it
    public int status;
    public float rating;
    //the questions (parts) handed in
    public List<String> tmids = new ArrayList<>();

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
