package com.jc.babytree.http.parse;

/***
 * 解析HTTP请求返回的输入流
 *
 * @param <T>
 */
public abstract class BaseParser<T> {

    /**
     * 解析从输入流中读取出来的byte[]数据
     *
     * @param datas 要解析的二进制数据
     * @return 根据本类泛型指定的对象，包装二进制数据
     * @throws Exception 解析过程中如果出现任何异常，都会抛出Exception
     */
    public abstract T parse(byte[] datas) throws Exception;

    /**
     * 将字符串解析成对象
     *
     * @param str 要解析的字符串
     * @return 解析得到的对象
     * @throws Exception 解析失败时抛出
     */
    public abstract T parseT(String str) throws Exception;
}
