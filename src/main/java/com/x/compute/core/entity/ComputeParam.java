/*
 * One field of one business record: either a fixed value or, when an expression is set, a number
 * computed from it.
 */
package com.x.compute.core.entity;

import lombok.Data;

/**
 * 计算参数：一个字段的值或表达式
 */
@Data
public class ComputeParam {

    /**
     * 变量全名
     */
    private String id;

    private String businessId;

    private String tableId;

    private String fieldName;

    /**
     * 不作为变量时的值
     */
    private String value;

    private ComputeExpression expression;

}
