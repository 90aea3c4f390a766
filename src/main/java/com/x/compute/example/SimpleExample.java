/*
 * Runs fixed expressions through ComputeUtils with an empty variable map and prints each as
 * "expression = result". It picks executeNumber, executeString or executeBoolean to match the kind
 * of result the expression yields. The calls cover arithmetic, string concatenation, comparisons
 * and bitwise operators.
 */
package com.x.compute.example;

import com.x.compute.common.util.ComputeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单运算示例
 */
public class SimpleExample {

    public static void main(String[] args) {
        // Every expression uses only literals, so the map stays empty and the same instance is
        // reused for every call.
        Map<String, Object> params = new HashMap<>();
        // 基础运算 + - * / % **(次方)
        String expression = "1+1";
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        expression = "3-1";
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        expression = "3*2";
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        expression = "10/5";
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        expression = "10%3";
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        expression = "2**3";
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        expression = "100*10%";
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));

        // 字符串相加，其实就是拼接字符串
        expression = "'hello'+'World'";
        // Quoted operands make this a string expression, so it is read with executeString rather
        // than executeNumber.
        System.out.println(expression + "  =  " + ComputeUtils.executeString(params, expression));
        // 比较运算 == != > >= < <=
        expression = "10==3";
        // Comparisons give true or false, so they are read with executeBoolean.
        System.out.println(expression + "  =  " + ComputeUtils.executeBoolean(params, expression));
        expression = "10!=3";
        System.out.println(expression + "  =  " + ComputeUtils.executeBoolean(params, expression));
        expression = "10>3";
        System.out.println(expression + "  =  " + ComputeUtils.executeBoolean(params, expression));
        expression = "10>=3";
        System.out.println(expression + "  =  " + ComputeUtils.executeBoolean(params, expression));
        expression = "10<3";
        System.out.println(expression + "  =  " + ComputeUtils.executeBoolean(params, expression));
        expression = "10<=3";
        System.out.println(expression + "  =  " + ComputeUtils.executeBoolean(params, expression));

        // 位运算 & | ^ << >>
        // 1001 & 0101
        expression = "9 & 5";
        // By ordinary bit arithmetic 1001 & 0101 is 0001, which is 1.
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        // 1001 | 0101
        expression = "9 | 5";
        // By ordinary bit arithmetic 1001 | 0101 is 1101, which is 13.
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        // 1001 ^ 0101
        expression = "9 ^ 5";
        // By ordinary bit arithmetic 1001 ^ 0101 is 1100, which is 12.
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        // 1001<<1
        expression = "9<<1";
        // Shifting 1001 left by one gives 10010, which is 18.
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
        // 1001>>1
        expression = "9>>1";
        // Shifting 1001 right by one drops the low bit and gives 100, which is 4.
        System.out.println(expression + "  =  " + ComputeUtils.executeNumber(params, expression));
    }

}
