/*
 * Single-method callback interface whose create method receives a SwipeMenu instance.
 */
package com.jc.babytree.widget.swipelistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
