/*
 * Membership test for object arrays using equals on each element; a null or empty array gives
 * false.
 */
package com.solvizo.sdk.utils;

public class Arrays {
	/**
	 * 这个值是否在数组中
	 * 
	 * @param arr
	 * @param value
	 * @return 数组中有与value相等的元素时为true
	 */
	public static boolean contain(Object[] arr, Object value) {
		boolean result = false;
		if (arr == null || arr.length == 0) {
			return false;
		}
		for (Object o : arr) {
			if (o.equals(value)) {
				result = true;
				break;
			}
		}

		return result;
	}
}
