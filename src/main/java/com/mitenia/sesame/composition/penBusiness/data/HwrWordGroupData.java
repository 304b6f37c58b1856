/*
 * A header row that groups one character's attempts, with their average score and whether the
 * group is shown expanded.
 */
package com.mitenia.sesame.composition.penBusiness.data;

import java.util.List;

public class HwrWordGroupData extends HwrData {
    public List<HwrData> hwrDataList;
    public float averScore;
    public boolean expand;

    /**
     * A null list counts as zero attempts.
     */
    public int getGroupSize() {
        return hwrDataList == null ? 0 : hwrDataList.size();
    }
}
