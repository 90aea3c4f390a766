/*
 * Pairs expression text with a display name; only the text is evaluated.
 */
package com.x.compute.core.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 计算表达式
 */
@Data
@AllArgsConstructor
public class ComputeExpression {

    private String expression;

    private String name;

}
