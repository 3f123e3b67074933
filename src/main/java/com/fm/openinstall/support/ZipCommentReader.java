/*
 * Finds a zip file's end-of-central-directory record by reading backwards through the file's tail,
 * and returns the archive comment that follows it. getComment drives the search in overlapping
 * 128-byte windows. It uses readRange and readAt to position the shared channel, and the
 * little-endian helpers to decode the record's fields. The caller owns the channel and closes it;
 * every read moves its position.
 */
package com.fm.openinstall.support;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.zip.ZipError;

public final class ZipCommentReader {
  private final FileChannel channel;

  public ZipCommentReader(FileChannel channel) {
    this.channel = channel;
  }

  /**
   * Little-endian: the bytes 0x34, 0x12 give 0x1234, so the result is always between 0 and 65535.
   */
  private static int readUnsignedShort(byte[] buf, int offset) {
    return (buf[offset] & 0xff) | ((buf[offset + 1] & 0xff) << 8);
  }

  private final long readAt(ByteBuffer buffer, long position) throws IOException {
    return channel.position(position).read(buffer);
  }

  private final long readRange(byte[] buf, int offset, long length, long position)
      throws IOException {
    ByteBuffer buffer = ByteBuffer.wrap(buf);
    ((Buffer) buffer).position(offset);
    ((Buffer) buffer).limit((int) (offset + length));
    return readAt(buffer, position);
  }

  /**
   * Masking to 32 bits as a long keeps the result non-negative when the high half would set the
   * int's sign bit.
   */
  private static long readUnsignedInt(byte[] buf, int offset) {
    return (readUnsignedShort(buf, offset) | (readUnsignedShort(buf, offset + 2) << 16)) & (
        0xffffffffL);
  }

  private static long readUnsignedLong(byte[] buf, int offset) {
    return readUnsignedInt(buf, offset) | (readUnsignedInt(buf, offset + 4) << 32);
  }

  /** 读取文件注释域 */
  public final byte[] getComment() throws IOException {
    final int BUFLEN = 128;
    byte[] endHeader = new byte[BUFLEN];

    final long fmax = 0xffff;
    final int endhdr = 22;
    long filesize = channel.size();

    // Windows step back by 106 bytes but span 128. Consecutive windows therefore overlap by 22
    // bytes, so a record straddling a boundary is still seen whole in one of them.
    int copyLength = endHeader.length - endhdr;
    long endHeaderOffset = filesize - BUFLEN;
    // 结束记录为22个字节，注释最大长度为0xffff
    long minPos = Math.max(filesize - fmax - endhdr, 0) - copyLength;

    // For a 1000-byte file, minPos is -106, so the last window may start before offset 0. For a
    // 200000-byte file it is 134337, just below the furthest point where a record followed by a
    // 65535-byte comment could start.
    for (long pos = endHeaderOffset; pos >= minPos; pos -= copyLength) {
      int bufOffset = 0;
      // A negative window start is handled by zero-filling the front of the buffer and reading
      // only the real bytes from offset 0.
      if (pos < 0) {
        bufOffset = (int) -pos;
        Arrays.fill(endHeader, 0, bufOffset, (byte) 0);
      }
      int readLength = BUFLEN - bufOffset;

      long read = readRange(endHeader, bufOffset, readLength, pos + bufOffset);
      if (read != readLength) {
        // ZipError is an unchecked Error, not an IOException.
        throw new ZipError("zip END header not found");
      }
      for (int i = endHeader.length - endhdr; i >= 0; --i) {
        // 寻找 END HEADER SIGNATURE
        if (endHeader[i] == 0x50
            && endHeader[i + 1] == 0x4b
            && endHeader[i + 2] == 0x05
            && endHeader[i + 3] == 0x06) {
          // The signature alone is not enough. The record is accepted only if it, plus its
          // declared comment length, ends exactly at the end of the file.
          if (i + pos + endhdr + readUnsignedShort(endHeader, i + endhdr - 2) == filesize) {
            byte[] eocd = Arrays.copyOfRange(endHeader, i, i + endhdr);
            ZipEndRecord zipEndRecord = new ZipEndRecord();
            zipEndRecord.entryCount = readUnsignedShort(eocd, 10);
            zipEndRecord.centralDirSize = readUnsignedInt(eocd, 12);
            zipEndRecord.centralDirOffset = readUnsignedInt(eocd, 16);
            zipEndRecord.commentLength = readUnsignedShort(eocd, 20);
            zipEndRecord.offset = i + pos;
            if (zipEndRecord.centralDirSize == 0xffffffffL
                || zipEndRecord.centralDirOffset == 0xffffffffL
                || zipEndRecord.entryCount == 0xffff) {
              // Saturated fields mark a Zip64 archive. The 20-byte locator just before the record
              // holds, at offset 8, the position of the 56-byte Zip64 end record, whose fields
              // replace the 32-bit ones.
              byte[] zip64 = new byte[20];
              if (readRange(zip64, 0, zip64.length, zipEndRecord.offset - zip64.length)
                  == zip64.length) {
                long zip64EndOffset = readUnsignedLong(zip64, 8);
                byte[] buf64 = new byte[56];
                if (readRange(buf64, 0, buf64.length, zip64EndOffset) == buf64.length) {
                  zipEndRecord.centralDirSize = readUnsignedLong(buf64, 40);
                  zipEndRecord.centralDirOffset = readUnsignedLong(buf64, 48);
                  zipEndRecord.entryCount = (int) readUnsignedLong(buf64, 32);
                  zipEndRecord.offset = zip64EndOffset;
                }
              }
            }
            // The comment sits right after the 22-byte record, so its position comes from where
            // the signature was found.
            long commontPos = i + pos + endhdr;
            if (zipEndRecord.commentLength == 0) {
              return new byte[0];
            } else {
              byte[] buffer = new byte[zipEndRecord.commentLength];
              ByteBuffer comment = ByteBuffer.wrap(buffer);
              readAt(comment, commontPos);
              return buffer;
            }
          }
        }
      }
    }
    throw new ZipError("zip END header not found");
  }
}
