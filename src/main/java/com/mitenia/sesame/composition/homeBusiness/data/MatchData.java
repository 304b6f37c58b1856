package com.mitenia.sesame.composition.homeBusiness.data;

/**
 * The current match (contest) and, nested, one of its entries.
 */
public class MatchData {
    public String matid;

    public static class MatchInfo {
        //票数; a decimal integer, since the app adds one to it locally
        public String vote;
        public int tid;
        public String title;
        public String name;
    }
}
