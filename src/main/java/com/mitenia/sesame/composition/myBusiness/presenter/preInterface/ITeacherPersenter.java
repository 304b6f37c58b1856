/*
 * Declares the teacher's class calls; each result, a class list or a string, goes to the BaseView
 * passed in.
 */
package com.mitenia.sesame.composition.myBusiness.presenter.preInterface;

import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.myBusiness.data.ClassData;

import java.util.List;

/**
 * The teacher's classes (HTTP orgclass).
 */
public interface ITeacherPersenter {

    void pullClassList(BaseView<List<ClassData>> view);

    void deleteClass(String classId, BaseView<String> view);

    void reNameClass(String classId, String newName, BaseView<String> view);
}
