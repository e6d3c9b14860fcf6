/*
 * A Gson parse error that collects JSON path segments and appends them to its message.
 */
package com.galteno.waterbearlib.floor.typeadapter;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 带有JSON字段路径的规范契约异常
 */

public class JsonSyntaxWithPathException extends JsonParseException {
    private final List<String> mJsonPath = new ArrayList<>();

    public JsonSyntaxWithPathException(String msg) {
        super(msg);
    }

    public void appendJsonPath(String path) {
        mJsonPath.add(path);
    }

    @Override
    public String getMessage() {
        StringBuilder path = new StringBuilder();
        if (!mJsonPath.isEmpty()) {
            // Segments are read back from the last added to the first and joined with no
            // separator. After "[0]", ".items" and "root" are added in that order, the message
            // ends ", context: root.items[0]"; with no segments it ends ", context: ".
            ListIterator<String> iterator = mJsonPath.listIterator(mJsonPath.size());
            path.append(iterator.previous());
            while (iterator.hasPrevious()) {
                path.append(iterator.previous());
            }
        }
        return super.getMessage() + ", context: " + path.toString();
    }

    public JsonSyntaxWithPathException(String msg, String path) {
        super(msg);
        mJsonPath.add(path);
    }
}
