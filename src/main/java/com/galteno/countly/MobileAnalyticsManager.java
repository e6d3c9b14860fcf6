/*
 * Holds one process-wide page stack and the mode flags that CountlyServiceImpl reads and sets
 * while tracking click-link events. All state is static, so every caller shares it, and the
 * instance returned by getInstance carries nothing of its own. Index 0 is the stack bottom, which
 * getObject reads when pages are numbered from 1.
 */
package com.galteno.countly;

import com.galteno.common.countlyModule.event.PageDetail;

import java.util.Stack;

public class MobileAnalyticsManager {
	private static Stack<PageDetail> pageStack = new Stack<>();
	private static boolean isAdd = false;
	private static boolean isMinus = false;
	private static boolean isModify = false;
	private static boolean isStart = false;
	public static MobileAnalyticsManager sInstance;
	private MobileAnalyticsManager() {
	}

	/**
	 * Swaps the top page and returns the old one; pop throws EmptyStackException when the stack is
	 * empty.
	 */
	public static PageDetail ModifyStackTop(PageDetail pageDetail) {
		PageDetail pageDetailTemp = pageStack.pop();
		pageStack.push(pageDetail);
		return pageDetailTemp;
	}

	public static MobileAnalyticsManager getInstance() {
		if (sInstance == null) {
			sInstance= new MobileAnalyticsManager();
		}
		return sInstance;
	}

	public static int getLength() { return pageStack.size(); }

	public static PageDetail getObject(int index) { return pageStack.get(index); }

	public static PageDetail getPageTop() { return pageStack.peek(); }

	public static boolean isIsAdd() { return isAdd; }

	public static boolean isIsMinus() { return isMinus; }

	public static boolean isIsModify() { return isModify; }

	public static boolean isIsStart() { return isStart; }

	public static PageDetail onPageExit() {
		if (pageStack == null || pageStack.size() == 0) {
			return null;
		}
		else {
			return pageStack.pop();
		}
	}

	public static PageDetail onPageShow(PageDetail pageDetail) {
		pageStack.push(pageDetail);
		return pageDetail;
	}

	public static void setIsAdd(boolean tagAdd) { isAdd = tagAdd; }

	public static void setIsMinus(boolean tagMinus) { isMinus = tagMinus; }

	public static void setIsModify(boolean tagModify) { isModify = tagModify; }

	public static void setIsStart(boolean tagStart) { isStart = tagStart; }

	/**
	 * Clears the stack and seeds it with one page, which becomes the new bottom.
	 */
	public static void setPageDetailEmpty(String pageTitle, String pageCode) {
		while (!pageStack.isEmpty()) { pageStack.pop(); }
		pageStack.push(new PageDetail(pageTitle, pageCode));
	}

	public static void setStackEmpty() { while (!pageStack.isEmpty()) { pageStack.pop(); } }


}
