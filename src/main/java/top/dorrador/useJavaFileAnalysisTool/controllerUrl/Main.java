/*
 * Builds an Excel sheet of sync-job entries from the controller classes in one directory. main
 * lists the .java files directly in Config.path, without descending into subdirectories, and
 * parses each with the shared Config.parser. It runs a fresh MyVisitor per file, which fills one
 * DataUrl from the class's Api and RequestMapping annotations. The resulting DataUrl objects are
 * collected in file order and filled, one per row going down, into a copy of a template workbook
 * read from resources, and the copy is written to Config.baseDir.
 */
package top.dorrador.useJavaFileAnalysisTool.controllerUrl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.enums.WriteDirectionEnum;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillConfig;
import com.alibaba.excel.write.metadata.fill.FillWrapper;
import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;

import top.dorrador.JavaFileAnalysisTool.utils.MyAnnotationExpr;
import top.dorrador.common.utils.PathLink;
import top.dorrador.useJavaFileAnalysisTool.controllerUrl.utils.DataUrl;

/**
 * 控制程序路径
 */
public class Main {
    private static class Config {
        public static String path = "C:\\CODE\\JAVA\\companyProject\\report-analysis\\link-modules\\link-modules-analysis\\src\\main\\java\\com\\sinra\\link\\analysis\\controller";
        public static String templateFileName = "供销存系统-定时任务说明.xlsx";
        public static JavaParser parser = new JavaParser();
        public static String baseDir = "D:\\window\\桌面";
    }

    private static class MyVisitor extends VoidVisitorAdapter<Void> {
        /**
         * Each visitor holds one DataUrl, so creating a new visitor per file keeps rows from
         * sharing state. If a file declares several top-level classes, later ones overwrite the
         * fields set by earlier ones.
         */
        DataUrl data = new DataUrl();

        @Override
        public void visit(ClassOrInterfaceDeclaration n, Void arg) {
            Optional<AnnotationExpr> api = n.getAnnotationByName("Api");
            if (api.isPresent()) {
                AnnotationExpr annotationExpr = api.get();
                String value = MyAnnotationExpr.getValueByParameter(annotationExpr, "value");
                if (value != null) {
                    String[] split = value.split("-");
                    // The part after the first dash, or the whole value when it has none. Text
                    // after a second dash is dropped.
                    String s = split[split.length > 1 ? 1 : 0].replaceAll("\"", "");
                    // The name is a fixed prefix joined to the segment, while the interface name
                    // is the segment alone.
                    data.setName("供销存报表同步" + s);
                    data.setInterfaceName(s);
                }
            }

            Optional<AnnotationExpr> requestMapping = n.getAnnotationByName("RequestMapping");
            if (requestMapping.isPresent()) {
                AnnotationExpr annotationExpr = requestMapping.get();
                String value = MyAnnotationExpr.getValueByParameter(annotationExpr, "value");
                if (value != null) {
                    // Example: a mapping value of "/sale/daily" gives the url /sale/daily/syncJob,
                    // because the quotes are stripped before the suffix is appended.
                    data.setUrl(value.replaceAll("\"", "") + "/syncJob");
                }
            }
        }

        public DataUrl getData() {
            return data;
        }
    }

    public static void main(String[] args) throws FileNotFoundException {
        Collection<File> files = FileUtils.listFiles(new File(Config.path), new String[]{"java"}, false);
        List<DataUrl> data = files.stream().map(i -> {
            try {
                Optional<CompilationUnit> result = Config.parser.parse(i).getResult();
                if (!result.isPresent()) {
                    return null;
                }
                CompilationUnit compilationUnit = result.get();
                MyVisitor myVisitor = new MyVisitor();
                compilationUnit.accept(myVisitor, null);
                // A visitor is returned even when neither annotation matched, so the list can hold
                // rows with empty fields; the later filter only removes the null from a missing
                // or unparsable file.
                return myVisitor.getData();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
                return null;
            }
        }).filter(ObjectUtils::isNotEmpty).collect(Collectors.toList());

        // The backslash is literal in the pattern, so the output goes into Config.baseDir under a
        // name with the same base as the template.
        String fileName = MessageFormat.format("{0}\\{1}.xlsx", Config.baseDir, "供销存系统-定时任务说明");
        ExcelWriter excelWriter = EasyExcel.write(fileName).withTemplate(PathLink.getResourcesInputStream(Config.templateFileName)).build();
        WriteSheet writeSheet = EasyExcel.writerSheet().build();
        FillConfig fillConfig = FillConfig.builder().direction(WriteDirectionEnum.VERTICAL).build();
        // The name "data" ties this list to the template's data-prefixed placeholders, and
        // VERTICAL fill writes one list element per row going down.
        excelWriter.fill(new FillWrapper("data", data), fillConfig, writeSheet);
        // finish flushes the workbook to disk and closes it; without this call the output file is
        // not completed.
        excelWriter.finish();
    }
}
