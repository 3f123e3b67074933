/*
 * Static helper that copies a float array into a native-order direct FloatBuffer ready for vertex
 * attribute calls.
 */
package com.obnevo.nshelper.screenrecorder.glutils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL辅助方法：生成供顶点数组使用的 FloatBuffer。
 */
public class GlUtil {
  private static final int SIZEOF_FLOAT = 4;

  /**
   * 按本机字节序分配直接缓冲区，写入坐标后把位置移回开头。
   */
  public static FloatBuffer createFloatBuffer(float[] coords) {
    // Four bytes per float, so a quad's 8 coordinates take 32 bytes.
    ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * SIZEOF_FLOAT);
    bb.order(ByteOrder.nativeOrder());
    FloatBuffer fb = bb.asFloatBuffer();
    // put leaves the position at the end of the data; moving it back to 0 lets the reader start at
    // the first coordinate.
    fb.put(coords);
    fb.position(0);
    return fb;
  }
}
