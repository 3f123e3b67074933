/*
 * Holds the DeviceInfo instance created when this class is initialized.
 */
package com.fm.openinstall.support;

/**
 * DeviceInfo 单例持有类
 */
final class DeviceInfoHolder {
  static final DeviceInfo instance = new DeviceInfo();
}
