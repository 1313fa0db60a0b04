/*
 * Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp), which Maven Central does
 * not serve for ExoPlayer 2.14: the factory app.media.factory calls, whose data sources read HTTP(S) media through the
 * given OkHttp Call.Factory (ranges, request headers, user agent, cache control), as the extension's do.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {
	private final Call.Factory callFactory;
	private final String userAgent;
	@Nullable private final TransferListener listener;
	@Nullable private final CacheControl cacheControl;

	public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, @Nullable TransferListener listener,
			@Nullable CacheControl cacheControl) {
		this.callFactory = callFactory;
		this.userAgent = userAgent;
		this.listener = listener;
		this.cacheControl = cacheControl;
	}

	@Override
	protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
		OkHttpDataSource source = new OkHttpDataSource(defaultRequestProperties.getSnapshot());
		if (listener != null) {
			source.addTransferListener(listener);
		}
		return source;
	}

	private final class OkHttpDataSource extends BaseDataSource implements HttpDataSource {
		private final RequestProperties requestProperties = new RequestProperties();
		@Nullable private Response response;
		@Nullable private InputStream stream;
		private long bytesToRead;
		private long bytesRead;
		private boolean opened;

		OkHttpDataSource(Map<String, String> defaults) {
			super(true);
			requestProperties.set(defaults);
		}

		@Override
		public long open(DataSpec dataSpec) throws HttpDataSourceException {
			transferInitializing(dataSpec);
			Request.Builder request = new Request.Builder().url(dataSpec.uri.toString()).header("User-Agent", userAgent);
			if (cacheControl != null) {
				request.cacheControl(cacheControl);
			}
			for (Map.Entry<String, String> header : requestProperties.getSnapshot().entrySet()) {
				request.header(header.getKey(), header.getValue());
			}
			for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
				request.header(header.getKey(), header.getValue());
			}
			String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
			if (range != null) {
				request.header("Range", range);
			}
			try {
				response = callFactory.newCall(request.build()).execute();
				stream = response.body().byteStream();
				if (!response.isSuccessful()) {
					int code = response.code();
					Map<String, List<String>> headers = response.headers().toMultimap();
					close();
					// The body of the failed response is not read into this exception, unlike
					// ExoPlayer's OkHttpDataSource, which passes the error body on with it.
					throw new InvalidResponseCodeException(code, response.message(), headers, dataSpec);
				}
				// a server that ignores the range answers from the start
				long skip = response.code() == 200 ? dataSpec.position : 0;
				while (skip > 0) {
					skip -= stream.skip(skip);
				}
				long contentLength = response.body().contentLength();
				bytesToRead = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length
						: contentLength == -1 ? C.LENGTH_UNSET : contentLength - (response.code() == 200 ? dataSpec.position : 0);
			} catch (HttpDataSourceException e) {
				throw e;
			} catch (IOException e) {
				throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
			}
			bytesRead = 0;
			opened = true;
			transferStarted(dataSpec);
			return bytesToRead;
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
			if (length == 0) {
				return 0;
			}
			if (bytesToRead != C.LENGTH_UNSET) {
				if (bytesRead == bytesToRead) {
					return C.RESULT_END_OF_INPUT;
				}
				length = (int) Math.min(length, bytesToRead - bytesRead);
			}
			try {
				int read = stream.read(buffer, offset, length);
				if (read == -1) {
					return C.RESULT_END_OF_INPUT;
				}
				bytesRead += read;
				bytesTransferred(read);
				return read;
			} catch (IOException e) {
				// This read failure carries no DataSpec, unlike ExoPlayer's OkHttpDataSource,
				// which passes the one the source was opened with.
				throw new HttpDataSourceException(e, null, HttpDataSourceException.TYPE_READ);
			}
		}

		@Nullable
		@Override
		public Uri getUri() {
			return response == null ? null : Uri.parse(response.request().url().toString());
		}

		@Override
		public void close() {
			if (response != null) {
				response.close();
				response = null;
				stream = null;
			}
			if (opened) {
				opened = false;
				transferEnded();
			}
		}

		@Override
		public void setRequestProperty(String name, String value) {
			requestProperties.set(name, value);
		}

		@Override
		public void clearRequestProperty(String name) {
			requestProperties.remove(name);
		}

		@Override
		public void clearAllRequestProperties() {
			requestProperties.clear();
		}

		@Override
		public int getResponseCode() {
			return response == null ? -1 : response.code();
		}

		@Override
		public Map<String, List<String>> getResponseHeaders() {
			return response == null ? Collections.emptyMap() : response.headers().toMultimap();
		}
	}
}
