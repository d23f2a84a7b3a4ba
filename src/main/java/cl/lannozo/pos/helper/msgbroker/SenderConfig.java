package cl.lannozo.pos.helper.msgbroker;

import com.sun.jersey.api.client.filter.ClientFilter;

import java.util.List;

/**
 * Where a message goes: base URL, path, and the client filters a jersey sender adds (e.g. basic auth).
 */
public class SenderConfig {

	private String baseURL;

	private String path;

	private List<ClientFilter> filters;

	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(final String baseURL) {
		this.baseURL = baseURL;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public List<ClientFilter> getFilters() {
		return filters;
	}

	public void setFilters(final List<ClientFilter> filters) {
		this.filters = filters;
	}
}
