/*
 * Lowercases just the first character, e.g. Daily to daily; null stays null.
 */
package top.dorrador.common.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具
 */
public class MyStringUtils {

    public static String firstLetterToLowercase(String str) {
        return StringUtils.uncapitalize(str);
    }
}
