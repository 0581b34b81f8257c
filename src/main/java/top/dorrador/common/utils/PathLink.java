/*
 * Opens a classpath resource through this class's loader; a missing resource gives null instead of
 * an exception.
 */
package top.dorrador.common.utils;

import java.io.InputStream;

/**
 * 资源路径
 */
public class PathLink {

    /**
     * classpath 下资源的输入流
     */
    public static InputStream getResourcesInputStream(String fileName) {
        return PathLink.class.getClassLoader().getResourceAsStream(fileName);
    }
}
