/*
 * A ComputeParam as stored by the service, tagged with its owning form.
 */
package com.x.compute.core.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表单中保存的计算配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Compute extends ComputeParam {

    private Long formId;

}
