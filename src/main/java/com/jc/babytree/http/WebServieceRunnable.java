/*
 * Runs one SOAP call on a pool thread and delivers the outcome to the main thread. run builds a
 * .NET-style SOAP 1.1 envelope, posts it with the shared timeout, parses the returned text into
 * the requested result class with CommonParserForJson, and records the state and result in a
 * WebResponse. It then signals a Handler bound to the main looper. That Handler wraps the same
 * response in a Message and passes it to the callback, so the callback always runs on the main
 * thread.
 */
package com.jc.babytree.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jc.babytree.http.parse.BaseParser;
import com.jc.babytree.http.parse.CommonParserForJson;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.JLogger;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class WebServieceRunnable implements Runnable {
    private Handler.Callback callback;
    private String methodUrl;
    private String methodName;
    private int requestType;
    private SoapObject request;
    private Class<? extends Object> resultObject;
    private WebResponse response;
    /**
     * Overwritten in run with the namespace that prefixes the SOAP action.
     */
    String url = "";

    /**
     * @param url          服务地址
     * @param methodName   方法名
     * @param requestType  请求码
     * @param request      调用方法参数
     * @param resultObject 返回数据类信息
     */
    public WebServieceRunnable(Handler.Callback callback,
                               String url, String methodName, int requestType, SoapObject request,
                               Class<? extends Object> resultObject) {
        this.callback = callback;
        this.methodUrl = url;
        this.methodName = methodName;
        this.requestType = requestType;
        this.request = request;
        this.resultObject = resultObject;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapSerializationEnvelope.VER11);
        WebHttpTransport httpTransport = new WebHttpTransport(methodUrl,
                BaseWebservice.OUT_TIME);
        httpTransport.debug = true;
        // 设置soapObject为请求对象
        envelope.bodyOut = request;
        // 设置是与.net开发的webservice接口
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        response = new WebResponse();
        // Starts as FAIL, so a network IOException, which sets no state, is reported as FAIL.
        response.state = WebResponse.FAIL;
        response.requestType = WebRequestType.getKeyByValue(methodName);
        // The SOAP action is this namespace plus the method name, the same namespace
        // BaseWebservice gives the request.
        url = "http://cdm.shop.example/";
        try {
            /** 调用方法返回的SoapPrimitive */
            httpTransport.call(url + methodName, envelope);
            String textResponse = envelope.getResponse().toString();
            JLogger.e("方法名:" + methodName + "\n服务器返回结果:"
                    + textResponse);
            BaseParser<Object> parser = new CommonParserForJson(resultObject);
            try {
                // Set before parsing; if the parser throws, the catch below replaces it with
                // XmlPullParserException and stores the message.
                response.state = WebResponse.SUCCESS;
                response.responseObject = parser.parse(textResponse.getBytes());
            } catch (Exception e) {
                // 解析发生异常，与xml解析异常一样报数据异常
                response.state = WebResponse.XmlPullParserException;
                response.responseObject = e.getMessage();
                Log.e("WebService", "", e.fillInStackTrace());
            }
        } catch (IOException e) {
            // 网络链接有问题
            response.responseObject = e.getMessage();
            Log.e("WebService", "", e.fillInStackTrace());
        } catch (XmlPullParserException e) {
            // 请求接口返回的数据为xml 解析有异常
            response.state = WebResponse.XmlPullParserException;
            response.responseObject = e.getMessage();
            Log.e("WebService", "", e.fillInStackTrace());
        } catch (NullPointerException e) {
            response.state = WebResponse.NullPointerException;
            response.responseObject = e.getMessage();
            Log.e("WebService", "", e.fillInStackTrace());
        }
        // Copied after the try, so success and failure responses both carry the caller's request
        // type.
        response.fetchDataType = this.requestType;
        // 发送消息到主线程，交给callback处理
        mCallbackHandler.sendEmptyMessage(TAG_CALLBACK);
    }

    /**
     * Bound to the main looper when the runnable is constructed, so the runnable can be created on
     * any thread and the callback still runs on the main thread.
     */
    private Handler mCallbackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With no callback the message is dropped and the response is never seen.
            if (TAG_CALLBACK == msg.what && null != callback) {
                callback.handleMessage(getResponseMsg());
            }
        }
    };

    private static final int TAG_CALLBACK = 1;

    protected Message getResponseMsg() {
        Message msg = Message.obtain();
        // Uses the same lookup as response.requestType, so what and requestType match.
        msg.what = WebRequestType.getKeyByValue(methodName);
        msg.obj = response;
        return msg;
    }

}
