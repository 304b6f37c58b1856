/*
 * Holds a topic home reply: a list of composition rows (DoclistBean) nested inside the ncourselist
 * object. Every row field is a String, the word count and star rating included, and is only read
 * through getters. SearchKeyData's DoclistBean extends this DoclistBean, so search results and
 * topic lists share the same fields.
 */
package com.mitenia.sesame.composition.materialBusiness.data;

import java.util.List;

/**
 * A list of sample compositions of one topic, shaped like SearchKeyData.
 */
public class TopicData {
    private TopNcourseList ncourselist;

    public TopNcourseList getNcourselist() {
        return ncourselist;
    }

    public static class TopNcourseList {
        private List<DoclistBean> doclist;

        public List<DoclistBean> getDoclist() {
            return doclist;
        }

        public static class DoclistBean {
            private String docid;
            private String title;
            private String subcate;
            private String level;
            //字数
            private String infolen;
            //星级,十分之一星,十进制整数
            private String star;

            public String getDocid() {
                return docid;
            }

            public String getTitle() {
                return title;
            }

            public String getSubcate() {
                return subcate;
            }

            public String getLevel() {
                return level;
            }

            public String getInfolen() {
                return infolen;
            }

            /**
             * Following the field's rule, "45" stands for 4.5 stars.
             */
            public String getStar() {
                return star;
            }
        }
    }
}
