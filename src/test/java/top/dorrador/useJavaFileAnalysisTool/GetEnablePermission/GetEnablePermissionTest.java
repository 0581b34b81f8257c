/*
 * Checks that GetEnablePermission prints one line for each parsable class that carries
 * @EnablePermission, including classes in subdirectories. Each line combines a label, the
 * permission key and the @Api text.
 */
package top.dorrador.useJavaFileAnalysisTool.GetEnablePermission;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.dorrador.useJavaFileAnalysisTool.RunProgram;

class GetEnablePermissionTest {

    @TempDir
    Path dir;

    @Test
    void printsALinePerEnablePermissionClass() throws Exception {
        Files.createDirectories(dir.resolve("report"));
        Files.writeString(dir.resolve("report/Daily.java"), "@EnablePermission(\"Report.Daily\") @Api(value = \"日报\") class Daily {}");
        // There is no @Api here, so the trailing comment prints null.
        Files.writeString(dir.resolve("Monthly.java"), "@EnablePermission(\"Monthly\") class Monthly {}");
        // The expected lines show that Report.Daily gives the label daily, while A.B.Deep gives
        // a.B.Deep.
        Files.writeString(dir.resolve("Deep.java"), "@EnablePermission(\"A.B.Deep\") @Api(\"深\") class Deep {}");
        // This class has @Api but no @EnablePermission, so it prints nothing.
        Files.writeString(dir.resolve("Plain.java"), "@Api(\"普通\") class Plain {}");
        // The missing closing brace makes parsing fail; the file is skipped with no line and no
        // error.
        Files.writeString(dir.resolve("Broken.java"), "@EnablePermission(\"Broken.Case\") class Broken {");

        String out = RunProgram.run(GetEnablePermission.class, Map.of("path", dir.toString()));

        // Lines are compared as a set, so walk order does not matter, and split drops the empty
        // piece after a trailing line break.
        Set<String> lines = Arrays.stream(out.split("\\R")).collect(Collectors.toSet());
        assertEquals(Set.of("daily: `Report.Daily`, // 日报", "monthly: `Monthly`, // null", "a.B.Deep: `A.B.Deep`, // 深"), lines);
    }
}
