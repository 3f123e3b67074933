/*
 * Downloads one HTTP resource into a local file using several threads, each fetching its own byte
 * range. download() first asks for the content length on a background thread, preallocates the
 * file, then starts one DownThread per block; without a length a single thread reads to the end of
 * the stream. The shared threads list, locked on itself, tracks the running workers: each worker
 * marks its flag and removes itself when done, and the last worker to finish calls
 * Callback.onSuccess. Callbacks run on worker threads, not on the main thread.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadUtil {
    //下载结束
    private static final String ACTION_DOWNLOAD_FINISHED = "action_download_finished";
    /**
     * Context and callback are held for the lifetime of the downloader; the callback passed to
     * download() replaces any earlier one.
     */
    private Context context;
    private Callback callback;
    // 下载路径
    private String path;
    // 下载到文件
    private String targetFile;
    // 线程数
    private int threadNum;
    // 保存线程对象
    private ArrayList<DownThread> threads;
    // 下载文件的大小
    private int fileSize;
    /**
     * Shared target file that every DownThread opens on its own RandomAccessFile and writes to at
     * its own offset.
     */
    private File file;

    /**
     *
     * @param path 下载路径
     * @param targetFile 下载到文件
     * @param threadNum 下载线程数
     */
    public DownloadUtil(String path, String targetFile, int threadNum, Context context) {
        this.path = path;
        this.targetFile = targetFile;
        this.threadNum = threadNum;
        this.context=context;
        // 初始化数组
        threads = new ArrayList<DownThread>();
        //通过路径创建文件
        file=new File(targetFile);
    }

    /** 开始下载方法
     */
    public void download(final Callback callback) {
        // Runs the whole setup off the caller's thread because opening a connection on the Android
        // main thread is not allowed.
        this.callback=callback;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Sets the JVM-wide property so HTTP connections are not kept alive and reused
                    // between requests.
                    System.setProperty("http.keepAlive", "false");
                    // 下载路径
                    URL url = new URL(path);
                    // 打开连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    //设置请求方式
                    conn.setRequestMethod("GET");
                    //设置超时响应
                    conn.setConnectTimeout(25000);
                    conn.setReadTimeout(25000);
                    //设置客户端浏览器
                    conn.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; "+
                            "Trident/4.0; .NET CLR 2.0.50727)");
                    //获得文件大小
                    fileSize = conn.getContentLength();
                    // This first connection only learns the length; getContentLength returns -1
                    // when the server sends none, which picks the single-thread branch below.
                    conn.disconnect();

                    // 根据响应获取文件大小
                    if (fileSize >= 0) {
                        // 创建本地文件 (targetFile 下载完成后存放的位置)
                        RandomAccessFile randmonFile = new RandomAccessFile(targetFile, "rw");
                        // 设置本地文件的大小
                        randmonFile.setLength(fileSize);
                        // Preallocating the full length lets workers seek to their offsets and
                        // write out of order.
                        randmonFile.close();
                        // 开始位置
                        int begin = 0;
                        // 结束位置
                        int end = 0;
                        // 计算每个线程应该下载的位置
                        int block = fileSize / threadNum;
                        // Starting and adding every worker while holding the lock means a worker
                        // that finishes early blocks in its own synchronized block until the list
                        // is complete, so checkFinish never sees a partial list. A threadNum of 0
                        // makes the division above throw and ends in onFail.
                        synchronized (threads) {
                        for (int i = 0; i < threadNum; i++) {
                            begin = block * i;
                            end = block * (i + 1);
                            // Example: fileSize 10 with threadNum 3 gives block 3 and ranges 0-3,
                            // 3-6 and 6-10, so the last thread also takes the remainder.
                            if (i == threadNum - 1) {
                                end = fileSize;
                            }
                            DownThread thread = new DownThread(i, begin, end, file,url,callback);
                            thread.start();
                            threads.add(thread);
                        }
                        }
                    } else {
                        // 长度未知（如分块传输）时，由一个线程读到流尾
                        DownThread thread = new DownThread(0, 0, Integer.MAX_VALUE, file, url, callback);
                        // Added before start so the list already holds the worker when it finishes
                        // and checks completion.
                        threads.add(thread);
                        thread.start();
                    }
                } catch (Exception e) {
                    // Any setup failure, such as a bad URL or a failed connection, is reported
                    // once through onFail.
                    callback.onFail();
                    e.printStackTrace();
                }
            }

        }.start();
    }


    //实现多线程 分块下载
    public class DownThread extends Thread {
        // 当前线程的下载位置
        private int begain;
        // 当前线程的结束位置
        private int end;
        // 当前线程的ID
        private int id;
        // 标识当前线程是否完成下载
        public boolean flag = false;
        //定义URL
        private URL url;
        //下载到的本地文件
        private File file;
        //下载结果回调
        private Callback callback;

        /**
         * 构造方法
         *
         * @param id  主要标识线程id
         * @param begain 线程的开始位置
         * @param end 线程的结束位置
         * @param file 文件路径
         */
        public DownThread(int id, int begain, int end, File file, URL url,Callback callback) {
            // A worker covering one byte range; begain is both the Range start and the file offset
            // it seeks to, and end is used only in the Range header.
            this.begain = begain;
            this.end = end;
            this.id = id;
            this.file=file;
            this.url=url;
            this.callback=callback;
        }

        @Override
        public void run() {
            InputStream is = null;
            RandomAccessFile rFile = null;
            // Each worker opens its own connection and asks only for its part with an HTTP Range
            // header.
            try {
                System.setProperty("http.keepAlive", "false");
                // 打开连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                //设置请求方式
                conn.setRequestMethod("GET");
                //设置超时响应
                conn.setConnectTimeout(25000);
                //设置客户端浏览器
                conn.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; "+
                        "Trident/4.0; .NET CLR 2.0.50727)");
                //设置请求区域
                conn.setRequestProperty("Range", "bytes=" + begain + "-" + end);
                //获得返回的流
                is = conn.getInputStream();
                //定义缓存区
                byte[] buff = new byte[1024*1024];
                // 随机读写本地文件
                rFile = new RandomAccessFile(file, "rw");
                // 从begain进行seek
                rFile.seek(begain);
                //定义每次读取到的长度
                int len = 0;
                //总的读取长度
                int len_total = 0;
                //当流没有读完的时候
                while ((len = is.read(buff)) != -1) {
                    //把流里面的内容写出到本地的文件
                    rFile.write(buff, 0, len);
                    // Reads up to 1 MiB per call and writes it straight after the previous chunk,
                    // so the file position advances with the stream.
                    len_total += len;

                }
                //关闭流
                is.close();
                rFile.close();
                boolean isFinish;
                // Marking, checking and removing happen under one lock, so exactly one worker, the
                // last to finish, sees only itself in the list and reports success.
                synchronized (threads) {
                    flag = true;
                    isFinish = checkFinish();
                    //下载线程已执行完成就从数组中移除
                    threads.remove(this);
                }
                //所有线程都完成则回调成功
                if (isFinish) {
                    callback.onSuccess();
                }
            } catch (IOException e) {
                // A failed worker calls onFail and is never removed, so its false flag keeps any
                // later checkFinish from returning true; several failing workers give several
                // onFail calls.
                callback.onFail();
                e.printStackTrace();
            } finally {
                // Closing again here covers the path where an exception skipped the closes above.
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                try {
                    if (rFile != null) rFile.close();
                } catch (IOException ignored) {
                }
            }
        }

    }
    /**
     * 查看下载线程是否完成了
     */
    private boolean checkFinish() {

        // 轮询检查下载线程，发现都下载好，就返回true
        for (int i = 0; i < threads.size(); i++) {
            //获得下载线程
            //查看下载线程是否完成了
            if (!threads.get(i).flag) {
                // Returns false as soon as any listed worker has not set its flag; an empty list
                // yields true. Callers must hold the threads lock.
                return false;
            }
        }
        return true;
    }

    /**
     * Both methods are called from background threads; onFail may be called more than once for one
     * download.
     */
    public interface Callback{

        public void onSuccess();

        public void onFail();
    }
}
