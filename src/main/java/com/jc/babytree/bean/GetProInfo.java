/*
 * Empty class with no fields or methods.
 */
package com.jc.babytree.bean;

public class GetProInfo {
}
