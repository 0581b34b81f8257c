/*
 * Lists the .java files directly inside a configured directory and keeps those with a class
 * carrying TableName. For each kept file it reads the value texts of TableName and ApiModel into a
 * row. All rows are written to one Excel sheet with EasyExcel. Each file is parsed twice with the
 * shared parser: first in the filter through isTableName, then again in the mapping step to
 * collect the values. A file that can't be found or parsed is dropped in the filter, and in the
 * mapping step it yields a row with empty cells.
 */
package top.dorrador.useJavaFileAnalysisTool.mybatisplusTabeNameToExcel;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.visitor.GenericVisitorAdapter;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.io.FileUtils;

import top.dorrador.JavaFileAnalysisTool.utils.MyAnnotationExpr;

public class Main {

    private static class Config {

        /**
         * 文件地址
         */
        public static String path = "D:\\CODE\\JAVA\\companyProject\\report-analysis\\link-modules\\link-modules-mastdata\\src\\main\\java\\com\\acmecorp\\link\\basic\\entity";

        /**
         * excel地址
         */
        public static String excelFile = "D:\\window\\桌面\\数据表.xlsx";

        public static String sheetName = "mdm";

        /**
         * The parser is shared by both stream steps; the streams are sequential, so it handles one
         * file at a time.
         */
        public static JavaParser parser = new JavaParser();
    }


    /**
     * This is the row type. ExcelProperty sets the column titles and ColumnWidth sets each
     * column's width. The accessors come from Lombok's Data.
     */
    @Data
    @NoArgsConstructor
    private static class Date {
        @ExcelProperty("表名")
        @ColumnWidth(20)
        private String tableName;

        @ExcelProperty("数据")
        @ColumnWidth(20)
        private String dataName;

    }

    /**
     * A new visitor is made for each file and fills one row. If a file declares several classes
     * with these annotations, a later class overwrites the values set by an earlier one.
     */
    private static class MyVisitor extends VoidVisitorAdapter<Void> {

        private Date date = new Date();

        @Override
        public void visit(ClassOrInterfaceDeclaration n, Void arg) {
            Optional<AnnotationExpr> tableName = n.getAnnotationByName("TableName");

            if (tableName.isPresent()) {
                AnnotationExpr annotationExpr = tableName.get();
                String value = MyAnnotationExpr.getValueByParameter(annotationExpr, "value");
                // When the annotation has no value parameter, the cell is left null.
                if (value != null) {
                    // Strips the literal's quotes, so "\"sys_user\"" is stored as sys_user.
                    value = value.replaceAll("\"", "");
                    date.setTableName(value);
                }
            }

            Optional<AnnotationExpr> apiModel = n.getAnnotationByName("ApiModel");
            if (apiModel.isPresent()) {
                AnnotationExpr annotationExpr = apiModel.get();
                String value = MyAnnotationExpr.getValueByParameter(annotationExpr, "value");
                if (value != null) {
                    value = value.replaceAll("\"", "");
                    date.setDataName(value);
                }
            }

        }

        public Date getDate() {
            return date;
        }
    }


    public static void main(String[] args) {
        // The false argument keeps the search to the top directory only; subdirectories are not
        // scanned.
        Collection<File> files = FileUtils.listFiles(new File(Config.path), new String[]{"java"}, false);

        List<File> collect = files.stream().filter(i -> {
            try {
                Optional<CompilationUnit> result = Config.parser.parse(i).getResult();
                // A parse that yields no tree counts as not matching.
                return result.map(cu -> isTableName(cu)).orElse(false);
            } catch (FileNotFoundException e) {
                return false;
            }
        }).collect(Collectors.toList());

        List<Date> dataList = collect.stream().map(i -> {
            Date date = new Date();
            try {
                Optional<CompilationUnit> result = Config.parser.parse(i).getResult();
                if (result.isPresent()) {
                    CompilationUnit compilationUnit = result.get();
                    MyVisitor myVisitor = new MyVisitor();
                    compilationUnit.accept(myVisitor, null);
                    // If the second parse yields no tree, the blank row made above is kept.
                    date = myVisitor.getDate();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return date;
        }).collect(Collectors.toList());

        // The Date class supplies the header row; the data rows follow in file-listing order.
        EasyExcel.write(new File(Config.excelFile), Date.class).sheet(Config.sheetName).doWrite(dataList);

    }

    /**
     * GenericVisitorAdapter stops at the first non-null result. The overridden visit always
     * returns a Boolean, so the first class or interface reached decides the answer. The result is
     * null only when the traversal meets no class or interface declaration.
     */
    private static Boolean isTableName(CompilationUnit cu) {
        Boolean find = cu.accept(new GenericVisitorAdapter<Boolean, Void>() {
            @Override
            public Boolean visit(ClassOrInterfaceDeclaration n, Void arg) {
                Optional<AnnotationExpr> tableName = n.getAnnotationByName("TableName");
                //是否能找到TableName;
                return tableName.isPresent();
            }
        }, null);

        if(find == null){
            return false;
        }

        return find;
    }

}
