/*
 * Prints one formatted line per class for classes found in Java sources that carry an
 * EnablePermission annotation. main walks every .java file under Config.path, including
 * subdirectories, and parses each with the shared Config.parser. It keeps the files that
 * JavaFileAnalys.isByAnnotationName accepts for that annotation, then parses each kept file a
 * second time and runs MyVisitor over it. MyVisitor fills a three-slot array from the class's
 * EnablePermission and Api annotations and formats it through Config.template, so slots 0, 1 and 2
 * land in {0}, {1} and {2}.
 */
package top.dorrador.useJavaFileAnalysisTool.GetEnablePermission;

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

import top.dorrador.JavaFileAnalysisTool.utils.JavaFileAnalys;
import top.dorrador.JavaFileAnalysisTool.utils.MyAnnotationExpr;
import top.dorrador.common.utils.MyStringUtils;

/**
 * 获取启用的权限列表
 */
public class GetEnablePermission {
    private static class Config {
        public static String path = "D:\\CODE\\JAVA\\companyProject\\report-analysis\\link-modules";
        public static JavaParser parser = new JavaParser();
        /**
         * Output line per class: {0} is the derived key, {1} the permission value and {2} the Api
         * value; MessageFormat prints a slot left unset as null.
         */
        public static String template = "{0}: `{1}`, // {2}";
    }

    private static class MyVisitor extends VoidVisitorAdapter<Void> {
        @Override
        public void visit(ClassOrInterfaceDeclaration n, Void arg) {
            String[] data = new String[3];
            Optional<AnnotationExpr> enablePermission = n.getAnnotationByName("EnablePermission");
            if (enablePermission.isPresent()) {
                AnnotationExpr annotationExpr = enablePermission.get();
                String value = MyAnnotationExpr.getValueByParameter(annotationExpr, "value");
                if (value != null) {
                    value = value.replaceAll("\"", "");
                    data[1] = value;
                    // The split is on a literal dot: "A.B" gives two parts, so the key is built
                    // from "B", while "A" or "A.B.C" do not give exactly two, so the whole value
                    // is used.
                    String[] split = value.split("\\.");
                    if (split.length == 2) {
                        data[0] = MyStringUtils.firstLetterToLowercase(split[1]);
                    } else {
                        data[0] = MyStringUtils.firstLetterToLowercase(value);
                    }
                }
            }

            Optional<AnnotationExpr> api = n.getAnnotationByName("Api");
            if (api.isPresent()) {
                AnnotationExpr annotationExpr = api.get();
                String value = MyAnnotationExpr.getValueByParameter(annotationExpr, "value");
                if (value != null) {
                    value = value.replaceAll("\"", "");
                    data[2] = value;
                }

            }

            // The cast hands the array's elements to format as the three arguments rather than
            // passing the array as one argument.
            System.out.println(MessageFormat.format(Config.template, (Object[]) data));
        }
    }

    public static void main(String[] args) {
        Collection<File> files = FileUtils.listFiles(new File(Config.path), new String[]{"java"}, true);
        List<File> enablePermission = files.stream().filter(i -> {
            try {
                Optional<CompilationUnit> result = Config.parser.parse(i).getResult();
                return result.map(compilationUnit -> JavaFileAnalys.isByAnnotationName(compilationUnit, "EnablePermission")).orElse(false);
            } catch (FileNotFoundException e) {
                return false;
            }
        }).collect(Collectors.toList());



        enablePermission.forEach(i -> {

            try {
                Optional<CompilationUnit> result = Config.parser.parse(i).getResult();
                if (result.isPresent()) {
                    CompilationUnit compilationUnit = result.get();
                    MyVisitor myVisitor = new MyVisitor();
                    compilationUnit.accept(myVisitor, null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        });

    }

}
