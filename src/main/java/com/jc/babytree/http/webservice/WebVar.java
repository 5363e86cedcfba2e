/*
 * Holds the server base URL, namespace and character encoding shared by web-service calls.
 */
package com.jc.babytree.http.webservice;

/**
 * Web服务器变量
 *
 */
public class WebVar {
    public static final String SERVER_URL = "http://service.example:8087/";
    public static final String NAMESPACE = "http://service.example/";
    public static final String ENCODING_TYPE = "UTF-8";
}
