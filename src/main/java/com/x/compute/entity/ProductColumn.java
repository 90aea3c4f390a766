/*
 * A product row for column variables; expressions name its properties as in Product.unitPrice, and
 * each row's value is read by that name.
 */
package com.x.compute.entity;

import com.x.compute.core.entity.ComputeColumn;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 产品列变量的一行
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductColumn extends ComputeColumn {

    private String quantity;

    private String unitPrice;

}
