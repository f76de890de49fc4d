/*
 * Builds a timestamp-named JPEG path under a qian360 folder in the shared Pictures directory, and
 * creates the folder if it is missing. createImageUri wraps that path as a Uri for a camera: on
 * API 24 and up through FileProvider with InstallIntentUtils.FILE_PROVIDER_AUTHORITY, and below
 * that as a file Uri. createImageFilePath returns the absolute path string instead. Both log a
 * warning and return null if the folder cannot be made. Names have one-second resolution, so two
 * calls in the same second give the same path.
 */
package com.qz.qian.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileUtils
{
	public static Uri createImageUri()
	{
		Uri outputFileUri = null;
		File picDir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "qian360");
		boolean bCreated = true;
		
		if (!picDir.exists())
		{
			// A folder that already exists counts as usable; only a failed mkdirs leads to the
			// null return.
			bCreated = picDir.mkdirs();
		}
		
		if (bCreated)
		{
			String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			File file = new File(picDir.getPath() + File.separator + "IMG_" + fileName + ".jpg");
			// Only the Uri is built. No file is created yet. From Android 7 the camera gets a content
			// uri, as a file:// uri may not leave the app.
			if (android.os.Build.VERSION.SDK_INT >= 24)
			{
				outputFileUri = android.support.v4.content.FileProvider.getUriForFile(com.qz.qian.MyApplication.getInstance(),
						InstallIntentUtils.FILE_PROVIDER_AUTHORITY, file);
			}
			else
			{
				outputFileUri = Uri.fromFile(file);
			}
		}
		else
		{
			Logger.logWarn("qian360", "failed to create directory");
			return null;
		}
		
		return outputFileUri;
	}
	/**
	 * 创建唯一的、带路径的图片文件名
	 * 
	 * @return
	 */
	public static String createImageFilePath()
	{
		String path = null;
		File picDir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "qian360");
		boolean bCreated = true;
		
		if (!picDir.exists())
		{
			bCreated = picDir.mkdirs();
		}
		
		if (bCreated)
		{
			String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			File file = new File(picDir.getPath() + File.separator + "IMG_" + fileName + ".jpg");
			path = file.getAbsolutePath();
		}
		else
		{
			Logger.logWarn("qian360", "failed to create directory");
			return null;
		}
		
		return path;
	}
}
