/*
 * Column variable handler for the Product table. getTableId binds it to the table id derived from
 * Product. dataSource loads a form's products, fetches their variable values from ComputeService
 * in one batch, and maps each product to a ProductColumn with its id, quantity and unit price.
 */
package com.x.compute.handle;

import cn.hutool.core.collection.CollectionUtil;

import com.x.compute.common.util.ComputeUtils;
import com.x.compute.core.context.VariableContext;
import com.x.compute.core.entity.ComputeColumn;
import com.x.compute.core.handle.column.ColumnVarHandle;
import com.x.compute.core.service.ComputeService;
import com.x.compute.dao.ProductDao;
import com.x.compute.entity.Product;
import com.x.compute.entity.ProductColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ProductColumnHandle extends ColumnVarHandle {

    @Resource
    private ComputeService computeService;

    @Resource
    private ProductDao productDao;

    @Override
    public String getTableId() {
        return VariableContext.getTableId(Product.class);
    }

    @Override
    public List<? extends ComputeColumn> dataSource(Long formId, Map<String, Object> referenceValueMap) {
        List<Product> productList = selectList(formId);
        // A null or empty product list returns null, not an empty list, so callers must handle
        // null.
        if (CollectionUtil.isEmpty(productList)) {
            return null;
        }
        List<ProductColumn> dataSet = new ArrayList<>();
        // 获取业务code
        List<String> businessIds = productList.stream().map(data -> data.getId().toString())
                .collect(Collectors.toList());
        // One batch call covers all the business ids, rather than one lookup per product.
        Map<String, String> varValueMap = computeService.getVarValue(formId, businessIds);
        productList.forEach(product -> {
            ProductColumn column = new ProductColumn();
            column.setId(product.getId());
            // The key joins the field name with the product id, so "quantity" and "unitPrice" must
            // match the names given to buildNumberVar. A key with no stored value leaves that
            // column value null.
            column.setQuantity(varValueMap.get(ComputeUtils.getVarFullName("quantity", product.getId().toString())));
            column.setUnitPrice(varValueMap.get(ComputeUtils.getVarFullName("unitPrice", product.getId().toString())));
            dataSet.add(column);
        });
        return dataSet;
    }

    // dao的查询
    private List<Product> selectList(Long formId) {
        return productDao.selectList(formId);
    }

}
