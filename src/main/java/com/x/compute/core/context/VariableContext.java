/*
 * Keeps a process-wide registry from table id to column variable handler, where a table id is a
 * class's simple name, so Product maps to "Product". A second handler with the same id replaces
 * the first, and unregistered ids look up as null.
 */
package com.x.compute.core.context;

import com.x.compute.core.handle.column.ColumnVarHandle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 变量上下文：表id与列变量处理器
 */
public class VariableContext {

    private static final Map<String, ColumnVarHandle> COLUMN_HANDLES = new ConcurrentHashMap<>();

    public static String getTableId(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static void register(ColumnVarHandle handle) {
        COLUMN_HANDLES.put(handle.getTableId(), handle);
    }

    public static ColumnVarHandle getColumnHandle(String tableId) {
        return COLUMN_HANDLES.get(tableId);
    }

}
