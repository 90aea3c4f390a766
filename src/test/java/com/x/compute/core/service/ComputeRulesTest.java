/*
 * Checks evaluation rules without Spring: percent versus modulo rewriting, and that a config
 * referencing another is computed after its dependency even when added before it.
 */
package com.x.compute.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.x.compute.common.util.ComputeUtils;
import com.x.compute.core.entity.ComputeExpression;
import com.x.compute.core.entity.ComputeParam;
import com.x.compute.core.util.ComputeParamUtils;
import com.x.compute.entity.Product;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ComputeRulesTest {

    /**
     * 50% becomes 0.5, times 4 is 2; (10%) becomes 0.1 because a closing parenthesis may follow a
     * percent, times 10 is 1; 10%3 stays modulo because an operand follows, giving 1.
     */
    @Test
    void percentBeforeAnOperatorOrParenthesisModuloBeforeAnOperand() {
        // 2 + 1 + 1
        assertEquals(new BigDecimal("4"), ComputeUtils.executeNumber(new HashMap<>(), "50%*4 + (10%)*10 + 10%3"));
    }

    @Test
    void variableNamingAnotherIsComputedFirst() {
        // A plain instance is enough, since the service keeps its state only in its own map.
        ComputeService computeService = new ComputeService();
        String quantity = ComputeUtils.getVarFullName("quantity", "1");
        // unitPrice_2 is added before the quantity_1 it depends on; only business 2 is requested,
        // so quantity_1 = 2 is computed but not returned, and 2*3 gives 6.
        computeService.addCompute(1001L, new ComputeParam[]{
                ComputeParamUtils.buildNumberVar("2", Product.class, "unitPrice",
                        new ComputeExpression(quantity + "*3", "单价")),
                ComputeParamUtils.buildNumberVar("1", Product.class, "quantity", new ComputeExpression("2", "数量"))});
        assertEquals(Map.of("unitPrice_2", "6"), computeService.getVarValue(1001L, new String[]{"2"}));
    }

}
