/*
 * Key/value pair for one SOAP parameter; BaseWebservice adds each pair as a property in list
 * order.
 */
package com.jc.babytree.http;

/**
 * @Description: Webserivce 调用的参数bean
 */
public class WebParameterModel {
    private String pKey;
    /**
     * Any object type; it is passed as is to SoapObject.addProperty.
     */
    private Object pValue;

    public WebParameterModel(String key, Object value) {
        this.pKey = key;
        this.pValue = value;
    }

    public String getpKey() {
        return pKey;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public Object getpValue() {
        return pValue;
    }

    public void setpValue(Object pValue) {
        this.pValue = pValue;
    }

}
