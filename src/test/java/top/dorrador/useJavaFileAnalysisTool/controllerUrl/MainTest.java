/*
 * Checks that the controllerUrl Main reads controller sources and fills a workbook in baseDir with
 * a header row and rows built from @Api and @RequestMapping. The expected name column is a fixed
 * prefix followed by the @Api text after the dash, or by the whole value when there is no dash.
 * The interface name is that same text, and the address is the mapping path plus /syncJob.
 */
package top.dorrador.useJavaFileAnalysisTool.controllerUrl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.excel.EasyExcel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.dorrador.useJavaFileAnalysisTool.RunProgram;

class MainTest {

    @TempDir
    Path dir;

    @Test
    void fillsTheTemplateWithARowPerController() throws Exception {
        Path controllers = Files.createDirectories(dir.resolve("controller"));
        // 报表-日报 has a dash, so 日报 becomes the interface name and the end of the name column.
        Files.writeString(controllers.resolve("DailyController.java"),
                "@Api(value = \"报表-日报\") @RequestMapping(\"/report/daily\") class DailyController {}");
        Files.createDirectories(controllers.resolve("sub"));
        // This controller sits in a subdirectory, and the expected rows contain no entry for it.
        Files.writeString(controllers.resolve("sub/OtherController.java"),
                "@Api(\"报表-其他\") @RequestMapping(\"/report/other\") class OtherController {}");

        RunProgram.run(Main.class, Map.of("path", controllers.toString(), "baseDir", dir.toString()));

        File workbook = new File(dir + "\\供销存系统-定时任务说明.xlsx");
        // With headRowNumber(0), EasyExcel returns the header row as data too, so the first
        // expected map holds the column titles.
        List<Map<Integer, String>> rows = EasyExcel.read(workbook).headRowNumber(0).sheet().doReadSync();
        assertEquals(List.of(Map.of(0, "名称", 1, "接口名称", 2, "地址"),
                Map.of(0, "供销存报表同步日报", 1, "日报", 2, "/report/daily/syncJob")), rows);
    }

    @Test
    void usesTheWholeApiValueWhenItHasNoDash() throws Exception {
        Path controllers = Files.createDirectories(dir.resolve("controller"));
        Files.writeString(controllers.resolve("WeeklyController.java"),
                "@Api(\"周报\") @RequestMapping(\"/report/weekly\") class WeeklyController {}");

        RunProgram.run(Main.class, Map.of("path", controllers.toString(), "baseDir", dir.toString()));

        File workbook = new File(dir + "\\供销存系统-定时任务说明.xlsx");
        // With headRowNumber(1), the header row is skipped and only data rows are compared.
        List<Map<Integer, String>> rows = EasyExcel.read(workbook).headRowNumber(1).sheet().doReadSync();
        assertEquals(List.of(Map.of(0, "供销存报表同步周报", 1, "周报", 2, "/report/weekly/syncJob")), rows);
    }
}
