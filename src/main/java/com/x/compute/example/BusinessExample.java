/*
 * Spring REST endpoints under /example/business that tie a product detail row to the compute
 * engine. Add and update each build one ComputeParam for the name, quantity and unit price of a
 * Product, pass all three to ComputeService under a form id, and then save the Product through
 * ProductDao. Get reads the variable values and compute configuration for one business id and
 * prints them as JSON. Delete removes the configuration for the Product table before removing the
 * row. All four endpoints use form id 1001, and get, update and delete share one hard-coded
 * business id.
 */
package com.x.compute.example;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONUtil;

import com.x.compute.core.context.VariableContext;
import com.x.compute.core.entity.Compute;
import com.x.compute.core.entity.ComputeExpression;
import com.x.compute.core.entity.ComputeParam;
import com.x.compute.core.service.ComputeService;
import com.x.compute.core.util.ComputeParamUtils;
import com.x.compute.dao.ProductDao;
import com.x.compute.entity.Product;
import com.x.compute.entity.ProductParam;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 业务例子
 */
@RestController
@RequestMapping("/example/business")
public class BusinessExample {

    @Resource
    private ComputeService computeService;

    @Resource
    private ProductDao productDao;

    @PostMapping("/add")
    public void add() {
        // Input comes from getParam instead of the request, so every call stores the same name and
        // expressions.
        ProductParam param = getParam();
        Long formId = 1001L;
        // 获取产品中新增明细id
        Long id = IdUtil.getSnowflakeNextId();

        // The new id is converted with toString as the business id of every ComputeParam below, so
        // that same string is what get, update and delete must later pass to find them.
        Product product = new Product();
        product.setId(id);
        product.setFormId(formId);
        // 产品名称
        product.setName(param.getName());
        // 产品名称只作为信息表达作用
        ComputeParam nameParam = ComputeParamUtils.buildWithoutVar(id.toString(), Product.class,
                "name", product.getName());
        // 产品数量
        ComputeParam quantityParam = ComputeParamUtils.buildNumberVar(id.toString(), Product.class,
                "quantity", param.getQuantity());
        // 变量设置数量的id
        product.setQuantity(quantityParam.getId());
        // 产品单价
        ComputeParam unitPriceParam = ComputeParamUtils.buildNumberVar(id.toString(), Product.class,
                "unitPrice", param.getUnitPrice());
        // Quantity and unit price on the Product hold the ids of their ComputeParams, not computed
        // numbers, so readers fetch the values through ComputeService, as ProductColumnHandle
        // does.
        product.setUnitPrice(unitPriceParam.getId());

        // 计算配置添加
        computeService.addCompute(formId, new ComputeParam[]{nameParam, quantityParam, unitPriceParam});

        // 明细产品保存
        save(product);
    }

    @GetMapping("/get")
    public void get() {
        Long formId = 1001L;
        // This fixed id only finds data if a row with it was created before, since add generates a
        // fresh id on each call.
        Long businessId = 1731508880066592769L;
        // 变量取值
        Map<String, String> valueMap = computeService.getVarValue(formId, new String[]{businessId.toString()});
        System.out.println(JSONUtil.toJsonStr(valueMap));
        // 计算配置获取
        Map<String, Compute> computeMap = computeService.getCompute(formId, new String[]{businessId.toString()});
        System.out.println(JSONUtil.toJsonStr(computeMap));
    }

    @PostMapping("/update")
    public void update() {
        ProductParam param = getParam();
        Long formId = 1001L;
        // 产品明细id
        Long id = 1731508880066592769L;

        // The params are rebuilt in the same way as add with the same field names, so
        // updateCompute receives entries that line up with the ones addCompute stored for this id.
        Product product = new Product();
        product.setId(id);
        product.setFormId(formId);
        // 产品名称
        product.setName(param.getName());
        // 产品名称只作为信息表达作用
        ComputeParam nameParam = ComputeParamUtils.buildWithoutVar(id.toString(), Product.class,
                "name", product.getName());
        // 产品数量
        ComputeParam quantityParam = ComputeParamUtils.buildNumberVar(id.toString(), Product.class,
                "quantity", param.getQuantity());
        // 变量设置数量的id
        product.setQuantity(quantityParam.getId());
        // 产品单价
        ComputeParam unitPriceParam = ComputeParamUtils.buildNumberVar(id.toString(), Product.class,
                "unitPrice", param.getUnitPrice());
        product.setUnitPrice(unitPriceParam.getId());

        // 计算配置更新
        computeService.updateCompute(formId, new ComputeParam[]{nameParam, quantityParam, unitPriceParam});
        // 明细产品保存
        save(product);
    }

    @PostMapping("/delete")
    public void delete() {
        Long formId = 1001L;
        Long businessId = 1731508880066592769L;
        // The table id is derived from Product.class, the same call ProductColumnHandle.getTableId
        // makes, so the deleted configuration is the one that handler serves.
        String tableId = VariableContext.getTableId(Product.class);
        // 删除计算配置
        computeService.deleteCompute(formId, tableId, businessId);
        // 删除产品
        deleteById(businessId);
    }

    /**
     * The quantity expression "1" and the unit price expression "1000*3" are passed as text, each
     * with its label, inside a ComputeExpression.
     */
    private static ProductParam getParam() {
        ProductParam param = new ProductParam();
        // TODO id可以使用其他算法生成
        param.setId(IdUtil.getSnowflakeNextId());
        param.setName("手机");
        // TODO 此处应该写方法从参数中取值
        param.setQuantity(new ComputeExpression("1", "数量"));
        param.setUnitPrice(new ComputeExpression("1000*3", "单价"));
        return param;
    }

    /**
     * Thin wrapper so the endpoints depend on one save path into ProductDao.
     */
    private void save(Product product) {
        productDao.save(product);
    }

    private void deleteById(Long businessId) {
        productDao.deleteById(businessId);
    }

}
