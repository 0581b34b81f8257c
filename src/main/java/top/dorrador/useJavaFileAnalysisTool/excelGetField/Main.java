/*
 * Parses one Java source file, finds fields whose ExcelProperty value contains one of three quoted
 * headers built from monthName, and rewrites each of those annotations so every reName inside it
 * becomes the month number. The edited tree is written back over the same file. Afterwards the
 * names of fields matching the two signing headers are printed as two put statements. main reads
 * the visitor's builders and settings only after accept returns, because the lists fill during the
 * traversal.
 */
package top.dorrador.useJavaFileAnalysisTool.excelGetField;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.apache.commons.io.FileUtils;

import top.dorrador.JavaFileAnalysisTool.utils.JavaFileAnalys;
import top.dorrador.JavaFileAnalysisTool.utils.MyAnnotationExpr;
import top.dorrador.JavaFileAnalysisTool.utils.MyFieldDeclaration;

public class Main {

    private static class Config {

        /**
         * 文件地址
         */
        public static String path = "D:\\CODE\\JAVA\\companyProject\\report-analysis\\link-modules\\link-modules-analysis\\src\\main\\java\\com\\acmecorp\\link\\analysis\\excel\\vo\\BuildingSaleRateExcelVo.java";
    }


    /**
     * monthName picks which headers match, reName is the text replaced, and month is what replaces
     * it; the three are edited together by hand.
     */
    private static class MyVisitor extends VoidVisitorAdapter<Void> {

        StringBuilder plan = new StringBuilder();
        StringBuilder act = new StringBuilder();

        String monthName = "十二月";
        String reName = "十二";
        /**
         * Formatted to two digits when used: 3 becomes "03", 12 stays "12".
         */
        int month = 12;

        @Override
        public void visit(FieldDeclaration n, Void arg) {

            // Fields without an ExcelProperty annotation are left untouched.
            Optional<AnnotationExpr> excelProperty = n.getAnnotationByName("ExcelProperty");
            excelProperty.ifPresent(i -> {
                String value = MyAnnotationExpr.getValueByParameter(i, "value");
                if (value.contains("\""+monthName+"可售货值\"")) {
                    // replaceAll reads reName as a regular expression; with reName "十二" and month
                    // 12, a value containing "十二月可售货值" becomes "12月可售货值".
                    AnnotationExpr annotationExpr = MyAnnotationExpr.addParamater(i, "value", value.replaceAll(reName, (month < 10 ? "0" + month : String.valueOf(month))));
                    // The old annotation is removed and the rebuilt one is added, so the field
                    // keeps its other annotations and gains the new one.
                    n.remove(i);
                    n.addAnnotation(annotationExpr);
                }
                if (value.contains("\""+monthName+"实际签约\"")) {
                    // Each name is quoted and followed by a comma, building the body of a String
                    // array literal.
                    act.append("\"").append(MyFieldDeclaration.getName(n)).append("\",");
                    AnnotationExpr annotationExpr = MyAnnotationExpr.addParamater(i, "value", value.replaceAll(reName, (month < 10 ? "0" + month : String.valueOf(month))));
                    n.remove(i);
                    n.addAnnotation(annotationExpr);
                }
                if (value.contains("\""+monthName+"签约计划\"")) {
                    plan.append("\"").append(MyFieldDeclaration.getName(n)).append("\",");
                    AnnotationExpr annotationExpr = MyAnnotationExpr.addParamater(i, "value", value.replaceAll(reName, (month < 10 ? "0" + month : String.valueOf(month))));
                    n.remove(i);
                    n.addAnnotation(annotationExpr);
                }
            });
        }


    }


    public static void main(String[] args) throws IOException {
        CompilationUnit compilationUnit = JavaFileAnalys.get(Config.path);
        if (compilationUnit == null) {
            return;
        }
        MyVisitor myVisitor = new MyVisitor();
        compilationUnit.accept(myVisitor, null);

        // The file is replaced with JavaParser's printed form of the tree, which sets its own
        // layout.
        FileUtils.writeStringToFile(new File(Config.path), compilationUnit.toString(), "utf8");

        System.out.println("// " + myVisitor.monthName);

        // drop the trailing comma, if anything was collected
        if (myVisitor.act.length() > 0) {
            myVisitor.act.setLength(myVisitor.act.length() - 1);
        }
        // Prints, for example, timeLimitAct.put(12, new String[] {"a","b"}); and prints {} when
        // nothing matched.
        System.out.println("timeLimitAct.put("+myVisitor.month+", new String[] {" + myVisitor.act.toString() + "});");

        if (myVisitor.plan.length() > 0) {
            myVisitor.plan.setLength(myVisitor.plan.length() - 1);
        }
        System.out.println("timeLimitPlan.put("+myVisitor.month+", new String[] {" + myVisitor.plan.toString() + "});");



    }
}
