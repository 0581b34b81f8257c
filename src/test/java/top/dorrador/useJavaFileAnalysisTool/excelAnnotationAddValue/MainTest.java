/*
 * Checks that excelAnnotationAddValue adds a converter argument and its import to @ExcelProperty
 * on String fields, and leaves the BigDecimal field's annotation in its original single-value
 * form, judged from the printed output.
 */
package top.dorrador.useJavaFileAnalysisTool.excelAnnotationAddValue;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.dorrador.useJavaFileAnalysisTool.RunProgram;

class MainTest {

    @TempDir
    Path dir;

    @Test
    void addsTheConverterToStringFieldsOnly() throws Exception {
        Path vo = dir.resolve("CalExcelVo.java");
        Files.writeString(vo, "class CalExcelVo {\n"
                + "    @ExcelProperty(\"名称\") private String name;\n"
                + "    @ExcelProperty(\"金额\") private BigDecimal amount;\n"
                + "}\n");

        String out = RunProgram.run(Main.class, Map.of("path", vo.toString()));

        // The expected import package differs from the one excelAddConverter adds.
        assertTrue(out.contains("import top.dorrador.excel.converter.KeepTwoFloatConverter;"), out);
        assertTrue(out.contains("@ExcelProperty(value = \"名称\", converter = KeepTwoFloatConverter.class)"), out);
        assertTrue(out.contains("@ExcelProperty(\"金额\")"), out);
    }
}
