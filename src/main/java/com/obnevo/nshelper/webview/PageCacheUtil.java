/*
 * Keeps one cache file per page, named <pageIndex>.dat, in a fixed directory on external storage.
 * writeToPage overwrites or appends UTF-8 text. loadFromPage returns a byte window as
 * ReadFileInfo, so a caller can page through a large file by moving startLen forward by each
 * readLen. A window ends on a character boundary unless it reaches the end of the file.
 * deletePageCache and clearPageCache remove one file or all of them.
 */
package com.obnevo.nshelper.webview;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/** 页面缓存文件操作封装 类*/
public class PageCacheUtil {
	
	/**
	 * Resolved once, when the class loads; every path is this root plus dirpath plus the file
	 * name.
	 */
	public static String sdcard = Environment.getExternalStorageDirectory().getPath();  //获取SD卡路径
	public static String dirpath = "/bzt/whiteboard/pages/";

	
	/** 清空页面缓存    */
	public static boolean clearPageCache() {
		try {
			// 返回结果值
			boolean result = true;
			// 获取当前缓存文件夹
			File path = new File(sdcard + dirpath);
			// A missing directory counts as already cleared, so the method returns true.
			if(path.exists() && path.isDirectory()) {  // 当目录不存在时，不需要做任何处理
				// 读取文件列表
				File[] files = path.listFiles();
				// listFiles returns null if the path cannot be listed. Only direct entries are
				// deleted, so a non-empty subdirectory fails to delete and the result becomes
				// false.
				if(files != null && files.length>0) {  // 当有文件存在时，逐个删除他们
					for(int i=0; i<files.length; i++) {
						// 删除文件
						boolean res = files[i].delete();
						// 如果删除失败，提示日志错误
						if(!res) {
							result = false;
							Log.w("NS_Helper", "删除缓存文件：" + files[i].getName() + "失败");
						}
					}
				}
			}
			
			return result;
		} catch(Exception ex) {
			Log.e("NS_Helper", "清空页面缓存错误", ex);
			return false;
		}
	}
	
	
	/** 写入页面缓存文件, 返回是否写入成功  */
	public static boolean writeToPage(int pageIndex, String strData, boolean isAppend) {
		Log.d("NS_Helper", "开始写入页面" + pageIndex + "缓存");
		// 定义文件输出流
		FileOutputStream fos = null;
		try {
			// 检测缓存文件夹目录, 判断是否存在, 并创建文件夹
			String pathStr = sdcard + dirpath;
			File path = new File(pathStr);
			// The result of mkdirs is not checked; if it fails, opening the stream below throws
			// and the method returns false.
			if(!path.exists())
				path.mkdirs();
			
			// 缓存文件名
			String fileName = pageIndex + ".dat";
			// 创建文件
			File cacheFile = new File(pathStr + fileName);
			if(!cacheFile.exists())
				cacheFile.createNewFile();
			
			// 打开文件
			fos = new FileOutputStream(cacheFile, isAppend);
			// 写入字符串
			fos.write(strData.getBytes("UTF8"));
			// 关闭文件流
			fos.close(); fos = null;
			
			return true;
		} catch(Exception ex) {
			Log.e("NS_Helper", "写入页面缓存错误", ex);
			if(fos != null) {
				try {
					fos.close();
				} catch(Exception err) { }
			}
			return false;
		}
	}
	
	
	/** 读取页面缓存，返回本次读取的信息    */
	public static ReadFileInfo loadFromPage(int pageIndex, int startLen, int readLen) {
		Log.d("NS_Helper", "开始读取页面" + pageIndex + "缓存");
		ReadFileInfo info = null;
		RandomAccessFile raf = null;
		// 拼接文件名
		String filePath = sdcard + dirpath + pageIndex + ".dat";
		try {
			// 判断文件是否存在
			File cacheFile = new File(filePath);
			if(cacheFile.exists()) {
				info = new ReadFileInfo();
				// 读取文件长度
				int fileLen = (int) cacheFile.length();
				int dataLen= readLen;
				int tmpLen = fileLen - startLen;
				// 设置文件长度和本次读取的长度
				info.setFileLen(fileLen);
				// If startLen is at or past the end, readLen is 0 and data stays null; fileLen is
				// still reported.
				if(tmpLen <= 0)
				    info.setReadLen(0);	
				else {
					// Example: fileLen 100, startLen 80, readLen 50 gives tmpLen 20, so only 20
					// bytes are read.
					if(tmpLen < readLen) 
						dataLen = tmpLen;
					// 读取文件内容
					byte[] buffer = new byte[dataLen];
					raf = new RandomAccessFile(filePath, "r");
					if(startLen > 0)  // 有偏移时才进行偏移，节省性能
						raf.seek(startLen);
					raf.read(buffer);
					raf.close(); raf = null;
					// Trimming happens only when more bytes remain after this window; the final
					// window is returned whole.
					if(dataLen < tmpLen)  // 未到文件末尾时，不返回被截断的多字节字符
						dataLen = utf8Boundary(buffer, dataLen);
					// 组装结果
					String content = new String(buffer, 0, dataLen, "UTF8");
					// readLen is the number of bytes decoded after trimming, so the caller's next
					// startLen (startLen + readLen) reads the cut bytes again.
					info.setReadLen(dataLen);
					info.setData(content);
				}
			} else {
				Log.d("NS_Helper", "页面" + pageIndex + "缓存文件不存在");
			}
		} catch(Exception ex) {
			Log.e("NS_Helper", "读取页面" + pageIndex + "缓存错误", ex);
			if(raf != null) {
				try { raf.close(); } catch(Exception err2) { }
			}
			// Any exception produces null, the same result as a missing file.
			info = null;
		}
		return info;
	}
    
	
	/** 
	 * 清空指定页面的缓存
	 * @param pageIndex	页面编号
	 * @return	是否清除
	 * */
	public static boolean deletePageCache(int pageIndex) {
		try {
			File cacheFile = new File(sdcard + dirpath + pageIndex + ".dat");
			if(cacheFile.exists()) {
				return cacheFile.delete();
			} else
				Log.w("NS_Helper", "删除页面缓存：" + sdcard + dirpath + pageIndex + ".dat" + "文件不存在");
			// A missing file counts as deleted.
			return true;
		} catch(Exception ex) {
			Log.e("NS_Helper", "删除页面缓存错误", ex);
			return false;
		}
	}
	
	
	
