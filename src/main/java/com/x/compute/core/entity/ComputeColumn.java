/*
 * Base row type for column handlers; subclasses add fields read by name.
 */
package com.x.compute.core.entity;

import lombok.Data;

/**
 * 列变量的一行
 */
@Data
public class ComputeColumn {

    private Long id;

}
