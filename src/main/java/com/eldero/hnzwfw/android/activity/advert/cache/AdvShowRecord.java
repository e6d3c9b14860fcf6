/*
 * Per-advert display count plus one timestamp string per display.
 */
package com.eldero.hnzwfw.android.activity.advert.cache;

import java.io.Serializable;
import java.util.List;

public class AdvShowRecord implements Serializable {
    public int total;
    public List<String> perDayList;
}
