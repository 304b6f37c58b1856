package com.mitenia.sesame.composition.materialBusiness.data;

import java.util.List;

/**
 * One page of composition search results.
 */
public class SearchKeyData {
    private SearchKeyBean ncourselist;

    public SearchKeyBean getNcourselist() {
        return ncourselist;
    }

    public static class SearchKeyBean {
        private int allpage;
        private int page;
        private int start;
        private List<DoclistBean> doclist;

        public int getAllpage() {
            return allpage;
        }

        public int getPage() {
            return page;
        }

        public int getStart() {
            return start;
        }

        public List<DoclistBean> getDoclist() {
            return doclist;
        }

        // The same row as a topic's composition (docid, title, subcate, level, infolen, star).
        public static class DoclistBean extends TopicData.TopNcourseList.DoclistBean {
        }
    }
}
