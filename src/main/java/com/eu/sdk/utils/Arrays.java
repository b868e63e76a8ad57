/*
 * Linear membership test that calls each element's equals with obj; a null or empty array gives
 * false.
 */
package com.eu.sdk.utils;

/**
 * 
 * 类似 java.util.Arrays 
 */
public class Arrays{
	
	public static boolean contain(Object[] arrays, Object obj){
		if (arrays == null || arrays.length == 0) {
			return false;
		}
		for(Object ob:arrays){
			if(ob.equals(obj)){
				return true;
			}
		}
		return false;
	}
}
