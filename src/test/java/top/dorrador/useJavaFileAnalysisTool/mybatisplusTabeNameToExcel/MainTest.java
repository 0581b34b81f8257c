/*
 * Checks that mybatisplusTabeNameToExcel writes an mdm sheet with a header row and one row for
 * each class carrying @TableName, pairing the table name with the @ApiModel text. Both
 * single-value and value = forms are accepted.
 */
package top.dorrador.useJavaFileAnalysisTool.mybatisplusTabeNameToExcel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.excel.EasyExcel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.dorrador.useJavaFileAnalysisTool.RunProgram;

class MainTest {

    @TempDir
    Path dir;

    @Test
    void writesARowPerTableEntity() throws Exception {
        Files.writeString(dir.resolve("User.java"), "@TableName(\"t_user\") @ApiModel(\"用户\") class User {}");
        Files.writeString(dir.resolve("Role.java"), "@TableName(value = \"t_role\") @ApiModel(value = \"角色\") class Role {}");
        // This class has no @TableName, so it gives no row.
        Files.writeString(dir.resolve("Dto.java"), "@ApiModel(\"传输\") class Dto {}");
        Path excel = dir.resolve("数据表.xlsx");

        RunProgram.run(Main.class, Map.of("path", dir.toString(), "excelFile", excel.toString()));

        // With headRowNumber(0), the header comes back as the first row and is checked on its own.
        List<Map<Integer, String>> rows = EasyExcel.read(excel.toFile()).headRowNumber(0).sheet("mdm").doReadSync();
        assertEquals(Map.of(0, "表名", 1, "数据"), rows.get(0));
        // Data rows are sorted by table name before comparing, because directory listing order is
        // not fixed.
        assertEquals(List.of(Map.of(0, "t_role", 1, "角色"), Map.of(0, "t_user", 1, "用户")),
                rows.stream().skip(1).sorted(Comparator.comparing(i -> i.get(0))).collect(Collectors.toList()));
    }
}
