/*
 * Builds ComputeParam objects for one field of one record. The id is fieldName_businessId and the
 * table id is the class's simple name. buildWithoutVar sets a fixed value, which getVarValue never
 * returns, while buildNumberVar sets an expression to be evaluated as a number.
 */
package com.x.compute.core.util;

import com.x.compute.common.util.ComputeUtils;
import com.x.compute.core.context.VariableContext;
import com.x.compute.core.entity.ComputeExpression;
import com.x.compute.core.entity.ComputeParam;

/**
 * 计算参数构建
 */
public class ComputeParamUtils {

    public static ComputeParam buildWithoutVar(String businessId, Class<?> clazz, String fieldName, String value) {
        ComputeParam param = build(businessId, clazz, fieldName);
        param.setValue(value);
        return param;
    }

    public static ComputeParam buildNumberVar(String businessId, Class<?> clazz, String fieldName,
            ComputeExpression expression) {
        ComputeParam param = build(businessId, clazz, fieldName);
        param.setExpression(expression);
        return param;
    }

    private static ComputeParam build(String businessId, Class<?> clazz, String fieldName) {
        ComputeParam param = new ComputeParam();
        // For example, field quantity with business 1 gives quantity_1, the name other expressions
        // use to reference it.
        param.setId(ComputeUtils.getVarFullName(fieldName, businessId));
        param.setBusinessId(businessId);
        param.setTableId(VariableContext.getTableId(clazz));
        param.setFieldName(fieldName);
        return param;
    }

}
