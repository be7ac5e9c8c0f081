/*
 * Abstract HTTP response body read from a BufferedSource, with factories for a byte array or an
 * existing source. charStream decodes the source as text through one cached BomAwareReader, and
 * close releases the source.
 */
package okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {
	/**
	 * Caches the reader made by charStream, and every later call returns it, so text is read
	 * through a single reader.
	 */
	public Reader reader;

	@Nullable
	public abstract MediaType contentType();

	public abstract long contentLength();

	@Override
	public void close() {
		Util.closeQuietly(source());
	}

	public abstract BufferedSource source();

	/** Reads the body as text in the content type's charset, UTF-8 by default. */
	public final Reader charStream() {
		Reader r = reader;
		MediaType contentType = contentType();
		// The charset comes from the content type and falls back to UTF-8 when there is no content
		// type or it names no charset.
		return r != null ? r : (reader = new BomAwareReader(source(),
				contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8));
	}

	/** Returns a new response body that transmits {@code content}. */
	public static ResponseBody create(@Nullable MediaType contentType, byte[] content) {
		// The bytes are written into an okio Buffer, which becomes the body's source, with the
		// array's length as the content length.
		Buffer buffer = new Buffer().write(content);
		return create(null, content.length, buffer);
	}

	/** Returns a new response body that reads from {@code content}. */
	public static ResponseBody create(@Nullable MediaType contentType,
			long contentLength, BufferedSource content) {
		if (content == null)
			throw new NullPointerException("source == null");
		return new ResponseBody() {
			@Override
			@Nullable
			public final MediaType contentType() {
				return contentType;
			}

			@Override
			public final long contentLength() {
				return contentLength;
			}

			@Override
			public final BufferedSource source() {
				return content;
			}
		};
	}

	/** Opens a reader over the source on the first read. */
	public static final class BomAwareReader extends Reader {
		private final BufferedSource source;
		private final Charset charset;
		private boolean closed;
		private Reader delegate;

		public BomAwareReader(BufferedSource source, Charset charset) {
			this.source = source;
			this.charset = charset;
		}

		@Override
		public final void close() throws IOException {
			// Sets closed first so later reads fail. If a reader was opened, closing it also
			// closes the source beneath it; otherwise the source is closed directly.
			closed = true;
			if (delegate != null) {
				delegate.close();
			} else {
				source.close();
			}
		}

		@Override
		public final int read(char[] cbuf, int off, int len) throws IOException {
			if (closed)
				throw new IOException("Stream closed");

			Reader delegate = this.delegate;
			// The decoding reader is created on the first read so that Util.bomAwareCharset can
			// check the start of the source for a byte-order mark and choose that charset, or else
			// the given one.
			if (delegate == null) {
				Charset charset = Util.bomAwareCharset(source, this.charset);
				this.delegate = delegate = new InputStreamReader(source.inputStream(), charset);
			}
			return delegate.read(cbuf, off, len);
		}
	}}
