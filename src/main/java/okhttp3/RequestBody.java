/*
 * Abstract HTTP request body with factories that wrap an in-memory ByteString or byte array. Each
 * factory returns an anonymous body whose writeTo sends the whole content again on every call, so
 * the body can be written more than once.
 */
package okhttp3;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.ByteString;

public abstract class RequestBody {
	@Nullable
	public abstract MediaType contentType();

	public long contentLength() {
		// -1 means the length is unknown.
		return -1;
	}

	public abstract void writeTo(BufferedSink sink) throws IOException;

	/** Returns a new request body that transmits {@code content}. */
	public static RequestBody create(@Nullable MediaType contentType, ByteString content) {
		return new RequestBody() {
			@Override
			@Nullable
			public final MediaType contentType() {
				return contentType;
			}

			@Override
			public final long contentLength() {
				return content.size();
			}

			@Override
			public final void writeTo(BufferedSink sink) throws IOException {
				sink.write(content);
			}
		};
	}

	/** Returns a new request body that transmits {@code content}. */
	public static RequestBody create(@Nullable final MediaType contentType, final byte[] content) {
		// For a 5-byte array, contentLength is 5 and writeTo sends bytes 0 through 4. The array is
		// held, not copied, so changing it before sending changes the body.
		final int length = content.length;
		if (content == null)
			throw new NullPointerException("content == null");
		Util.checkOffsetAndCount(content.length, 0, length);
		return new RequestBody() {
			@Override
			@Nullable
			public final MediaType contentType() {
				return null;
			}

			@Override
			public final long contentLength() {
				return length;
			}

			@Override
			public final void writeTo(BufferedSink sink) throws IOException {
				sink.write(content, 0, length);
			}
		};
	}
}
