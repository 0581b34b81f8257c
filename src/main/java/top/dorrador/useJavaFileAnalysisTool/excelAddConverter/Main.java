/*
 * Adds a converter to the Excel column annotations of BigDecimal fields in one source file and
 * prints the result. main parses Config.path through JavaFileAnalys.get and lets MyVisitor rewrite
 * each matching field's ExcelProperty annotation in the tree. It then adds an import for the
 * converter class and prints the whole unit; the file on disk is not rewritten.
 */
package top.dorrador.useJavaFileAnalysisTool.excelAddConverter;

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
 * 添加转换器
 */
public class Main {
    private static class Config {
        public static String path = "D:\\CODE\\JAVA\\companyProject\\report-analysis\\link-modules\\link-modules-value\\src\\main\\java\\com\\sinra\\link\\value\\excel\\vo\\ValueCpSaleDailyExcelVo.java";
    }

    private static class MyVisitor extends VoidVisitorAdapter<Void> {

        @Override
        public void visit(FieldDeclaration n, Void arg) {
            String typeName = MyFieldDeclaration.getTypeName(n);
            if ("BigDecimal".equals(typeName)) {
                Optional<AnnotationExpr> excelProperty = n.getAnnotationByName("ExcelProperty");
                if (excelProperty.isPresent()) {
                    AnnotationExpr annotationExpr = excelProperty.get();
                    Expression converter = MyAnnotationExpr.getParamater(annotationExpr, "converter");
                    // Fields that already name a converter are left alone, so running again does
                    // not stack a second one.
                    if (converter == null) {
                        AnnotationExpr withConverter = MyAnnotationExpr.addParamater(annotationExpr, "converter", "KeepTwoFloatConverter.class");
                        // The annotation is replaced rather than edited: the copy with the
                        // converter is appended after the original is removed, so it ends up last
                        // among the field's annotations.
                        n.remove(annotationExpr);
                        n.addAnnotation(withConverter);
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
        compilationUnit.accept(myVisitor, null); // 访问者访问节点
        // The import is added whether or not any field changed.
        JavaFileAnalys.addImport(compilationUnit, "com.sinra.link.value.excel.converter.KeepTwoFloatConverter");
        System.out.println(compilationUnit);
    }
}
