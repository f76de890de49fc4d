package com.qz.qian.utils;

import java.math.BigDecimal;

/**
 * Each double goes through Double.toString before BigDecimal, so 0.1 + 0.2 gives 0.3 rather than
 * 0.30000000000000004.
 */
public class BigDecimalUtils {

	/**
	 * 两个Double数相加
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double add(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 多个Double数相加
	 * 
	 * @param v
	 * @return Double
	 */
	public static double sumAll(double... v) {
		// With no arguments returns 0. multiplyAll likewise returns 1.
		BigDecimal sum = new BigDecimal(Double.toString(0));
		for (double d : v) {
			BigDecimal b = new BigDecimal(Double.toString(d));
			sum = sum.add(b);
		}
		return sum.doubleValue();
	}

	/**
	 * 两个Double数相减
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double subtract(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 从一个Double数中依次减去多个Double数
	 * 
	 * @param v1
	 * @param v
	 * @return Double
	 */
	public static double subtractAll(double v1, double... v) {
		BigDecimal answer = new BigDecimal(Double.toString(v1));
		for (double d : v) {
			BigDecimal b = new BigDecimal(Double.toString(d));
			answer = answer.subtract(b);
		}
		return answer.doubleValue();
	}

	/**
	 * 两个Double数相乘
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double multiply(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 多个Double数相乘
	 * 
	 * @param v
	 * @return Double
	 */
	public static double multiplyAll(double... v) {
		BigDecimal product = new BigDecimal(Double.toString(1));
		for (double d : v) {
			BigDecimal b = new BigDecimal(Double.toString(d));
			product = product.multiply(b);
		}
		return product.doubleValue();
	}

	/**
	 * 两个Double数相除，保留10位小数
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double divide(double v1, double v2) {
		return divideWithScale(v1, 10, v2);
	}

	/**
	 * 两个Double数相除，并保留scale位小数
	 * 
	 * @param v1
	 * @param scale
	 * @param v2
	 * @return Double
	 */
	public static double divideWithScale(double v1, int scale, double v2) {
		// Only a negative scale is rejected here. A zero divisor throws ArithmeticException from
		// divide.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero!");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// Rounds half up: 1/3 at scale 2 gives 0.33, and 2/3 gives 0.67.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
}
