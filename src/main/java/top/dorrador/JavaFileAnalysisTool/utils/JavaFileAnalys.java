/*
 * Loads a Java source file into a JavaParser tree through one shared parser, adds imports to a
 * tree, and checks whether any annotation in a tree has a given name. get returns null for a
 * missing or unparsable file, so callers must check the result before using it.
 */
package top.dorrador.JavaFileAnalysisTool.utils;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.expr.AnnotationExpr;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Java 文件解析
 */
public class JavaFileAnalys {
    private static final JavaParser parser = new JavaParser();

    /**
     * 解析文件, 文件不存在或无法解析时返回 null
     */
    public static CompilationUnit get(String path) {
        try {
            ParseResult<CompilationUnit> result = parser.parse(new File(path));
            // A parse that reports problems gives null rather than a partial tree, so a file with
            // a syntax error is treated the same as a missing one.
            return result.isSuccessful() ? result.getResult().get() : null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * 添加import语句, 已有时不重复
     */
    public static void addImport(CompilationUnit compilationUnit, String name) {
        compilationUnit.addImport(name);
    }

    /**
     * 文件中是否有该名称的注解
     */
    public static boolean isByAnnotationName(CompilationUnit compilationUnit, String name) {
        // The name is compared as written, so a qualified use such as @a.b.X matches only "a.b.X",
        // not "X".
        return compilationUnit.findFirst(AnnotationExpr.class, i -> name.equals(i.getNameAsString())).isPresent();
    }
}
