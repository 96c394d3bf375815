/*
 * Recognises avid and bvid content ids in text, using rules read from remote config once when the
 * class loads. Each configured regex is compiled in a case-sensitive and a case-insensitive form,
 * and falls back to a built-in default if it does not compile. parseSpan asks getPattern for a
 * pattern chosen by MatchConfig and the bv switch, then classifies each match with isBvid and
 * returns it as a Span. getDisplayName uses the same switch to pick between the two ids.
 */
package com.bilibili.droid;

import android.text.TextUtils;

import com.bilibili.lib.blconfig.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 首先统一用Any来理解av或者bv，它们统称为内容资源id
 */
public class BVCompat {

    private static final String DEF_AVID_REG = "av[1-9]\\d*";
    private static final String DEF_BVID_REG = "BV1[1-9A-NP-Za-km-z]{9}";
    private static final String DEF_ANY_REG = "(av[1-9]\\d*)|(BV1[1-9A-NP-Za-km-z]{9})";
    /**
     * Read once during class initialisation, so later config changes are not seen; it is true only
     * when the value is exactly "1", and the default is "0".
     */
    private static final boolean IS_BV_OPEN = "1".equals(ConfigManager.config().get("bv.enable_bv", "0"));
    private static final String AVID_REG = ConfigManager.config().get("bv.pattern_rule_av_only", DEF_AVID_REG);
    private static final String BVID_REG = ConfigManager.config().get("bv.pattern_rule_bv_only", DEF_BVID_REG);
    private static final String ANY_REG = ConfigManager.config().get("bv.pattern_rule_any", DEF_ANY_REG);
    // safeCompilePattern 是为了防止下发的regex不靠谱导致线上崩溃
    private static final Pattern AVID_REG_CASE_INSENSITIVE = safeCompilePattern(AVID_REG, DEF_AVID_REG, Pattern.CASE_INSENSITIVE);
    /**
     * The configured and default rules are each compiled twice, with and without CASE_INSENSITIVE;
     * getPattern and isBvid pick one by a flag.
     */
    private static final Pattern AVID_REG_CASE_SENSITIVE = safeCompilePattern(AVID_REG, DEF_AVID_REG, 0);
    public static final Pattern BVID_REG_CASE_INSENSITIVE = safeCompilePattern(BVID_REG, DEF_BVID_REG, Pattern.CASE_INSENSITIVE);
    private static final Pattern BVID_REG_CASE_SENSITIVE = safeCompilePattern(BVID_REG, DEF_BVID_REG, 0);
    private static final Pattern ANY_REG_CASE_INSENSITIVE = safeCompilePattern(ANY_REG, DEF_ANY_REG, Pattern.CASE_INSENSITIVE);
    private static final Pattern ANY_REG_CASE_SENSITIVE = safeCompilePattern(ANY_REG, DEF_ANY_REG, 0);

    /**
     * An invalid configured regex makes Pattern.compile throw, and the default regex is then
     * compiled with the same flags instead.
     */
    private static Pattern safeCompilePattern(String regex, String defRegex, int flags) {
        Pattern pattern;
        try {
            pattern = Pattern.compile(regex, flags);
        } catch (Exception ignore) {
            // 如果下发的规则不靠谱，使用默认的规则
            pattern = Pattern.compile(defRegex, flags);
        }
        return pattern;
    }

    public static String getDisplayName(long avid, String bvid) {
        // The number becomes plain decimal with no prefix, e.g. 170001 gives "170001".
        return getDisplayName(String.valueOf(avid), bvid);
    }

    /**
     *  这里默认如果开启了bv开关，且bvid存在，就优先展示bvid，其他时候使用avid
     */
    public static String getDisplayName(String avid, String bvid) {
        // With the switch off, avid is returned even when a bvid is given; with it on, a null or
        // empty bvid also falls back to avid.
        return TextUtils.isEmpty(bvid) || !isBvOpen() ? avid : bvid;
    }


    public static List<Span> parseSpan(CharSequence text) {
        // The no-argument MatchConfig means ANY type and case-insensitive matching.
        return parseSpan(text, new MatchConfig());
    }

    public static List<Span> parseSpan(CharSequence content, MatchConfig config) {
        List<Span> result = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(content)) {
                return result;
            }

