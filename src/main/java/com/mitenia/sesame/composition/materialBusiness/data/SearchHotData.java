/*
 * Holds the hot search words reply, a list nested inside the ncourselist object; either getter
 * returns null when its field was never set.
 */
package com.mitenia.sesame.composition.materialBusiness.data;

import java.util.List;

/**
 * Hot search words.
 */
public class SearchHotData {
    private SearchHotBean ncourselist;

    public SearchHotBean getNcourselist() {
        return ncourselist;
    }

    public static class SearchHotBean {
        private List<String> hotwordlist;

        public List<String> getHotwordlist() {
            return hotwordlist;
        }
    }
}
