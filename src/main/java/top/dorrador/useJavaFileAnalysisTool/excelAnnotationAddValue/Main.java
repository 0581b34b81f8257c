/*
 * Adds a converter parameter to the Excel column annotations of String fields in one source file
 * and prints the result. main parses Config.path through JavaFileAnalys.get and lets MyVisitor
 * rewrite each matching field's ExcelProperty annotation in the tree. It then adds an import for
 * the converter and prints the whole unit to standard output, leaving the file on disk unchanged.
 */
package top.dorrador.useJavaFileAnalysisTool.excelAnnotationAddValue;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.util.Optional;

import top.dorrador.JavaFileAnalysisTool.utils.JavaFileAnalys;
import top.dorrador.JavaFileAnalysisTool.utils.MyAnnotationExpr;
import top.dorrador.JavaFileAnalysisTool.utils.MyFieldDeclaration;

/**
 * 在注释值中添加函数执行方法
 */
public class Main {
    private static class Config {
        public static String path = "D:\\CODE\\JAVA\\MyProject\\MyUtils\\exsyExcelTool\\src\\" +
                "main\\java\\top\\xzxsrq\\exsyExcelTool\\vo\\CalExcelVo.java";
    }

    private static class MyVisitor extends VoidVisitorAdapter<Void> {

        @Override
        public void visit(FieldDeclaration n, Void arg) {
            String typeName = MyFieldDeclaration.getTypeName(n);
            // Only fields whose type name compares equal to String are touched; fields of other
            // types keep their annotation as it is.
            if ("String".equals(typeName)) {
                Optional<AnnotationExpr> excelProperty = n.getAnnotationByName("ExcelProperty");
                if (excelProperty.isPresent()) {
                    AnnotationExpr annotationExpr = excelProperty.get();
                    Expression converter = MyAnnotationExpr.getParamater(annotationExpr, "converter");
                    // An existing converter parameter is kept, so a rerun changes nothing on
                    // fields already converted.
                    if (converter == null) {
                        AnnotationExpr withConverter = MyAnnotationExpr.addParamater(annotationExpr, "converter", "KeepTwoFloatConverter.class");
                        // Removing and re-adding moves the annotation to the end of the field's
                        // annotation list.
                        n.remove(annotationExpr);
                        n.addAnnotation(withConverter);
                        // Prints each changed field on its own, before the full unit is printed at
                        // the end.
                        System.out.println("n = " + n);
                    }
                }
            }
        }
    }

    public static void main(String[] args) {
        CompilationUnit compilationUnit = JavaFileAnalys.get(Config.path);
        if (compilationUnit == null) {
            return;
        }
        MyVisitor myVisitor = new MyVisitor();
        // 访问者模式，遍历所有节点
        compilationUnit.accept(myVisitor, null); // 访问者访问节点

        /** 添加import语句 **/
        JavaFileAnalys.addImport(compilationUnit, "top.dorrador.excel.converter.KeepTwoFloatConverter");

        System.out.println(compilationUnit);
    }
}
