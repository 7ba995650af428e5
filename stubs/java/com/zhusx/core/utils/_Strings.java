// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: text checks and
// formats.
package com.zhusx.core.utils;

import java.text.DecimalFormat;

public class _Strings {

    /** A mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A byte count for display, e.g. 500 → "500 B", 3072 → "3 KB", 1572864 → "1.5 MB". */
    public static String toFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + " " + units[unit];
    }
}
