/*
 * Drives the example endpoints through MockMvc on a fresh Spring context per test, checking both
 * printed output and computed values. The first test updates, reads, deletes and reads again,
 * asserting on what was printed. The second stores column-variable configs directly in the service
 * bean and checks that the sums and counts follow the products added, updated and deleted through
 * the endpoints.
 */
package com.x.compute.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.x.compute.core.entity.ComputeExpression;
import com.x.compute.core.entity.ComputeParam;
import com.x.compute.core.service.ComputeService;
import com.x.compute.core.util.ComputeParamUtils;
import com.x.compute.entity.Product;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Rebuilding the context before each method makes the in-memory config and product maps start
 * empty, so one test's data cannot change the other's totals.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
@DirtiesContext(classMode = DirtiesContext.ClassMode.BEFORE_EACH_TEST_METHOD)
class BusinessExampleTest {

    /**
     * Business id that appears in the variable full names printed by the get request.
     */
    private static final String ID = "1731508880066592769";

    @Resource
    private MockMvc mockMvc;

    @Resource
    private ComputeService computeService;

    @Test
    void updateGetDelete(CapturedOutput output) throws Exception {
        mockMvc.perform(post("/example/business/update")).andExpect(status().isOk());
        mockMvc.perform(get("/example/business/get")).andExpect(status().isOk());
        // The output must hold the computed values 1 and 3000, the latter from 1000*3, the stored
        // fixed value and both expression texts.
        assertThat(output.getOut()).contains("\"quantity_" + ID + "\":\"1\"", "\"unitPrice_" + ID + "\":\"3000\"",
                "\"value\":\"手机\"", "\"expression\":\"1\"", "\"expression\":\"1000*3\"");
        mockMvc.perform(post("/example/business/delete")).andExpect(status().isOk());
        mockMvc.perform(get("/example/business/get")).andExpect(status().isOk());
        // After delete, the last two printed lines are empty maps, so no config of the record
        // remains.
        assertThat(output.getOut()).endsWith("{}" + System.lineSeparator() + "{}" + System.lineSeparator());
    }

    @Test
    void columnVariablesListTheSavedProducts() throws Exception {
        // Both configs use business id total; reduce folds the Product.unitPrice list with + from
        // 0, and count counts the Product.quantity rows.
        ComputeParam sum = ComputeParamUtils.buildNumberVar("total", Product.class, "sum",
                new ComputeExpression("reduce(Product.unitPrice, +, 0)", "总价"));
        ComputeParam count = ComputeParamUtils.buildNumberVar("total", Product.class, "count",
                new ComputeExpression("count(Product.quantity)", "数量"));
        computeService.addCompute(1001L, new ComputeParam[]{sum, count});
        // With no products saved, the column lists are empty, so the sum is its seed 0 and the
        // count is 0.
        assertThat(computeService.getVarValue(1001L, List.of("total")))
                .isEqualTo(Map.of("sum_total", "0", "count_total", "0"));

        mockMvc.perform(post("/example/business/add")).andExpect(status().isOk());
        mockMvc.perform(post("/example/business/add")).andExpect(status().isOk());
        mockMvc.perform(post("/example/business/update")).andExpect(status().isOk());
        // After two adds and an update, the column lists hold 3 rows whose unit prices sum to
        // 9000.
        assertThat(computeService.getVarValue(1001L, List.of("total")))
                .isEqualTo(Map.of("sum_total", "9000", "count_total", "3"));
        mockMvc.perform(post("/example/business/delete")).andExpect(status().isOk());
        // One product fewer leaves 2 rows summing to 6000; each getVarValue call builds a new
        // valueMap, so column values are fetched fresh.
        assertThat(computeService.getVarValue(1001L, List.of("total")))
                .isEqualTo(Map.of("sum_total", "6000", "count_total", "2"));
    }

}
