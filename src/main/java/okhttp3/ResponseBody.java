package okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okhttp3.internal.c_2;

public abstract class ResponseBody implements Closeable {
	public Reader reader;

	@Nullable
	public abstract v contentType();

	public abstract long contentLength();

	@Override
	public void close() {
		// Closing the body closes its source; after that, reading fails.
		c_2.a(source());
	}

	public abstract a.e source();

	/** Returns a new response body that transmits {@code content}. */
	public static ResponseBody create(byte[] content) {
		a.c buffer = new a.c().b(content);
		// The buffer already holds all bytes, so the length is known exactly.
		return create(null, content.length, buffer);
	}

	/** Returns a new response body that reads from {@code content}. */
	public static ResponseBody create(@Nullable v contentType,
			long contentLength, a.e content) {
		// contentType may be null, but a null source is rejected at creation.
		if (content == null)
			throw new NullPointerException("source == null");
		return new ResponseBody() {
			@Override
			@Nullable
			public final v contentType() {
				return contentType;
			}

			@Override
			public final long contentLength() {
				return contentLength;
			}

			@Override
			public final a.e source() {
				return content;
			}
		};
	}

	/** Opens a reader over the source on the first read. */
	public static final class BomAwareReader extends Reader {
		private final a.e source;
		private final Charset charset;
		private boolean closed;
		private Reader delegate;

		public BomAwareReader(a.e source, Charset charset) {
			this.source = source;
			this.charset = charset;
		}

		@Override
		public final void close() throws IOException {
			closed = true;
			// Closing the delegate also closes the source underneath it; before the first read,
			// the source is closed directly.
			if (delegate != null) {
				delegate.close();
			} else {
				source.close();
			}
		}

		@Override
		public final int read(char[] cbuf, int off, int len) throws IOException {
			// Reads after close fail even if the delegate was never opened.
			if (closed)
				throw new IOException("Stream closed");

			Reader delegate = this.delegate;
			if (delegate == null) {
				Charset charset = c_2.a(source, this.charset);
				this.delegate = delegate = new InputStreamReader(source.d(), charset);
			}
			return delegate.read(cbuf, off, len);
		}
	}}
