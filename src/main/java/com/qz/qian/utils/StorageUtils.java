/*
 * Builds the app's file paths on external storage. getStoragePath picks a storage root, and the
 * other methods append /Android/data/<package>/xutils/ plus a subfolder such as crash, startpage
 * or update. getApkFilePath adds an apk name built from the app name. getStoragePath asks
 * StorageManager for volume paths through reflection, keeps volumes over 10 MiB and prefers the
 * last one, but a mounted primary external storage replaces that choice. Directory paths end with
 * a separator.
 */
package com.qz.qian.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.qz.qian.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils
{
	/**
	 * 获取应用根目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppRootDir(Context context)
	{
		String dir = getStoragePath(context) + getAppDataPath(context) + File.separator + "xutils" + File.separator;
		
		return dir;
	}
	
	/**
	 * 获取应用数据目录路径(外部存储上存放应用(目录以包名为名))：/Android/data/PackageName
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppDataPath(Context context)
	{
		return File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName();
	}
	
	/**
	 * 获取崩溃日志存放目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getCrashDir(Context context)
	{
		return getAppRootDir(context) + "crash" + File.separator;
	}
	
	/**
	 * 获取启动页图片存放目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getStartPageDir(Context context)
	{
		return getAppRootDir(context) + "startpage" + File.separator;
	}
	
	/**
	 * 获取外部存储路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getStoragePath(Context context)
	{
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		String[] list = null;
		
		try
		{
			// getVolumePaths is looked up by reflection; any failure leaves list null and the
			// fallback default path is used.
			Method method = sm.getClass().getMethod("getVolumePaths");
			list = (String[]) method.invoke(sm);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		List<String> pathList = new ArrayList<String>();
		
		if (list != null)
		{
			for (int i = 0; i < list.length; i++)
			{
				try
				{
					StatFs sf = new StatFs(list[i]);   
					long blockSize = sf.getBlockSize();
					long blockCount = sf.getBlockCount();
					
					// 10*1024*1024 = 10485760 bytes; the product is computed in long because both
					// block values are long.
					if (blockSize * blockCount > 10 * 1024 * 1024)
					{
						pathList.add(list[i]);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		String storageDir = null;
		
		if (pathList.size() == 0)
		{
			pathList.add(Environment.getExternalStorageDirectory().toString());
			storageDir = pathList.get(0);
		}
		
		if (pathList.size() > 1)
		{
			storageDir = pathList.get(pathList.size() - 1);
		}
		
		// With exactly one qualifying volume storageDir is still null here; the default path is
		// appended, but get(0) returns that volume.
		if ((storageDir == null) || (TextUtils.isEmpty(storageDir)))
		{
			pathList.add(Environment.getExternalStorageDirectory().toString());
			storageDir = pathList.get(0);
		}
		
		//检查当前状态防止无sdcard
		if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState()))
		{
			// When primary storage is mounted its path overrides everything above, so the volume
			// list only matters when it is not.
			storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		
		return storageDir;
	}
	
	/**
	 * 获取升级目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getUpdateDir(Context context)
	{
		return getAppRootDir(context) + "update" + File.separator;
	}
	
	/**
	 * 获取升级文件安装包名称
	 * 
	 * @param context
	 * @param version	
	 * @return
	 */
	public static String getApkFileName(Context context, String version)
	{
		// An empty or null version gives "<app_name>.apk", while "2.1" gives "<app_name>_2.1.apk".
		String apkFileName = TextUtils.isEmpty(version) ? context.getString(R.string.app_name) + ".apk" : context.getString(R.string.app_name) + "_" + version + ".apk";
		
		return apkFileName;
	}
	
	/**
	 * 获取升级文件安装包路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getApkFilePath(Context context, String version)
	{
		return getUpdateDir(context) + getApkFileName(context, version);
	}
}
