/*
 * Downloads a URL with OkHttp on the calling thread and reports progress while the body is read. A
 * network interceptor wraps each response body in ProgressResponseBody. Its source counts bytes as
 * onResponse consumes them and calls update after every read. A success hands the body to
 * onResponse, an HTTP error goes to onFailed with the status code, and an I/O error goes there
 * with -1.
 */
package com.eldezo.moviemakerwithmusic_new.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class DownloadProgress {

    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);

        void onFailed(int errorCode, String errorMsg);

        void onResponse(ResponseBody body);
    }

    /**
     * Blocks until the call ends, so it must run off the main thread, where Android forbids
     * network access.
     */
    public void run(String url, final ProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Wrapping at the network layer means the progress counts the bytes
                        // actually received for this request.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        // try-with-resources closes the response once the listener returns, so onResponse must
        // read the body before returning.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful()) {
                listener.onResponse(response.body());
            } else {
                listener.onFailed(response.code(), response.message());
            }
        } catch (IOException e) {
            // -1 marks a transport failure rather than an HTTP status code.
            listener.onFailed(-1, e.getMessage());
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mResponseBody;
        private final ProgressListener mListener;
        /**
         * Created once in source(), so all reads share one buffer and one running total.
         */
        private BufferedSource mBufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            mResponseBody = responseBody;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mResponseBody.contentType();
        }

        @Override
        public long contentLength() {
            // Can be -1 when the server sends no length; update passes that value on unchanged.
            return mResponseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mBufferedSource == null) {
                mBufferedSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // At end of stream super.read gives -1, which adds 0. Reads of 8192 and
                        // 4000 bytes report 8192, then 12192, then 12192 again with done set.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // Runs on every read, including the final one, on whichever thread is
                        // reading the body.
                        mListener.update(totalBytesRead, mResponseBody.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return mBufferedSource;
        }
    }
}
