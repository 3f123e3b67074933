/*
 * Page-facing record pairing one MaterialMeta with the text content of its two files. It has only
 * setters, so its fields can be read only by reflection, for example by Gson.
 */
package com.obnevo.nshelper.webview;

import com.obnevo.nshelper.db.entity.MaterialMeta;

/**
 * 返回给页面的一条素材：元数据，以及缩略图和画板数据文件的内容（JSON文本）。
 */
public class MaterialVo {
	private MaterialMeta metaData;
	private String thumbData;
	private String canvasData;

	public void setMetaData(MaterialMeta metaData) {
		this.metaData = metaData;
	}

	public void setThumbData(String thumbData) {
		this.thumbData = thumbData;
	}

	public void setCanvasData(String canvasData) {
		this.canvasData = canvasData;
	}
}
