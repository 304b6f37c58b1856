/*
 * Holds a search result's text; SearchKey pairs display text with the value it sends.
 */
package com.mitenia.sesame.composition.writingBusiness.data;

public class SearchData {



    public String content;

    public  static class SearchKey{

        public String content;
        public String sendValue;
    }
}
