/*
 * Callback contract with one no-argument method for passing page data.
 */
package com.jc.babytree.mytools;

public interface IBtnCallListener {  
    //页面需要传递的数据
    public abstract void transferMsg();
}
