package com.qz.qian.utils;

/**
 * 缩放模式
 * 
 */
public enum ScaleMode 
{
	// 通过宽高值来限定图片尺寸
	BaseValue,
	
	// 通过宽度[baseWidth]来限定图片尺寸
	BaseWidth,
	
	// 通过高度[baseHeight]来限定图片尺寸
	BaseHeight,
	
	// 不调整大小
	Normal
}
