package com.weldaza.fma.model;

import java.util.List;

public class GetClientsResponse extends BaseMindBodyResponse {
	private List<Client> clients;

	public void setClients(List<Client> clients) {
		this.clients = clients;
	}

	/** The client the request asked for, or null when the site has none. */
	public Client getClient() {
		// Only the first client counts; any further matches the search returned are dropped.
		return clients == null || clients.isEmpty() ? null : clients.get(0);
	}
}
