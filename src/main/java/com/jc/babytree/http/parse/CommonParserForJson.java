/*
 * Turns an HTTP response body into an object of the class passed to the constructor, or returns it
 * as plain text when that class is null. parse decodes the bytes to a string, then
 * generateJavaBean tries to read it as a JSON object. Text that is not a JSON object comes back
 * unchanged. An object with a "RESULTS" key is first tried as a single String or primitive value,
 * then as a nested object, and any other object is mapped directly. Bean mapping is reflective:
 * each field is filled from the JSON key with the same name by trying the list, primitive and
 * nested-bean setters in that order, recursing for nested beans and list elements.
 */
package com.jc.babytree.http.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jc.babytree.base.Global;
import com.jc.babytree.utils.GenericUtil;
import com.jc.babytree.utils.GenericUtil.FieldInfo;
import com.jc.babytree.utils.StringUtil;
import com.jc.karihome.ui.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 将JSON数据解析为指定类型的JavaBean<br/>
 * 含有"RESULTS"键时，优先按基本类型或RESULTS对应的JSON对象解析
 */
public class CommonParserForJson extends BaseParser<Object> {

    /**
     * Used only by parseT; parse never touches Gson and does its own reflective mapping.
     */
    private Gson gson;
    /**
     * When null, both parse and parseT skip all JSON handling and return the body as a String.
     */
    private Class<? extends Object> responseObjectClass;

    /**
     * Prefixed only to the error message for list fields that have no generic type.
     */
    private static final String TAG = "<" + CommonParserForJson.class.getName() + ".java>\n";

    public CommonParserForJson(Class<? extends Object> responseObjectClass) {
        this.gson = new Gson();
        this.responseObjectClass = responseObjectClass;
    }

    @Override
    public Object parseT(String str) throws Exception {
        // Gson maps the whole string, so unlike parse this path gives "RESULTS" no special
        // treatment.
        return responseObjectClass != null ? gson.fromJson(str, responseObjectClass) : str;
    }

    @Override
    public Object parse(byte[] datas) throws JSONException {
        return responseObjectClass == null ? StringUtil.byteArrayToString(datas) : generateJavaBean(datas, responseObjectClass);
    }

