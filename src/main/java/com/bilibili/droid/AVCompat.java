/*
 * Extracts the digits that follow the first case-insensitive "av" in a string, returning blank or
 * unmatched input unchanged.
 */
package com.bilibili.droid;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从content字段中获取视频ID
 */

public class AVCompat {

    private static final Pattern PATTERN_AV = Pattern.compile("av(\\d+)", Pattern.CASE_INSENSITIVE);

    /**
     * @return 匹配到av号时返回其数字部分，否则原样返回content
     */
    public static String getAvid(String content) {
        if (StringUtil.isBlank(content)) {
            return content;
        }
        Matcher matcher = PATTERN_AV.matcher(content);
        // find() scans anywhere in the text, so "see AV170001 now" yields "170001"; only the first
        // match is used.
        if (matcher.find()) {
            return matcher.group(1);
        }

        // 未包含av信息时原样返回
        return content;
    }
}
