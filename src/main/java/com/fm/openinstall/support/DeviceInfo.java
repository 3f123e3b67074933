/*
 * Collects facts about the running app and device: the APK's zip comment, a manifest meta-data
 * string, a map of build fields plus non-loopback IP addresses, and whether a network is
 * connected. The static methods do not depend on each other and share no state. getInstance
 * returns the single instance built by DeviceInfoHolder, which has no fields. Failures are
 * swallowed and reported as null, empty strings or missing map entries.
 */
package com.fm.openinstall.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * 获取设备信息的工具类
 */
public final class DeviceInfo {

  DeviceInfo() {
  }

  public static final DeviceInfo getInstance() {
    return DeviceInfoHolder.instance;
  }

  /**
   * Reads the comment of the installed APK at sourceDir. From KitKat on, the platform ZipFile is
   * tried first. If opening it throws, control falls through to ZipCommentReader, which scans the
   * file's tail itself and decodes the bytes as UTF-8. Returns null when the fallback cannot open
   * or read the file.
   */
  public static String getApkComment(Context context) {
    String sourceDir = context.getApplicationInfo().sourceDir;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ZipFile zipFile = null;
      try {
        zipFile = new ZipFile(sourceDir);
        return zipFile.getComment();
      } catch (IOException e) {
      } finally {
        if (zipFile != null) {
          try {
            zipFile.close();
          } catch (IOException e) {
          }
        }
      }
    }
    FileChannel channel = null;
    try {
      channel = new RandomAccessFile(sourceDir, "r").getChannel();
      byte[] bytes = new ZipCommentReader(channel).getComment();
      return new String(bytes, "UTF-8");
    } catch (FileNotFoundException e) {
      return null;
    } catch (IOException e) {
      return null;
    } finally {
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * Returns null when context is null, the package is not found, the app has no meta-data, or the
   * key is absent or its value is not a String.
   */
  public static String getMetaData(Context context, String key) {
    String value = null;
    if (context != null) {
      try {
        ApplicationInfo appInfo = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = appInfo != null ? appInfo.metaData : null;
        if (metaData != null) value = metaData.getString(key);
      } catch (PackageManager.NameNotFoundException ignored) {

      }
    }
    return value;
  }

  /**
   * A SocketException stops the enumeration, but addresses already added stay in the map.
   */
  private static void addIpAddresses(IdentityHashMap map) {
    try {
      for (Enumeration en = NetworkInterface.getNetworkInterfaces();
          en.hasMoreElements(); ) {
        NetworkInterface network = (NetworkInterface) en.nextElement();
        for (Enumeration address = network.getInetAddresses();
            address.hasMoreElements(); ) {
          InetAddress addr = (InetAddress) address.nextElement();
          if (!addr.isLoopbackAddress()) {
            // A fresh String object is used as the key each time. The IdentityHashMap compares
            // keys by reference, so it keeps one "ip" entry per address instead of overwriting;
            // two non-loopback addresses give two "ip" entries.
            String text = new String("ip");
            map.put(text, addr.getHostAddress());
          }
        }
      }
    } catch (SocketException e) {
    }
  }

  /**
   * The result is an IdentityHashMap, so looking up "ip" with a different but equal String finds
   * nothing; iterate the entries instead. Build fields that throw are stored as empty strings.
   */
  public static Map getDeviceInfo() {
    IdentityHashMap map = new IdentityHashMap();
    // 获取 Android 系统版本号
    map.put("version", Build.VERSION.RELEASE);
    try {
      map.put("model", Build.MODEL);
    } catch (Exception e) {
      map.put("model", "");
    }
    try {
      map.put("buildId", Build.ID);
    } catch (Exception e) {
      map.put("buildId", "");
    }
    try {
      map.put("buildDisplay", Build.DISPLAY);
    } catch (Exception e) {
      map.put("buildDisplay", "");
    }
    try {
      map.put("brand", Build.BRAND);
    } catch (Exception e) {
      map.put("brand", "");
    }
    addIpAddresses(map);
    return map;
  }

  /**
   * A null context is treated as connected. Otherwise the result is true only while the active
   * network reports connected or connecting; no active network gives false.
   */
  public static boolean isNetworkAvailable(Context context) {
    if (context == null) return true;
    ConnectivityManager connectivity =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }
}
