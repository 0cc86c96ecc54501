/*
 * Walks the string by code point, so a surrogate pair is checked as one character, and returns
 * true at the first one in the listed ranges; null gives false.
 */
package com.cynemex.base.utils;

/**
 * 表情符号检测
 */
public class EmojiUtil {

    public static boolean containsEmoji(String str) {
        if (str == null) return false;
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
