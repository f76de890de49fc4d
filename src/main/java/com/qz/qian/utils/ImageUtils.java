/*
 * Loads, shrinks, watermarks and JPEG-recompresses image files. In compressImageFile, a file over
 * the byte limit is decoded at a power-of-two sample size from computeDecodeOptions and scaled
 * down by decodeAndScale. The image is then drawn under a centred watermark and recompressed by
 * compressToSizeLimit, and writeBytesToFile stores the bytes at a new ImageFileUtils path.
 * loadScaledBitmap follows the same decode chain with ScaleMode.BaseWidth. computeTargetDimension
 * and the fit methods work out the target size, and calculateSampleSize the decode step.
 */
package com.qz.qian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.qz.qian.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils
{
	/**
	 * 根据屏幕分辨率，对于当前应用最大文件尺寸的定义
	 * 
	 * @param context
	 * @return
	 */
	public static long getMaxFileSize(Context context)
	{
		// Limits step up with screen width; e.g. a 720-wide screen gives 30*4096 = 122880 and a
		// narrower one under 480 gives 61440.
		long max = 30 * 2048;
		int w = ScreenUtils.getScreenWidth(context);
		
		if (w >= 1080)
		{
			max = 30 * 6144;
		}
		else if (w >= 720)
		{
			max = 30 * 4096;
		}
		else if (w >= 480)
		{
			max = 40 * 2048;
		}
		
		return max;
	}
	
	/**
	 * 压缩图片，当文件大小超过上限时
	 * 
	 * @param imageFile
	 * @return 返回压缩过的图片文件路径或null
	 */
	public static String compressImageFile(Context context, final String imageFile, int baseSize, long size)
	{
		// A file within size is decoded as it is, while a larger one is scaled within baseSize and
		// recompressed as JPEG. The watermark is then centred and the result written as JPEG within size
		// to a new path. Returns null for an empty or missing path or a failed write.
		if (TextUtils.isEmpty(imageFile))
		{
			return null;
		}
		
		if (!(new File(imageFile).exists()))
		{
			return null;
		}
		
		Bitmap bmp = null;
		
		// A file within size is decoded at full resolution with no scaling.
		if (!isFileOversized(imageFile, size))
		{
			bmp = BitmapFactory.decodeFile(imageFile);
		}
		else
		{
			byte[] bytes = scaleFileToBytes(context, imageFile, baseSize, size);
			bmp = ImageUtils.bytesToBitmap(bytes);
		}
		
		Bitmap bmp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.s_watermark);
		Bitmap result = overlayBitmap(bmp, bmp2);
		// Even a small source is recompressed here, because the watermark overlay is a new bitmap.
		byte[] bytes = compressToSizeLimit(result, size);
		String imgFile = ImageFileUtils.createImageFilePath();
		
		boolean bsaved = ImageUtils.writeBytesToFile(bytes, imgFile);
		return bsaved ? imgFile : null;
	}
	
	/**
	 * Any exception while opening or writing gives false. The finally close covers a failed write,
	 * and closing again after a successful close has no further effect.
	 */
	public static boolean writeBytesToFile(final byte[] data, final String filePath)
	{
		FileOutputStream out = null;
		boolean saved = true;
		
		try
		{
			out = new FileOutputStream(filePath);
			out.write(data);
			out.close();
		}
		catch (Exception e)
		{
			saved = false;
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return saved;
	}
	
	/**
	 * 检查当前文件大小是否超过限定大小，如果超过了，则返回true，否则，返回false
	 * 
	 * @param imageFile
	 * @param maxFileSize
	 * @return
	 */
	private static boolean isFileOversized(String imageFile, long maxFileSize)
	{
		File file = new File(imageFile);
		
		// File.length() gives 0 for a missing file, so such a path counts as within the limit.
		return file.length() > maxFileSize;
	}
	
	/**
	 * 加载图片
	 * 
	 * @param path
	 * @param baseWidth
	 * @param maxFileSize
	 * @return
	 */
	public static Bitmap loadScaledBitmap(final String path, int baseWidth, long maxFileSize)
	{
		byte[] bytes = scaleFileWidthToBytes(path, baseWidth, maxFileSize);
		Bitmap bmp = ImageUtils.bytesToBitmap(bytes);
		return bmp;
	}
	
	/**
	 * 按限定尺寸加载图片
	 * 
	 * @param context
	 * @param imageFile
	 * @param baseSize
	 * @param maxFileSize
	 * @return
	 */
	private static byte[] scaleFileToBytes(Context context, final String imageFile, int baseSize, long maxFileSize)
	{
		byte[] bytes = null;
		
		if (TextUtils.isEmpty(imageFile))
		{
			return bytes;
		}
		
		if (baseSize <= 0)
		{
			throw new IllegalArgumentException("The maxWidth and maxHeight must > 0!");
		}
		
		Bitmap bitmap = null;
		int[] size = new int[2];
		// BaseValue fits the longer side to baseSize; e.g. 4000x3000 with 1000 gives a target of
		// 1000x750.
		BitmapFactory.Options opts = computeDecodeOptions(imageFile, baseSize, baseSize, size, ScaleMode.BaseValue);
		bitmap = decodeAndScale(imageFile, opts, size[0], size[1]);
		bytes = compressToSizeLimit(bitmap, maxFileSize);
		return bytes;
	}
	
	/**
	 * 计算BitmapFactory.Options
	 * 
	 * @param filepath
	 * @param baseWidth
	 * @param baseHeight
	 * @param outSize
	 * @param scaleMode
	 * @return 用于加载图片资源的BitmapFactory.Options
	 */
	private static BitmapFactory.Options computeDecodeOptions(String filepath, int baseWidth, int baseHeight, int[] outSize, final ScaleMode scaleMode)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		
		// In bounds-only mode just outWidth and outHeight are filled and no pixels are decoded.
		BitmapFactory.decodeFile(filepath, opts);
		
		int originX = opts.outWidth, originY = opts.outHeight;
		int[] sizeOut = null;
		
		if (scaleMode == ScaleMode.BaseValue)
		{
			sizeOut = fitWithinMax(computeTargetDimension(baseWidth, baseWidth, originX, originY), computeTargetDimension(baseWidth, baseWidth, originY, originX), baseWidth);
		}
		else if (scaleMode == ScaleMode.BaseWidth)
		{
			sizeOut = fitByWidth(computeTargetDimension(baseWidth, baseWidth, originX, originY), computeTargetDimension(baseWidth, baseWidth, originY, originX), baseWidth);
		}
		else if (scaleMode == ScaleMode.BaseHeight)
		{
			sizeOut = fitByHeight(computeTargetDimension(baseHeight, baseHeight, originX, originY), computeTargetDimension(baseHeight, baseHeight, originY, originX), baseHeight);
		}
		else
		{
			sizeOut = new int[2];
			sizeOut[0] = computeTargetDimension(baseWidth, baseWidth, originX, originY);
			sizeOut[1] = computeTargetDimension(baseWidth, baseWidth, originY, originX);
		}
		
		outSize[0] = sizeOut[0];
		outSize[1] = sizeOut[1];
		
		opts.inJustDecodeBounds = false;
		// The step size is based on the original dimensions against the target; e.g. 4000x3000 to
		// 1000x750 gives ratios 4 and 4, so the decode step is 4 and the image decodes at
		// 1000x750.
		opts.inSampleSize = calculateSampleSize(originX, originY, sizeOut[0], sizeOut[1]);
		
		return opts;
		
	}
	
	private static Bitmap decodeAndScale(String filepath, BitmapFactory.Options opts, int maxWidth, int maxHeight)
	{
		Bitmap bmp = BitmapFactory.decodeFile(filepath, opts);
		Bitmap bmp2 = null;
		
		// Only shrinks, to the exact target; e.g. 3000x2000 with step 2 decodes at 1500x1000 and
		// is scaled to 1000x666.
		if ((bmp != null) && ((bmp.getWidth() > maxWidth) || (bmp.getHeight() > maxHeight)))
		{
			bmp2 = Bitmap.createScaledBitmap(bmp, maxWidth, maxHeight, true);
			// The sampled original is recycled because only the scaled copy is returned.
			bmp.recycle();
			bmp = bmp2;
		}
		
		return bmp;
	}
	
	
	/**
	 * 加载图片
	 * 
	 * @param path
	 * @param baseWidth
	 * @param maxFileSize
	 * @return
	 */
	private static byte[] scaleFileWidthToBytes(final String path, int baseWidth, long maxFileSize)
	{
		byte[] bytes = null;
		
		if (TextUtils.isEmpty(path))
		{
			return bytes;
		}
		
		if (baseWidth <= 0)
		{
			throw new IllegalArgumentException("The maxWidth must > 0!");
		}
		
		Bitmap bitmap = null;
		int[] size = new int[2];
		BitmapFactory.Options opts = computeDecodeOptions(path, baseWidth, baseWidth, size, ScaleMode.BaseWidth);
		bitmap = decodeAndScale(path, opts, size[0], size[1]);
		bytes = compressToSizeLimit(bitmap, maxFileSize);
		return bytes;
	}
	
	/**
	 * 按基准尺寸调整图片尺寸
	 * 
	 * @param w
	 * @param h
	 * @param baseSize
	 * @return
	 */
	private static int[] fitWithinMax(int w, int h, int baseSize)
	{
		int[] sizeOut = new int[2];
		int max = Math.max(w, h);
		
		// A size whose longer side is below baseSize is kept; otherwise both sides are scaled so
		// the longer side equals baseSize.
		if (max < baseSize)
		{
			sizeOut[0] = w;
			sizeOut[1] = h;
		}
		else
		{
			double factor = 1.0f * baseSize / max;
			double ws = w * factor, hs = h * factor;
			sizeOut[0] = (int) ws;
			sizeOut[1] = (int) hs;
		}
		
		return sizeOut;
	}
	
	/**
	 * 按基准宽度调整图片尺寸
	 * 
	 * @param w
	 * @param h
	 * @param baseWidth
	 * @return
	 */
	private static int[] fitByWidth(int w, int h, int baseWidth)
	{
		int[] sizeOut = new int[2];
		int maxWidth = Math.max(w, h);
		
		if (maxWidth < baseWidth)
		{
			sizeOut[0] = w;
			sizeOut[1] = h;
		}
		else
		{
			// The factor comes from the width, so a portrait 750x1000 with baseWidth 1000 becomes
			// 1000x1333.
			double factor = 1.0f * baseWidth / w;
			double ws = w * factor, hs = h * factor;
			sizeOut[0] = (int) ws;
			sizeOut[1] = (int) hs;
		}
		
		return sizeOut;
	}
	
	/**
	 * 按基准高度调整图片尺寸
	 * 
	 * @param w
	 * @param h
	 * @param baseHeight
	 * @return
	 */
	private static int[] fitByHeight(int w, int h, int baseHeight)
	{
		int[] sizeOut = new int[2];
		int maxWidth = Math.max(w, h);
		
		if (maxWidth < baseHeight)
		{
			sizeOut[0] = w;
			sizeOut[1] = h;
		}
		else
		{
			// The factor comes from the height, so the height becomes baseHeight and the width
			// follows the same ratio.
			double factor = 1.0f * baseHeight / h;
			double ws = w * factor, hs = h * factor;
			sizeOut[0] = (int) ws;
			sizeOut[1] = (int) hs;
		}
		
		return sizeOut;
	}
	
	/**
	 * Returns the largest power of two not above the smaller of the two ratios, so neither decoded
	 * side drops below its target; ratios under 2 give 1.
	 */
	static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight)
	{
		double rawWidth = width;
		double rawHeight = height;
		
		double widthSampleSize = rawWidth / reqWidth;
		double heightSampleSize = rawHeight / reqHeight;
		double minRatio = Math.min(widthSampleSize, heightSampleSize);
		
		float n = 1.0f;
		
		while ((n * 2) <= minRatio)
		{
			n *= 2;
		}
		
		return (int) n;
	}
	
	/**
	 * 按规定宽高缩放比例，计算出最大缩放尺寸
	 * 
	 * @param max
	 * @param min
	 * @param axisLength
	 * @return
	 */
	private static int computeTargetDimension(int max, int min, int axisLength, int symmetryLeng)
	{
		// Gives the length along axisLength's axis that keeps the aspect ratio inside a max-by-min
		// box: with both at 0 the length is kept, with one at 0 the other sets the scale, and
		// otherwise the box is fitted.
		int result = max;
		
		if ((max == 0) && (min == 0))
		{
			result = axisLength;
		}
		else if (max == 0)
		{
			result = (int) ((min / ((double) symmetryLeng)) * axisLength);
		}
		else if (min == 0)
		{
			result = max;
		}
		else
		{
			double ratio = symmetryLeng / ((double) axisLength);
			
			// With max=min=1000 for a 3000-long axis against a 4000-long other axis, ratio 1.333
			// gives 1333 > 1000, so the result is 750.
			if ((max * ratio) > min)
			{
				result = (int) (min / ratio);
			}
		}
		
		return result;
	}
	
	/**
	 * 压缩图片
	 * 
	 * @param bmp
	 * @param maxSize
	 * @return
	 */
	private static byte[] compressToSizeLimit(final Bitmap bmp, float maxSize)
	{
		if (bmp == null)
		{
			return null;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		
		// Quality steps down by 4 from 100, stopping at the first result within maxSize, for at
		// most 25 encodings; if none fits, the quality-4 output is returned over the limit.
		while (true)
		{
			byte[] bytes = baos.toByteArray();
			
			if ((bytes.length * 1.0f) <= maxSize)
			{
				break;
			}
			
			quality -= 4;
			
			if (quality <= 0)
			{
				break;
			}
			
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		
		return baos.toByteArray();
	}
	
	/**
	 * 将Bitmap转换为Png bytes
	 * 
	 * @param src
	 * @return
	 */
	public static byte[] bitmapToPngBytes(final Bitmap src)
	{
		if (src == null)
		{
			return null;
		}
		
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so compress ignores the quality value here.
		src.compress(Bitmap.CompressFormat.PNG, quality, baos);
		byte[] bytes = baos.toByteArray();
		
		return bytes;
	}
	
	public static Bitmap bytesToBitmap(final byte[] bytes)
	{
		Bitmap bmp = null;
		
		if (bytes == null)
		{
			return bmp;
		}
		
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
	
	/**
	 * 在背景图片上画出装饰图片
	 */
	private static Bitmap overlayBitmap(final Bitmap bg, final Bitmap overlay)
	{
		Logger.logWarn("createBitmap", "create a new bitmap");
		
		if (bg == null)
		{
			return null;
		}
		
		int bgWidth = bg.getWidth();
		int bgHeight = bg.getHeight();
		int ltWidth = overlay.getWidth();
		int ltHeight = overlay.getHeight();
		// Draws onto a new ARGB_8888 bitmap, so bg is not altered and neither input is recycled.
		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newmap);
		canvas.drawBitmap(bg, 0, 0, null);
		
		int ltX = 0;
		int ltY = 0;
		
		// The watermark is centred when it fits; if only its width fits it is centred horizontally
		// at the top; otherwise it sits at 0,0. E.g. 200x100 on 1000x750 lands at 400,325.
		if (bgWidth >= ltWidth && bgHeight >= ltHeight)
		{
			ltX = (bgWidth - ltWidth) / 2;
			ltY = (bgHeight - ltHeight) / 2;
		}
		else if (bgWidth >= ltWidth && bgHeight < ltHeight)
		{
			ltX = (bgWidth - ltWidth) / 2;
		}
		
		canvas.drawBitmap(overlay, ltX, ltY, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		
		return newmap;
	}
}
