package com.cyledex.earthmap.gpslocation.AdsManager;

import java.util.List;

public class Utils {

    /**
     * True when the list exists and holds at least one element.
     */
    public static boolean isValidArrayList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
