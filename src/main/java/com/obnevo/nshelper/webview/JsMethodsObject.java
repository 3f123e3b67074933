/*
 * Passes string arguments from the caller on to the page-cache and material storage helpers. The
 * page methods turn pageIndex into an int, call PageCacheUtil's static methods and log whether the
 * call worked. The material methods forward to one MaterialUtils instance, which is built from the
 * stored Context the first time it is needed.
 */
package com.obnevo.nshelper.webview;

import android.content.Context;
import android.util.Log;

public class JsMethodsObject {
	
	private Context mContext;
	/**
	 * Stays null until getMaterialUtils first runs, so the MaterialUtils constructor (which sets
	 * up the database helper) runs only when a material method is called.
	 */
	private MaterialUtils materialUtils = null;
	
	
	public JsMethodsObject(Context context){
		mContext = context;
		
	}
	
	/**
	 * 延迟创建工具类
	 * @return	工具类实例
	 */
	private MaterialUtils getMaterialUtils() {
		if(materialUtils == null) {
			materialUtils = new MaterialUtils(mContext);
		}
		return materialUtils;
	}

	////////////////////////////////////////////////////////////////////
	// 此组方法对页面缓存文件进行操作
	
	/***  保存页面缓存到SD卡  */
	public void savePageData(String pageIndex, String pageJson, boolean isAppend){
		// parseInt throws NumberFormatException for a non-numeric pageIndex, and nothing here
		// catches it; "12" selects cache file 12.dat.
		boolean res = PageCacheUtil.writeToPage(Integer.parseInt(pageIndex), pageJson, isAppend);
		if(res)
			Log.d("NS_Helper", "保存页面" + pageIndex + "缓存成功");
		else
			Log.e("NS_Helper", "保存页面" + pageIndex + "缓存失败");
	}
    
	/** 分段读取页面缓存文件
	 * @param startLen  开始读取的位置
	 * @param readLen   本次读取的长度
	 * @return 本次读取的信息，失败或文件不存在时为null
	 */
	public PageCacheUtil.ReadFileInfo loadPageData(String pageIndex, int startLen, int readLen) {
		Log.d("NS_Helper", "开始读取页面" + pageIndex + "：startLen=" + startLen + ", readLen=" + readLen);
		// Null means the file is missing or the read failed; if startLen is at or past the end,
		// the result is an object with readLen 0 and no data.
		PageCacheUtil.ReadFileInfo res = PageCacheUtil.loadFromPage(Integer.parseInt(pageIndex), startLen, readLen);
		if(res != null)
			Log.d("NS_Helper", "读取页面" + pageIndex + "缓存成功");
		else
			Log.d("NS_Helper", "读取页面" + pageIndex + "缓存失败");
		
		return res;
	}
	
	
	/** 清空页面缓存文件  */
	public void clearPageCache() {
		PageCacheUtil.clearPageCache();
	}
	
	
	/**  删除指定的页面缓存 */
	public void deletePageCache(String pageIndex) {
		// A non-numeric pageIndex makes valueOf throw NumberFormatException, which this method
		// does not catch.
		boolean res = PageCacheUtil.deletePageCache(Integer.valueOf(pageIndex));
		if(res)
			Log.d("NS_Helper", "删除页面" + pageIndex + "缓存成功");
		else
			Log.e("NS_Helper", "删除页面" + pageIndex + "缓存失败");
	}
    
    
	/////////////////////////////////////////////////////////////////////////////////////////
	// 此组方法对本地素材文件进行操作
	
	/**  保存素材数据  */
	public void saveMaterialData(String jsonMetaData, String jsonThumbData, String jsonCanvasData) {
		MaterialUtils util = getMaterialUtils();
		util.saveMaterialData(jsonMetaData, jsonThumbData, jsonCanvasData);
	}
	
	
	/** 更新本地素材数据 */
	public void updateMaterialData(String jsonMetaData) {
		MaterialUtils util = getMaterialUtils();
		util.updateMaterialData(jsonMetaData);
	}
	
	
	/**  查询本地的素材数据  */
	public String selectMaterialData(String userCode) {
		MaterialUtils util = getMaterialUtils();
		// Returns null, not an empty array, when the user has no materials.
		return util.selectMaterialData(userCode);
	}
	
	
	
	/**  删除素材数据  */
	public void deleteMaterialDataById(String id) {
		MaterialUtils util = getMaterialUtils();
		util.deleteMaterialDataById(id);
	}
	
	
	/// 以下用于测试
	public void debugFindAll() {
		MaterialUtils util = getMaterialUtils();
		util.debugFindAll();
	}
}
