/*
 * Checks that excelAddConverter prints the class source with an added import and a converter
 * argument on each @ExcelProperty of a BigDecimal field, while leaving the file on disk unchanged.
 */
package top.dorrador.useJavaFileAnalysisTool.excelAddConverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
    void addsTheConverterToBigDecimalFieldsOnly() throws Exception {
        Path vo = dir.resolve("Vo.java");
        // The fields cover a single-value annotation, a name = value annotation with an extra
        // argument, one that already has a converter, a String field, and a BigDecimal field with
        // no annotation.
        String source = "class Vo {\n"
                + "    @ExcelProperty(\"金额\") private BigDecimal amount;\n"
                + "    @ExcelProperty(value = \"税\", index = 1) private BigDecimal tax;\n"
                + "    @ExcelProperty(value = \"率\", converter = Other.class) private BigDecimal rate;\n"
                + "    @ExcelProperty(\"名称\") private String name;\n"
                + "    private BigDecimal plain;\n"
                + "}\n";
        Files.writeString(vo, source);

        String out = RunProgram.run(Main.class, Map.of("path", vo.toString()));

        assertTrue(out.startsWith("import com.sinra.link.value.excel.converter.KeepTwoFloatConverter;"), out);
        assertTrue(out.contains("@ExcelProperty(value = \"金额\", converter = KeepTwoFloatConverter.class)"), out);
        assertTrue(out.contains("@ExcelProperty(value = \"税\", index = 1, converter = KeepTwoFloatConverter.class)"), out);
        // A converter that is already present is kept, not replaced.
        assertTrue(out.contains("@ExcelProperty(value = \"率\", converter = Other.class)"), out);
        assertTrue(out.contains("@ExcelProperty(\"名称\")"), out);
        // A split with limit -1 keeps trailing pieces, so pieces minus one counts the occurrences:
        // only amount and tax get the converter.
        assertEquals(2, out.split("KeepTwoFloatConverter.class", -1).length - 1, out);
        // The tool only prints its result; the source file must stay exactly as written.
        assertEquals(source, Files.readString(vo));
    }
}
