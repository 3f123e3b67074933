// Stand-in for uploadservice's okhttp module OkHttpStack, written for this app: an HttpStack for
// the served uploadservice 3.3 library that sends each upload with the given OkHttpClient.
package net.gotev.uploadservice.okhttp;

import net.gotev.uploadservice.NameValue;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.http.BodyWriter;
import net.gotev.uploadservice.http.HttpConnection;
import net.gotev.uploadservice.http.HttpStack;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Makes one OkHttp-backed connection per upload request.
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpConnection createNewConnection(String method, String url) throws IOException {
        return new OkHttpStackConnection(client, method, url);
    }

    /**
     * Collects the headers and the body the library writes, then sends them as one OkHttp call
     * and hands back the server's code, body and headers.
     */
    private static class OkHttpStackConnection implements HttpConnection {

        private final OkHttpClient client;
        private final String method;
        private final Request.Builder requestBuilder;
        private String contentType;
        private Response response;

        OkHttpStackConnection(OkHttpClient client, String method, String url) {
            this.client = client;
            this.method = method.toUpperCase();
            this.requestBuilder = new Request.Builder().url(url);
        }

        @Override
        public HttpConnection setHeaders(List<NameValue> requestHeaders) throws IOException {
            for (NameValue header : requestHeaders) {
                if ("Content-Type".equalsIgnoreCase(header.getName())) {
                    contentType = header.getValue();
                }
                requestBuilder.header(header.getName(), header.getValue());
            }
            return this;
        }

        @Override
        public HttpConnection setTotalBodyBytes(long totalBodyBytes, boolean isFixedLengthStreamingMode) {
            // The body is collected before sending, so OkHttp sends its exact length either way.
            return this;
        }

        @Override
        public ServerResponse getResponse(RequestBodyDelegate delegate) throws IOException {
            RequestBody body = null;
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                // The whole request body is written into this memory buffer before the call
                // starts, so the library's progress reaches its end before any byte goes to the
                // server, and a large file takes its full size in memory; the library's
                // OkHttpStack instead streams the body into OkHttp's sink while the request is
                // being sent.
                final Buffer buffer = new Buffer();
                delegate.onBodyReady(new BodyWriter() {
                    @Override
                    public void write(byte[] bytes) throws IOException {
                        buffer.write(bytes);
                    }

                    @Override
                    public void write(byte[] bytes, int lengthToWriteFromStart) throws IOException {
                        buffer.write(bytes, 0, lengthToWriteFromStart);
                    }

                    @Override
                    public void flush() throws IOException {
                        // 内存缓冲，无需刷新
                    }
                });
                MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
                body = RequestBody.create(mediaType, buffer.readByteString());
            }
            requestBuilder.method(method, body);
            response = client.newCall(requestBuilder.build()).execute();

            ResponseBody responseBody = response.body();
            byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
            LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
            Headers responseHeaders = response.headers();
            for (String name : responseHeaders.names()) {
                List<String> values = responseHeaders.values(name);
                StringBuilder joined = new StringBuilder();
                for (int i = 0; i < values.size(); i++) {
                    if (i > 0) {
                        joined.append(", ");
                    }
                    joined.append(values.get(i));
                }
                headers.put(name, joined.toString());
            }
            return new ServerResponse(response.code(), bytes, headers);
        }

        @Override
        public void close() {
            if (response != null) {
                response.close();
            }
        }
    }
}
