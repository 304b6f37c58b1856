package com.mitenia.sesame.composition.classBusiness.data;

import java.util.List;

/**
 * One exercise of a classroom, seen by a student.
 */
public class ExerciseData {
    public int roomid;
    public int ecid;
    //2 once the teacher has finished the exercise
    public int status;
    //创建时间,秒
    public long cdt;
    public String ecname;
    //"xieju", "xieduan" or "tongbu"
    public String ectype;
    public String v1;
    //the exercise's question ids (parts for xieduan), comma separated
    public String v2;
    //total time used, as shown
    public String time;
    //the questions the student has handed in
    public List<FtmDetail> ftm;

    public static class FtmDetail {
        public long cdt;
        public int tmid;
        public int star;
        public int uts;
    }

    /**
     * True when ftm holds an entry for every id in v2.
     */
    public boolean isComplete() {
        if (ftm == null || ftm.isEmpty() || v2 == null) {
            return false;
        }
        int count = 0;
        for (String id : v2.split(",")) {
            if (!id.trim().isEmpty()) {
                count++;
            }
        }
        return ftm.size() >= count;
    }

    public boolean isFinished() {
        return status == 2;
    }

    /**
     * Mean star of the handed-in questions. xieduan and tongbu stars are in tenths (45 is 4.5);
     * xieju stars count from 0, so 2 is three stars, as QuestionlAdapter shows them.
     */
    public float getRating() {
        if (ftm == null || ftm.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (FtmDetail detail : ftm) {
            sum += detail.star;
        }
        return meanRating(ectype, sum, ftm.size());
    }

    /** The mean star of count questions of the exercise type whose stars add up to sum, as getRating counts it. */
    public static float meanRating(String ectype, float sum, int count) {
        float mean = sum / count;
        if ("xieduan".equals(ectype) || "tongbu".equals(ectype)) {
            return mean / 10f;
        }
        return mean + 1;
    }
}
