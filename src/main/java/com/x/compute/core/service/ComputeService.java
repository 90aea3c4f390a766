/*
 * Keeps computation configs per form in memory and evaluates them on demand. addCompute stores
 * copies keyed by variable full name. getVarValue evaluates the expression configs of the
 * requested business ids through getValue, which resolves each referenced name recursively to
 * another config, a fixed value or a column list from a registered handler. A per-call valueMap
 * memoizes results and is also handed to column handlers.
 */
package com.x.compute.core.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import com.x.compute.common.util.ComputeUtils;
import com.x.compute.core.context.VariableContext;
import com.x.compute.core.entity.Compute;
import com.x.compute.core.entity.ComputeColumn;
import com.x.compute.core.entity.ComputeParam;
import com.x.compute.core.handle.column.ColumnVarHandle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 计算配置服务，配置按表单保存在内存中
 */
@Service
public class ComputeService {

    /**
     * 表单id -> (变量全名 -> 计算配置)
     */
    private final Map<Long, Map<String, Compute>> formComputeMap = new ConcurrentHashMap<>();

    /**
     * Each param is copied into a new Compute tagged with formId and stored under its id; an
     * existing id is replaced, so within one array the later param wins.
     */
    public void addCompute(Long formId, ComputeParam[] params) {
        Map<String, Compute> computeMap = getFormCompute(formId);
        for (ComputeParam param : params) {
            Compute compute = BeanUtil.copyProperties(param, Compute.class);
            compute.setFormId(formId);
            computeMap.put(compute.getId(), compute);
        }
    }

    /**
     * 同id的配置被替换，不存在的新增
     */
    public void updateCompute(Long formId, ComputeParam[] params) {
        addCompute(formId, params);
    }

    /**
     * Matches tableId exactly and businessId as its decimal string, since configs store it as a
     * string; a config with a null tableId or businessId throws NullPointerException here.
     */
    public void deleteCompute(Long formId, String tableId, Long businessId) {
        getFormCompute(formId).values().removeIf(compute -> compute.getTableId().equals(tableId)
                && compute.getBusinessId().equals(businessId.toString()));
    }

    /**
     * Keys are unique because the form map is itself keyed by each config's id, so toMap cannot
     * meet duplicates.
     */
    public Map<String, Compute> getCompute(Long formId, String[] businessIds) {
        List<String> ids = Arrays.asList(businessIds);
        return getFormCompute(formId).values().stream().filter(compute -> ids.contains(compute.getBusinessId()))
                .collect(Collectors.toMap(Compute::getId, compute -> compute));
    }

    public Map<String, String> getVarValue(Long formId, String[] businessIds) {
        return getVarValue(formId, Arrays.asList(businessIds));
    }

    /**
     * 变量全名 -> 计算值，不作为变量的值不返回
     */
    public Map<String, String> getVarValue(Long formId, List<String> businessIds) {
        Map<String, Object> valueMap = new HashMap<>();
        Map<String, String> varValueMap = new HashMap<>();
        // Only listed expression configs are returned, but getValue may compute others they
        // reference. Example: with quantity_1 = 2 and unitPrice_2 = quantity_1*3, asking for
        // business 2 yields {unitPrice_2: 6}, with quantity_1 computed but left out.
        getFormCompute(formId).values().stream()
                .filter(compute -> compute.getExpression() != null && businessIds.contains(compute.getBusinessId()))
                .forEach(compute -> varValueMap.put(compute.getId(),
                        ((BigDecimal) getValue(formId, compute.getId(), valueMap)).toPlainString()));
        return varValueMap;
    }

    /**
     * 取一个名称的值，表达式中引用的变量先计算；valueMap 存已算出的值
     */
    private Object getValue(Long formId, String name, Map<String, Object> valueMap) {
        // containsKey is used instead of a non-null get, so cached nulls are returned too.
        if (valueMap.containsKey(name)) {
            return valueMap.get(name);
        }
        Compute compute = getFormCompute(formId).get(name);
        Object value;
        // A name with no config is read as table.field: the part before the first dot picks the
        // handler and the rest is the field, so Product.unitPrice gives handler "Product" and
        // field "unitPrice".
        if (compute == null) {
            // 表id.字段 为列变量
            ColumnVarHandle handle = VariableContext.getColumnHandle(StrUtil.subBefore(name, ".", false));
            value = handle == null ? null : getColumnValue(handle, formId, StrUtil.subAfter(name, ".", false), valueMap);
        } else if (compute.getExpression() == null) {
            // Fixed values are passed on as strings to expressions that reference them.
            value = compute.getValue();
        } else {
            String expression = compute.getExpression().getExpression();
            Map<String, Object> params = new HashMap<>();
            // Every referenced name is resolved before evaluation, so dependencies are computed
            // first whatever order they were added in.
            ComputeUtils.getVarNames(expression).forEach(var -> params.put(var, getValue(formId, var, valueMap)));
            value = ComputeUtils.executeNumber(params, expression);
        }
        // Every branch is cached, including null, so repeated references within one request reuse
        // the first result.
        valueMap.put(name, value);
        return value;
    }

    private List<BigDecimal> getColumnValue(ColumnVarHandle handle, Long formId, String field,
            Map<String, Object> valueMap) {
        // The handler gets the shared valueMap and so sees the values computed earlier in this
        // request.
        List<? extends ComputeColumn> dataSource = handle.dataSource(formId, valueMap);
        if (dataSource == null) {
            return new ArrayList<>();
        }
        // Each row's field is read by property name and converted to BigDecimal, keeping the
        // handler's row order.
        return dataSource.stream().map(row -> Convert.toBigDecimal(BeanUtil.getProperty(row, field)))
                .collect(Collectors.toList());
    }

    /**
     * Creates the form's map on first access, so an unknown form yields empty results rather than
     * null.
     */
    private Map<String, Compute> getFormCompute(Long formId) {
        return formComputeMap.computeIfAbsent(formId, id -> new ConcurrentHashMap<>());
    }

}
