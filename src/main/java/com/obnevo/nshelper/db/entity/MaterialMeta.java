/*
 * Database row describing one material, with a getter and a setter for each column except
 * ownerUserCode, which has only a getter. The two path fields hold text only; nothing here opens
 * or checks the files.
 */
package com.obnevo.nshelper.db.entity;

import java.util.Date;

/**
 * 白板素材元数据（afinal 实体，id 自增）：所属用户、缩略图与画板数据文件的相对路径、创建时间。
 */
public class MaterialMeta {
	/**
	 * Boxed Integer, so an unsaved row reads null here instead of the 0 an int field would show.
	 */
	private Integer id;
	private String ownerUserCode;
	private String thumbPath;
	private String canvasPath;
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOwnerUserCode() {
		return ownerUserCode;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getCanvasPath() {
		return canvasPath;
	}

	public void setCanvasPath(String canvasPath) {
		this.canvasPath = canvasPath;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Prints every field, null ones as the text null, and the Date through its own toString rather
	 * than the GsonUtil date pattern.
	 */
	@Override
	public String toString() {
		return "MaterialMeta{id=" + id + ", ownerUserCode=" + ownerUserCode + ", thumbPath=" + thumbPath
				+ ", canvasPath=" + canvasPath + ", createTime=" + createTime + "}";
	}
}
