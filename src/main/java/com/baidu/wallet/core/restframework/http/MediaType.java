package com.baidu.wallet.core.restframework.http;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A MIME type such as "application/json; charset=UTF-8". Only the charset parameter is kept.
 */
public class MediaType {

    public static final MediaType ALL = new MediaType("*", "*");

    private final String type;
    private final String subtype;
    private final String charset;

    public MediaType(String type, String subtype) {
        this(type, subtype, null);
    }

    public MediaType(String type, String subtype, String charset) {
        // Lower-casing lets the equals checks in includes ignore case; the charset keeps its case.
        this.type = type.toLowerCase(Locale.ENGLISH);
        this.subtype = subtype.toLowerCase(Locale.ENGLISH);
        this.charset = charset;
    }

    /**
     * Parses a Content-Type value; returns null for a value that is not "type/subtype".
     */
    public static MediaType parseMediaType(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        int slash = parts[0].indexOf('/');
        // Rejects "/json", "text/" and values with no slash: for "text/" the slash is at 4, the
        // trimmed length 5.
        if (slash <= 0 || slash == parts[0].trim().length() - 1) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            // The limit of 2 keeps an "=" inside the value; a later charset parameter overrides an
            // earlier one.
            String[] param = parts[i].trim().split("=", 2);
            if (param.length == 2 && "charset".equalsIgnoreCase(param[0].trim())) {
                // Quotes are dropped, so charset="utf-8" gives utf-8.
                charset = param[1].trim().replace("\"", "");
            }
        }
        return new MediaType(parts[0].substring(0, slash).trim(), parts[0].substring(slash + 1).trim(), charset);
    }

    public String getType() {
        return this.type;
    }

    public String getSubtype() {
        return this.subtype;
    }

    public String getCharset() {
        return this.charset;
    }

    public boolean isWildcardType() {
        return "*".equals(this.type);
    }

    public boolean isWildcardSubtype() {
        // A suffix wildcard such as "*+json" counts as a wildcard subtype too.
        return "*".equals(this.subtype) || this.subtype.startsWith("*+");
    }

    /**
     * Whether this type covers the other: the all-types wildcard covers every type, "text" with a
     * wildcard subtype covers "text/plain", and the "+json" suffix wildcard covers "x-foo+json".
     */
    public boolean includes(MediaType other) {
        if (other == null) {
            return false;
        }
        if (isWildcardType()) {
            return true;
        }
        if (!this.type.equals(other.type)) {
            return false;
        }
        if (this.subtype.equals(other.subtype) || "*".equals(this.subtype)) {
            return true;
        }
        // For "*+json" the subtype must end in "+json": "vnd.x+json" matches, "json" alone does
        // not.
        return this.subtype.startsWith("*+") && other.subtype.endsWith(this.subtype.substring(1));
    }

    // 0 for a concrete type, 1 for a suffix wildcard, 2 for a subtype wildcard, 3 for all types
    private int wildcards() {
        return isWildcardType() ? 3 : ("*".equals(this.subtype) ? 2 : (isWildcardSubtype() ? 1 : 0));
    }

    /**
     * Orders the list from the most specific type to the least.
     */
    public static void sortBySpecificity(List mediaTypes) {
        // Collections.sort is stable, so types with equal wildcard counts keep their order.
        Collections.sort(mediaTypes, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                // Both counts lie in 0..3, so the difference cannot overflow.
                return ((MediaType) a).wildcards() - ((MediaType) b).wildcards();
            }
        });
    }

    @Override
    public String toString() {
        // setAccept writes each type in this form, charset included.
        return this.type + "/" + this.subtype + (this.charset != null ? ";charset=" + this.charset : "");
    }
}
