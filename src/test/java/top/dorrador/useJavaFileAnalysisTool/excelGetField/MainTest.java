/*
 * Checks that excelGetField rewrites 十二月 to 12月 in @ExcelProperty headings in the source file and
 * prints a month comment followed by timeLimitAct and timeLimitPlan lines that list matching field
 * names. A broken or missing file gives no output and no change on disk.
 */
package top.dorrador.useJavaFileAnalysisTool.excelGetField;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
    void renamesMonthLabelsAndPrintsTheFieldLists() throws Exception {
        Path vo = dir.resolve("Vo.java");
        Files.writeString(vo, "class Vo {\n"
                + "    @ExcelProperty(value = {\"十二月可售货值\", \"金额\"}) private BigDecimal saleValue;\n"
                + "    @ExcelProperty(value = {\"十二月实际签约\", \"金额\"}) private BigDecimal actAmount;\n"
                + "    @ExcelProperty(value = {\"十二月签约计划\", \"金额\"}) private BigDecimal planAmount;\n"
                + "    @ExcelProperty({\"十二月签约计划\", \"套数\"}) private Integer planCount;\n"
                + "    @ExcelProperty(value = {\"累计十二月实际签约\", \"金额\"}) private BigDecimal totalAmount;\n"
                + "}\n");

        String out = RunProgram.run(Main.class, Map.of("path", vo.toString()));

        // saleValue's heading is renamed but not listed, and the 累计 field is neither renamed nor
        // listed; planAmount and planCount share one line, separated by commas with no spaces.
        assertEquals(String.join(System.lineSeparator(), "// 十二月",
                "timeLimitAct.put(12, new String[] {\"actAmount\"});",
                "timeLimitPlan.put(12, new String[] {\"planAmount\",\"planCount\"});", ""), out);
        String rewritten = Files.readString(vo);
        // The expected rewritten text has spaces inside the braces, and planCount's single-value
        // annotation gains an explicit value =.
        assertTrue(rewritten.contains("@ExcelProperty(value = { \"12月可售货值\", \"金额\" })"), rewritten);
        assertTrue(rewritten.contains("@ExcelProperty(value = { \"12月实际签约\", \"金额\" })"), rewritten);
        assertTrue(rewritten.contains("@ExcelProperty(value = { \"12月签约计划\", \"金额\" })"), rewritten);
        assertTrue(rewritten.contains("@ExcelProperty(value = { \"12月签约计划\", \"套数\" })"), rewritten);
        // A heading that starts with 累计 keeps 十二月 unchanged.
        assertTrue(rewritten.contains("@ExcelProperty(value = { \"累计十二月实际签约\", \"金额\" })"), rewritten);
    }

    @Test
    void missingOrUnparsableFileEndsSilently() throws Exception {
        Path broken = dir.resolve("Broken.java");
        // The missing closing brace makes parsing fail.
        Files.writeString(broken, "class Broken { @ExcelProperty(value = {\"十二月实际签约\"}) BigDecimal a;");
        Path missing = dir.resolve("Missing.java");

        // Both the broken file and the missing file give empty output and no exception.
        assertEquals("", RunProgram.run(Main.class, Map.of("path", broken.toString())));
        assertEquals("", RunProgram.run(Main.class, Map.of("path", missing.toString())));
        // The broken file is left as written, and the missing path is not created.
        assertEquals("class Broken { @ExcelProperty(value = {\"十二月实际签约\"}) BigDecimal a;", Files.readString(broken));
        assertFalse(Files.exists(missing));
    }
}
