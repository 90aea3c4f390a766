/*
 * Base for handlers that supply the rows of one table id. Once Spring builds a subclass bean,
 * register adds it to VariableContext so expressions can reach its rows.
 */
package com.x.compute.core.handle.column;

import com.x.compute.core.context.VariableContext;
import com.x.compute.core.entity.ComputeColumn;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

/**
 * 列变量处理器：表达式中的 表id.字段 取该表各行的值
 */
public abstract class ColumnVarHandle {

    public abstract String getTableId();

    /**
     * Returning null is treated by the service as no rows.
     */
    public abstract List<? extends ComputeColumn> dataSource(Long formId, Map<String, Object> referenceValueMap);

    @PostConstruct
    public void register() {
        VariableContext.register(this);
    }

}
