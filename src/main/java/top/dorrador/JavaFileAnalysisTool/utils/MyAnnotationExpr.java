/*
 * Reads and rewrites annotation arguments on JavaParser trees. getParamater finds a named argument
 * in either the single-value form or the name = value form, and getValueByParameter turns it into
 * source text. addParamater builds a new name = value annotation that holds the old arguments plus
 * one added or replaced argument, and leaves the input annotation unchanged.
 */
package top.dorrador.JavaFileAnalysisTool.utils;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;

/**
 * 注解参数的读取与添加
 */
public class MyAnnotationExpr {

    /**
     * 参数的表达式, 没有该参数时返回 null; 单值注解的值在 value 下
     */
    public static Expression getParamater(AnnotationExpr annotationExpr, String name) {
        if (annotationExpr.isSingleMemberAnnotationExpr()) {
            // A single-value annotation only answers to "value"; any other name gives null.
            return "value".equals(name) ? annotationExpr.asSingleMemberAnnotationExpr().getMemberValue() : null;
        }
        if (annotationExpr.isNormalAnnotationExpr()) {
            return annotationExpr.asNormalAnnotationExpr().getPairs().stream()
                    .filter(i -> name.equals(i.getNameAsString()))
                    .map(MemberValuePair::getValue)
                    .findFirst().orElse(null);
        }
        // Marker annotations have no arguments.
        return null;
    }

    /**
     * 参数的源码文本, 字符串保留引号; 没有该参数时返回 null
     */
    public static String getValueByParameter(AnnotationExpr annotationExpr, String name) {
        Expression expression = getParamater(annotationExpr, name);
        return expression == null ? null : expression.toString();
    }

    /**
     * 新建同名注解, 含原有参数及 name = value (value 为源码文本), 同名参数被替换
     */
    public static AnnotationExpr addParamater(AnnotationExpr annotationExpr, String name, String value) {
        // The value text is parsed by wrapping it in a throwaway single-value annotation, so any
        // expression works, e.g. "KeepTwoFloatConverter.class" or "{\"a\", \"b\"}"; text that is
        // not one expression makes this call throw.
        Expression expression = StaticJavaParser.parseAnnotation("@A(" + value + ")").asSingleMemberAnnotationExpr().getMemberValue();
        NormalAnnotationExpr result = new NormalAnnotationExpr(annotationExpr.getName().clone(), new NodeList<>());
        if (annotationExpr.isSingleMemberAnnotationExpr()) {
            // The bare value becomes an explicit value pair, so @ExcelProperty("金额") plus
            // converter gives @ExcelProperty(value = "金额", converter = ...).
            result.addPair("value", annotationExpr.asSingleMemberAnnotationExpr().getMemberValue().clone());
        } else if (annotationExpr.isNormalAnnotationExpr()) {
            // Pairs are cloned, so the new annotation shares no nodes with the original tree.
            annotationExpr.asNormalAnnotationExpr().getPairs().forEach(i -> result.getPairs().add(i.clone()));
        }
        // An existing pair with that name keeps its position and only its value changes; otherwise
        // the pair is appended last.
        result.getPairs().stream().filter(i -> name.equals(i.getNameAsString())).findFirst()
                .ifPresentOrElse(i -> i.setValue(expression), () -> result.getPairs().add(new MemberValuePair(name, expression)));
        return result;
    }
}
