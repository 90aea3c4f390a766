/*
 * Input for one product: its name plus an expression for each of quantity and unitPrice.
 */
package com.x.compute.entity;

import com.x.compute.core.entity.ComputeExpression;

import lombok.Data;

/**
 * 产品参数
 */
@Data
public class ProductParam {

    private Long id;

    private String name;

    private ComputeExpression quantity;

    private ComputeExpression unitPrice;

}
