// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: null-safe list
// checks.
package com.zhusx.core.utils;

import java.util.List;

public class _Lists {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
