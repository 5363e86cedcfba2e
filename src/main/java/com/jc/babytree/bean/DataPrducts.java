/*
 * Generic product-list holder; the constructor stores the caller's list itself, not a copy, and
 * the class offers no getter.
 */
package com.jc.babytree.bean;

import java.util.List;

/**
 * 用于封装商品信息
 */
public class DataPrducts<T> {

    private List<T> Products;

    public DataPrducts(List<T> products) {
        Products = products;
    }


}