    /**
     * 生成JavaBean对象
     *
     * @param srcJsonStr                 JSON字符串
     * @param responseDataBeanClass      数据对象
     * @return                           泛型对象
     * @throws JSONException
     */
    private Object generateJavaBean(String srcJsonStr, Class<? extends Object> responseDataBeanClass) throws JSONException {
        // Null or empty text yields null rather than an exception.
        Object basicJavaTypeObject = null;
        if (TextUtils.isEmpty(srcJsonStr)) {
            return basicJavaTypeObject;
        }
        JSONObject rootJsonObject = null;
        // Anything that is not a JSON object, such as plain "OK" or a JSON array, is returned as
        // the original String, so a caller may get a String even when it asked for a bean.
        try {
            rootJsonObject = new JSONObject(srcJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            basicJavaTypeObject = srcJsonStr;
            return basicJavaTypeObject;
        }
        if (!rootJsonObject.has("RESULTS")) {
            basicJavaTypeObject = jsonToJavaBean(responseDataBeanClass, rootJsonObject);
        } else {
            // For String or primitive target classes this returns the RESULTS value itself, e.g.
            // {"RESULTS":123} with Integer.class gives 123. For any other class it returns null
            // and the code below maps a bean instead.
            basicJavaTypeObject = handleSimpleJsonString(rootJsonObject, responseObjectClass, "RESULTS");
            if (basicJavaTypeObject == null) {
                JSONObject jsonObject = null;
                try {
                    // 抓取RESULTS
                    Object objectRESULTS = rootJsonObject.get("RESULTS");
                    // A RESULTS holding an array or text is treated as if the key were absent, and
                    // the bean is mapped from the root object. For example,
                    // {"RESULTS":[1,2],"code":1} fills a field named code from the root.
                    if (!(objectRESULTS instanceof JSONObject)) {
                        throw new JSONException("JSONObject匹配失败");
                    }
                    jsonObject = (JSONObject) objectRESULTS;
                } catch (JSONException e) {
                    // RESULTS不是JSON对象时，按根对象解析
                    basicJavaTypeObject = jsonToJavaBean(responseDataBeanClass, rootJsonObject);
                    return basicJavaTypeObject;
                }
                basicJavaTypeObject = jsonToJavaBean(responseDataBeanClass, jsonObject);
            }
        }

        return basicJavaTypeObject;
    }

    private Object generateJavaBean(byte[] datas, Class<? extends Object> responseDataBeanClass) throws JSONException {
        Object javabean = null;
        // Null or zero-length bytes give null without decoding.
        if (datas == null || datas.length < 1) {
            return javabean;
        }
        String srcJsonStr = StringUtil.byteArrayToString(datas);
        javabean = generateJavaBean(srcJsonStr, responseDataBeanClass);
        return javabean;
    }

    private Object jsonToJavaBean(Class<?> javabeanClass, JSONObject jsonObject) throws JSONException {
        ArrayList<FieldInfo> javabeanFieldInfos = GenericUtil.getFieldInfo(javabeanClass);
        if (javabeanFieldInfos == null || javabeanFieldInfos.size() < 1) {
            // A class that reports no fields is rejected, and the message is read through
            // Global.mContext, so that context must already be set.
            throw new JSONException(Global.mContext.getString(R.string.error_parse_java_bean_with_no_fields));
        }
        Object javabean = null;
        try {
            // newInstance needs an accessible no-argument constructor. Errors from individual
            // fields are already absorbed by setFieldWithValue, so this catch mainly covers
            // instantiation failures.
            javabean = javabeanClass.newInstance();
            int length = javabeanFieldInfos.size();
            for (int i = 0; i < length; i++) {
                final FieldInfo javabeanField = javabeanFieldInfos.get(i);
                setFieldWithValue(javabean, jsonObject, javabeanField);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new JSONException(e.getMessage());
        }
        return javabean;
    }

    /**
     * The Java field name is used as the JSON key, and keys missing from the JSON leave the field
     * at its default. The setters are tried in this order: list, then String or primitive, then
     * nested bean, which is the fallback for every other type. Any failure returns false for this
     * field only, so one bad value never aborts the rest of the bean.
     */
    private boolean setFieldWithValue(Object objectToSetValue, JSONObject jsonObject, FieldInfo fieldInfo) {
        boolean result = false;
        final Field field = fieldInfo.field;
        try {
            String key = field.getName();
            if (!jsonObject.has(key)) {
                return result;
            }
            result = setArrayListField(objectToSetValue, jsonObject, fieldInfo);
            if (!result) {
                result = setBasicJavaTypeField(objectToSetValue, jsonObject, field);
                if (!result) {
                    result = setCustomJavaTypeField(objectToSetValue, jsonObject, fieldInfo);
                }
            }
        } catch (JSONException e) {
            // 值的类型与字段不匹配时忽略该字段
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean setArrayListField(Object objectToSetValue, JSONObject jsonObject, FieldInfo fieldInfo) throws JSONException, Exception {
        final Field field = fieldInfo.field;
        // Only fields declared exactly as ArrayList or List match. Other collection types fall
        // through to the nested-bean setter and are skipped there.
        if (!(ArrayList.class == field.getType() || List.class == field.getType())) {
            return false;
        }
        ArrayList<Object> resultList = new ArrayList<Object>();
        // A raw list type throws. setFieldWithValue catches and prints the error, so the field is
        // left unset.
        if (fieldInfo.genericTypes == null || fieldInfo.genericTypes.length < 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(TAG).append("The field '").append(fieldInfo.fieldName)
                    .append("' in your javabean ").append(objectToSetValue.getClass().getSimpleName())
                    .append(".java must specify a generic type, like this: public ArrayList<String> ").append(fieldInfo.fieldName)
                    .append(" = new ArrayList<String>();");
            throw new Exception(sb.toString());
        }
        // The first generic type name must be loadable. For example, "java.lang.Integer" makes
        // every element be read with getInt.
        final Class<?> clss = Class.forName(fieldInfo.genericTypes[0]);
        final JSONArray jsonArray = jsonObject.getJSONArray(field.getName());
        final int length = jsonArray.length();
        // If one element cannot be coerced, the JSONException drops the whole list, not just that
        // element.
        for (int i = 0; i < length; i++) {
            if (String.class == clss) {
                resultList.add(jsonArray.getString(i));
            } else if (int.class == clss || Integer.class == clss) {
                resultList.add(jsonArray.getInt(i));
            } else if (boolean.class == clss || Boolean.class == clss) {
                resultList.add(jsonArray.getBoolean(i));
            } else if (long.class == clss || Long.class == clss) {
                resultList.add(jsonArray.getLong(i));
            } else if (double.class == clss || Double.class == clss) {
                resultList.add(jsonArray.getDouble(i));
            } else {
                JSONObject jsonObj = null;
                try {
                    // An element that is not a JSON object fails the cast and is silently skipped,
                    // so the list can end up shorter than the array.
                    jsonObj = (JSONObject) jsonArray.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObj != null) {
                    Object beanSub = jsonToJavaBean(clss, jsonObj);
                    resultList.add(beanSub);
                }
            }
        }
        // The field always receives a new list; an empty JSON array gives an empty list rather
        // than null.
        field.set(objectToSetValue, resultList);
        return true;
    }

    private boolean setCustomJavaTypeField(Object objectToSetValue, JSONObject jsonObject, FieldInfo fieldInfo) throws JSONException, Exception {
        Field field = fieldInfo.field;
        // The value must be a JSON object. Its class comes from fieldInfo.basicType, and
        // jsonToJavaBean is called on it recursively.
        final JSONObject jsonObjectSub = jsonObject.getJSONObject(field.getName());
        final Object beanSub = jsonToJavaBean(Class.forName(fieldInfo.basicType), jsonObjectSub);
        field.set(objectToSetValue, beanSub);
        return true;
    }

    private boolean setBasicJavaTypeField(Object objectToSetValue, JSONObject jsonObject, Field field) throws JSONException, Exception {
        if (String.class == field.getType()) {
            // org.json returns JSON null as the text "null" and numbers as text, e.g. 5 becomes
            // "5". A "null" result is skipped, so the field keeps its default.
            final String value = jsonObject.getString(field.getName());
            if (value != null && !"null".equals(value)) {
                field.set(objectToSetValue, value);
            }
        } else if (boolean.class == field.getType() || Boolean.class == field.getType()) {
            try {
                field.set(objectToSetValue, StringUtil.strToBoolean(jsonObject.getString(field.getName())));
            } catch (Exception e) {
                // 无法转换为boolean时保留字段原值
            }
        } else if (int.class == field.getType() || Integer.class == field.getType()) {
            // getInt also accepts numeric strings and truncates fractions, so "12" gives 12 and
            // 3.7 gives 3.
            field.set(objectToSetValue, jsonObject.getInt(field.getName()));
        } else if (long.class == field.getType() || Long.class == field.getType()) {
            field.set(objectToSetValue, jsonObject.getLong(field.getName()));
        } else if (float.class == field.getType() || Float.class == field.getType()) {
            // The value is read as a double and narrowed, which can lose precision.
            field.set(objectToSetValue, (float) jsonObject.getDouble(field.getName()));
        } else if (double.class == field.getType() || Double.class == field.getType()) {
            field.set(objectToSetValue, jsonObject.getDouble(field.getName()));
        } else {
            // Types such as short, char or byte are not handled here, so they fall through to the
            // nested-bean setter.
            return false;
        }
        return true;
    }

    /**
     * 为了处理仅为基本类型的返回结果而定制的(如"{"RESULTS":"true"}"或者"{"RESULTS":123}")
     *
     * @param rootJsonObject      根JSON对象
     * @param responseObjectClass 期望的返回类型
     * @param jsonKey             要读取的键
     * @return 基本类型的值，类型不是基本类型时返回null
     * @throws JSONException
     */
    private Object handleSimpleJsonString(JSONObject rootJsonObject, Class<? extends Object> responseObjectClass, String jsonKey) throws JSONException {
        if (rootJsonObject == null) {
            return null;
        }
        Object value = rootJsonObject.get(jsonKey);
        if (value == null) {
            return null;
        }
        try {
            if (String.class == responseObjectClass) {
                // Any value is accepted as text, so {"RESULTS":{"a":1}} with String.class returns
                // the object's JSON text.
                return value.toString();
            } else if (boolean.class == responseObjectClass || Boolean.class == responseObjectClass) {
                // getBoolean accepts both true and the text "true", so {"RESULTS":"true"} yields
                // Boolean.TRUE.
                return rootJsonObject.getBoolean(jsonKey);
            } else if (int.class == responseObjectClass || Integer.class == responseObjectClass) {
                return rootJsonObject.getInt(jsonKey);
            } else if (long.class == responseObjectClass || Long.class == responseObjectClass) {
                return rootJsonObject.getLong(jsonKey);
            } else if (short.class == responseObjectClass || Short.class == responseObjectClass) {
                // The narrowing cast wraps large values; 70000 becomes 4464.
                return (short) rootJsonObject.getInt(jsonKey);
            } else if (float.class == responseObjectClass || Float.class == responseObjectClass) {
                return (float) rootJsonObject.getDouble(jsonKey);
            } else if (double.class == responseObjectClass || Double.class == responseObjectClass) {
                return rootJsonObject.getDouble(jsonKey);
            }
        } catch (Exception e) {
            // Conversion errors here propagate out of parse as a JSONException, unlike field
            // errors, which are swallowed.
            throw new JSONException(e.getMessage());
        }
        // Null tells generateJavaBean that the target is a bean and must be mapped from an object.
        return null;
    }
}
