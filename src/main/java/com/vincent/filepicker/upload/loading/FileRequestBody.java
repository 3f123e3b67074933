/*
 * Wraps another OkHttp request body so that an upload can show progress. Content type and length
 * come straight from the wrapped body. While the wrapped body writes, its bytes pass through a
 * counting sink that adds up each chunk and reports the running total to the callback's onLoading.
 */
package com.vincent.filepicker.upload.loading;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装一个文件的请求体：写出时把已写字节数报给 RetrofitCallback.onLoading，用于显示上传进度
 */
public class FileRequestBody<T> extends RequestBody {

    private final RequestBody requestBody;
    private final RetrofitCallback<T> callback;

    public FileRequestBody(RequestBody requestBody, RetrofitCallback<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, before writing starts. If the wrapped body's length is unknown,
        // OkHttp's RequestBody reports -1, and every progress report then carries that -1 as its
        // total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Reports come once per chunk on the writing thread; three 8192-byte chunks report
                // 8192, 16384 and 24576 written.
                callback.onLoading(total, written);
            }
        });
        requestBody.writeTo(counting);
        // Without this flush, bytes still held in the counting buffer would not reach the sink,
        // and the final progress report would never come.
        counting.flush();
    }
}
