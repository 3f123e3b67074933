package com.pribetia.teachermobile.common;

/**
 * Flags text holding characters outside plain character ranges.
 */
public class InputUtils {
    /*判断是否包含特殊字符*/
    public static boolean containsEmoji(String source) {
        // Tests each UTF-16 unit on its own, so a supplementary character such as an emoji is
        // caught through its surrogate halves; a null source throws.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不在常规字符范围内的字符视为特殊字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Allowed units are 0x0, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; surrogates,
        // other control characters, 0xFFFE and 0xFFFF count as special.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }


}