	/** 返回不截断UTF-8字符的长度 */
	private static int utf8Boundary(byte[] buf, int len) {
		// Walks back over at most four continuation bytes (10xxxxxx) to find the lead byte of the
		// last character.
		int i = len - 1;
		int k = 0;
		while(i >= 0 && k < 4 && (buf[i] & 0xC0) == 0x80) { i--; k++; }
		// If no lead byte is found, or the lead byte is at index 0, len is returned unchanged.
		if(i <= 0)
			return len;
		int b = buf[i] & 0xFF;
		// The lead byte gives the sequence length: 0xF0 and above means 4, 0xE0 means 3, 0xC0
		// means 2, anything else means 1.
		int need = b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : b >= 0xC0 ? 2 : 1;
		// Example: len 10 ending in E4 B8 gives i=8 and need 3, and 10-8=2 is less than 3, so the
		// window is cut to 8. If the last byte is ASCII, need is 1 and len is kept.
		return (len - i < need) ? i : len;
	}
	
	
	/** 缓存文件读取的信息对象 */
	public static class ReadFileInfo {
		private int fileLen;   	// 文件总长度
		private int readLen;	// 本次读取的长度
		private String data;	// 本次读取的内容
		
		public int getFileLen() {
			return fileLen;
		}
		public void setFileLen(int fileLen) {
			this.fileLen = fileLen;
		}
		public int getReadLen() {
			return readLen;
		}
		public void setReadLen(int readLen) {
			this.readLen = readLen;
		}
		public String getData() {
			return data;
		}
		public void setData(String data) {
			this.data = data;
		}
	}
}
