/*
 * Builds a SOAP request from a method name and an ordered list of key/value parameters. It hands
 * the request to the text thread pool as a WebServieceRunnable, which makes the call away from the
 * calling thread and reports back through the given Handler.Callback. The result class and request
 * type travel unchanged to the runnable, which uses them for parsing and for tagging the response.
 */
package com.jc.babytree.http;

import android.os.Handler;

import java.io.IOException;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description: 底层抽取出来的WebService 请求
 */
public class BaseWebservice {
    /**
     * Timeout in milliseconds that WebServieceRunnable hands to its transport; changing it affects
     * every later request.
     */
    public static int OUT_TIME = 20000;
    /**
     * 点击正常搜索的请求，或者第一次进页面的时候等数据
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 下拉刷新的请求
     */
    public static final int TYPE_REFRESH_DATA = 1;
    /**
     * 加载下一页的请求
     */
    public static final int TYPE_GET_NEXT_PAGE_DATA = 2;

    protected static final String URL_BASE = "http://cdm.shop.example:8087/Service.asmx";

    /**
     * Reassigned on every call; each runnable keeps the reference it was given.
     */
    static SoapObject request = null;

    /**
     * @param resultObj    返回数据类信息
     * @param methodName   方法名
     * @param methodUrl    方法地址
     * @param webModels    参数
     */
    protected static void getJsonData(
            Handler.Callback callback,
            Class<? extends Object> resultObj,
            String methodName,
            String methodUrl,
            List<WebParameterModel> webModels,
            int requestType) throws IOException, XmlPullParserException {
        request = new SoapObject("http://cdm.shop.example/", methodName);
        // A null list sends the method with no parameters; otherwise properties are added in list
        // order.
        if (webModels != null) {
            for (int i = 0; i < webModels.size(); i++) {
                WebParameterModel webParameterModel = webModels.get(i);
                request.addProperty(
                        webParameterModel.getpKey(),
                        webParameterModel.getpValue());
            }
        }
        request(callback, resultObj, methodUrl, methodName, request, requestType);
    }

    private static void request(
            Handler.Callback callback,
            Class<? extends Object> resultObj,
            String methodUrl,
            String methodName,
            SoapObject request, int requestType) {
        ThreadPool.getInstance().execute(
                new WebServieceRunnable(
                        callback,
                        methodUrl,
                        methodName,
                        requestType,
                        request,
                        resultObj));
    }
}
