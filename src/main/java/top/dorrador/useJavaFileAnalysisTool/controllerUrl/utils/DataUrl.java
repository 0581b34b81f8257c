/*
 * Holds one row of the template's data list, with Lombok-generated accessors.
 */
package top.dorrador.useJavaFileAnalysisTool.controllerUrl.utils;

import lombok.Data;

/**
 * 模板中 data 的一行
 */
@Data
public class DataUrl {
    private String name;

    private String interfaceName;

    private String url;
}
