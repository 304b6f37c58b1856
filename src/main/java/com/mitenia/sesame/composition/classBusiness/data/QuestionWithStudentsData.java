package com.mitenia.sesame.composition.classBusiness.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.mitenia.sesame.composition.common.util.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question or part of an exercise with every student's answer.
 */
public class QuestionWithStudentsData {
    public String tmid;
    public String title;
    public CharSequence content_disp;
    //参考答案
    public CharSequence answer_disp;
    public List<Student> users;

    public static class Student {
        public String student;
        public CharSequence answer;
        public int uid;
        //用时,秒
        public int uts;
        public int star;
    }

    /**
     * Reads the same keys as the xieju reply in HttpUtil. Malformed JSON gives what was read up to
     * that point, users being at least an empty list.
     */
    public static QuestionWithStudentsData parseXieDuan(String json) {
        QuestionWithStudentsData data = new QuestionWithStudentsData();
        data.users = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            data.tmid = root.optString("tmid");
            data.title = root.optString("title");
            data.content_disp = ParseUtil.getStyle(root.optString("content_disp"), Color.parseColor("#E57552"));
            data.answer_disp = ParseUtil.getStyle(root.optString("answer_disp"), Color.parseColor("#78AD5D"));
            JSONArray array = root.getJSONArray("users");
            for (int i = 0; i < array.length(); i++) {
                JSONObject user = array.getJSONObject(i);
                Student student = new Student();
                student.student = user.optString("student");
                student.answer = ParseUtil.getStyle(user.optString("answer"), Color.parseColor("#E57552"));
                student.uid = user.optInt("uid");
                student.uts = user.optInt("uts");
                student.star = user.optInt("star");
                data.users.add(student);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Turns the data into QuestionlAdapter rows.
     */
    public static class AdapterUiData {
        /**
         * The question, the reference answer when there is one, the caption row, then one row per
         * student with the student's name as title. A null data gives an empty list.
         */
        public static List<Task> transform(QuestionWithStudentsData data) {
            List<Task> tasks = new ArrayList<>();
            if (data == null) {
                return tasks;
            }
            Task question = new Task();
            question.type = 1;
            question.titleType = Task.TitleType.QUESTION;
            question.title = data.title;
            question.content = data.content_disp;
            tasks.add(question);
            if (!TextUtils.isEmpty(data.answer_disp)) {
                Task answer = new Task();
                answer.type = 1;
                answer.titleType = Task.TitleType.ANSWER;
                answer.title = "参考答案";
                answer.content = data.answer_disp;
                tasks.add(answer);
            }
            Task caption = new Task();
            caption.type = 3;
            tasks.add(caption);
            if (data.users != null) {
                for (Student user : data.users) {
                    Task task = new Task();
                    task.type = 2;
                    task.title = user.student;
                    task.content = user.answer;
                    task.star = user.star;
                    task.uts = user.uts;
                    tasks.add(task);
                }
            }
            return tasks;
        }
    }
}
