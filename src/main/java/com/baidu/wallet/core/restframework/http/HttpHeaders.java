package com.baidu.wallet.core.restframework.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Request or response headers by name (case-insensitive), each with its values.
 */
public class HttpHeaders {

    /**
     * CASE_INSENSITIVE_ORDER makes "content-type" and "Content-Type" one entry, and the spelling
     * of the first add stays as the key.
     */
    private final Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    public void add(String name, String value) {
        List values = (List) this.headers.get(name);
        if (values == null) {
            values = new ArrayList();
            this.headers.put(name, values);
        }
        values.add(value);
    }

    /**
     * Drops every earlier value of the name, so the header ends up with exactly this one.
     */
    public void set(String name, String value) {
        this.headers.remove(name);
        add(name, value);
    }

    public String getFirst(String name) {
        List values = (List) this.headers.get(name);
        // Null when the header is absent.
        return values == null || values.isEmpty() ? null : (String) values.get(0);
    }

    public List get(String name) {
        // The map's own list, so adding to it changes these headers; null when the header is
        // absent.
        return (List) this.headers.get(name);
    }

    public Set names() {
        return this.headers.keySet();
    }

    public void setAccept(List mediaTypes) {
        StringBuilder value = new StringBuilder();
        Iterator iterator = mediaTypes.iterator();
        while (iterator.hasNext()) {
            value.append(iterator.next());
            if (iterator.hasNext()) {
                value.append(", ");
            }
        }
        set("Accept", value.toString());
    }

    public MediaType getContentType() {
        // Null when there is no Content-Type, or when its value is not type/subtype.
        return MediaType.parseMediaType(getFirst("Content-Type"));
    }
}
