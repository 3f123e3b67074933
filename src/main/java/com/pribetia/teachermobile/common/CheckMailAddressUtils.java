/*
 * Tests a trimmed string against an email-shaped pattern; null gives false.
 */
package com.pribetia.teachermobile.common;

import java.util.regex.Pattern;

/**
 * 邮箱地址格式校验
 */
public class CheckMailAddressUtils {

    /**
     * Needs at least one dot after '@' and a final label of two or more letters.
     */
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}
