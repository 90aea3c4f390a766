/*
 * A saved product line of a form, holding variable ids for its computed fields rather than
 * numbers.
 */
package com.x.compute.entity;

import lombok.Data;

/**
 * 产品明细
 */
@Data
public class Product {

    private Long id;

    private Long formId;

    private String name;

    /**
     * 数量变量id
     */
    private String quantity;

    /**
     * 单价变量id
     */
    private String unitPrice;

}
