package com.ralrorex.hiyin.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * First letter of a name for the contact index: a Latin letter as is, a Chinese character as the
 * initial of its pinyin, both in lower case. Any other first character is returned unchanged.
 */
public class FirstLetterUtil {

    /**
     * GB2312 orders its first-level Chinese characters by pinyin. Each entry is the area-position
     * code where the initial LETTERS[i] starts; the last one closes the range.
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static String getFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toLowerCase(Locale.US);
        }
        if (c >= 0x4E00 && c <= 0x9FA5) {
            char letter = pinyinInitial(c);
            if (letter != 0) {
                return String.valueOf(letter);
            }
        }
        return String.valueOf(c);
    }

    private static char pinyinInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) - 160) * 100 + ((bytes[1] & 0xFF) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
