/*
 * Stores products in memory by id. save overwrites a product with the same id, and selectList
 * returns one form's products in no particular order.
 */
package com.x.compute.dao;

import com.x.compute.entity.Product;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * 产品明细，保存在内存中
 */
@Repository
public class ProductDao {

    private final Map<Long, Product> productMap = new ConcurrentHashMap<>();

    public void save(Product product) {
        productMap.put(product.getId(), product);
    }

    public void deleteById(Long id) {
        productMap.remove(id);
    }

    public List<Product> selectList(Long formId) {
        // A stored product with a null formId throws NullPointerException here.
        return productMap.values().stream().filter(product -> product.getFormId().equals(formId))
                .collect(Collectors.toList());
    }

}
