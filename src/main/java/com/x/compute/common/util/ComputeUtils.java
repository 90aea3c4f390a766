/*
 * Evaluates expressions with the Aviator engine, rewriting percent literals into decimal divisions
 * first, and adds typed result wrappers and helpers for variable names. Execution and
 * variable-name extraction both go through toAviator, so percent handling is the same whether an
 * expression is run or only compiled.
 */
package com.x.compute.common.util;

import com.googlecode.aviator.AviatorEvaluator;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 表达式计算工具
 */
public class ComputeUtils {

    /**
     * A % right after a number with no operand after it is a percent: 100*10% is 10, 10%3 stays modulo.
     */
    private static final Pattern PERCENT = Pattern.compile("(?<![\\w.])(\\d+(?:\\.\\d+)?)%(?=\\s*(?:[-+*/%&|^<>=!),]|$))");

    public static BigDecimal executeNumber(Map<String, Object> params, String expression) {
        // 去掉末尾的0，且不用科学计数法
        BigDecimal value = new BigDecimal(String.valueOf(execute(params, expression))).stripTrailingZeros();
        // stripTrailingZeros turns 1000 into 1E+3, and reparsing its plain string gives 1000 with
        // scale 0, so a later toPlainString or equals sees 1000; a result whose string is not
        // numeric makes the BigDecimal constructor throw.
        return new BigDecimal(value.toPlainString());
    }

    public static String executeString(Map<String, Object> params, String expression) {
        return String.valueOf(execute(params, expression));
    }

    public static Boolean executeBoolean(Map<String, Object> params, String expression) {
        // The cast throws ClassCastException when the expression yields a non-boolean.
        return (Boolean) execute(params, expression);
    }

    /**
     * The names an expression uses, such as quantity_1 or Product.unitPrice.
     */
    public static List<String> getVarNames(String expression) {
        // A dotted name such as Product.unitPrice comes back whole, not split at the dot.
        return AviatorEvaluator.compile(toAviator(expression), true).getVariableFullNames();
    }

    /**
     * 变量全名：字段名_业务id
     */
    public static String getVarFullName(String name, String businessId) {
        return name + "_" + businessId;
    }

    private static Object execute(Map<String, Object> params, String expression) {
        // The third argument caches the compiled form, keyed by the rewritten text.
        return AviatorEvaluator.execute(toAviator(expression), params, true);
    }

    /**
     * For example, 50%*4 becomes (50M/100)*4; the M suffix makes Aviator use decimal arithmetic,
     * so 10% is exactly 0.1.
     */
    private static String toAviator(String expression) {
        // 百分数按小数计算：10% -> (10M/100)
        return PERCENT.matcher(expression).replaceAll("($1M/100)");
    }

}
