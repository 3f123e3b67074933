/*
 * Supplies fixed 2D vertex sets for a triangle, a square of side 1 centred on the origin and a
 * square spanning -1 to 1 on both axes. Each set is held in a static FloatBuffer built once
 * through GlUtil. The constructor picks one set by Prefab and records its vertex count,
 * coordinates per vertex and byte stride, and the getters only return those values. Every instance
 * of a shape hands out the same shared buffer, so a change to its position or contents is seen by
 * all of them.
 */
package com.obnevo.nshelper.screenrecorder.glutils;

import java.nio.FloatBuffer;

/**
 * 二维图形的顶点数据（三角形、矩形、全局矩形），供GL绘制使用。
 */
public class Drawable2d {
  private static final int SIZEOF_FLOAT = 4;

  // / 三角形坐标数组
  private static final float TRIANGLE_COORDS[] = {
      // XY
      0.0f, 0.622008459f, -0.5f, -0.311004243f, 0.5f, -0.311004243f };
  // / 生成三角形GL顶点 FloatBuffer
  private static final FloatBuffer TRIANGLE_BUF = GlUtil.createFloatBuffer(TRIANGLE_COORDS);

  // / 矩形坐标数组
  private static final float RECTANGLE_COORDS[] = {
      // XY
      -0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, };
  // / 生成矩形GL顶点 FloatBuffer
  private static final FloatBuffer RECTANGLE_BUF = GlUtil.createFloatBuffer(RECTANGLE_COORDS);

  /**
   * Spans -1 to 1 on both axes, twice the side of RECTANGLE_COORDS.
   */
  private static final float FULL_RECTANGLE_COORDS[] = {
      // XY
      -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, };
  // / 生成全局矩形 GL顶点 FloatBuffer
  private static final FloatBuffer FULL_RECTANGLE_BUF = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);

  private FloatBuffer mVertexArray;
  private int mVertexCount;
  private int mCoordsPerVertex;
  private int mVertexStride;
  private final Prefab mPrefab;

  /**
   * Enum values for constructor
   */
  public enum Prefab {
    TRIANGLE, // 三角形
    RECTANGLE, // 矩形
    FULL_RECTANGLE // 全局矩形
  }

  /**
   * 生成一个绘图对象。
   */
  public Drawable2d(Prefab shape) {
    // 判断是哪种类型
    switch (shape) {
    case TRIANGLE:
      mVertexArray = TRIANGLE_BUF;
      mCoordsPerVertex = 2;
      // Two floats of four bytes each give a stride of 8 bytes.
      mVertexStride = mCoordsPerVertex * SIZEOF_FLOAT;
      // Six floats at two coordinates each give 3 vertices; the rectangle cases give 8 / 2 = 4.
      mVertexCount = TRIANGLE_COORDS.length / mCoordsPerVertex;
      break;
    case RECTANGLE:
      mVertexArray = RECTANGLE_BUF;
      mCoordsPerVertex = 2;
      mVertexStride = mCoordsPerVertex * SIZEOF_FLOAT;
      mVertexCount = RECTANGLE_COORDS.length / mCoordsPerVertex;
      break;
    case FULL_RECTANGLE:
      mVertexArray = FULL_RECTANGLE_BUF;
      mCoordsPerVertex = 2;
      mVertexStride = mCoordsPerVertex * SIZEOF_FLOAT;
      mVertexCount = FULL_RECTANGLE_COORDS.length / mCoordsPerVertex;
      break;
    default:
      throw new RuntimeException("Unknown shape " + shape);
    }

    mPrefab = shape;
  }

  /**
   * 返回 FloatBuffer 中的顶点信息。
   */
  public FloatBuffer getVertexArray() {
    return mVertexArray;
  }

  /**
   * 返回顶点数量。
   */
  public int getVertexCount() {
    return mVertexCount;
  }

  /**
   * 获取每个顶点信息的步幅值。
   */
  public int getVertexStride() {
    return mVertexStride;
  }

  /**
   * 每个顶点有几个坐标，比如XY就是2。
   */
  public int getCoordsPerVertex() {
    return mCoordsPerVertex;
  }

  @Override
  public String toString() {
    return (mPrefab != null ? "[Drawable2d: " + mPrefab + "]" : "[Drawable2d: ...]");
  }
}
