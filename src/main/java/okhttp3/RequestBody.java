package okhttp3;

import javax.annotation.Nullable;

import okhttp3.internal.c_2;

public abstract class RequestBody {
	@Nullable
	public abstract v contentType();

	public long contentLength() {
		// -1 means the length is unknown.
		return -1;
	}

	public abstract void writeTo(a.d sink);

	/** Returns a new request body that transmits {@code content}. */
	public static RequestBody create(@Nullable v contentType, a.f content) {
		return new RequestBody() {
			@Override
			@Nullable
			public final v contentType() {
				return contentType;
			}

			@Override
			public final long contentLength() {
				// The length comes from the ByteString, so it is fixed when the body is created.
				return content.g();
			}

			@Override
			public final void writeTo(a.d sink) {
				sink.c(content);
			}
		};
	}

	/** Returns a new request body that transmits {@code content}. */
	public static RequestBody create(final byte[] content) {
		// content.length is read before the null check, so a null array throws a plain
		// NullPointerException before the explicit message.
		final int length = content.length;
		if (content == null)
			throw new NullPointerException("content == null");
		c_2.a(content.length, length);
		return new RequestBody() {
			@Override
			@Nullable
			public final v contentType() {
				return null;
			}

			@Override
			public final long contentLength() {
				return length;
			}

			@Override
			public final void writeTo(a.d sink) {
				// The whole array is written on every call, so the body can be sent more than
				// once.
				sink.c(content, 0, length);
			}
		};
	}
}