            // Pattern 是线程安全的，但matcher不是，matcher只作为局部变量使用
            Pattern pattern = getPattern(config);
            // getPattern yields null for BVID_ONLY while the bv switch is off, so no spans are
            // produced.
            if (pattern == null) {
                return result;
            }
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String text = matcher.group();
                int start = matcher.start();
                int end = matcher.end();
                // Turns the exclusive end into an inclusive one: in "see av12" the match starts at
                // 4 and ends at 8, so endIndex is stored as 7; max keeps it non-negative for a
                // zero-length match at 0.
                end = Math.max(0, end - 1);
                // Each match is tested case-insensitively against the whole bvid rule; any other
                // match, including text matched only by a configured regex, is labelled AVID.
                SpanType spanType = BVCompat.isBvid(text, true) ? SpanType.BVID : SpanType.AVID;
                result.add(new Span(spanType, start, end, text));
            }
        } catch (Exception ignore) {
            /*ignore*/
        }
        // Because the catch sits around the loop, an exception partway through returns the spans
        // collected so far rather than an empty list.
        return result;

    }

    public static boolean isBvid(String source, boolean caseInsensitive) {
        Pattern pattern = caseInsensitive ? BVID_REG_CASE_INSENSITIVE : BVID_REG_CASE_SENSITIVE;
        // matches() tests the whole string, so a bvid embedded in longer text returns false.
        return pattern != null && pattern.matcher(source).matches();
    }

    public enum SpanType {
        AVID,
        BVID;
    }



    public enum MatchType {
        AVID_ONLY,
        BVID_ONLY,
        ANY,
    }

    /**
     * 抽取字符串片段构造类
     */
    public static class MatchConfig {

        /**
         * Package-private, so outside callers must name a MatchType; the field defaults apply.
         */
        MatchConfig() {
        }

        /**
         * isCaseInsensitive keeps its default of true.
         */
        public MatchConfig(MatchType matchType) {
            this.matchType = matchType;
        }
        public MatchConfig(MatchType matchType, boolean isCaseInsensitive) {
            this.isCaseInsensitive = isCaseInsensitive;
            this.matchType = matchType;
        }

        public boolean isCaseInsensitive = true;
        public MatchType matchType = MatchType.ANY;
    }

    public static boolean isBvOpen() {
        return IS_BV_OPEN;
    }

    private static Pattern getPattern(MatchConfig config) {
        Pattern pattern = null;
        // A null matchType throws here; parseSpan catches it and returns an empty list.
        switch (config.matchType) {
            case AVID_ONLY:
                pattern = config.isCaseInsensitive ? AVID_REG_CASE_INSENSITIVE : AVID_REG_CASE_SENSITIVE;
                break;
            case BVID_ONLY:
                // 做开关控制。仅开启时生效
                if (isBvOpen()) {
                    pattern = config.isCaseInsensitive ? BVID_REG_CASE_INSENSITIVE : BVID_REG_CASE_SENSITIVE;
                }
                break;
            case ANY:
                // 做开关控制。仅开启时生效
                if (isBvOpen()) {
                    pattern = config.isCaseInsensitive ? ANY_REG_CASE_INSENSITIVE : ANY_REG_CASE_SENSITIVE;
                } else {
                    pattern = config.isCaseInsensitive ? AVID_REG_CASE_INSENSITIVE : AVID_REG_CASE_SENSITIVE;
                }
                break;
        }
        return pattern;
    }

    /**
     * 抽取文本分隔位置类
     */
    public static class Span {
        public SpanType spanType;
        public int startIndex;
        /**
         * Inclusive index of the last matched character, one less than Matcher.end().
         */
        public int endIndex;
        public String matchText;

        Span(SpanType spanType, int startIndex, int endIndex, String matchText) {
            this.spanType = spanType;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.matchText = matchText;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Requires the exact same class, so a subclass instance never equals a Span.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Span span = (Span) o;

            if (startIndex != span.startIndex) {
                return false;
            }
            if (endIndex != span.endIndex) {
                return false;
            }
            if (spanType != span.spanType) {
                return false;
            }
            return matchText != null ? matchText.equals(span.matchText) : span.matchText == null;

        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so equal spans hash alike.
            int result = spanType != null ? spanType.hashCode() : 0;
            result = 31 * result + startIndex;
            result = 31 * result + endIndex;
            result = 31 * result + (matchText != null ? matchText.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Span{" +
                    "spanType=" + spanType +
                    ", startIndex=" + startIndex +
                    ", endIndex=" + endIndex +
                    ", matchText='" + matchText + '\'' +
                    '}';
        }
    }

}
