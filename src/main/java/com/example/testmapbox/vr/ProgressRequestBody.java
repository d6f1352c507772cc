/*
 * Wraps another request body so that each chunk written to the network reports cumulative upload
 * progress. writeTo sends the delegate's output through a counting forwarding sink, and every
 * write posts a message with what 1 to the handler. The message carries fileId, the bytes written
 * so far and the total length. Content type and length come straight from the delegate.
 */
package com.example.testmapbox.vr;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload body and posts its progress to the handler as Message{what=1,
 * obj=UploadVrProgressModel} tagged with fileId.
 */
public class ProgressRequestBody extends RequestBody {
    private final String fileId;
    private final RequestBody delegate;
    private final Handler handler;

    public ProgressRequestBody(String fileId, RequestBody delegate, Handler handler) {
        this.fileId = fileId;
        this.delegate = delegate;
        this.handler = handler;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        long contentLength = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                // The chunk is passed on before it is counted, so the progress figure covers only
                // bytes the underlying sink has accepted.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                UploadVrProgressModel model = new UploadVrProgressModel();
                model.fileId = fileId;
                model.bytesWritten = bytesWritten;
                model.contentLength = contentLength;
                model.isDone = bytesWritten == contentLength;
                handler.sendMessage(Message.obtain(handler, 1, model));
            }
        });
        delegate.writeTo(counting);
        // The flush pushes bytes still held by the counting buffer through the forwarding sink, so
        // the last write and its progress message happen before writeTo returns.
        counting.flush();
    }
}
