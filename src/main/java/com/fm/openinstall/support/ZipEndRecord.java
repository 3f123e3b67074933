package com.fm.openinstall.support;

/**
 * ZipEndRecord（end of central directory record）
 */
public final class ZipEndRecord {
  /**
   * File position of the record's signature, or of the Zip64 record once read.
   */
  public long offset;
  public int entryCount;
  public long centralDirSize;
  public long centralDirOffset;
  public int commentLength;
}
