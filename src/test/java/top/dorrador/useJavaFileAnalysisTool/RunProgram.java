/*
 * Runs a program's main in the same process with fields of its nested Config class overridden and
 * System.out captured, then returns what it printed. The finally block restores System.out and
 * each saved field even when main throws, so one test's settings do not leak into the next.
 */
package top.dorrador.useJavaFileAnalysisTool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 测试用: 改写程序私有 Config 的字段后运行其 main, 返回其输出, 之后恢复 Config
 */
public class RunProgram {

    public static String run(Class<?> program, Map<String, Object> config) throws Exception {
        Class<?> configClass = Class.forName(program.getName() + "$Config");
        Map<Field, Object> saved = new HashMap<>();
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> entry : config.entrySet()) {
                // getField finds only public fields, so each key must name a public static field
                // of Config; an unknown key throws before main runs.
                Field field = configClass.getField(entry.getKey());
                field.setAccessible(true);
                // Only fields that were actually overwritten are recorded, so a failure partway
                // through the loop restores just those.
                saved.put(field, field.get(null));
                field.set(null, entry.getValue());
            }
            // Output is captured as UTF-8 and decoded the same way at the end, so Chinese text
            // survives intact.
            System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
            // The cast to Object makes invoke pass the empty array as the single String[] argument
            // instead of treating it as the varargs list.
            program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setOut(out);
            for (Map.Entry<Field, Object> entry : saved.entrySet()) {
                entry.getKey().set(null, entry.getValue());
            }
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
