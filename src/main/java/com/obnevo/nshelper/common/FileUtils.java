/*
 * Reads, writes and deletes UTF-8 text files on external storage, building every path as sdcard,
 * then dirroot, then the caller's relative path. Failures are logged and reported through the
 * return value instead of thrown.
 */
package com.obnevo.nshelper.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {
	public static String sdcard = Environment.getExternalStorageDirectory()
			.getPath();
	
	public static String dirroot = "/bzt/";
	
	public boolean writeFile(String dirpath, String filename, String data){
		return writeFile(dirpath, filename, data, "false");
	}
	
	/**
	 * Only the exact string "true" appends; any other value, null included, truncates the file.
	 */
	public boolean writeFile(String dirpath, String filename, String data, String isAppend) {
		boolean flag = true;

		FileOutputStream fos = null;

		try {

			String path = sdcard + dirroot + dirpath;
			
			File parent = new File(path);
			if (!parent.exists()) {
				parent.mkdirs();
			}

			// No separator is added, so dirpath must end in "/": "logs/" plus "a.txt" gives
			// sdcard/bzt/logs/a.txt, while "logs" gives sdcard/bzt/logsa.txt.
			File file = new File(path + filename);
			if (!file.exists()) {
				file.createNewFile();
			}

			//是否追加
			boolean bIsAppend = "true".equals(isAppend);
			fos = new FileOutputStream(file,bIsAppend);

			byte[] bytes = data.getBytes("UTF8");

			fos.write(bytes);

			fos.close();

		} catch (Exception e) {
			Log.e("NS_Helper", "写入文件错误",e);
			flag = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {

				}
			}
		}
		return flag;
	}
	
	/**
	 * Returns null both when the file is absent and when reading fails.
	 */
	public String readFile(String filepath)
	{
		String retContent = null;

		FileInputStream fis = null;
		try {
			File file = new File(sdcard + dirroot + filepath);
			if (file.exists()) {
				
				byte[] buffer = new byte[(int) file.length()];

				fis = new FileInputStream(file);

				fis.read(buffer);

				fis.close();

				retContent = new String(buffer, "UTF8");
			}
		} catch (Exception e) {
			Log.e("NS_Helper", "读取文件错误",e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {

				}
			}
		}
		return retContent;
	}
	
	/**
	 * A missing file counts as success; false means the delete was refused or an exception was
	 * logged.
	 */
	public boolean deleteFile(String filepath)
	{
		boolean flag = true;
		try
		{
			File file = new File(sdcard + dirroot + filepath);
			if(file.exists())
			{
				flag = file.delete();
			}
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "删除文件错误",ex);
			flag = false;
		}
		return flag;
	}

}
