package com.bilibili.nativelibrary;

/** A signed parameter string: "a=1&b=2" and its sign; toString gives "a=1&b=2&sign=...". */
public final class SignedQuery {
    public final String rawParams;
    public final String sign;

    public SignedQuery(String rawParams, String sign) {
        this.rawParams = rawParams;
        this.sign = sign;
    }

    @Override
    public String toString() {
        if (rawParams == null || rawParams.isEmpty()) {
            return sign == null ? "" : "sign=" + sign;
        }
        return sign == null ? rawParams : rawParams + "&sign=" + sign;
    }
}
