/*
 * Stores whiteboard materials as a database row of metadata plus two data files (thumbnail and
 * canvas) in a relative directory for each user. Saving parses the metadata JSON, writes both
 * files under one shared millisecond timestamp, records their paths and creation time, and then
 * inserts the row. Selecting reads one user's rows newest first, loads both files for each row and
 * returns a JSON array of MaterialVo. Deleting removes the files before the row. Save, update,
 * delete and debugFindAll catch exceptions and only log them; select does not catch.
 */
package com.obnevo.nshelper.webview;

import android.content.Context;
import android.util.Log;

import com.obnevo.nshelper.common.FileUtils;
import com.obnevo.nshelper.common.GsonUtil;
import com.obnevo.nshelper.db.DbUtils;
import com.obnevo.nshelper.db.entity.MaterialMeta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaterialUtils {
	
	private Context mContext;
	private DbUtils dbUtils;
	private FileUtils fileUtils;
	
	public MaterialUtils(Context context) {
		mContext = context;
		// All materials live in the database file bzt_pad.db.
		dbUtils = new DbUtils(context, "bzt_pad.db");
		fileUtils = new FileUtils();
	}
	
	
	/**  保存素材数据  */
	public void saveMaterialData(String jsonMetaData, String jsonThumbData, String jsonCanvasData) {
		try {
			Date now = new Date();
			// 1. 保存metadata和缩略图、画板数据的文件存放地址
			MaterialMeta meta = GsonUtil.fromJson(jsonMetaData, MaterialMeta.class);
			// Both files use the same Date, so the thumb and canvas names share one 17-digit
			// yyyyMMddHHmmssSSS stamp. If the canvas write throws after the thumb was written, the
			// thumb file stays on disk and no row is saved.
			String thumbPath = saveThumbFile(meta.getOwnerUserCode(), jsonThumbData, now);
			String canvasPath = saveCanvasFile(meta.getOwnerUserCode(), jsonCanvasData, now);
			meta.setThumbPath(thumbPath);
			meta.setCanvasPath(canvasPath);
			meta.setCreateTime(now);
			
			// 2. 将metadata保存到数据库
			MaterialMeta m = dbUtils.saveMaterialMeta(meta);
			// A null return from saveMaterialMeta is treated as an insert failure; nothing is
			// thrown.
			if( m == null)
				Log.e("NS_Helper", "MaterialUtils: 保存素材数据失败");
			
		} catch(Exception ex) {
			Log.e("NS_Helper", "MaterialUtils: 保存素材数据异常", ex);
		}
	}
	
	
	/** 保存缩略图文件，并返回文件存放的相对路径 */
	private String saveThumbFile(String userCode, String jsonThumbData, Date now) throws Exception {
		// The path returned has the form whiteboard/files/<userCode>/thumb_<stamp>.dat and is
		// stored on the row as thumbPath.
		String filePath = userFileDir(userCode);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String fileName = "thumb_" + sdf.format(now) + ".dat";
		boolean res = fileUtils.writeFile(filePath, fileName, jsonThumbData);
		if(!res)
			throw new Exception("保存缩略图文件失败");
		return filePath + fileName;
	}
	
	
	/** 保存画板数据文件，并返回文件存放的相对路径 */
	private String saveCanvasFile(String userCode, String jsonCanvasData, Date now) throws Exception {
		// Same layout as the thumbnail, with the canvas_ prefix, so a user's two files sit side by
		// side in one directory.
		String filePath = userFileDir(userCode);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String fileName = "canvas_" + sdf.format(now) + ".dat";
		boolean res = fileUtils.writeFile(filePath, fileName, jsonCanvasData);
		if(!res)
			throw new Exception("保存画板文件失败");
		return filePath + fileName;
	}


	/** 返回用户文件存放的相对目录，用户编号只能作为单级目录名 */
	private static String userFileDir(String userCode) throws Exception {
		// String.valueOf turns a null userCode into "null", so a null owner passes the check and
		// is filed under the directory whiteboard/files/null/.
		String name = String.valueOf(userCode);
		// Rejects ".", "..", any '/' and the NUL character, so "../x" or "a/b" throws instead of
		// leaving the per-user directory.
		if(".".equals(name) || "..".equals(name) || name.indexOf('/') >= 0 || name.indexOf('\0') >= 0)
			throw new Exception("用户编号不是有效的目录名: " + userCode);
		return "whiteboard/files/" + userCode + "/";
	}


	/** 更新本地素材数据 */
	public void updateMaterialData(String jsonMetaData) {
		try {
			// 1. 更新metadata
			MaterialMeta meta = GsonUtil.fromJson(jsonMetaData, MaterialMeta.class);
			// 更新metadata
			boolean res = dbUtils.updateMaterialMeta(meta);
			// A false result from updateMaterialMeta is only logged; the caller gets no signal.
			if(!res) {
				Log.e("NS_Helper", "MaterialUtils: 更新素材数据失败");
			}
		} catch(Exception ex) {
			Log.e("NS_Helper", "MaterialUtils: 更新素材数据异常", ex);
		}
	}
	
	
	/**  查询本地的素材数据  */
	public String selectMaterialData(String userCode) {
		List<MaterialVo> result = new ArrayList<MaterialVo>();
		// 1. 读取所有的metadata数据
		// 单引号转义，避免拼接的查询条件被篡改
		String safeUserCode = userCode == null ? null : userCode.replace("'", "''");
		// Doubling single quotes keeps the value inside the SQL literal: O'Neil becomes 'O''Neil'.
		// A null userCode becomes the literal 'null'.
		List<MaterialMeta> lstMeta = dbUtils.selectMaterialMetaByWhere("ownerUserCode='" + safeUserCode + "'", "createTime desc");
		Log.d("NS_Helper", "MaterialUtils: selectMaterialData: select size=" + (lstMeta == null ? 0 : lstMeta.size()));
		// 2. 读取缩略图，画板数据, 并组装
		if(lstMeta != null && lstMeta.size()>0) {
			for(int i=0; i<lstMeta.size(); i++) {
				MaterialMeta meta = lstMeta.get(i);
				/// 读取缩略图数据、画板数据
				String jsonThumb = null;
				String jsonCanvas = null;
				// A null or empty path skips the read, leaving that field null in the VO instead
				// of failing the whole query.
				if(meta.getThumbPath() != null && !"".equals(meta.getThumbPath()))
					jsonThumb = fileUtils.readFile(meta.getThumbPath());
				if(meta.getCanvasPath() != null && !"".equals(meta.getCanvasPath()))
					jsonCanvas = fileUtils.readFile(meta.getCanvasPath());
				/// 组成VO对象, 并添加到结果集
				MaterialVo vo = new MaterialVo();
				vo.setMetaData(meta);
				vo.setThumbData(jsonThumb);
				vo.setCanvasData(jsonCanvas);
				result.add(vo);
			}
		}

		String s = null;
		// With no rows the method returns null rather than "[]".
		if(result.size()>0) {
			s = GsonUtil.toJson(result);
			Log.d("NS_Helper", "selectMaterialData: " + s);
		}
		return s;
	}
	
	
	/**  删除素材数据  */
	public void deleteMaterialDataById(String id) {
		try {
			// A non-numeric id throws NumberFormatException, which the catch below logs.
			MaterialMeta meta = dbUtils.selectMaterialMetaById(Integer.valueOf(id));
			if(meta == null) {
				Log.e("NS_Helper", "MaterialUtils: 删除素材数据, 未找到id=" + id + "的数据");
				return;
			}
			
			// Files are deleted before the row, and the results of deleteFile are ignored; a row
			// whose files could not be removed is still deleted.
			if(meta.getThumbPath() != null && !"".equals(meta.getThumbPath()))
				fileUtils.deleteFile(meta.getThumbPath());
			if(meta.getCanvasPath() != null && !"".equals(meta.getCanvasPath()))
				fileUtils.deleteFile(meta.getCanvasPath());

			boolean res = dbUtils.deleteMaterialMeta(meta);
			if(!res)
				Log.e("NS_Helper", "MaterialUtils: 删除素材数据失败");
		} catch(Exception ex) {
			Log.e("NS_Helper", "MaterialUtils: 删除素材数据异常", ex);
		}
	}
	
	
	/// 以下用于测试
	public void debugFindAll() {
		try {
			// Lists every material of every user, only for logging.
			List<MaterialMeta> lstMeta = dbUtils.selectAllMaterialMeta(null);
			Log.d("NS_Helper", "MaterialUtils: debugFindAll: select size=" + (lstMeta == null ? 0 : lstMeta.size()));
			if(lstMeta != null && lstMeta.size()>0) {
				for(int i=0; i<lstMeta.size(); i++) {
					MaterialMeta meta = lstMeta.get(i);
					Log.d("NS_Helper", i + ": " + meta.toString());
				}
			}
		} catch(Exception ex) {
			Log.e("NS_Helper", "MaterialUtils: debugFindAll异常", ex);
		}
	}
}
