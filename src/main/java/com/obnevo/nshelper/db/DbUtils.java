/*
 * Wraps an afinal FinalDb handle with save, update, delete and query calls for MaterialMeta
 * records. The constructor opens the database once and every later call reuses that handle. Each
 * method catches any exception, logs it and signals failure by returning false or null instead of
 * throwing.
 */
package com.obnevo.nshelper.db;

import android.content.Context;
import android.util.Log;

import com.obnevo.nshelper.db.entity.MaterialMeta;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DbUtils {
	private Context mContext = null;
	/**
	 * Passed as the library's debug flag on both create paths.
	 */
	private static final boolean isDebug = true;
	
	private FinalDb db;

	public DbUtils(Context context, String dbname) {
		mContext = context;
		createDatabase(dbname);		
	}
	
	/**
	 * A null or empty name falls back to the library's default database. If creation throws, db
	 * keeps its old value (null on the first call), so later calls throw, log and return their
	 * failure value.
	 */
	public void createDatabase(String dbname)
	{
		try
		{
			if(dbname != null && !"".equals(dbname))
				db = FinalDb.create(mContext, dbname, isDebug);
			else
				db = FinalDb.create(mContext, isDebug);
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "创建数据库错误",ex);
		}
	}
	
	/**
	 * Returns the same object when saveBindId reports success, otherwise null, so callers cannot
	 * tell a refused save from an exception.
	 */
	public MaterialMeta saveMaterialMeta(MaterialMeta data)
	{
		try
		{
			boolean res;
			res = db.saveBindId(data);
			if(!res) 
			{
				data=null;
			}
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "保存素材数据错误",ex);
			data = null;
		}
		return data;
	}
	
	public boolean updateMaterialMeta(MaterialMeta data)
	{
		boolean success = true;
		try
		{
			db.update(data);
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "更新素材数据错误",ex);
			success = false;
		}
		return success;
	}
	
	public boolean deleteMaterialMeta(MaterialMeta data)
	{
		boolean success = true;
		try
		{
			db.delete(data);			
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "删除素材数据错误",ex);
			success = false;
		}
		return success;
	}
	
	public boolean deleteMaterialMetaByWhere(String strWhere)
	{
		boolean success = true;
		try
		{
			db.deleteByWhere(MaterialMeta.class, strWhere);
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "删除素材数据错误",ex);
			success = false;
		}
		return success;		
	}
	
	public boolean deleteMaterialMetaById(Integer id)
	{
		boolean success = true;
		try
		{
			db.deleteById(MaterialMeta.class,id);
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "删除素材数据错误",ex);
			success = false;
		}
		return success;
	}
	
	/**
	 * strWhere is passed through unchanged as the query condition.
	 */
	public List<MaterialMeta> selectMaterialMetaByWhere(String strWhere, String orderBy)
	{
		List<MaterialMeta> list = null;
		try
		{
			// With no ordering given, rows come back by descending id, e.g. ids 7, 5, 2.
			String sOrderBy = "id desc";
			if(orderBy != null && !"".equals(orderBy)){
				sOrderBy = orderBy;
			}
			list = db.findAllByWhere(MaterialMeta.class, strWhere, sOrderBy);
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "查询素材数据错误",ex);
			list = null;
		}
		return list;
	}
	
	public List<MaterialMeta> selectAllMaterialMeta(String orderBy)
	{
		List<MaterialMeta> list = null;
		try
		{
			String sOrderBy = "id desc";
			if(orderBy != null && !"".equals(orderBy)){
				sOrderBy = orderBy;
			}
			list = db.findAll(MaterialMeta.class, sOrderBy);
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "查询素材数据错误",ex);
			list = null;
		}
		return list;
	}
	
	public MaterialMeta selectMaterialMetaById(Integer id)
	{
		MaterialMeta data = null;
		try
		{
			data = db.findById(id, MaterialMeta.class);
		}
		catch(Exception ex)
		{
			Log.e("NS_Helper", "查询素材数据错误",ex);
			data = null;
		}
		return data;
	}
}
