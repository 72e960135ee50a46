/*
 * Plain stand-in for the host platform's query (the host is not available).
 */
package com.pb.spectrum.api.persistence;

public interface Query<T> extends AutoCloseable {
	ResultSet<T> execute() throws PersistenceException;

	@Override
	void close() throws PersistenceException;
}
