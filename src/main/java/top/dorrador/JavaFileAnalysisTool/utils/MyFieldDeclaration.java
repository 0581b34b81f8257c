/*
 * Reports the type and name of the first variable in a field declaration, so for "int a, b;" only
 * a is seen.
 */
package top.dorrador.JavaFileAnalysisTool.utils;

import com.github.javaparser.ast.body.FieldDeclaration;

/**
 * 字段声明的类型与名称
 */
public class MyFieldDeclaration {

    public static String getTypeName(FieldDeclaration fieldDeclaration) {
        return fieldDeclaration.getVariable(0).getTypeAsString();
    }

    public static String getName(FieldDeclaration fieldDeclaration) {
        return fieldDeclaration.getVariable(0).getNameAsString();
    }
}
