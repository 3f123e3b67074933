/*
 * Wraps a String map for passing in a Bundle; it serializes only if the stored Map class is
 * serializable, as HashMap is.
 */
package com.pribetia.teachermobile.common;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的 Map 包装，用于通过 Bundle 传递 Map
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
